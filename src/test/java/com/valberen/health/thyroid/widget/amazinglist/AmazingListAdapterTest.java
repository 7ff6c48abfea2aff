/*
 * Drives AmazingListAdapter's paging the way the app's adapters do. The subclass answers loadPage
 * from a fixed 40-row source and records every page it is asked for. The test checks that showing
 * the last row requests the next page until an empty page ends paging, and that reload starts the
 * cycle again from page 2.
 */
package com.valberen.health.thyroid.widget.amazinglist;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AmazingListAdapterTest {

    /** Pages as the app's adapters drive them: 40 rows, 15 a page, more while a page is not empty. */
    static class PagedAdapter extends AmazingListAdapter {
        final List<Integer> rows = new ArrayList<>();
        /**
         * Page numbers in the order loadPage received them. reload does not clear this list.
         */
        final List<Integer> requested = new ArrayList<>();

        List<Integer> query(int page) {
            List<Integer> result = new ArrayList<>();
            // Page p covers rows (p−1)·15 up to min(40, p·15): page 1 is 0–14, page 2 is 15–29,
            // page 3 is 30–39, and page 4 is empty.
            for (int i = (page - 1) * 15; i < Math.min(40, page * 15); i++) result.add(i);
            return result;
        }

        void reload() {
            rows.clear();
            rows.addAll(query(1));
            notifyDataSetChanged();
            // showLoading after a reload re-arms paging, even when an earlier pass had ended with
            // showEnd.
            showLoading();
        }

        @Override
        protected void loadPage(int page) {
            requested.add(page);
            List<Integer> result = query(page);
            rows.addAll(result);
            updatePaging();
            notifyDataSetChanged();
            // A page with rows keeps loading on. An empty page calls showEnd, which stops further
            // requests.
            if (!result.isEmpty()) showLoading(); else showEnd();
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText(String.valueOf(rows.get(position)));
            return view;
        }

        @Override
        public void onItemBind(View view, int position, int alpha) {
        }

        @Override
        protected void onLoadStateChanged(View itemView, int state, boolean isTop) {
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getPositionForSection(int section) {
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
    }

    @Test
    public void showingTheLastRowPagesToTheEndAndAgainAfterAReload() {
        PagedAdapter adapter = new PagedAdapter();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        adapter.reload();
        // Row 3 is not the last row, so no page is requested.
        adapter.getView(3, null, parent);
        assertEquals(0, adapter.requested.size());
        // The first three calls load pages 2, 3 and 4, bringing the count to 30 and then 40. Page
        // 4 is empty and ends paging, so the last two calls request nothing.
        for (int i = 0; i < 5; i++) adapter.getView(adapter.getCount() - 1, null, parent);
        assertEquals(Arrays.asList(2, 3, 4), adapter.requested);
        assertEquals(40, adapter.getCount());
        assertEquals("39", ((TextView) adapter.getView(39, null, parent)).getText().toString());

        adapter.requested.clear();
        adapter.reload();
        // Row 14 is last after the reload, and the request is for page 2 again, which shows the
        // page counter restarted.
        adapter.getView(14, null, parent);
        assertEquals(Arrays.asList(2), adapter.requested);
        assertEquals(30, adapter.getCount());
    }
}
