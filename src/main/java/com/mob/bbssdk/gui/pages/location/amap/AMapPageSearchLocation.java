/*
 * A place search page: each non-blank edit of the search box sets the keyword on the result list
 * and refreshes it, and tapping a result puts that item under "poiItem" in the page result and
 * closes the page. The list gets the base page's currentCity before any search runs, and Cancel
 * closes the page with no result set here.
 */
package com.mob.bbssdk.gui.pages.location.amap;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.mob.bbssdk.gui.pages.location.PageSearchLocation;
import com.mob.bbssdk.gui.views.pullrequestview.AMapSearchLocationPullRequestView;

import java.util.HashMap;

public class AMapPageSearchLocation extends PageSearchLocation implements TextWatcher {
    private AutoCompleteTextView editLocation;
    private TextView textViewCancel;
    private AMapSearchLocationPullRequestView listViewSearchResult;

    @Override
    protected View onCreateView(Context context) {
        return LayoutInflater.from(getContext()).inflate(getLayoutId("bbs_page_search_location"), null);
    }

    @Override
    protected void onViewCreated(View rootView) {
        editLocation = (AutoCompleteTextView) rootView.findViewById(getIdRes("editLocation"));
        textViewCancel = (TextView) rootView.findViewById(getIdRes("textViewCancel"));
        listViewSearchResult = (AMapSearchLocationPullRequestView) rootView.findViewById(getIdRes
                ("listViewSearchResult"));
        Drawable d = getContext().getResources().getDrawable(getDrawableId("bbs_search_location_icon"));
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        // The hint starts with two spaces; the span over the first character swaps it for the
        // search icon, and the second space keeps a gap before the text.
        SpannableString ss = new SpannableString("  " + getStringRes("bbs_search_location"));
        ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        editLocation.setHint(ss);
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        editLocation.addTextChangedListener(this);

        listViewSearchResult.setCurrentCity(currentCity);
        // Pulling down is locked, so new results load only when onTextChanged sets a keyword and
        // refreshes the adapter.
        listViewSearchResult.lockPullingDown();
        listViewSearchResult.getBasePagedItemAdapter().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                HashMap<String, Object> result = new HashMap<>();
                // pos indexes the adapter's current data set, so the returned item is the row
                // tapped in the latest results.
                result.put("poiItem", listViewSearchResult.getBasePagedItemAdapter().getDataSet().get(pos));
                setResult(result);
                finish();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Input is trimmed, and blank input is ignored, so clearing the box leaves the previous
        // results on screen.
        String keyWord = charSequence.toString().trim();
        if (keyWord != null && keyWord.length() > 0) {
            listViewSearchResult.setKeyWord(keyWord);
            listViewSearchResult.getBasePagedItemAdapter().onRefresh();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
