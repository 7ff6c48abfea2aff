/*
 * Prepares process-wide state at startup: multidex is installed as the base context attaches, then
 * onCreate hands this context to UnitSettings and Fonts before initializing MobSDK and then
 * BBSTheme0.
 */
package com.valberen.health.thyroid;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.valberen.health.thyroid.util.Fonts;
import com.valberen.health.thyroid.util.UnitSettings;
import com.mob.MobSDK;
import com.mob.bbssdk.theme0.BBSTheme0;

public class Application extends com.activeandroid.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();

        UnitSettings.context = this;

        Fonts.setContext(this);

        MobSDK.init(this);
        BBSTheme0.init();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
