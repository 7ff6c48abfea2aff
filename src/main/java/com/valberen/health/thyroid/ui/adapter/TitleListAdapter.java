/*
 * Shows an array of strings as a list, one TextView row per string. The regular typeface is
 * applied once, when a row is first inflated, and each row's position doubles as its id.
 */
package com.valberen.health.thyroid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.util.Fonts;

/**
 * Rows of chapter titles. A null array gives an empty list.
 */
public class TitleListAdapter extends BaseAdapter {

    private String[] titles;
    private LayoutInflater inflater;

    public TitleListAdapter(Context context, String[] titles) {
        this.titles = titles != null ? titles : new String[0];
        inflater = LayoutInflater.from(context);
    }

    public String getTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return getTitle(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.title_list_item, parent, false);
            // Applied only to new rows; recycled rows keep their typeface and get just the new
            // text.
            Fonts.applyRegularTypeface(convertView);
        }
        ((TextView) convertView).setText(getTitle(position));
        return convertView;
    }
}
