/*
 * Lists the log entries for one date key in an AmazingListView through a LogListAdapter. The date
 * starts as today's key and changes when a type 103 DataEvent arrives, while the fragment is
 * registered on the EventBus between onStart and onStop. The adapter reloads on every onResume.
 * Tapping the placeholder or the add button opens GroupPickActivity for the selected date, and
 * tapping a row posts a type 106 event with its id.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.ui.activity.GroupPickActivity;
import com.valberen.health.thyroid.ui.adapter.LogListAdapter;
import com.valberen.health.thyroid.ui.event.DataEvent;
import com.valberen.health.thyroid.util.AppUtils;
import com.valberen.health.thyroid.widget.amazinglist.AmazingListView;

public class LogListFragment extends Fragment {

    private AmazingListView listView;

    @BindView(R.id.btn_float_add)
    FloatingActionButton actionButton;

    @BindView(R.id.placeholder)
    View placeHolder;

    @BindView(R.id.empty_msg)
    View emptyMessage;

    private LogListAdapter adapter;
    /**
     * A date key from AppUtils; it is set before the adapter is built and then changes only
     * through type 103 events.
     */
    private long selectedDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.list_log, container, false);
        ButterKnife.bind(this, v);

        // Must be set before setupListView, because the adapter is built with this date.
        selectedDate = AppUtils.currentDateKey();
        setupListView(v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null if setup failed. Otherwise it reloads each time the fragment returns
        // to the front, such as after coming back from the group picker opened below.
        if (adapter != null) {
            adapter.reload();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // Called by the event bus on the main thread
    @SuppressWarnings("unused")
    public void onEventMainThread(DataEvent event) {
        // For type 103 the event's id field carries the new date key, which is kept for the picker
        // and passed to the adapter.
        if (event.getType() == 103) {
            selectedDate = event.getId();
            adapter.setDate(selectedDate);
        }
    }

    private void setupListView(View v) {
        try {
            listView = (AmazingListView) v.findViewById(R.id.listview);
            adapter = new LogListAdapter(getActivity(), selectedDate);
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    listView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
                    placeHolder.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DataEvent.postId(106, id);
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * The empty-state placeholder and the add button both lead to the same picker.
     */
    @OnClick(R.id.placeholder)
    public void clickPlaceHolder() {
        openGroupPicker();
    }

    @OnClick(R.id.btn_float_add)
    public void clickAddBtn() {
        openGroupPicker();
    }

    private void openGroupPicker() {
        Intent intent = new Intent(getActivity(), GroupPickActivity.class);
        // The selected key is parsed and re-encoded through AppUtils, so the picker receives
        // P_DATE in toDateKey's form.
        intent.putExtra("P_DATE", AppUtils.toDateKey(AppUtils.parseDateKey(selectedDate)));
        getActivity().startActivity(intent);
    }
}
