/*
 * Backs a paged, searchable list of the categories in one group. reload and search fetch page 1 on
 * the calling thread through CategoryQuery.searchByParent, replace the list and call showLoading.
 * Later pages come through loadPage, which runs the same query on an AsyncTask using the current
 * query and group fields and appends what it gets. Only the newest page task is kept: reload,
 * search and loadPage each cancel the previous one, and a cancelled task adds nothing. Each row
 * can open a popup menu whose choices are posted through CategoryEvent with the category id.
 */
package com.valberen.health.thyroid.ui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.util.Pair;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.dao.CategoryQuery;
import com.valberen.health.thyroid.db.entity.Category;
import com.valberen.health.thyroid.ui.event.CategoryEvent;
import com.valberen.health.thyroid.util.Fonts;
import com.valberen.health.thyroid.widget.amazinglist.AmazingListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for category list
 */
public class CategoryListAdapter extends AmazingListAdapter {

    /**
     * Rows in display order. Page 1 replaces the list on reload or search, and each later page is
     * appended to it.
     */
    private List<Category> categories = new ArrayList<Category>();
    private LayoutInflater inflater;
    private Context context;
    private String group;
    /**
     * Search text passed to every page query, or null for an unfiltered list.
     */
    private String query;
    /**
     * Row menus stay hidden until this is set true. A change applies only to rows bound
     * afterwards.
     */
    private boolean menuEnabled = false;
    /**
     * Shows or hides the action_text view of each row, applied at the next bind.
     */
    private boolean actionVisible = false;

    public CategoryListAdapter(Context context, String group) {
        super();

        this.context = context;
        this.group = group;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    public void reload() {
        // Cancelling first keeps a page still in flight for the old filter from being appended to
        // the new list.
        if (loadTask != null) loadTask.cancel(false);
        categories.clear();
        // the first page is loaded without a query, so later pages must not use an old one
        query = null;
        // The has-more flag in the pair is not read here. showLoading is always called, so paging
        // goes on after page 1.
        categories = CategoryQuery.searchByParent(null, group, 1).second;
        notifyDataSetChanged();
        showLoading();
    }

    public void setGroup(String group) {
        this.group = group;
        reload();
    }

    /**
     * Blank or whitespace-only text falls back to an unfiltered reload. Other text is kept as the
     * query for page 1 and for every later page.
     */
    public void search(String text) {
        if (text == null || text.trim().length() == 0) {
            reload();
            return;
        }
        if (loadTask != null) loadTask.cancel(false);
        categories.clear();
        query = text;
        categories = CategoryQuery.searchByParent(query, group, 1).second;
        notifyDataSetChanged();
        showLoading();
    }

    public void setActionVisible(boolean actionVisible) {
        this.actionVisible = actionVisible;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            // inflate UI from XML file
            convertView = inflater.inflate(R.layout.list_category_item, viewGroup, false);
        }

        TextView titleView = (TextView) convertView.findViewById(R.id.name);
        TextView descView = (TextView) convertView.findViewById(R.id.desc);
        TextView actionView = (TextView) convertView.findViewById(R.id.action_text);

        ImageView cover = (ImageView) convertView.findViewById(R.id.cover);

        // Captured as final so the menu listener below acts on the category bound to this
        // position, even when the view is later recycled.
        final Category category = categories.get(position);
        titleView.setText(category.getName());

        // Category rows never show a description or cover.
        descView.setVisibility(View.GONE);
        cover.setVisibility(View.GONE);
        actionView.setVisibility(actionVisible ? View.VISIBLE : View.GONE);

        Fonts.applySlabTypeface(titleView);
        Fonts.applyRegularTypeface(descView);

        View menu = convertView.findViewById(R.id.menu);
        // The menu button shows only when menus are enabled and the category has no tag. For
        // example, with menuEnabled true, a category whose tag is any non-empty string still gets
        // no menu.
        menu.setVisibility(!menuEnabled || !TextUtils.isEmpty(category.getTag()) ? View.GONE : View.VISIBLE);
        // A fresh listener is set on every bind, which replaces any listener left on a recycled
        // view.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu menu = new PopupMenu(context, view);
                menu.getMenuInflater().inflate(R.menu.menu_category, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Edit posts event code 102 and delete posts 101, each with the category
                        // id. Returning true marks the click as handled.
                        if (menuItem.getItemId() == R.id.edit) {
                            CategoryEvent.postCategoryId(102, category.getId());
                        } else if (menuItem.getItemId() == R.id.delete) {
                            CategoryEvent.postCategoryId(101, category.getId());
                        }
                        return true;
                    }
                });
                menu.show();
            }
        });

        return convertView;
    }

    @Override
    public void onItemBind(View view, int position, int alpha) {

    }

    @Override
    public int getCount() {
        return categories.size();
    }

    public Category getCategory(int position) {
        // Returns null for a position at or past the end of the list or when the list is null, so
        // getItem can return null.
        return categories != null && categories.size() > position ? categories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return getCategory(position).getId();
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
     * The latest page task. reload, search and loadPage each cancel it before changing the list or
     * starting another.
     */
    private AsyncTask<Integer, Void, Pair<Boolean, List<Category>>> loadTask;

    @Override
    synchronized protected void loadPage(final int page) {
        if (loadTask != null)
            loadTask.cancel(false);

        loadTask = new AsyncTask<Integer, Void, Pair<Boolean, List<Category>>>() {
            @Override
            protected Pair<Boolean, List<Category>> doInBackground(Integer... params) {
                int page = params[0];
                return queryPage(page);
            }

            @Override
            protected void onPostExecute(Pair<Boolean, List<Category>> result) {
                publishResult(result);
            }

            protected Pair<Boolean, List<Category>> queryPage(Integer... params) {
                Integer page = params[0];
                // query and group are read on the background thread when the task runs, so the
                // page follows the filter current at that moment.
                return CategoryQuery.searchByParent(query, group, page);
            }

            protected void publishResult(Pair<Boolean, List<Category>> pair) {
                // A task cancelled after its query has finished publishes nothing.
                if (isCancelled()) return;

                // Results are appended to the list. pair.first then picks the footer: true shows
                // loading for another page, false shows the end.
                categories.addAll(pair.second);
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

    public void setMenuEnabled(boolean menuEnabled) {
        this.menuEnabled = menuEnabled;
    }

    @Override
    protected void onLoadStateChanged(View itemView, int state, boolean isTop) {
        // empty
    }
}
