// Stand-in for MPAndroidChart (a renderer, not served here): Legend, shown or not (the stand-in draws none).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
