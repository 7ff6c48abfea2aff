/*
 * Checks NumericWheelAdapter's inclusive range and text, and how a vertical wheel handles
 * out-of-range indexes with cyclic on and off.
 */
package com.valberen.health.thyroid.widget.spinnerwheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.valberen.health.thyroid.widget.spinnerwheel.adapters.NumericWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NumericWheelTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void feetWheelHoldsOneToNineAndWrapsWhenCyclic() {
        // The bounds are inclusive, so 1 to 9 gives nine items. Index 0 shows "1", and index 9 is
        // past the end and gives null.
        NumericWheelAdapter feet = new NumericWheelAdapter(context, 1, 9);
        assertEquals(9, feet.getItemsCount());
        assertEquals("1", feet.getItemText(0));
        assertEquals("9", feet.getItemText(8));
        assertNull(feet.getItemText(9));

        AbstractWheel wheel = new WheelVerticalView(context);
        wheel.setViewAdapter(feet);
        wheel.setCyclic(true);
        // Wheel indexes are the value minus the minimum, so 6 ft is index 5.
        wheel.setCurrentItem(6 - 1);
        assertEquals(6, wheel.getCurrentItem() + 1);
        // When cyclic, −1 wraps to the last index, 8.
        wheel.setCurrentItem(-1);
        assertEquals(8, wheel.getCurrentItem());
        wheel.setCyclic(false);
        // When not cyclic, index 12 leaves the wheel on the last index, 8.
        wheel.setCurrentItem(12);
        assertEquals(8, wheel.getCurrentItem());
    }
}
