/*
 * Lists one plan's shopping items as editable rows that write back to storage. setPlanId must run
 * first: it records the plan id that addItem stamps on new items, and it replaces the list with
 * ShopItemQuery.findByPlan. Each row is a single EditText. Its text watcher is attached once, when
 * the row is inflated. The watcher saves the item held in the row's tag whenever the text differs
 * from that item's stored title.
 */
package com.valberen.health.thyroid.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.dao.ShopItemQuery;
import com.valberen.health.thyroid.db.entity.ShopItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The shopping items of one plan. Each row edits its item's title and saves it as it is typed.
 */
public class ShopItemAdapter extends BaseAdapter {

    private List<ShopItem> items = new ArrayList<ShopItem>();
    private LayoutInflater inflater;
    /**
     * Zero until setPlanId runs, so items added before then get plan id 0.
     */
    private long planId;

    public ShopItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Loads the items of the plan with this id.
     */
    public void setPlanId(long id) {
        planId = id;
        items = ShopItemQuery.findByPlan(id);
        notifyDataSetChanged();
    }

    /**
     * Adds an empty item to the plan, saved at once, as the last row.
     */
    public void addItem() {
        ShopItem item = new ShopItem();
        item.setPlanId(planId);
        item.setTitle("");
        // Saved before the row appears, so typing into the new row updates a stored item.
        item.save();
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EditText titleView;
        if (convertView == null) {
            titleView = (EditText) inflater.inflate(R.layout.shop_item, parent, false);
            titleView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The row's item is kept in its tag, as rows are recycled.
                    ShopItem item = (ShopItem) titleView.getTag();
                    // The equality check skips the save when the text matches the stored title, as
                    // it does when getView fills a row.
                    if (item != null && !s.toString().equals(item.getTitle())) {
                        item.setTitle(s.toString());
                        item.save();
                    }
                }
            });
        } else {
            titleView = (EditText) convertView;
        }
        ShopItem item = items.get(position);
        // The tag is cleared while the text is set, so the watcher sees a null item. Otherwise it
        // would save the recycled row's previous item with this item's title. The new item is
        // tagged only afterwards.
        titleView.setTag(null);
        titleView.setText(item.getTitle());
        titleView.setTag(item);
        return titleView;
    }
}
