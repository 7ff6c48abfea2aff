package com.mob.bbssdk.gui.views.pullrequestview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mob.bbssdk.model.BBSPoiItem;

import java.util.ArrayList;

/**
 * Places found by AMap's PoiSearch for the key word, limited to the current city, page by page.
 */
public class AMapSearchLocationPullRequestView extends BasePullToRequestView {
	private String currentCity;
	private String keyWord;

	public AMapSearchLocationPullRequestView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBasePagedItemAdapter(new BasePagedItemAdapter<BBSPoiItem>(this) {
			@Override
			protected void onRequest(int pageNum, RequestCallback<BBSPoiItem> callback) {
				search(pageNum, callback);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
				}
				BBSPoiItem item = getItem(position);
				((TextView) convertView.findViewById(android.R.id.text1)).setText(item.title);
				((TextView) convertView.findViewById(android.R.id.text2)).setText(item.address);
				return convertView;
			}
		});
	}

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	private void search(int pageNum, final BasePagedItemAdapter.RequestCallback<BBSPoiItem> callback) {
		PoiSearch.Query query = new PoiSearch.Query(keyWord, "", currentCity);
		query.setPageSize(BasePagedItemAdapter.PAGE_SIZE);
		query.setCityLimit(true);
		// AMap counts pages from 0.
		query.setPageNum(pageNum - 1);
		PoiSearch poiSearch = new PoiSearch(getContext(), query);
		poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			@Override
			public void onPoiSearched(PoiResult result, int rCode) {
				if (rCode != 1000 || result == null) {
					callback.onFinished(null);
					return;
				}
				ArrayList<BBSPoiItem> items = new ArrayList<BBSPoiItem>();
				for (PoiItem poi : result.getPois()) {
					BBSPoiItem item = new BBSPoiItem();
					item.title = poi.getTitle();
					item.snippet = poi.getSnippet();
					item.city = poi.getCityName();
					// A city that is also its province is written once, as the location pages do.
					String city = poi.getProvinceName().equals(poi.getCityName()) ? "" : poi.getCityName();
					item.address = poi.getProvinceName() + city + poi.getAdName() + poi.getSnippet();
					item.latitude = poi.getLatLonPoint().getLatitude();
					item.longitude = poi.getLatLonPoint().getLongitude();
					items.add(item);
				}
				callback.onFinished(items);
			}

			@Override
			public void onPoiItemSearched(PoiItem poiItem, int rCode) {
			}
		});
		poiSearch.searchPOIAsyn();
	}
}
