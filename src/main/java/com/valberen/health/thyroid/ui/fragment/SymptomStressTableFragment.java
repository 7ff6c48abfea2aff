/*
 * Shows one month of symptom and stress notes as a grid: one row per day and two columns, with
 * each cell holding that day's note text for the column. onCreate sets the calendar to the current
 * date and creates the lists. onCreateView reuses the lab table layout, attaches a
 * SimpleTableAdapter and a TableViewListener, and loads the data. While started, the fragment
 * listens on the EventBus and reloads for a DateEvent of type 100 with a non-null date, the same
 * type the lab table reacts to.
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
import com.valberen.health.thyroid.ui.event.DateEvent;
import com.valberen.health.thyroid.util.AppUtils;
import com.valberen.health.thyroid.widget.table.SimpleTableAdapter;
import com.valberen.health.thyroid.widget.table.TableViewListener;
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
 * Symptom and Stress Table Fragment
 * thyroid
 */
public class SymptomStressTableFragment extends Fragment {
    /**
     * Created in setupTable. Every loadData call refills it through setAllItems.
     */
    private AbstractTableAdapter adapter;

    private List<DayHeader> rowHeaders;
    private List<ColumnHeaderModel> columnHeaders;
    private List<List<TableCell>> cellMatrix;
    /**
     * Shared by the header builder, the month query and the table tag. onEventMainThread moves it
     * in place.
     */
    private Calendar calendar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calendar = Calendar.getInstance();

        initLists();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Reuses the lab layout, so that layout's TableView with the id table_view is the one this
        // grid fills.
        View view = inflater.inflate(R.layout.table_fragment_lab, container, false);
        setupTable(view);

        loadData();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(DateEvent event){
        // Other event types are ignored, and a null date leaves the calendar and table unchanged.
        if (event.getType() == 100) {
            // set calendar
            Date date= event.getDate();
            if (date!=null) {
                calendar.setTime(date);
                loadData();
            }

        }
    }

    private void setupTable(View v) {
        TableView mTableView = (TableView) v.findViewById(R.id.table_view);
        adapter = new SimpleTableAdapter(getContext());
        mTableView.setAdapter(adapter);
        // The tag is the calendar object itself. Because onEventMainThread moves that same object,
        // the tag always holds the month being shown.
        mTableView.setTag(calendar);
        mTableView.setTableViewListener(new TableViewListener(mTableView));
    }

    private void initLists() {
        rowHeaders = new ArrayList<>();
        columnHeaders = new ArrayList<>();
        cellMatrix = new ArrayList<>();
    }

    /**
     * Builds the headers and cells, then refills the field lists in place before setAllItems. For
     * a 30-day month this gives 30 rows of two cells each.
     */
    private void loadData() {
        List<ColumnHeaderModel> columnHeaderList = createSymptomHeaders();
        List<DayHeader> dayList = createDayHeaders();
        List<List<TableCell>> cellList = createCellMatrix(dayList, columnHeaderList);

        rowHeaders.clear();
        rowHeaders.addAll(dayList);

        cellMatrix.clear();
        // One row list per day, using the same month length as createCellMatrix, so the copy loop
        // below never reads past cellList.
        for (int i = 0; i< calendar.getActualMaximum(Calendar.DATE); i++) {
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
        // Cloned so that the day-by-day stepping does not move the shared calendar.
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
     * Two columns. Their fixed ids form the suffix of each cell id, for example "<day id>_STRESS".
     */
    private List<ColumnHeaderModel> createSymptomHeaders() {
        // SYMPTOM comes first and STRESS second, which sets the column order in each row.
        List<ColumnHeaderModel> list = new ArrayList<>();

        list.add(
                new ColumnHeaderModel(
                        "SYMPTOM",getString(R.string.label_symptom)));
        list.add(
                new ColumnHeaderModel(
                        "STRESS",getString(R.string.label_stress)));

        return list;
    }

    private List<List<TableCell>> createCellMatrix(List<DayHeader> rowHeaders,
                                                   List<ColumnHeaderModel> columnHeaders) {

        // Bounds the query to day 1 through the last day of the calendar's month, for example June
        // 1 to June 30.
        Calendar firstDay= Calendar.getInstance();
        firstDay.setTime(calendar.getTime());
        firstDay.set(Calendar.DAY_OF_MONTH,1);

        Calendar lastDay= Calendar.getInstance();
        lastDay.setTime(calendar.getTime());
        lastDay.set(Calendar.DAY_OF_MONTH,lastDay.getActualMaximum(Calendar.DATE));

        // The values are plain note strings rather than logs. An id with no entry gives a cell
        // with null content.
        Map<String, String> map= LogQuery.symptomNotesByDate(getActivity(), AppUtils.toDateKey(firstDay.getTime()),AppUtils.toDateKey(lastDay.getTime()));
        List<List<TableCell>> cellList = new ArrayList<>();
        for (int i = 0; i < calendar.getActualMaximum(Calendar.DATE); i++) {
            List<TableCell> list = new ArrayList<>();

            for (int j = 0; j < columnHeaders.size(); j++) {
                // For example, row 0 and column 1 give "<key of day 1>_STRESS".
                String id = rowHeaders.get(i).getId() + "_" + columnHeaders.get(j).getId();
                String content=map.get(id);

                TableCell cellModel = new TableCell(id,content);

                list.add(cellModel);
            }
            cellList.add(list);
        }

        return cellList;
    }
}
