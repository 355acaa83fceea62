/*
 * Opens MapActivity with location permissions granted and a simulated GPS fix on the first seeded
 * school. It then exercises the map's markers, type chips, info window, navigation, header
 * buttons, network-loss handling and the search round trip through SearchMapActivity. Markers are
 * counted as ImageView children of the MapView, and every test starts only after setup sees five
 * of them. Taps that start activities are followed by settle() so the next tap in the same test is
 * not swallowed by debouncing.
 */
package com.seltato.jysx.uis.activitys.schoolmap;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.uis.activitys.opinionfeedback.OpinionFeecdbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.seltato.jysx.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exploring and searching schools through MapActivity, started as the home page starts it, with location granted and
 * a fix on the first seeded school (成都市第一实验小学, 30.6210 / 104.0700).
 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /**
     * Rebuilt for each test in openTheMapAtTheFirstSchool.
     */
    private MapActivity screen;
    /**
     * Markers and the info window are both looked up as descendants of this view.
     */
    private MapView map;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void openTheMapAtTheFirstSchool() {
        TestBackend.login("13910000002");
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so its startup already has location access.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        screen = Robolectric.buildActivity(MapActivity.class, new Intent()).setup().get();
        map = screen.findViewById(R.id.mv_map);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.6210);
        fix.setLongitude(104.0700);
        // The fix equals the first school's coordinates, which is why its info window later shows
        // a distance of 0.00m.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Waits for the initial set of five markers, so each test starts from the same fully
        // loaded map.
        idleUntil(() -> markers().size() == 5);
    }

    /** ButterKnife's click debouncing is re-armed by a posted task: let it run before the next test. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts only direct ImageView children of the map, so other children, such as an open info
     * window's container, do not change the count.
     */
    private List<View> markers() {
        List<View> markers = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof ImageView) {
                markers.add(map.getChildAt(i));
            }
        }
        return markers;
    }

    /**
     * Looks the id up anywhere under the map, so it only works while an info window is attached;
     * otherwise findViewById returns null and the text lookup throws.
     */
    private String infoWindow(int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the label inside the chip at the given adapter position; the chip must already be
     * bound, or findViewHolderForAdapterPosition returns null and the click throws.
     */
    private void chip(int position) {
        RecyclerView chips = screen.findViewById(R.id.rv_map_lable);
        chips.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_price_intervals).performClick();
    }

    // ---- explore schools on the map ----

    @Test
    public void aMarkerPerSchoolAndTheTypeChipsFilterThem() {
        // 初中 (arrange 4): the foreign-language school and No. 7 middle school
        chip(2);
        // Chip position 2 narrows the map to two markers.
        idleUntil(() -> markers().size() == 2);
        // 培训机构 is sent as nature=true: the one training centre
        chip(4);
        // Choosing chip 4 replaces the earlier filter: one marker remains, and only chip 4 stays
        // selected.
        idleUntil(() -> markers().size() == 1);
        RecyclerView chips = screen.findViewById(R.id.rv_map_lable);
        assertTrue(chips.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_price_intervals).isSelected());
        assertTrue(!chips.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_price_intervals).isSelected());
    }

    @Test
    public void tappingAMarkerShowsItsInfoWindowWhichOpensDetailsAndAMapTapHidesIt() {
        markers().get(0).performClick();
        assertEquals("成都市第一实验小学", infoWindow(R.id.tv_title));
        assertEquals("成都市武侯区人民南路四段", infoWindow(R.id.tv_address));
        // under 1000 m in metres, from 1000 m on in kilometres
        assertEquals("0.00m", infoWindow(R.id.tv_juli));
        // The rating is a float, so it is compared within 0.01.
        assertEquals(4.5f, ((RatingBar) map.findViewById(R.id.item_nearby_state_rating)).getRating(), 0.01f);

        map.findViewById(R.id.tv_detailed_information).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(SchoolDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the school id as a String in value_1.
        assertEquals("7001", details.getStringExtra("value_1"));

        markers().get(1).performClick();
        assertEquals("成都市第七中学", infoWindow(R.id.tv_title));
        // The second school lies more than 1000 m away, so its distance shows kilometres with two
        // decimals, such as 1.30km.
        assertTrue(infoWindow(R.id.tv_juli).matches("1\\.\\d\\dkm"));
        map.performClick();
        // A plain tap on the map removes the window, so its title view is no longer found.
        assertNull(map.findViewById(R.id.tv_title));
    }

    @Test
    public void navigationNeedsAMapAppAndHandsTheSchoolToGaode() {
        markers().get(0).performClick();
        map.findViewById(R.id.ll_navigation).performClick();
        // With no map app installed, the tap only shows a toast and starts nothing.
        assertEquals("请安装百度或高德地图", ShadowToast.getTextOfLatestToast());

        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Registering the com.autonavi.minimap package in the shadow package manager makes the
        // next tap hand the route to that app.
        shadowOf(screen.getPackageManager()).installPackage(gaode);
        map.findViewById(R.id.ll_navigation).performClick();
        String route = shadowOf(screen).getNextStartedActivity().getDataString();
        // The coordinates appear in Java's shortest double text, so 30.6210 becomes 30.621 and
        // 104.0700 becomes 104.07; the full route string is the failure message.
        assertTrue(route, route.startsWith("androidamap://route/plan/") && route.contains("dlat=30.621&dlon=104.07&dname=成都市第一实验小学"));
    }

    @Test
    public void headerAndCornerButtonsGoWhereTheyShould() {
        screen.findViewById(R.id.pre_right_text).performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(SchoolListActivity.class.getName(), list.getComponent().getClassName());
        // The list screen gets longitude in value_1 and latitude in value_2, matching the fix set
        // in setup.
        assertEquals(104.0700, list.getDoubleExtra("value_1", 0), 1e-9);
        assertEquals(30.6210, list.getDoubleExtra("value_2", 0), 1e-9);
        // Lets the posted debounce reset run so the next button's tap registers.
        settle();

        screen.findViewById(R.id.iv_sitioning_list).performClick();
        Intent feedback = shadowOf(screen).getNextStartedActivity();
        assertEquals(OpinionFeecdbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback screen is opened with 7 in value_1.
        assertEquals(7, feedback.getIntExtra("value_1", 0));
        settle();

        screen.findViewById(R.id.iv_start_sitioning).performClick();
        assertEquals("正在定位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void losingTheNetworkIsToldToTheUser() {
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and then sending the connectivity broadcast simulates losing
        // the connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The toast comes after the broadcast is handled, so the test waits for any toast before
        // checking its text.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无网络链接，请检查你的设备是否联网", ShadowToast.getTextOfLatestToast());
    }

    // ---- search a school for the map ----

    @Test
    public void aSearchedSchoolIsCentredOnTheMapAndClearResetsTheBox() {
        screen.findViewById(R.id.home_address).performClick();
        Intent toSearch = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchMapActivity.class.getName(), toSearch.getComponent().getClassName());
        // Builds the search screen from the exact intent MapActivity started, so it receives the
        // same extras.
        SearchMapActivity search = Robolectric.buildActivity(SearchMapActivity.class, toSearch).setup().get();
        EditText box = search.findViewById(R.id.location_search);
        box.setText("外国语");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.pre_recycler_view);
        idleUntil(() -> results.getAdapter().getItemCount() == 1);
        // The list is not laid out by a window here, so it is measured and laid out by hand at
        // 1080x2000; without this no view holder exists to click.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 2000);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(search.isFinishing());

        // my position and the school, the camera on the school with its window open
        assertEquals(2, markers().size());
        // The camera must be centred exactly on the searched school's coordinates.
        LatLng target = map.getMap().getCameraPosition().target;
        assertEquals(30.5430, target.latitude, 1e-9);
        assertEquals(104.0610, target.longitude, 1e-9);
        assertEquals("锦城外国语学校", infoWindow(R.id.tv_title));
        TextView address = screen.findViewById(R.id.home_address);
        assertEquals("锦城外国语学校", address.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.searchimg).getVisibility());

        // Lets debouncing re-arm before clear is tapped.
        settle();
        screen.findViewById(R.id.clear).performClick();
        assertEquals("", address.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.searchimg).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.clear).getVisibility());
        // Clearing the box resets the search UI but leaves both markers in place.
        assertEquals(2, markers().size());
    }
}
