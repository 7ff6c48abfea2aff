/*
 * Shows the log history in an AmazingListView through a HistoryLogAdapter narrowed by two filters.
 * The group filter comes from type 108 DataEvents, and the category is picked from a popup menu.
 * onCreateView binds the views and builds the adapter with both filters null. The fragment listens
 * on the default EventBus only between onStart and onStop; each type 108 event stores the group
 * and rebuilds the menu. Menu choices push both filters into the adapter. A data-set observer
 * switches between the list and a placeholder, and tapping a row posts a type 106 event with that
 * row's id.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.dao.CategoryQuery;
import com.valberen.health.thyroid.db.entity.Category;
import com.valberen.health.thyroid.ui.adapter.HistoryLogAdapter;
import com.valberen.health.thyroid.ui.event.DataEvent;
import com.valberen.health.thyroid.widget.amazinglist.AmazingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * History list filtered by a group filter and a category filter. The category menu is built only
 * after a type 108 event supplies the group filter.
 */
public class LogHistoryListFragment extends Fragment {

    /**
     * Not bound by Butter Knife; setupListView looks it up by id.
     */
    private AmazingListView listView;

    @BindView(R.id.btn_float_add)
    FloatingActionButton actionButton;

    @BindView(R.id.placeholder)
    View placeHolder;

    @BindView(R.id.category_layout)
    View categoryLayout;

    @BindView(R.id.category_text)
    TextView categoryText;

    private HistoryLogAdapter adapter;
    private PopupMenu categoryMenu;
    /**
     * Starts empty and is only replaced when a non-empty group filter arrives, so an empty group
     * keeps the previous group's categories.
     */
    private List<Category> categories = new ArrayList<Category>();
    private String groupFilter;
    /**
     * Holds the title of the chosen menu item, which is the localized title_all text after a
     * reset, not a category id.
     */
    private String categoryFilter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.list_history_log, container, false);
        // Binding must come before setupListView, which uses actionButton and placeHolder.
        ButterKnife.bind(this, v);

        setupListView(v);

        return v;
    }

    /**
     * Rebuilds the category menu and resets the category filter to "all" before refreshing the
     * adapter. When groupFilter is empty, the previous categories list is kept.
     */
    private void setupCategoryMenu() {
        if (!TextUtils.isEmpty(groupFilter)) {
            // The query result may be null; the check below turns that into an empty list so the
            // menu loop still runs.
            categories = CategoryQuery.findByParent(groupFilter);
        }
        if (categories == null) {
            categories = new ArrayList<Category>();
        }
        categoryFilter = getString(R.string.title_all);
        categoryText.setText(R.string.title_all);

        // The adapter is told about the new group and the reset category before the menu exists,
        // so the list updates even if the user never opens it.
        adapter.setFilter(groupFilter, categoryFilter);

        // A new PopupMenu replaces the old one on every type 108 event, anchored to the category
        // row.
        categoryMenu = new PopupMenu(getActivity(), categoryLayout);
        // The "all" entry comes first and carries the same text that resets the filter above, so
        // choosing it restores the reset state.
        categoryMenu.getMenu().add(getString(R.string.title_all));
        for (Category category : categories) {
            categoryMenu.getMenu().add(category.getName());
        }

        categoryMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Items are added with a title only, so the choice is identified by its text; two
                // categories with the same name cannot be told apart here.
                categoryText.setText(item.getTitle());
                categoryFilter = item.getTitle().toString();
                adapter.setFilter(groupFilter, categoryFilter);
                return false;
            }
        });
    }

    @OnClick(R.id.category_layout)
    public void showCategories() {
        // The menu exists only after the first type 108 event, so taps before then do nothing.
        if (categoryMenu != null) {
            categoryMenu.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped are not received here, so the group filter
        // only changes while it is visible.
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
        // Only type 108 is handled. Its name becomes the group filter; for example, a name of "A"
        // loads the categories whose parent is "A" and resets the category to "all".
        if (event.getType() == 108) {
            groupFilter = event.getName();
            setupCategoryMenu();
        }
    }

    private void setupListView(View v) {
        try {
            // The add button from the shared layout is hidden in the history view.
            actionButton.setVisibility(View.GONE);
            listView = (AmazingListView) v.findViewById(R.id.listview);
            // Both filters are null here on first creation. setupCategoryMenu sets them later
            // through setFilter.
            adapter = new HistoryLogAdapter(getActivity(), groupFilter, categoryFilter);
            // Runs on every data change and keeps the list and placeholder mutually exclusive: an
            // empty adapter shows only the placeholder.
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
                    // The row id from the adapter is posted as a type 106 event for other
                    // subscribers to handle.
                    DataEvent.postId(106, id);
                }
            });
        } catch (Exception e) {

            // Setup failures are printed and not rethrown, so onCreateView still returns the
            // inflated view.
            e.printStackTrace();
        }

    }
}
