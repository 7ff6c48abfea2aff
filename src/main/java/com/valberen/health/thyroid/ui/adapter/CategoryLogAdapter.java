/*
 * Backs a paged list of logs that fall between a start and end time within one category group.
 * reload fetches page 1 on the calling thread through LogQuery.findByDateRange and replaces the
 * list. loadPage fetches later pages on an AsyncTask from the current filter fields and appends
 * them, and each new task cancels the last. Each row is built from one Log: a time, an icon and a
 * title, plus an optional duration, note and result line. Blood pressure logs get a title in mmHg.
 */
package com.valberen.health.thyroid.ui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.dao.LogQuery;
import com.valberen.health.thyroid.db.entity.Log;
import com.valberen.health.thyroid.util.AppUtils;
import com.valberen.health.thyroid.util.Fonts;
import com.valberen.health.thyroid.util.IconResolver;
import com.valberen.health.thyroid.widget.amazinglist.AmazingListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for category log list
 */
public class CategoryLogAdapter extends AmazingListAdapter {

    private List<Log> logs = new ArrayList<Log>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * The time bounds passed to every page query. They change only through setFilter, which also
     * reloads.
     */
    private long startTime;
    private long endTime;
    private String categoryGroup;

    public CategoryLogAdapter(Context context, long startTime, long endTime, String group) {
        super();

        this.context = context;
        this.startTime = startTime;
        this.endTime = endTime;
        this.categoryGroup = group;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getItem(int position) {
        return getLog(position);
    }

    public void reload() {
        // Cancelling first keeps a page fetched under the old filter from being appended after the
        // reset.
        if (loadTask != null) loadTask.cancel(false);
        logs.clear();
        // Page 1 is fetched on the calling thread and its has-more flag is ignored. showLoading
        // leaves paging free to continue.
        logs = LogQuery.findByDateRange(startTime, endTime, categoryGroup, 1).second;
        notifyDataSetChanged();
        showLoading();
    }

    /**
     * All three filter fields are replaced before reload, so page 1 and later pages use the same
     * range and group.
     */
    public void setFilter(long startTime, long endTime, String categoryGroup) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.categoryGroup = categoryGroup;

        reload();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            // inflate UI from XML file
            convertView = inflater.inflate(R.layout.list_log_item, viewGroup, false);
        }

        TextView timeView = (TextView) convertView.findViewById(R.id.time);
        TextView titleView = (TextView) convertView.findViewById(R.id.title);

        ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);

        TextView durationView = (TextView) convertView.findViewById(R.id.duration);
        TextView resultView = (TextView) convertView.findViewById(R.id.result);

        TextView noteView = (TextView) convertView.findViewById(R.id.note);

        final Log log = logs.get(position);

        timeView.setText(AppUtils.formatTime(log.getTime()));
        // All caps is set again on each bind because a recycled view may still carry the lowercase
        // setting from a blood pressure row.
        titleView.setAllCaps(true);
        // A positive intensity is truncated to an int and added in brackets, so intensity 2.8
        // gives "NAME [2]". Zero or less shows only the name.
        titleView.setText(log.getIntensity() > 0 ? log.getCategoryName() + " [" + (Double.valueOf(log.getIntensity()).intValue()) + "]" : log.getCategoryName());
        // The icon is chosen from the log's category group and name.
        iconView.setImageResource(IconResolver.getCategoryIcon(context, log.getCategoryGroup(), log.getCategoryName()));

        Fonts.applyRegularTypeface(durationView);
        Fonts.applyRegularTypeface(resultView);
        Fonts.applyRegularTypeface(noteView);
        Fonts.applyRegularTypeface(timeView);
        Fonts.applySlabTypeface(titleView);

        // The duration is split by 60 into hours and a remainder, so 135 gives "2 hrs 15 mins".
        // The text is set even when the view is hidden because the duration is zero or less.
        int duration = Long.valueOf(log.getDuration()).intValue();
        String durationText = (duration / 60) + " hrs " + (duration % 60) + " mins";
        durationView.setVisibility(log.getDuration() > 0 ? View.VISIBLE : View.GONE);
        durationView.setText(context.getString(R.string.label_duration) + " " + durationText);

        resultView.setVisibility(log.getValueNum2() > 0 ? View.VISIBLE : View.GONE);

        noteView.setVisibility(TextUtils.isEmpty(log.getMemo()) ? View.GONE : View.VISIBLE);
        noteView.setText(log.getMemo());

        // This decides the final visibility: a positive number or a non-empty string value shows
        // the result line, which holds the string value unless a branch below replaces it.
        resultView.setVisibility(log.getValueNum2() > 0 || !TextUtils.isEmpty(log.getValueStr2()) ? View.VISIBLE : View.GONE);
        resultView.setText(log.getValueStr2());
        // A positive numeric value takes over the title as a two-decimal number and moves the
        // category label into the result line.
        if (log.getValueNum2() > 0) {
            titleView.setText(AppUtils.formatTwoDecimals(log.getValueNum2()));
            resultView.setText(log.getIntensity() > 0 ? log.getCategoryName() + " [" + (Double.valueOf(log.getIntensity()).intValue()) + "]" : log.getCategoryName());
        }
        // Checked last so it wins over the numeric branch. When the name equals the localized
        // blood pressure label, the title becomes the string value plus " mmHg", not in caps.
        if (context.getString(R.string.label_blood_pressure).equals(log.getCategoryName())) {
            titleView.setText(log.getValueStr2() + " mmHg");
            titleView.setAllCaps(false);
            resultView.setText(log.getIntensity() > 0 ? log.getCategoryName() + " [" + (Double.valueOf(log.getIntensity()).intValue()) + "]" : log.getCategoryName());
        }

        return convertView;
    }

    @Override
    public void onItemBind(View view, int position, int alpha) {

    }

    @Override
    public int getCount() {
        return logs.size();
    }

    public Log getLog(int position) {
        // Returns null at or past the end of the list, so getItem can return null.
        return logs != null && logs.size() > position ? logs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return getLog(position).getId();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // There is no section index: every position is in section 0 and there is no section array.
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * The latest page task. reload and loadPage cancel it before starting over.
     */
    private AsyncTask<Integer, Void, Pair<Boolean, List<Log>>> loadTask;

    @Override
    synchronized protected void loadPage(final int page) {
        if (loadTask != null)
            loadTask.cancel(false);

        loadTask = new AsyncTask<Integer, Void, Pair<Boolean, List<Log>>>() {
            @Override
            protected Pair<Boolean, List<Log>> doInBackground(Integer... params) {
                int page = params[0];
                return queryPage(page);
            }

            @Override
            protected void onPostExecute(Pair<Boolean, List<Log>> result) {
                publishResult(result);
            }

            protected Pair<Boolean, List<Log>> queryPage(Integer... params) {
                Integer page = params[0];
                // The range and group are read when the query runs, so a setFilter made before
                // that point applies to this page.
                return LogQuery.findByDateRange(startTime, endTime, categoryGroup, page);
            }

            protected void publishResult(Pair<Boolean, List<Log>> pair) {
                // A task cancelled after its query has finished publishes nothing.
                if (isCancelled()) return;

                // Results are appended. pair.first then chooses between the loading footer and the
                // end footer.
                logs.addAll(pair.second);
                updatePaging();

                notifyDataSetChanged();
                if (pair.first) {
                    showLoading();
                } else {
                    showEnd();
                }
            }
        }.execute(page);
    }

    @Override
    protected void onLoadStateChanged(View itemView, int state, boolean isTop) {
        // empty
    }
}
