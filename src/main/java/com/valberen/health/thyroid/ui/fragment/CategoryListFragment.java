/*
 * Lists the categories of one group and lets the user create, rename, search and delete them,
 * reporting a tapped category to other screens as a CategoryEvent of type 104. The group name,
 * menu and header flags are read when the view is built, so they are set before onCreateView or,
 * for the group, later through a DataEvent of type 103. While started, the fragment takes reload,
 * delete and edit requests as CategoryEvents from the default EventBus on the main thread. Its
 * three dialogs are built once and reused, so each call's data is kept in fields or view tags
 * rather than in the listeners.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.entity.Category;
import com.valberen.health.thyroid.db.dao.CategoryQuery;
import com.valberen.health.thyroid.ui.adapter.CategoryListAdapter;
import com.valberen.health.thyroid.ui.event.CategoryEvent;
import com.valberen.health.thyroid.ui.event.DataEvent;
import com.valberen.health.thyroid.util.IconResolver;
import com.valberen.health.thyroid.widget.amazinglist.AmazingListView;

public class CategoryListFragment extends Fragment {

    @BindView(R.id.btn_float_add)
    FloatingActionButton actionButton;

    @BindView(R.id.placeholder)
    View placeHolder;

    @BindView(R.id.empty_msg)
    View emptyMessage;

    @BindView(R.id.searchText)
    EditText searchText;

    /**
     * Read by the reused delete dialog's button, so confirmDelete sets it before every show.
     */
    long selectedCategoryId;
    private View createDialogView;
    private View editDialogView;
    private AlertDialog createDialog;
    private AlertDialog editDialog;
    private AlertDialog deleteDialog;
    private CategoryListAdapter adapter;
    private AmazingListView listView;
    /**
     * Null or empty skips default seeding and makes the create and edit dialogs refuse to save.
     */
    private String groupName;
    /**
     * Passed to adapter.setMenuEnabled only in initList, so setShowAll has effect only before the
     * view is created.
     */
    private boolean showAll = true;
    private boolean showHeader = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_category, container, false);

        // Binding comes first because initList uses the bound action button and placeholder.
        ButterKnife.bind(this, view);
        // The seeding task's completion runs on the main thread after this method returns, by
        // which time initList has created the adapter it refreshes.
        loadCategoriesIfNeeded();
        initList(view);
        return view;
    }

    private void loadCategoriesIfNeeded() {
        if (!TextUtils.isEmpty(groupName)) {
            // Only an empty group is seeded: a count of 0 starts the task, while a count of 5
            // leaves the group as it is.
            long count = CategoryQuery.countByParent(groupName);
            if (count == 0)
                new LoadCategoriesTask().execute();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events posted while the
        // fragment is stopped never reach it.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // 103 reloads the list, 101 asks to delete, 102 opens the edit dialog
    public void onEventMainThread(CategoryEvent event) {
        if (event.getType() == 103){
            this.adapter.reload();
        }
        else if (event.getType() == 101 && event.getCategoryId() > 0) {
            confirmDelete(event.getCategoryId());
        }
        else if (event.getType() == 102 && event.getCategoryId() > 0) {
            showEditDialog(event.getCategoryId());
        }
    }

    public void onEventMainThread(DataEvent event) {
        // Switching group seeds its defaults here on the main thread without the count check used
        // in loadCategoriesIfNeeded, then points the adapter at the new group.
        if (event.getType() == 103) {
            this.groupName = event.getName();
            CategoryQuery.seedDefaults(getActivity(), groupName);
            this.adapter.setGroup(groupName);
        }
    }

    private void initList(View view) {
        try {
            // For groups IconResolver.isMoodOrEnergy reports, the add button and placeholder start
            // hidden, which removes both initial entry points to the create dialog.
            boolean shouldHide = IconResolver.isMoodOrEnergy(groupName);
            actionButton.setVisibility(shouldHide ? View.GONE : View.VISIBLE);
            placeHolder.setVisibility(shouldHide ? View.GONE : View.VISIBLE);

            listView = (AmazingListView) view.findViewById(R.id.listview);
            adapter = new CategoryListAdapter(getActivity(), groupName);
            adapter.setMenuEnabled(showAll);
            adapter.setActionVisible(showHeader);
            // On each change notice from the adapter, exactly one of list and placeholder is
            // shown; after the last category is deleted and reloaded, the list hides and the
            // placeholder, which also opens the create dialog, appears.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    listView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
                    placeHolder.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
            // Registering the observer before this first reload lets that load's change notice set
            // the initial visibility too.
            listView.setAdapter(adapter);
            adapter.reload();

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This fragment handles no type 104 events itself; other subscribers receive
                    // the tapped Category.
                    CategoryEvent.postCategory(104, adapter.getCategory(position));
                }
            });
        } catch (Exception e) {
            // Setup failures are only printed, so onCreateView still returns the view.
            e.printStackTrace();
        }
    }

    private void confirmDelete(long id) {
        selectedCategoryId = id;
        if (deleteDialog == null) {
            deleteDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.label_delete)
                    .setMessage(R.string.msg_confirm_delete)
                    .setPositiveButton(R.string.label_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // continue with delete
                            Category.delete(Category.class, selectedCategoryId);
                            adapter.reload();
                        }
                    })
                    .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        deleteDialog.show();
    }

    private void showCreateDialog() {
        if (createDialogView == null) {
            // Inflated once and reused; the fragment's root view is passed only for layout
            // parameters since it is not attached.
            createDialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_category_create, (ViewGroup) getView(), false);
        }

        final EditText titleInput = createDialogView.findViewById(R.id.title_input);
        // Cleared on every show because the reused view still holds the last typed title.
        titleInput.setText("");

        if (createDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.title_category_create);
            builder.setView(createDialogView);

            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Both a typed title and a group name are required; otherwise an error toast
                    // is shown and nothing is saved.
                    if (!TextUtils.isEmpty(titleInput.getText()) && !TextUtils.isEmpty(groupName)) {
                        Category cat = new Category();
                        cat.setName(titleInput.getText().toString().trim());
                        cat.setGroup(groupName);
                        cat.save();

                        adapter.reload();
                        Toast.makeText(getActivity(), R.string.msg_plan_save_success, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getActivity(), R.string.msg_error_title_empty, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            createDialog = builder.create();
        }
        createDialog.show();
    }

    private void showEditDialog(long id) {
        if (editDialogView == null) {
            // Uses the create layout but its own view instance, so the edit and create dialogs
            // never share an input.
            editDialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_category_create, (ViewGroup) getView(), false);
        }

        // Loaded fresh on every call so the dialog shows the stored name; an unknown id returns
        // before any dialog is shown.
        final Category category = Category.load(Category.class, id);
        if (category == null)
            return;

        final EditText titleInput = editDialogView.findViewById(R.id.title_input);
        titleInput.setText(category.getName());
        titleInput.setTag(category);

        if (editDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.title_category_edit);
            builder.setView(editDialogView);

            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!TextUtils.isEmpty(titleInput.getText()) && !TextUtils.isEmpty(groupName)) {
                        // the dialog is reused, so the category being edited is kept in the input's tag
                        Category selected = (Category) titleInput.getTag();
                        selected.setName(titleInput.getText().toString().trim());
                        selected.save();

                        adapter.reload();
                        Toast.makeText(getActivity(), R.string.msg_plan_save_success, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getActivity(), R.string.msg_error_title_empty, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            editDialog = builder.create();
        }
        editDialog.show();
    }

    @OnClick(R.id.placeholder)
    public void clickPlaceHolder() {
        showCreateDialog();
    }

    @OnClick(R.id.btn_float_add)
    public void clickAddBtn() {
        showCreateDialog();
    }

    @OnClick(R.id.btn_search)
    public void onSearch() {
        String keyword = searchText.getText().toString();
        adapter.search(keyword);
        // The list is hidden when the search leaves nothing, e.g. a keyword matching no category
        // name gives a count of 0.
        adapter.notifyDataSetChanged();
        listView.setVisibility(adapter.getCount() == 0 ? View.GONE :  View.VISIBLE);
    }

    /**
     * Must be called before the view is created for seeding, button visibility and the adapter's
     * group to use it.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setShowAll(boolean show) {
        this.showAll = show;
    }

    public void setShowHeader(boolean show) {
        this.showHeader = show;
    }

    /**
     * Seeds the group's default categories off the main thread, then back on the main thread
     * points the adapter at the group so the new rows appear.
     */
    private class LoadCategoriesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            CategoryQuery.seedDefaults(getActivity(), groupName);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Guards against completion with no adapter, since onPostExecute can only refresh one
            // that initList has created.
            if (adapter != null) {
                adapter.setGroup(groupName);
            }
        }
    }
}
