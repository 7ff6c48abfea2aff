/*
 * Shows one month of lab results as a grid in a TableView, with one row per day and one column per
 * lab test. onCreate sets the calendar to the current date and creates the three list fields.
 * onCreateView inflates the layout, attaches a LogTableAdapter and a LogTableListener, then calls
 * loadData. loadData builds the day headers, the fixed column headers and a cell matrix from the
 * month's lab logs, and passes all three to the adapter. While the fragment is started it is
 * registered with the EventBus, and a DateEvent of type 100 with a non-null date moves the
 * calendar and reloads the grid.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.dao.LogQuery;
import com.valberen.health.thyroid.db.entity.Log;
import com.valberen.health.thyroid.ui.event.DateEvent;
import com.valberen.health.thyroid.util.AppUtils;
import com.valberen.health.thyroid.widget.table.LogTableAdapter;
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
 * Lab Table Fragment
 * thyroid
 */
public class LabTableFragment extends Fragment {
    /**
     * Created in setupTable during onCreateView. loadData runs only from onCreateView, after
     * setupTable, or from an event delivered after onStart, so the adapter already exists when
     * setAllItems is called.
     */
    private AbstractTableAdapter adapter;

    /**
     * rowHeaders holds the days and columnHeaders holds the lab tests. These three lists are
     * created once in onCreate and then refilled in place, so every reload hands the adapter the
     * same list instances.
     */
    private List<DayHeader> rowHeaders;
    private List<ColumnHeaderModel> columnHeaders;
    private List<List<TableCell>> cellMatrix;
    /**
     * Only the month of this date matters. The day headers always start from day 1, and the query
     * covers day 1 through the month's last day.
     */
    private Calendar calendar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because this starts at the current date, the first load shows the current month.
        calendar = Calendar.getInstance();

        initLists();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.table_fragment_lab, container, false);

        // The adapter has to exist before loadData, which hands it the lists.
        setupTable(view);

        loadData();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits date events to the time the
        // fragment is started. onEventMainThread is called on the main thread, so the table can be
        // reloaded directly from it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Events of any other type are ignored, and a null date leaves both the calendar and the table
     * unchanged.
     */
    public void onEventMainThread(DateEvent event){
        if (event.getType() == 100) {
            // set calendar
            Date date= event.getDate();
            if (date!=null) {
                // The shared calendar instance is moved in place, so the header, query and
                // row-count code in loadData all see the new month.
                calendar.setTime(date);
                loadData();
            }

        }
    }

    /**
     * Binds the TableView from the inflated layout to a new LogTableAdapter and keeps the adapter
     * in the field for loadData.
     */
    private void setupTable(View v) {
        TableView mTableView = (TableView) v.findViewById(R.id.table_view);
        adapter = new LogTableAdapter(getContext());
        mTableView.setAdapter(adapter);
        mTableView.setTableViewListener(new LogTableListener(mTableView));
    }

    private void initLists() {
        rowHeaders = new ArrayList<>();
        columnHeaders = new ArrayList<>();
        cellMatrix = new ArrayList<>();
    }

    /**
     * All three data sets are built first, and only then are the field lists refilled, so the
     * adapter's lists change together just before setAllItems. For a 30-day month this produces 30
     * row lists of seven cells each.
     */
    private void loadData() {
        List<ColumnHeaderModel> columnHeaderList = createColumnHeaders();
        List<DayHeader> dayList = createDayHeaders();
        List<List<TableCell>> cellList = createCellMatrix(dayList, columnHeaderList);

        rowHeaders.clear();
        rowHeaders.addAll(dayList);

        cellMatrix.clear();
        // Makes one empty row list per day. getActualMaximum(DATE) gives the month length: 28 to
        // 31, for example 29 for February in a leap year.
        for (int i = 0; i< calendar.getActualMaximum(Calendar.DATE); i++) {
            cellMatrix.add(new ArrayList<TableCell>());
        }

        // cellList was built with the same month length, so it has exactly as many rows as were
        // just added, and get(i) stays in range.
        for (int i = 0; i < cellList.size(); i++) {
            cellMatrix.get(i).addAll(cellList.get(i));
        }

        columnHeaders.clear();
        columnHeaders.addAll(columnHeaderList);

        adapter.setAllItems(columnHeaders, rowHeaders, cellMatrix);
    }


    /**
     * Works on a clone so that stepping through the days does not move the shared calendar. Each
     * header's id is that day's date key as a string, and its label comes from
     * AppUtils.formatMonthDay. For a 31-day month the loop yields 31 headers, with day 1 first.
     */
    private List<DayHeader> createDayHeaders() {
        Calendar firstDay= (Calendar) calendar.clone();
        firstDay.set(Calendar.DAY_OF_MONTH,1);

        List<DayHeader> dayList = new ArrayList<>();
        for (int i = 0; i < calendar.getActualMaximum(Calendar.DATE); i++) {
            String date = AppUtils.formatMonthDay(firstDay.getTime());

            dayList.add(new DayHeader(String.valueOf(AppUtils.toDateKey(firstDay.getTime())),date));

            // After the last day this rolls into the next month, but the loop ends at the month
            // length, so that date is never used.
            firstDay.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dayList;
    }

    /**
     * Seven columns, one per lab test. Each column's id is the same localized string as its label,
     * so the cell ids built from it follow the device language.
     */
    private List<ColumnHeaderModel> createColumnHeaders() {
        List<ColumnHeaderModel> list = new ArrayList<>();

        list.add(
                new ColumnHeaderModel(
                        getString(R.string.label_lab_tsh),getString(R.string.label_lab_tsh)));
        list.add(
                new ColumnHeaderModel(
                        getString(R.string.label_lab_t4_total),getString(R.string.label_lab_t4_total)));
        list.add(
                new ColumnHeaderModel(
                        getString(R.string.label_lab_t4_free),getString(R.string.label_lab_t4_free)));
        list.add(
                new ColumnHeaderModel(
                        getString(R.string.label_lab_t3_total),getString(R.string.label_lab_t3_total)));
        list.add(
                new ColumnHeaderModel(
                        getString(R.string.label_lab_t3_free),getString(R.string.label_lab_t3_free)));
        list.add(
                new ColumnHeaderModel(
                        getString(R.string.label_lab_t3_uptake),getString(R.string.label_lab_t3_uptake)));
        list.add(
                new ColumnHeaderModel(
                        getString(R.string.label_lab_t3_reverse),getString(R.string.label_lab_t3_reverse)));

        return list;
    }

    /**
     * Looks up logs for the whole month, from day 1 through the last day. Each cell id is "<day
     * id>_<column id>", and a day with no entry under that id gets a cell with a null log.
     */
    private List<List<TableCell>> createCellMatrix(List<DayHeader> rowHeaders,
                                                   List<ColumnHeaderModel> columnHeaders) {

        // firstDay and lastDay bound the query to the calendar's month. For any date in April, the
        // range runs from the key of April 1 to the key of April 30.
        Calendar firstDay= Calendar.getInstance();
        firstDay.setTime(calendar.getTime());
        firstDay.set(Calendar.DAY_OF_MONTH,1);

        Calendar lastDay= Calendar.getInstance();
        lastDay.setTime(calendar.getTime());
        lastDay.set(Calendar.DAY_OF_MONTH,lastDay.getActualMaximum(Calendar.DATE));

        // The map is keyed by cell id. An id with no entry returns null, which becomes a cell with
        // a null log.
        Map<String, Log> cycleMap= LogQuery.mapLabByDate(getActivity(), AppUtils.toDateKey(firstDay.getTime()),AppUtils.toDateKey(lastDay.getTime()));
        List<List<TableCell>> cellList = new ArrayList<>();
        // For example, row 0 and column 0 give the id "<key of day 1>_<first lab label>". This
        // matches a map entry only if the query uses the same label text.
        for (int i = 0; i < calendar.getActualMaximum(Calendar.DATE); i++) {
            List<TableCell> list = new ArrayList<>();

            for (int j = 0; j < columnHeaders.size(); j++) {
                String id = rowHeaders.get(i).getId() + "_" + columnHeaders.get(j).getId();
                Log log=cycleMap.get(id);

                TableCell cellModel = new TableCell(id,log);

                list.add(cellModel);
            }
            cellList.add(list);
        }

        return cellList;
    }
}
