// Stand-in for MPAndroidChart (a renderer, not served here): Utils, only getSDKInt().
package com.github.mikephil.charting.utils;

import android.os.Build;

public abstract class Utils {
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
