/*
 * Shows a chosen place on an AMap map, refines its name and address, and draws a driving route
 * between it and the device's position. setSearchPoiItem stores the place, and onCreate sets up
 * the map, the geocoder and the route search, then calls getAddress. getAddress starts a chain: a
 * reverse geocode supplies the city, and a nearby POI search then overwrites the stored place and
 * fills the two text views. Each successful location fix moves the two markers and requests a
 * drive route from the place to the device. onDriveRouteSearched draws the first returned path as
 * a polyline.
 */
package com.mob.bbssdk.gui.pages.location.amap;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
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
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.mob.bbssdk.gui.pages.location.PageOtherLocation;
import com.mob.bbssdk.gui.utils.ToastUtils;
import com.mob.bbssdk.model.BBSPoiItem;

import java.util.ArrayList;
import java.util.List;

public class AMapPageOtherLocation extends PageOtherLocation implements AMap.OnMyLocationChangeListener,
        GeocodeSearch.OnGeocodeSearchListener, RouteSearch.OnRouteSearchListener {
    private MapView mapView;
    private AMap aMap;
    private GeocodeSearch geocoderSearch;
    private TextView textViewLocationName;
    private TextView textViewLocationDetail;
    private Marker startMarker;
    private Marker endMarker;
    private RouteSearch routeSearch;
    private RouteSearch.FromAndTo fromAndTo;
    /**
     * Place shown on this page; set only through setSearchPoiItem, changed in place by the POI
     * search callback, and read as the route start on each location fix.
     */
    private BBSPoiItem searchPoiItem;

    @Override
    protected View onCreateContentView(Context context) {
        return LayoutInflater.from(context).inflate(getLayoutId("bbs_page_otherlocation"), null);
    }

    @Override
    protected void onViewCreated(View rootView) {
        titleBar.setLeftImageResource(getDrawableId("bbs_titlebar_back_black"));
        mapView = (MapView) rootView.findViewById(getIdRes("mapView"));
        textViewLocationName = (TextView) rootView.findViewById(getIdRes("textViewLocationName"));
        textViewLocationDetail = (TextView) rootView.findViewById(getIdRes("textViewLocationDetail"));
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                int errorCode = bundle.getInt("errorCode");
                if (errorCode == AMapLocation.LOCATION_SUCCESS) {
                    // The start point is the searched place and the end point is the device. This
                    // runs on every successful fix, so markers move and a new route is requested
                    // each time. Without a place there is nothing to route to.
                    if (searchPoiItem == null) return;
                    addMarker(new LatLng(searchPoiItem.latitude, searchPoiItem.longitude),
                            new LatLng(location.getLatitude(), location.getLongitude()));
                    fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(searchPoiItem.latitude, searchPoiItem
                            .longitude), new LatLonPoint(location.getLatitude(), location.getLongitude()));
                    // The query uses fromAndTo built just above, with null passed points and avoid
                    // areas and an empty avoid road; the result arrives asynchronously in
                    // onDriveRouteSearched.
                    RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
                    routeSearch.calculateDriveRouteAsyn(query);
                } else {
                    // Error codes not listed below fall to the default case and show the same
                    // network message as a missing fix.
                    switch (errorCode) {
                        case AMapLocation.ERROR_CODE_FAILURE_AUTH:
                            ToastUtils.showToast(getContext(), getStringRes("bbs_location_amapkey_error"));
                            break;
                        case AMapLocation.ERROR_CODE_FAILURE_LOCATION:
                            ToastUtils.showToast(getContext(), getStringRes("bbs_location_error"));
                            break;
                        case AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION:
                            ToastUtils.showToast(getContext(), getStringRes("bbs_not_permission"));
                            break;
                        default:
                            ToastUtils.showToast(getContext(), getStringRes("bbs_location_not_network"));
                            break;
                    }
                }
                return;
            }
        }
        // Reached when the fix is null or carries no extras bundle; both cases are reported as a
        // network problem.
        ToastUtils.showToast(getContext(), getStringRes("bbs_location_not_network"));
    }

    /**
     * 添加地图上的标记
     */
    private void addMarker(LatLng startLatLng, LatLng endLatLng) {

        // Each marker is created once on the first call and only moved on later calls, so repeated
        // location fixes never stack extra pins; both markers use the same red pin icon.
        if (startMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(startLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(getDrawableId("bbs_red_pin")));
            startMarker = aMap.addMarker(markerOptions);
        } else {
            startMarker.setPosition(startLatLng);
        }

        if (endMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(endLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(getDrawableId("bbs_red_pin")));
            endMarker = aMap.addMarker(markerOptions);
        } else {
            endMarker.setPosition(endLatLng);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // mapView must already have been found in onViewCreated, since it is used here without a
        // null check; passing null gives the map no saved state to restore.
        mapView.onCreate(null);// 此方法必须调用
        aMap = mapView.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(getDrawableId("bbs_gps_point")));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.argb(90, 3, 145, 255));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(1);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏放大缩小按钮
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        // Registering here starts the fix callbacks; routeSearch, which onMyLocationChange calls
        // into, is assigned a few lines below.
        aMap.setOnMyLocationChangeListener(this);
        geocoderSearch = new GeocodeSearch(getContext());
        geocoderSearch.setOnGeocodeSearchListener(this);
        routeSearch = new RouteSearch(getContext());
        routeSearch.setRouteSearchListener(this);

        // With a place set, the camera is centred on it at zoom 12 before any fix arrives; with
        // none, the map keeps its default view and getAddress returns at once.
        if (searchPoiItem != null) {
            textViewLocationName.setText(searchPoiItem.title);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(searchPoiItem.latitude, searchPoiItem
                    .longitude), 12.0f));
        }
        // Starts the reverse geocode, then POI search chain that replaces the place's title,
        // coordinates and address with a matching POI.
        getAddress();
    }

    @Override
    public void setSearchPoiItem(BBSPoiItem searchPoiItem) {
        // A null argument is ignored, so any earlier place stays in effect.
        if (searchPoiItem != null) {
            this.searchPoiItem = searchPoiItem;
        }
    }

    public void getAddress() {
        if (searchPoiItem == null) return;
        // Reverse-geocodes the stored coordinates within a 1000 metre radius, using AMap
        // coordinates; the answer arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(searchPoiItem.latitude, searchPoiItem.longitude),
                1000, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Success is handled here and in the other callbacks; any other code is
        // silently ignored.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Only the city is used from the reverse geocode; the formatted address is checked
            // just to confirm the lookup returned something.
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                // Searches for the place's own title inside the city found above, limited to that
                // city, returning the first page of at most 10 results and bounded to 200 metres
                // around the stored coordinates.
                final PoiSearch.Query query = new PoiSearch.Query(searchPoiItem.title, "", regeocodeAddress.getCity());
                query.setPageSize(10);
                query.setCityLimit(true);
                query.setPageNum(0);
                PoiSearch poiSearch = new PoiSearch(getContext(), query);
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(searchPoiItem.latitude, searchPoiItem
                        .longitude), 200));
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int resultCode) {
                        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                            if (poiResult != null) {
                                if (poiResult.getPois().size() > 0) {
                                    // An item whose title equals the stored title exactly is
                                    // preferred; if none matches, the first result is used.
                                    PoiItem poiItem = poiResult.getPois().get(0);
                                    for (PoiItem item : poiResult.getPois()) {
                                        if (searchPoiItem.title.equals(item.getTitle())) {
                                            poiItem = item;
                                            break;
                                        }
                                    }
                                    // These writes change the shared place, so later location
                                    // fixes route from the POI's coordinates rather than the ones
                                    // first passed in.
                                    searchPoiItem.title = poiItem.getTitle();
                                    searchPoiItem.latitude = poiItem.getLatLonPoint().getLatitude();
                                    searchPoiItem.longitude = poiItem.getLatLonPoint().getLongitude();
                                    searchPoiItem.city = poiItem.getCityName();
                                    searchPoiItem.snippet = poiItem.getSnippet();
                                    // When province and city names are equal the city is left out
                                    // to avoid repeating it: province "P", city "P", district "D",
                                    // snippet "S" gives "PDS", while city "C" instead gives
                                    // "PCDS".
                                    if (poiItem.getProvinceName().equals(poiItem.getCityName())) {
                                        searchPoiItem.address = poiItem.getProvinceName() + poiItem.getAdName() +
                                                poiItem.getSnippet();
                                    } else {
                                        searchPoiItem.address = poiItem.getProvinceName() + poiItem.getCityName() +
                                                poiItem.getAdName() + poiItem.getSnippet();
                                    }
                                    textViewLocationDetail.setText(searchPoiItem.address);
                                    textViewLocationName.setText(searchPoiItem.title);
                                }
                            }
                        }
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
                    }
                });
                poiSearch.searchPOIAsyn();
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Only the first path is drawn; a failed code, a null result or an empty path list
            // draws nothing.
            if (driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                if (drivePath == null) {
                    return;
                }
                // Every step's polyline points are appended in order into one list, so the whole
                // path becomes a single continuous line on the map.
                List<LatLng> points = new ArrayList<>();
                for (DriveStep step : drivePath.getSteps()) {
                    for (LatLonPoint point : step.getPolyline()) {
                        points.add(new LatLng(point.getLatitude(), point.getLongitude()));
                    }
                }
                // The line is 10 pixels wide in a fixed red; this adds a polyline on each
                // successful route result.
                aMap.addPolyline(new PolylineOptions().addAll(points).width(10).color(Color.parseColor("#ee584b")));
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

    }
}
