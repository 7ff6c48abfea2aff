/*
 * Builds a ShopItemAdapter, loads it for planId, then shows either the list or the placeholder
 * based on the item count. Tapping the placeholder or the add button adds an item and repeats that
 * toggle. The plan is read only in onCreateView, so setPlanId must be called before the view is
 * created.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.ui.adapter.ShopItemAdapter;
import com.valberen.health.thyroid.util.Fonts;

/**
 * Shows shopping items for one plan, with a tappable placeholder when the list is empty.
 */
public class ShopListFragment extends Fragment {

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.placeholder)
    View placeHolder;

    @BindView(R.id.empty_msg)
    View emptyMessage;

    private ShopItemAdapter adapter;

    /**
     * Zero until setPlanId is called.
     */
    private long planId;

    public ShopListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.list_shop, container, false);
        ButterKnife.bind(this, view);

        setupList();
        refreshList();
        return view;
    }

    private void setupList() {
        adapter = new ShopItemAdapter(getActivity());
        listView.setAdapter(adapter);

        // Only the empty message gets the regular typeface, because the list rows are drawn by the
        // adapter.
        Fonts.applyRegularTypeface(emptyMessage);
    }

    private void refreshList() {
        // planId is 0 unless setPlanId was called before the view was created.
        adapter.setPlanId(planId);
        // Exactly one of the list and the placeholder is visible, chosen by whether the adapter
        // has any items.
        listView.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        placeHolder.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.placeholder)
    public void clickPlaceHolder() {
        // Re-checking the count after adding makes the first added item hide the placeholder and
        // show the list.
        adapter.addItem();
        listView.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        placeHolder.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_add)
    public void clickNewItem() {
        adapter.addItem();
        listView.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        placeHolder.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only stores the id. An already created view is not reloaded.
     */
    public void setPlanId(long planId) {
        this.planId = planId;
    }
}
