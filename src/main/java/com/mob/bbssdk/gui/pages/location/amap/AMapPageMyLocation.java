/*
 * Lets the user pick a place near their position on an AMap map and returns it, or null, to the
 * opening page. A location fix, the end of a camera move, or a place picked on the search page
 * each start an async reverse geocode. Its callback rebuilds the list of nearby places and hands
 * it to addSearchItem, which puts a searched place on top, first running a POI lookup when that
 * place has no address. The isSearch flag and searchPoiItem are shared by these callbacks and keep
 * camera moves from replacing the list while a searched place is pending. A red pin at the screen
 * centre hops after each lookup, list rows move it, and the confirm button returns the selected
 * row.
 */
package com.mob.bbssdk.gui.pages.location.amap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mob.bbssdk.gui.pages.location.PageMyLocation;
import com.mob.bbssdk.gui.pages.location.PageSearchLocation;
import com.mob.bbssdk.gui.utils.ToastUtils;
import com.mob.bbssdk.model.BBSPoiItem;
import com.mob.tools.FakeActivity;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AMapPageMyLocation extends PageMyLocation
		implements AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener {
	private ListView                  locationListView;
	private MapView                   mapView;
	private AMap                      aMap;
	/**
	 * Pin placed by screen pixels rather than by a map coordinate, created on first use by
	 * addMarkersToMapCenter.
	 */
	private Marker                    screenMarker;
	/**
	 * Places from the last successful reverse geocode; the same list object is given to the
	 * adapter.
	 */
	private List<BBSPoiItem>          pois;
	/**
	 * City of the last reverse geocode; it limits both the search page and searchLocation to that
	 * city.
	 */
	private String                    currentCity;
	private GeocodeSearch             geocoderSearch;
	private TextView                  searchLocation;
	/**
	 * Place picked on the search page or passed in through setSearchPoiItem; searchLocation may
	 * overwrite its fields in place.
	 */
	private BBSPoiItem                searchPoiItem;
	private LocationAdapter           adapter;
	/**
	 * Place returned on confirm; null stands for row 0, the no-location entry.
	 */
	private BBSPoiItem                poiItem;
	/**
	 * True while searchPoiItem still has to be put at the top of the list.
	 */
	private boolean                   isSearch;

	@Override
	protected View onCreateContentView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		int layoutId = getLayoutId("bbs_page_mylbs");
		return inflater.inflate(layoutId, null);
	}

	@Override
	protected void onViewCreated(View view) {
		// onCreate reads mapView, so it needs this method to have run first.
		mapView = (MapView) view.findViewById(getIdRes("mapView"));
		titleBar.setTitle(getStringRes("bbs_mylocation_title"));
		titleBar.setLeftImageResource(getDrawableId("bbs_titlebar_back_black"));
		titleBar.setTvRight(getStringRes("bbs_comfirm"));
		titleBar.getRightTextView().setTextColor(getContext().getResources().getColor(getColorId("bbs_reply_btn_bg")));
		searchLocation = (TextView) view.findViewById(getIdRes("searchLocation"));
		locationListView = (ListView) view.findViewById(getIdRes("locationListView"));
		Drawable drawable = getContext().getResources().getDrawable(getDrawableId("bbs_search_location_icon"));
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
		// The two leading spaces give the icon a character to cover: the span takes index 0 only,
		// and the second space stays as a gap before the text.
		SpannableString sp = new SpannableString("  " + getStringRes("bbs_search_location"));
		sp.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		searchLocation.setText(sp);
		searchLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageSearchLocation page = new AMapPageSearchLocation();
				page.setCurrentCity(currentCity);
				// The search page returns its pick under the key poiItem; a null map or a missing
				// item leaves this page unchanged.
				page.showForResult(getContext(), new FakeActivity() {
					@Override
					public void onResult(HashMap<String, Object> data) {
						if (data != null) {
							BBSPoiItem poi = ResHelper.forceCast(data.get("poiItem"));
							if (poi != null) {
								aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(poi.latitude, poi.longitude),
										15));
								// isSearch is set before the lookup so that the end of the camera
								// move just made skips its own reverse geocode, and the list is
								// built around this place with it on top.
								searchPoiItem = poi;
								isSearch = true;
								getAddress(new LatLonPoint(poi.latitude, poi.longitude));
								startJumpAnimation();
							}
						}
					}
				});
			}
		});
		adapter = new LocationAdapter(getContext());
		locationListView.setAdapter(adapter);
		locationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int selectPosition, long id) {
				// Row 0 is the no-location entry, so only the other rows map to a place and move
				// the pin, using the current projection to find its screen point.
				if (selectPosition != 0) {
					poiItem = adapter.getItem(selectPosition);
					LatLng latLng = new LatLng(poiItem.latitude, poiItem.longitude);
					Point point = aMap.getProjection().toScreenLocation(latLng);
					screenMarker.setPositionByPixels(point.x, point.y);
				} else {
					poiItem = null;
				}
				adapter.selectPosition = selectPosition;
				adapter.notifyDataSetChanged();
			}
		});
		titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// poiItem is null when row 0 is chosen or the list is empty, so the value under
				// bbsPoiItem can be null.
				map.put("bbsPoiItem", poiItem);
				setResult(map);
				finish();
			}
		});
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Null means no saved map state is restored.
		mapView.onCreate(null);
		aMap = mapView.getMap();
		// Placing the pin on map load as well lets it exist before the first location fix; it is
		// created only once.
		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				addMarkersToMapCenter();
			}
		});
		MyLocationStyle locationStyle = new MyLocationStyle();
		locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
		locationStyle.myLocationIcon(
				BitmapDescriptorFactory.fromResource(getDrawableId("bbs_gps_point")));// 设置小蓝点的图标
		locationStyle.strokeColor(Color.argb(90, 3, 145, 255));// 设置圆形的边框颜色
		locationStyle.strokeWidth(1f);
		locationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));
		aMap.setMyLocationStyle(locationStyle);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		// Location updates arrive in onMyLocationChange, which drives the first camera move and
		// lookup.
		aMap.setMyLocationEnabled(true);
		aMap.setOnMyLocationChangeListener(this);
		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			public void onCameraChange(CameraPosition position) {
			}

			public void onCameraChangeFinish(CameraPosition position) {
				// While a searched place is pending, camera moves must not trigger a reverse
				// geocode, or the place list would be rebuilt around the camera instead of the
				// searched point. addSearchItem clears the flag once the searched item has been
				// placed, and searchLocation clears it when its lookup finds nothing.
				if (!isSearch) {
					getAddress(new LatLonPoint(position.target.latitude, position.target.longitude));
					startJumpAnimation();
				}
			}

		});
		geocoderSearch = new GeocodeSearch(getContext());
		// The one searcher is shared, so every reverse geocode from getAddress reports back to
		// onRegeocodeSearched.
		geocoderSearch.setOnGeocodeSearchListener(this);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// MapView needs the host's lifecycle forwarded to it, which this and the neighbouring
		// overrides do.
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onMyLocationChange(Location location) {
		if (location != null) {
			// The error code is read from the Location extras; a null location or a missing bundle
			// gets the same network toast as an unknown code.
			Bundle bundle = location.getExtras();
			if (bundle != null) {
				int errorCode = bundle.getInt("errorCode");
				switch (errorCode) {
					case AMapLocation.ERROR_CODE_FAILURE_LOCATION:
						ToastUtils.showToast(getContext(), getStringRes("bbs_location_error"));
						break;
					case AMapLocation.ERROR_CODE_FAILURE_AUTH:
						ToastUtils.showToast(getContext(), getStringRes("bbs_location_amapkey_error"));
						break;
					case AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION:
						ToastUtils.showToast(getContext(), getStringRes("bbs_not_permission"));
						break;
					case AMapLocation.LOCATION_SUCCESS:
						// A pending searched place wins over the device position, so a page opened
						// with setSearchPoiItem starts centred on that place at zoom 15.
						if (isSearch && searchPoiItem != null) {
							aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(searchPoiItem.latitude,
									searchPoiItem.longitude), 15));
							getAddress(new LatLonPoint(searchPoiItem.latitude, searchPoiItem.longitude));
						} else {
							aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
									new LatLng(location.getLatitude(), location.getLongitude()), 15));
							getAddress(new LatLonPoint(location.getLatitude(), location.getLongitude()));
						}
						// Runs after the camera move so that the pin lands on the new centre
						// before it hops.
						addMarkersToMapCenter();
						startJumpAnimation();
						break;
					default:
						ToastUtils.showToast(getContext(), getStringRes("bbs_location_not_network"));
				}
			} else {
				ToastUtils.showToast(getContext(), getStringRes("bbs_location_not_network"));
			}
		} else {
			ToastUtils.showToast(getContext(), getStringRes("bbs_location_not_network"));
		}
	}

	/**
	 * Puts the pin at the screen point of the camera target, which is the centre of the map view.
	 */
	private void addMarkersToMapCenter() {
		LatLng latLng = aMap.getCameraPosition().target;
		Point point = aMap.getProjection().toScreenLocation(latLng);
		if (screenMarker == null) {
			screenMarker = aMap.addMarker(
					new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(getDrawableId("bbs_red_pin"))));
		}
		screenMarker.setPositionByPixels(point.x, point.y);
	}

	/**
	 * Makes the pin hop over 600 ms. The target is the point 80dp above the pin on screen, turned
	 * back into a LatLng, and the interpolator takes it part way there and back. Nothing happens
	 * before the pin exists.
	 */
	public void startJumpAnimation() {
		if (screenMarker != null) {
			LatLng latLng = screenMarker.getPosition();
			Point point = aMap.getProjection().toScreenLocation(latLng);
			point.y -= ResHelper.dipToPx(getContext(), 80);
			LatLng target = aMap.getProjection()
					.fromScreenLocation(point);
			Animation animation = new TranslateAnimation(target);
			animation.setInterpolator(new Interpolator() {
				@Override
				public float getInterpolation(float input) {
					// The curve rises to 0.5 at the midpoint and falls back to 0, so the pin peaks
					// halfway to the target: input 0.25 gives 0.375, 0.5 gives 0.5, 0.75 gives
					// about 0.067, and 1 gives 0.
					if (input <= 0.5) {
						return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
					} else {
						return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
					}
				}
			});
			animation.setDuration(600);
			screenMarker.setAnimation(animation);
			screenMarker.startAnimation();

		}
	}

	public void getAddress(final LatLonPoint latLonPoint) {
		// The query uses radius 1000 and AMap coordinates; the answer comes back asynchronously in
		// onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Results are only used on success. Anything else leaves the list unchanged.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
				// currentCity changes before the list does, so the next search page opens on the
				// city just found.
				currentCity = regeocodeAddress.getCity();
				String provinceName;
				// This avoids naming the same place twice: province P, city P and district D give
				// the prefix PD, while P, C and D give PCD.
				if (regeocodeAddress.getProvince().equals(regeocodeAddress.getCity())) {
					provinceName = regeocodeAddress.getProvince() + regeocodeAddress.getDistrict();
				} else {
					provinceName = regeocodeAddress.getProvince() + regeocodeAddress.getCity() + regeocodeAddress.getDistrict();
				}
				List<PoiItem> list = regeocodeAddress.getPois();
				// A fresh list each time, which the adapter takes over when addSearchItem calls
				// setData.
				pois = new ArrayList<>();
				for (PoiItem poiItem : list) {
					BBSPoiItem bbsPoiItem = new BBSPoiItem();
					bbsPoiItem.address = provinceName + poiItem.getSnippet();
					bbsPoiItem.snippet = poiItem.getSnippet();
					bbsPoiItem.title = poiItem.getTitle();
					bbsPoiItem.latitude = poiItem.getLatLonPoint().getLatitude();
					bbsPoiItem.longitude = poiItem.getLatLonPoint().getLongitude();
					bbsPoiItem.city = poiItem.getCityName();
					pois.add(bbsPoiItem);
				}
				// Passing the field lets a searched place that is still pending be merged into the
				// fresh list.
				addSearchItem(searchPoiItem);
			}
		}
	}

	/**
	 * Looks up the searched title inside currentCity within 200 of the searched point, taking only
	 * the first page of up to 10 hits. The first hit overwrites the fields of searchPoiItem in
	 * place; without a hit the list shows the places around it without it.
	 */
	private void searchLocation() {
		PoiSearch.Query query = new PoiSearch.Query(searchPoiItem.title, "", currentCity);
		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setCityLimit(true);
		query.setPageNum(0);// 设置查第一页
		PoiSearch poiSearch = new PoiSearch(getContext(), query);
		poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(searchPoiItem.latitude, searchPoiItem.longitude), 200));
		poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			@Override
			public void onPoiSearched(PoiResult result, int rCode) {
				if (rCode == AMapException.CODE_AMAP_SUCCESS) {
					if (result != null && result.getPois().size() > 0) {
						PoiItem poiItem = result.getPois().get(0);
						searchPoiItem.title = poiItem.getTitle();
						searchPoiItem.latitude = poiItem.getLatLonPoint().getLatitude();
						searchPoiItem.longitude = poiItem.getLatLonPoint().getLongitude();
						searchPoiItem.city = poiItem.getCityName();
						searchPoiItem.snippet = poiItem.getSnippet();
						// Builds the address with the same province and city rule as
						// onRegeocodeSearched, using the area name as the district.
						if (poiItem.getProvinceName().equals(poiItem.getCityName())) {
							searchPoiItem.address = poiItem.getProvinceName() + poiItem.getAdName() + poiItem.getSnippet();
						} else {
							searchPoiItem.address = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
						}
						// isSearch stays true so that addSearchItem puts the place, which now has
						// an address, on top instead of searching again.
						isSearch = true;
						addSearchItem(searchPoiItem);
						return;
					}
				}
				// Clearing the flag makes addSearchItem skip the merge, so this path cannot start
				// another search.
				isSearch = false;
				addSearchItem(searchPoiItem);
			}

			@Override
			public void onPoiItemSearched(PoiItem poiItem, int rCode) {

			}
		});
		poiSearch.searchPOIAsyn();
	}

	/**
	 * Shows pois. When isSearch is set, it first moves the searched place to row 1. A place
	 * already in the list, as BBSPoiItem.equals decides, is moved to the top. A place with no
	 * address goes through searchLocation, which calls back here, and this call returns without
	 * touching the adapter.
	 */
	public void addSearchItem(BBSPoiItem searchPoiItem) {
		if (isSearch) {
			if (searchPoiItem != null) {
				if (pois.contains(searchPoiItem)) {
					int index = pois.indexOf(searchPoiItem);
					BBSPoiItem bbsPoiItem = pois.remove(index);
					pois.add(0, bbsPoiItem);
				} else {
					if (TextUtils.isEmpty(searchPoiItem.address)) {
						searchLocation();
						return;
					}
					pois.add(0, searchPoiItem);
				}
			}
			isSearch = false;
		}
		adapter.setData(pois);
		// Row 1, the first real place, is selected by default after each rebuild.
		adapter.selectPosition = 1;
		// Scrolls back to the top so the newly placed first rows are in view.
		locationListView.setSelection(0);
		// row 0 is the "don't show location" entry, so row 1 only exists when there are results
		poiItem = adapter.getCount() > adapter.selectPosition ? adapter.getItem(adapter.selectPosition) : null;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setSearchPoiItem(BBSPoiItem searchPoiItem) {
		if (searchPoiItem != null) {
			this.searchPoiItem = searchPoiItem;
			isSearch = true;
		}
	}

	/**
	 * Shows the no-location entry as row 0, followed by one row per place, so list positions are
	 * offset by one from pois indexes: position 3 is pois.get(2).
	 */
	private class LocationAdapter extends BaseAdapter {
		private Context         context;
		private List<BBSPoiItem> pois;
		/**
		 * Row that gets the tick and highlight colours; the outer page writes it directly.
		 */
		protected int selectPosition = 1;

		public LocationAdapter(Context context) {
			this.context = context;
			pois = new ArrayList<>();
		}

		public void setData(List<BBSPoiItem> pois) {
			// Keeps the caller's list object, so the outer page and the adapter share one list.
			this.pois = pois;
		}

		public List<BBSPoiItem> getData(){
			return pois;
		}

		@Override
		public int getCount() {
			return pois.size() + 1;
		}

		@Override
		public BBSPoiItem getItem(int position) {
			if (position == 0) {
				return null;
			}
			return pois.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(getLayoutId("bbs_item_mylocation"),parent,false);
				holder.textViewLocationName = (TextView)convertView.findViewById(getIdRes("textViewLocationName"));
				holder.textViewLocationDetail = (TextView)convertView.findViewById(getIdRes("textViewLocationDetail"));
				holder.imageOK =(ImageView) convertView.findViewById(getIdRes("imageOK"));
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (selectPosition == position) {
				holder.imageOK.setVisibility(View.VISIBLE);
				holder.textViewLocationName.setTextColor(getContext().getResources().getColor(getColorId("bbs_reply_btn_bg")));
				holder.textViewLocationDetail.setTextColor(getContext().getResources().getColor(getColorId("bbs_reply_btn_bg")));
			}else {
				holder.imageOK.setVisibility(View.INVISIBLE);
				holder.textViewLocationName.setTextColor(getContext().getResources().getColor(getColorId("bbs_tab_color")));
				holder.textViewLocationDetail.setTextColor(getContext().getResources().getColor(getColorId("bbs_gray")));
			}
			if(position == 0){
				holder.textViewLocationName.setText(getStringRes("bbs_not_show_location"));
				holder.textViewLocationDetail.setVisibility(View.GONE);
			}else {
				BBSPoiItem bbsPoiItem = pois.get(position-1);
				holder.textViewLocationName.setText(bbsPoiItem.title);
				holder.textViewLocationDetail.setText(bbsPoiItem.address);
				holder.textViewLocationDetail.setVisibility(View.VISIBLE);
			}
		return convertView;
		}

		public class ViewHolder {
			TextView  textViewLocationName;
			TextView  textViewLocationDetail;
			ImageView imageOK;
		}
	}

}
