/*
 * Lists log entries of one group within a time window through CategoryLogAdapter, shows a
 * placeholder when the list is empty, and posts DataEvent 106 with a row's id when it is tapped.
 * The filter arrives as DataEvent 107 with "group", "P_START" and "P_END" values. The adapter is
 * built in onCreateView from whatever group and bounds the fields hold then, which are null and
 * zero unless setQuery ran earlier. Event handling lasts from onStart to onStop.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.ui.adapter.CategoryLogAdapter;
import com.valberen.health.thyroid.ui.event.DataEvent;
import com.valberen.health.thyroid.widget.amazinglist.AmazingListView;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class LogTableDetailFragment extends Fragment {

    private AmazingListView listView;

    private CategoryLogAdapter adapter;

    private String group;

    /**
     * Window bounds handed to the adapter. They stay zero until setQuery is called.
     */
    private long startTime, endTime;

    @BindView(R.id.placeholder)
    View placeHolder;

    public LogTableDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_log_dialog, container, false);
        ButterKnife.bind(this, view);

        initList(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null if initList failed, in which case no reload happens.
        if (adapter != null) {
            adapter.reload();
        }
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

    public void onEventMainThread(DataEvent evt) {
        if (evt.getType() == 107) {
            Map<String, Object> params = evt.getValues();
            if (params != null) {
                String group = (String) params.get("group");
                // Unboxing the Long throws NullPointerException if the key is absent, and the cast
                // throws ClassCastException if the value is not a Long.
                long startDate = (Long) params.get("P_START");
                long endDate = (Long) params.get("P_END");
                // The values are stored for later use and also applied to the live adapter, which
                // does not read these fields again after construction.
                setQuery(group, startDate, endDate);
                adapter.setFilter(startDate, endDate, group);
            }
        }
    }

    private void initList(View view) {
        try {
            listView = (AmazingListView) view.findViewById(R.id.listview);
            adapter = new CategoryLogAdapter(getActivity(), startTime, endTime, group);
            // The list and placeholder swap only when the adapter notifies a change. Before the
            // first notification, the layout's own visibility applies.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    listView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
                    placeHolder.setVisibility(!adapter.isEmpty() ? View.GONE : View.VISIBLE);
                }
            });
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The id is the adapter's item id for the tapped row, not its position.
                    DataEvent.postId(106, id);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the values only, without reloading anything. It must be called before the view is
     * created to affect the adapter built in initList.
     */
    public void setQuery(String group, long startTime, long endTime) {
        this.group = group;
        this.startTime = startTime;
        this.endTime = endTime;
    }

}
