/*
 * Lists the chapter titles of one book and opens a tapped chapter in WebActivity. The book is
 * chosen by bookId, which starts at a fixed id and can be replaced through setBookId.
 * getContentTitles maps each known id to a string-array resource. A click turns the row position
 * into a page address under that id.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.ui.activity.WebActivity;
import com.valberen.health.thyroid.ui.adapter.TitleListAdapter;

public class BookContentFragment extends TrackedFragment {
    ListView listView;
    /**
     * Must equal one of the ids checked in getContentTitles for the list to get titles.
     */
    String bookId = "B00TOJ0OAO";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guild_plan, container, false);
        listView = view.findViewById(R.id.list_view);

        final TitleListAdapter adapter = new TitleListAdapter(getActivity(), this.getContentTitles());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // The page name is content_ followed by the 0-based row position, so the third row
                // loads content_2.html under the current bookId; bookId is read at click time, not
                // at view creation.
                intent.putExtra("url", "https://thyroid-content.example/" + bookId + "/content_" + position + ".html");
                // The title passed to WebActivity comes from the adapter, so it matches the row
                // text.
                intent.putExtra("P_TITLE", adapter.getTitle(position));
                getActivity().startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Compares bookId against seven fixed ids and returns the matching resource array; any other
     * id, including null, falls through and returns null, which is passed straight to the adapter.
     */
    private String[] getContentTitles() {
        if ("B00TOJ0OAO".equals(this.bookId)) {
            return getResources().getStringArray(R.array.b00toj0oao);
        } else if ("B07B4LXD9Y".equals(this.bookId)) {
            return getResources().getStringArray(R.array.b07b4lxd9y);
        } else if ("B00275EWUA1".equals(this.bookId)) {
            return getResources().getStringArray(R.array.b00275ewua1);
        } else if ("B00275EWUA2".equals(this.bookId)) {
            return getResources().getStringArray(R.array.b00275ewua2);
        } else if ("B00275EWUA3".equals(this.bookId)) {
            return getResources().getStringArray(R.array.b00275ewua3);
        } else if ("B00CWVME9U".equals(this.bookId)) {
            return getResources().getStringArray(R.array.b00cwvme9u);
        } else if ("B001DC441K".equals(this.bookId)) {
            return getResources().getStringArray(R.array.b001dc441k);
        }
        return null;
    }

    /**
     * Only takes effect for titles if called before onCreateView, which reads the titles once.
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
