/*
 * Shows one month of daily logs as a grid, with one row per day and eight category columns. Each
 * cell comes from the month's logs, keyed by "<day id>_<column id>". onCreate prepares the
 * calendar and the list fields. onCreateView builds the TableView in code with an
 * ImageTableAdapter, adds it to the inflated container and loads the data. The calendar is also
 * stored as the table's tag. The public filter and page methods delegate to the Filter and
 * Pagination helpers, which are made only when ready is true at view creation. A DateEvent of type
 * 102 with a non-null date moves the calendar and reloads the grid.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.filter.Filter;
import com.evrencoskun.tableview.pagination.Pagination;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.dao.LogQuery;
import com.valberen.health.thyroid.db.entity.Log;
import com.valberen.health.thyroid.ui.event.DateEvent;
import com.valberen.health.thyroid.util.AppUtils;
import com.valberen.health.thyroid.widget.table.ImageTableAdapter;
import com.valberen.health.thyroid.widget.table.LogTableListener;
import com.valberen.health.thyroid.widget.table.model.ColumnHeaderModel;
import com.valberen.health.thyroid.widget.table.model.DayHeader;
import com.valberen.health.thyroid.widget.table.model.TableCell;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Main Table Fragment
 * thyroid
 */
public class MainTableFragment extends Fragment {
    /**
     * The ImageTableAdapter set on the table in createTableView. Each loadData call replaces all
     * of its items through setAllItems.
     */
    private AbstractTableAdapter adapter;

    /**
     * Built in code rather than inflated from the layout, so it exists only after onCreateView has
     * called createTableView.
     */
    private TableView tableView;
    private Filter filterHelper;
    private Pagination pagination;
    private List<DayHeader> rowHeaders;
    private List<ColumnHeaderModel> columnHeaders;
    private List<List<TableCell>> cellMatrix;
    private Calendar calendar;

    /**
     * The filter and pagination helpers are created only if this is true when the view is built. Until
     * then they stay null, and every filter and page method below dereferences them.
     */
    private boolean ready = false;

    /**
     * Exposes the flag that decides whether onCreateView creates the filter and pagination
     * helpers.
     */
    public boolean getReady() {
        return ready;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calendar = Calendar.getInstance();

        initLists();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.table_fragment_main, container, false);

        RelativeLayout mainLayout = (RelativeLayout) mainView.findViewById(R.id.fragment_container);

        // This must run before the ready check, because Filter and Pagination both wrap the table
        // created here.
        createTableView();

        if (ready) {
            filterHelper = new Filter(tableView);

            pagination = new Pagination(tableView);
            pagination.setOnTableViewPageTurnedListener(pageTurnedListener);
        }

        // The table carries the match-parent params set in createTableView, so it fills the
        // fragment_container layout.
        mainLayout.addView(tableView);

        // Runs after the adapter exists. The month comes from the calendar, which onCreate set to
        // the current date.
        loadData();

        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop, and always on the main thread through
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(DateEvent event){
        // The lab and symptom tables react to type 100, while this grid reacts only to 102. Other
        // types and null dates leave the table unchanged.
        if (event.getType() == 102) {
            Date date= event.getDate();
            if (date!=null) {
                calendar.setTime(date);
                // Keeps the table's tag pointing at the calendar, which now holds the new date.
                tableView.setTag(calendar);
                loadData();
            }

        }
    }

    /**
     * Creates the table and its adapter, gives it full-size layout params, tags it with the
     * calendar and attaches a LogTableListener. The caller uses the tableView field that this
     * sets, not the return value.
     */
    private TableView createTableView() {
        // Create TableView
        tableView = new TableView(getContext());

        adapter = new ImageTableAdapter(getContext());

        // Set this adapter to the TableView
        tableView.setAdapter(adapter);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tableView.setLayoutParams(params);

        tableView.setTag(calendar);

        tableView.setTableViewListener(new LogTableListener(tableView));

        return tableView;
    }

    private void initLists() {
        rowHeaders = new ArrayList<>();
        columnHeaders = new ArrayList<>();
        cellMatrix = new ArrayList<>();
    }

    /**
     * Builds the columns, day rows and cells first, then refills the three field lists in place
     * and passes them to setAllItems. For a 31-day month the matrix gets 31 row lists, each
     * holding that day's eight cells.
     */
    private void loadData() {
        List<ColumnHeaderModel> columnHeaderList = createColumnHeaders();
        List<DayHeader> dayList = createDayHeaders();
        List<List<TableCell>> cellList = createCellMatrix(dayList, columnHeaderList);

        rowHeaders.clear();
        rowHeaders.addAll(dayList);

        cellMatrix.clear();
        // One row list per day of the calendar's month, 28 to 31 entries. This matches the row
        // count of cellList, so the copy loop below stays in range.
        for (int i = 0; i < calendar.getActualMaximum(Calendar.DATE); i++) {
            cellMatrix.add(new ArrayList<TableCell>());
        }

        for (int i = 0; i < cellList.size(); i++) {
            cellMatrix.get(i).addAll(cellList.get(i));
        }


        columnHeaders.clear();
        columnHeaders.addAll(columnHeaderList);

        adapter.setAllItems(columnHeaders, rowHeaders, cellMatrix);
    }


    private List<DayHeader> createDayHeaders() {
        // Cloned so that stepping day by day leaves the shared calendar untouched. Each header id
        // is the day's date key as a string.
        Calendar firstDay= (Calendar) calendar.clone();
        firstDay.set(Calendar.DAY_OF_MONTH,1);

        List<DayHeader> dayList = new ArrayList<>();
        for (int i = 0; i < calendar.getActualMaximum(Calendar.DATE); i++) {
            String date = AppUtils.formatMonthDay(firstDay.getTime());

            dayList.add(new DayHeader(String.valueOf(AppUtils.toDateKey(firstDay.getTime())),date));

            firstDay.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dayList;
    }

    /**
     * Eight fixed columns. The ids are constant strings while the labels are localized, so cell ids
     * such as "<day id>_MOOD" stay the same in every language.
     */
    private List<ColumnHeaderModel> createColumnHeaders() {
        List<ColumnHeaderModel> list = new ArrayList<>();

        list.add(
                new ColumnHeaderModel(
                        "MOOD",getString(R.string.label_mood)));
        list.add(
                new ColumnHeaderModel(
                        "SYMPTOM",getString(R.string.label_symptom)));
        list.add(
                new ColumnHeaderModel(
                        "GROUP_BODY",getString(R.string.label_body)));
        list.add(
                new ColumnHeaderModel(
                        "MEDICATION",getString(R.string.label_medication)));
        list.add(
                new ColumnHeaderModel(
                        "LABORATORY", getString(R.string.label_laboratory_test)));


        list.add(
                new ColumnHeaderModel(
                        "EXERCISE",getString(R.string.label_exercise)));
        list.add(
                new ColumnHeaderModel(
                        "DRINK",getString(R.string.label_drink)));
        list.add(
                new ColumnHeaderModel(
                        "FOOD",getString(R.string.label_food)));

        return list;
    }

    /**
     * Covers the month from day 1 to its last day. A missing "<day id>_<column id>" entry yields a
     * cell with a null log.
     */
    private List<List<TableCell>> createCellMatrix(List<DayHeader> rowHeaders,
                                                   List<ColumnHeaderModel> columnHeaders) {

        // Month bounds. For a date in February of a non-leap year, firstDay is February 1 and
        // lastDay is February 28.
        Calendar firstDay= Calendar.getInstance();
        firstDay.setTime(calendar.getTime());
        firstDay.set(Calendar.DAY_OF_MONTH,1);

        Calendar lastDay= Calendar.getInstance();
        lastDay.setTime(calendar.getTime());
        lastDay.set(Calendar.DAY_OF_MONTH,lastDay.getActualMaximum(Calendar.DATE));

        // The map holds at most one Log per cell id. An id with no log yields a cell with a null
        // log.
        Map<String, Log> cycleMap= LogQuery.mapByDateKey(AppUtils.toDateKey(firstDay.getTime()),AppUtils.toDateKey(lastDay.getTime()));
        List<List<TableCell>> cellList = new ArrayList<>();
        for (int i = 0; i < calendar.getActualMaximum(Calendar.DATE); i++) {
            List<TableCell> list = new ArrayList<>();

            for (int j = 0; j < columnHeaders.size(); j++) {
                // For example, row 0 and column 0 give "<key of day 1>_MOOD".
                String id = rowHeaders.get(i).getId() + "_" + columnHeaders.get(j).getId();
                Log log=cycleMap.get(id);

                TableCell cellModel = new TableCell(id,log);

                list.add(cellModel);
            }
            cellList.add(list);
        }

        return cellList;
    }


    /**
     * The body is empty, so page turns have no effect.
     */
    private Pagination.OnTableViewPageTurnedListener pageTurnedListener = new Pagination.OnTableViewPageTurnedListener() {
        @Override
        public void onPageTurned(int numItems, int itemsStart, int itemsEnd) {
        }
    };

    /**
     * Applies the text as a filter on the whole table. filterHelper is null unless ready was true
     * when onCreateView ran.
     */
    public void applyFilter(String filterText) {
        filterHelper.set(filterText);
    }

    /**
     * Same as applyFilter, but limited to the column numbered 3 in the TableView filter's
     * numbering.
     */
    public void applyFilterColumn3(String filterText) {
        filterHelper.set(3, filterText);
    }

    /**
     * Same as applyFilter, but limited to the column numbered 4.
     */
    public void applyFilterColumn4(String filterText) {
        filterHelper.set(4, filterText);
    }

    /**
     * This and the other page methods need pagination, which exists only if ready was true
     * when the view was created.
     */
    public void nextPage() {
        pagination.nextPage();
    }

    public void previousPage() {
        pagination.previousPage();
    }

    /**
     * Hands the page number straight to pagination, so the range rules are those of the Pagination
     * class.
     */
    public void goToPage(int page) {
        pagination.goToPage(page);
    }

    /**
     * Sets the page size on the Pagination helper, which is present only when ready was true at
     * view creation.
     */
    public void setItemsPerPage(int itemsPerPage) {
        pagination.setItemsPerPage(itemsPerPage);
    }
}
