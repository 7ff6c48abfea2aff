/*
 * Tests the AMap location pages by calling their listener methods, onRegeocodeSearched and
 * onMyLocationChange, with hand-built results, and by clicking their rows and title bar. regeocode
 * builds a reverse-geocode result whose POIs carry the given titles at slightly different points.
 * rowText renders one list row to read one of its texts. receiver collects, in results, what a
 * page returns through showForResult, so a test can check the chosen place after the confirm
 * button.
 */
package com.mob.bbssdk.gui.pages.location.amap;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mob.bbssdk.gui.views.pullrequestview.AMapSearchLocationPullRequestView;
import com.mob.bbssdk.model.BBSPoiItem;
import com.mob.tools.FakeActivity;
import com.mob.tools.PageHostActivity;
import com.valberen.health.thyroid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The location pages on the real AMap package, whose map draws nothing and whose searches get no answer
 * here: the answers are handed to the pages' own listener methods. Its location layer reports no location
 * (no network), which the page shows itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AMapLocationPagesTest {
	private Activity caller;
	/**
	 * Filled by receiver.onResult. JUnit creates a new instance for each test, so each test starts
	 * with an empty list.
	 */
	private final List<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();
	private final FakeActivity receiver = new FakeActivity() {
		@Override
		public void onResult(HashMap<String, Object> data) {
			results.add(data);
		}
	};

	@Before
	public void setUp() {
		caller = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Runs the page host that the given activity last started. */
	private static PageHostActivity hostStartedBy(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return Robolectric.buildActivity(PageHostActivity.class, intent).setup().get();
	}

	private static RegeocodeResult regeocode(String province, String city, String... titles) {
		RegeocodeAddress address = new RegeocodeAddress();
		address.setFormatAddress(province + city);
		address.setProvince(province);
		address.setCity(city);
		address.setDistrict("Xuhui");
		List<PoiItem> pois = new ArrayList<PoiItem>();
		for (int i = 0; i < titles.length; i++) {
			// Each POI lies 0.01 degrees of latitude beyond the previous one, with ids p0, p1 and
			// so on and addresses Road 0, Road 1 and so on; the query passed to RegeocodeResult is
			// null.
			PoiItem poi = new PoiItem("p" + i, new LatLonPoint(31.2 + i / 100.0, 121.4), titles[i], "Road " + i);
			poi.setCityName(city);
			pois.add(poi);
		}
		address.setPois(pois);
		return new RegeocodeResult(null, address);
	}

	private static String rowText(ListView list, int position, int textId) {
		// Builds the row view fresh from the adapter with no recycled view, so it reflects the
		// adapter's current data even if the list has not been laid out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
	}

	@Test
	public void reverseGeocodeFillsTheListAndLocationErrorsToast() throws InterruptedException {
		AMapPageMyLocation page = new AMapPageMyLocation();
		page.showForResult(caller, receiver);
		PageHostActivity host = hostStartedBy(caller);
		ListView list = (ListView) host.findViewById(R.id.locationListView);
		// AMap's own location layer reports by itself, from its own thread: with no network, an error location
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("No network, the location is unknown", ShadowToast.getTextOfLatestToast());

		// Code 1000 is taken as success: the list gets the leading "don't show location" row plus
		// one row per POI, 3 rows in all.
		page.onRegeocodeSearched(regeocode("Shanghai", "Shanghai", "Park", "Museum"), 1000);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Don't show location", rowText(list, 0, R.id.textViewLocationName));
		assertEquals("Park", rowText(list, 1, R.id.textViewLocationName));
		// province and city share the name: it is written once
		assertEquals("ShanghaiXuhuiRoad 1", rowText(list, 2, R.id.textViewLocationDetail));
		// a failed geocode leaves the list as it was
		page.onRegeocodeSearched(regeocode("Jiangsu", "Suzhou", "Lake"), 1001);
		assertEquals(3, list.getAdapter().getCount());

		// Each error code in the location's extras maps to its own toast; the loop checks them
		// pairwise, so the two arrays must stay aligned.
		int[] codes = {6, 7, 12};
		String[] toasts = {"Location failed, please try again", "The map key is not valid",
				"No permission to get the location"};
		for (int i = 0; i < codes.length; i++) {
			Location location = new Location("gps");
			Bundle extras = new Bundle();
			extras.putInt("errorCode", codes[i]);
			location.setExtras(extras);
			page.onMyLocationChange(location);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}

		// row 0 is "don't show location": confirm then returns no place
		list.performItemClick(null, 0, 0);
		// The title bar's right text confirms. With row 0 chosen, the result map has no bbsPoiItem
		// and the host finishes.
		page.getTitleBar().getRightTextView().performClick();
		assertEquals(1, results.size());
		assertNull(results.get(0).get("bbsPoiItem"));
		assertTrue(host.isFinishing());
	}

	@Test
	public void aPickedPlaceNotFoundNearbyLeavesTheListToThePlacesAround() throws InterruptedException {
		AMapPageMyLocation page = new AMapPageMyLocation();
		BBSPoiItem pick = new BBSPoiItem();
		pick.title = "Library";
		pick.latitude = 31.3;
		pick.longitude = 120.6;
		page.setSearchPoiItem(pick);
		page.showForResult(caller, receiver);
		ListView list = (ListView) hostStartedBy(caller).findViewById(R.id.locationListView);
		// the place has no address: AMap's own lookup of it around the point fails here (no network)
		page.onRegeocodeSearched(regeocode("Jiangsu", "Suzhou", "Lake", "Garden"), 1000);
		// The fallback to the nearby places arrives asynchronously, so the loop idles until the
		// list grows past its single leading row.
		for (int i = 0; i < 100 && list.getAdapter().getCount() == 1; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Three rows: the leading row plus Lake and Garden, without the picked place.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Lake", rowText(list, 1, R.id.textViewLocationName));
		// no longer waiting for the place: the next places around are listed
		page.onRegeocodeSearched(regeocode("Jiangsu", "Suzhou", "Tower"), 1000);
		// The new result replaces the previous places, so row 1 is now Tower.
		assertEquals("Tower", rowText(list, 1, R.id.textViewLocationName));
	}

	@Test
	public void otherLocationWithoutAPlaceTakesALocationFix() {
		AMapPageOtherLocation page = new AMapPageOtherLocation();
		page.show(caller);
		PageHostActivity host = hostStartedBy(caller);
		Location fix = new Location("gps");
		Bundle extras = new Bundle();
		extras.putInt("errorCode", 0);
		fix.setExtras(extras);
		// An errorCode of 0 must not close the page: the host is still running afterwards.
		page.onMyLocationChange(fix);
		assertFalse(host.isFinishing());
	}

	@Test
	public void theSearchPagesPickComesBackToMyLocation() {
		AMapPageMyLocation page = new AMapPageMyLocation();
		page.showForResult(caller, receiver);
		PageHostActivity host = hostStartedBy(caller);
		page.onRegeocodeSearched(regeocode("Jiangsu", "Suzhou", "Lake", "Garden"), 1000);

		// The search button opens the search page in another host, started from the first host
		// rather than from the caller.
		host.findViewById(R.id.searchLocation).performClick();
		PageHostActivity searchHost = hostStartedBy(host);
		AMapSearchLocationPullRequestView found = (AMapSearchLocationPullRequestView) searchHost.findViewById(R.id.listViewSearchResult);
		BBSPoiItem pick = new BBSPoiItem();
		pick.title = "Library";
		pick.address = "JiangsuSuzhouGusuRoad 9";
		pick.latitude = 31.3;
		pick.longitude = 120.6;
		// the answer AMap's keyword search would have given
		found.getBasePagedItemAdapter().getDataSet().add(pick);
		// Clicking the result closes the search page and hands the place back to the location
		// page.
		found.performItemClick(null, 0, 0);
		assertTrue(searchHost.isFinishing());

		// the list around the picked place has it first, chosen, and confirm returns it
		page.onRegeocodeSearched(regeocode("Jiangsu", "Suzhou", "Lake", "Garden"), 1000);
		ListAdapter rows = ((ListView) host.findViewById(R.id.locationListView)).getAdapter();
		// Four rows: the leading row, the picked place at position 1, then Lake and Garden.
		assertEquals(4, rows.getCount());
		assertEquals(pick, rows.getItem(1));
		page.getTitleBar().getRightTextView().performClick();
		// Confirming returns an equal BBSPoiItem under the bbsPoiItem key.
		assertEquals(pick, results.get(0).get("bbsPoiItem"));
	}
}
