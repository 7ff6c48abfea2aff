/*
 * reload fetches page 1 on the calling thread, passing the context, group and category name, and
 * replaces the list. loadPage appends later pages from an AsyncTask. Each new task cancels the
 * last, and a cancelled one publishes nothing. Rows follow the same title, result and blood
 * pressure rules as the other log lists. They also show a date, and hide the time when it formats
 * as "00:00".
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
 * Paged list of the logs of one group, or of one category in it, fetched through
 * LogQuery.findByCategory. Each row shows the date as month and year alongside the time.
 */
public class HistoryLogAdapter extends AmazingListAdapter {

    /**
     * Rows in display order. Page 1 replaces the list on reload, and later pages are appended.
     */
    private List<Log> logs = new ArrayList<Log>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Group filter passed to every page query. It changes with categoryName through setFilter.
     */
    private String group;
    /**
     * Category name filter passed to every page query, alongside group.
     */
    private String categoryName;

    public HistoryLogAdapter(Context context, String group, String categoryName) {
        super();

        this.context = context;
        this.group = group;
        this.categoryName = categoryName;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getItem(int position) {
        return getLog(position);
    }

    public void reload() {
        // Cancelling first keeps a page fetched for the old filter from being appended to the
        // reset list.
        if (loadTask != null) loadTask.cancel(false);
        logs.clear();
        // Page 1 is fetched on the calling thread and its has-more flag is not read. showLoading
        // lets paging go on.
        logs = LogQuery.findByCategory(context, group, categoryName, 1).second;
        notifyDataSetChanged();
        showLoading();
    }

    /**
     * Both filters are set before reloading, so no page is fetched with only one of them changed.
     */
    public void setFilter(String group, String categoryName) {
        this.group = group;
        this.categoryName = categoryName;

        reload();
    }

    @Override
    public View getItemView(int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            // inflate UI from XML file
            view = inflater.inflate(R.layout.list_history_log_item, viewGroup, false);
        }

        TextView timeView = (TextView) view.findViewById(R.id.time);
        TextView dateView = (TextView) view.findViewById(R.id.date);
        TextView titleView = (TextView) view.findViewById(R.id.title);

        ImageView iconView = (ImageView) view.findViewById(R.id.icon);

        TextView durationView = (TextView) view.findViewById(R.id.duration);
        TextView resultView = (TextView) view.findViewById(R.id.result);

        TextView noteView = (TextView) view.findViewById(R.id.note);

        final Log log = logs.get(position);

        // The log's date key is parsed and then formatted as month and year.
        dateView.setText(AppUtils.formatMonthYear(AppUtils.parseDateKey(log.getDate())));
        timeView.setText(AppUtils.formatTime(log.getTime()));
        // A time that formats to "00:00" hides the time view, so such rows show only the date.
        timeView.setVisibility(timeView.getText().equals("00:00") ? View.GONE : View.VISIBLE);
        // All caps is set again because a recycled view may still carry the lowercase setting from
        // a blood pressure row.
        titleView.setAllCaps(true);

        // A positive intensity is truncated and bracketed, so 4.9 gives "NAME [4]". Zero or less
        // shows the name alone.
        titleView.setText(log.getIntensity() > 0 ? log.getCategoryName() + " [" + (Double.valueOf(log.getIntensity()).intValue()) + "]" : log.getCategoryName());
        iconView.setImageResource(IconResolver.getCategoryIcon(context, log.getCategoryGroup(), log.getCategoryName()));

        Fonts.applyRegularTypeface(durationView);
        Fonts.applyRegularTypeface(resultView);
        Fonts.applyRegularTypeface(dateView);
        Fonts.applyRegularTypeface(noteView);
        Fonts.applyRegularTypeface(timeView);
        Fonts.applySlabTypeface(titleView);

        // The duration is split by 60 into hours and a remainder, so 75 gives "1 hrs 15 mins". The
        // view is hidden when the duration is zero or less.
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
        // A positive numeric value becomes the title with two decimals, and the category label
        // moves to the result line.
        if (log.getValueNum2() > 0) {
            titleView.setText(AppUtils.formatTwoDecimals(log.getValueNum2()));
            resultView.setText(log.getIntensity() > 0 ? log.getCategoryName() + " [" + (Double.valueOf(log.getIntensity()).intValue()) + "]" : log.getCategoryName());
        }
        // Checked last so it overrides the numeric branch. A log named with the localized blood
        // pressure label shows its string value plus " mmHg", not in caps.
        if (context.getString(R.string.label_blood_pressure).equals(log.getCategoryName())) {
            titleView.setText(log.getValueStr2() + " mmHg");
            titleView.setAllCaps(false);
            resultView.setText(log.getIntensity() > 0 ? log.getCategoryName() + " [" + (Double.valueOf(log.getIntensity()).intValue()) + "]" : log.getCategoryName());
        }

        return view;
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
        // There is no section index: every position maps to section 0 and getSections returns
        // null.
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
                // The filters are read when the query runs, so a later setFilter affects pages
                // still to be fetched.
                return LogQuery.findByCategory(context, group, categoryName, page);
            }

            protected void publishResult(Pair<Boolean, List<Log>> pair) {
                // A task cancelled after its query has finished publishes nothing.
                if (isCancelled()) return;

                // Results are appended. pair.first then shows either the loading footer or the end
                // footer.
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
