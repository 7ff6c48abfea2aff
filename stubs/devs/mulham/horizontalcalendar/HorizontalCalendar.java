// Stand-in for the HorizontalCalendar library: built with Builder(rootView, viewId).range(..)
// .datesNumberOnScreen(..).configure()...end().build(), it fills the HorizontalCalendarView with one
// tappable item per date of the range; a tap or selectDate selects that date and calls the listener.
package devs.mulham.horizontalcalendar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HorizontalCalendar {
    private final HorizontalCalendarView view;
    private final Builder config;
    private Calendar start, end;
    private Calendar selected;
    private HorizontalCalendarListener listener;

    private HorizontalCalendar(Builder builder) {
        config = builder;
        view = (HorizontalCalendarView) builder.rootView.findViewById(builder.viewId);
        view.datesOnScreen = builder.datesOnScreen;
        start = builder.start;
        end = builder.end;
        selected = Calendar.getInstance();
        refresh();
        // Once the strip has its width, the items take datesOnScreen to a screen, and the selected one shows.
        view.post(new Runnable() {
            @Override
            public void run() {
                refresh();
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToSelected(true);
                    }
                });
            }
        });
    }

    public void setCalendarListener(HorizontalCalendarListener listener) {
        this.listener = listener;
    }

    public void setRange(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
    }

    public void selectDate(Calendar date, boolean immediate) {
        selected = (Calendar) date.clone();
        refresh();
        scrollToSelected(immediate);
        if (listener != null) listener.onDateSelected(date, positionOf(selected));
    }

    /**
     * This puts the selected item at the strip's left edge, while the library's selectDate centres
     * the selected date on screen.
     */
    private void scrollToSelected(boolean immediate) {
        View item = view.strip.getChildAt(Math.max(0, positionOf(selected)));
        if (item != null) {
            if (immediate) view.scrollTo(item.getLeft(), 0); else view.smoothScrollTo(item.getLeft(), 0);
        }
    }

    /** Rebuilds the strip's items for the range, marking the selected date. */
    public void refresh() {
        view.strip.removeAllViews();
        Calendar day = dayOf(start);
        Calendar last = dayOf(end);
        int itemWidth = view.getWidth() / Math.max(1, view.datesOnScreen);
        int selectedPosition = positionOf(selected);
        for (int position = 0; !day.after(last); position++, day.add(Calendar.DATE, 1)) {
            view.strip.addView(item((Calendar) day.clone(), position, position == selectedPosition),
                    new LinearLayout.LayoutParams(itemWidth > 0 ? itemWidth : LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private View item(final Calendar date, int position, boolean isSelected) {
        TextView text = new TextView(view.getContext());
        text.setGravity(Gravity.CENTER);
        text.setPadding(8, 8, 8, 8);
        StringBuilder label = new StringBuilder();
        if (config.showTopText) label.append(format(config.topFormat, date)).append('\n');
        label.append(format(config.middleFormat, date));
        if (config.showBottomText) label.append('\n').append(format(config.bottomFormat, date));
        text.setText(label);
        text.setTextSize(config.middleSize);
        text.setTextColor(isSelected ? config.selectedColor : config.normalColor);
        text.setBackgroundColor(isSelected ? config.normalColor : Color.TRANSPARENT);
        text.setSelected(isSelected);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(date, false);
            }
        });
        return text;
    }

    private int positionOf(Calendar date) {
        Calendar day = dayOf(date);
        Calendar first = dayOf(start);
        if (day.before(first) || day.after(dayOf(end))) return -1;
        int position = 0;
        for (; first.before(day); first.add(Calendar.DATE, 1)) position++;
        return position;
    }

    private static Calendar dayOf(Calendar date) {
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static String format(String pattern, Calendar date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date.getTime());
    }

    public static class Builder {
        private final View rootView;
        private final int viewId;
        private Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
        private int datesOnScreen = 5;
        private String topFormat = "MMM", middleFormat = "dd", bottomFormat = "EEE";
        private float middleSize = 24;
        private boolean showTopText = true, showBottomText = true;
        private int normalColor = Color.DKGRAY, selectedColor = Color.WHITE;

        public Builder(View rootView, int viewId) {
            this.rootView = rootView;
            this.viewId = viewId;
        }

        public Builder range(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder datesNumberOnScreen(int count) {
            datesOnScreen = count;
            return this;
        }

        public ConfigBuilder configure() {
            return new ConfigBuilder(this);
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }

    public static class ConfigBuilder {
        private final Builder builder;

        ConfigBuilder(Builder builder) {
            this.builder = builder;
        }

        public ConfigBuilder formatTopText(String pattern) {
            builder.topFormat = pattern;
            return this;
        }

        public ConfigBuilder formatMiddleText(String pattern) {
            builder.middleFormat = pattern;
            return this;
        }

        public ConfigBuilder formatBottomText(String pattern) {
            builder.bottomFormat = pattern;
            return this;
        }

        public ConfigBuilder textSize(float top, float middle, float bottom) {
            // The top and bottom sizes are ignored here, and item() gives every line the middle
            // size, unlike the library, which sizes the three texts apart.
            builder.middleSize = middle;
            return this;
        }

        public ConfigBuilder showTopText(boolean show) {
            builder.showTopText = show;
            return this;
        }

        public ConfigBuilder showBottomText(boolean show) {
            builder.showBottomText = show;
            return this;
        }

        public ConfigBuilder textColor(int normal, int selected) {
            builder.normalColor = normal;
            builder.selectedColor = selected;
            return this;
        }

        public Builder end() {
            return builder;
        }
    }
}
