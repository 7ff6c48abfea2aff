// Stand-in for the HorizontalCalendar library's view: a horizontally scrolling strip that holds one
// item per date; HorizontalCalendar fills it.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Unlike the library's view, which is a RecyclerView, this one scrolls a LinearLayout holding one
 * item for every date of the range.
 */
public class HorizontalCalendarView extends HorizontalScrollView {
    final LinearLayout strip;
    int datesOnScreen = 5;

    public HorizontalCalendarView(Context context) {
        this(context, null);
    }

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int itemWidth = w / Math.max(1, datesOnScreen);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View item = strip.getChildAt(i);
            item.getLayoutParams().width = itemWidth;
            item.requestLayout();
        }
    }
}
