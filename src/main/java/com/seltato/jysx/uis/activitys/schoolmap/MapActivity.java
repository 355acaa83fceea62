/*
 * A school map screen: once location permission is granted it shows an AMap view, follows the
 * device location and fills the map with school markers fetched from NetService for that location
 * and the label filter chosen in a horizontal RecyclerView. Data flows from onMyLocationChange or
 * a label tap into getHomeMapData, then into setSchoolData, which rebuilds every marker;
 * getInfoWindow and render turn a tapped marker's attached entity into a popup with distance,
 * navigation and detail links. A schoolListEntity posted on the default EventBus replaces the
 * markers with one searched school plus a marker at the user's spot. The coordinate fields, the
 * filter fields (selectedLabelId, nature) and the positioning flag are shared across these
 * callbacks. A network broadcast receiver re-applies the map setup whenever connectivity returns.
 */
package com.seltato.jysx.uis.activitys.schoolmap;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.MapLableEntity;
import com.seltato.jysx.entitys.schoolListEntity;
import com.seltato.jysx.entitys.schoolMapEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.opinionfeedback.OpinionFeecdbackActivity;
import com.seltato.jysx.utils.OpenMapUtil;
import com.seltato.jysx.utils.StatusBarUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学校地图
 */
public class MapActivity extends BaseHeaderActivity implements AMap.OnMyLocationChangeListener,
        AMap.OnMarkerClickListener, AMap.OnCameraChangeListener,
        AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener {
    /**
     * Needs every lifecycle call forwarded to it (onCreate in init, then onResume, onPause,
     * onSaveInstanceState and onDestroy below), or the map does not draw or release its resources.
     */
    @BindView(R.id.mv_map)
    MapView mvMap;
    @BindView(R.id.rv_map_lable)
    RecyclerView rvMapLable;
    /**
     * Last device fix from onMyLocationChange; both stay 0.0 until the first fix arrives, so
     * screens opened before that receive 0,0 and the first request uses them too.
     */
    private double longitude;
    private double latitude;
    /**
     * Alpha 0 makes both the accuracy-circle outline and its fill fully transparent, so only the
     * location dot shows.
     */
    private static final int STROKE_COLOR = Color.argb(0, 0, 0, 0);
    private static final int FILL_COLOR = Color.argb(0, 0, 0, 0);
    @BindView(R.id.searchimg)
    ImageView searchimg;
    @BindView(R.id.home_address)
    TextView home_address;
    @BindView(R.id.clear)
    ImageView clear;
    /**
     * Requested through checkPermission in init; the map is only fetched and wired once all of
     * these are granted.
     */
    private String[] perms = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Stays null until permission is granted, which is why most map methods return early when it
     * is null.
     */
    AMap aMap;
    MyLocationStyle myLocationStyle;
    MultiItemTypeAdapter<MapLableEntity> adapter;
    List<MapLableEntity> mapLableEntityList = new ArrayList<>();
    /**
     * Sent with the request as its last filter argument; set true only while the label at index 4
     * (id "6") is the chosen one.
     */
    boolean nature = false;
    /**
     * Label id sent to the server; empty means no id filter, which is the case before any tap and
     * when only the id "6" label is chosen.
     */
    String selectedLabelId = "";
    /**
     * Index of the last tapped label, -1 before any tap; tapping that same index again is ignored
     * by the click handler.
     */
    private int posititons = -1;
    /**
     * While true each location fix triggers a type-1 data request; startPositioning sets it false,
     * so after the first result reaches it, later fixes only update the coordinates.
     */
    private boolean positioning = true;

    @Override
    public int getContentViewId() {
        return R.layout.activity_map;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        return "学校地图";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Registers for schoolListEntity events handled in onEventBus; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initReceiver();
        StatusBarUtil.setEngrossedAndBreak(this);
        // The MapView must receive onCreate before getMap is called inside the permission
        // callback.
        mvMap.onCreate(savedInstanceState);
        // The callback only runs after all perms are granted; until then aMap stays null and no
        // listeners exist, so no location fixes and no requests happen.
        checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void agreeAllPermission() {
                if (aMap == null) {
                    aMap = mvMap.getMap();
                }
                initMap();
                aMap.setOnMyLocationChangeListener(MapActivity.this);
                aMap.setOnMarkerClickListener(MapActivity.this);
                aMap.setOnInfoWindowClickListener(MapActivity.this);
                aMap.setInfoWindowAdapter(MapActivity.this);
                aMap.setOnMapClickListener(MapActivity.this);

            }
        }, "定位需要权限", perms);

        // Labels scroll sideways; the adapter is attached before the six labels are added, and the
        // click handler relies on their order.
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMapLable.setLayoutManager(lm);
        adapter = getadapter();
        rvMapLable.setAdapter(adapter);
        // Each label gets a title, an unchosen state and the id sent to the server; the list order
        // matters because the click handler treats index 4, whose id is "6", as a special case.
        mapLableEntityList.add(new MapLableEntity("幼儿园", false, "3"));
        mapLableEntityList.add(new MapLableEntity("小学", false, "1"));
        mapLableEntityList.add(new MapLableEntity("初中", false, "4"));
        mapLableEntityList.add(new MapLableEntity("高中", false, "5"));
        mapLableEntityList.add(new MapLableEntity("培训机构", false, "6"));
        mapLableEntityList.add(new MapLableEntity("国际部", false, "2"));
    }

    /**
     * Builds the label adapter over mapLableEntityList; each row's selected state mirrors the
     * entity's chosen flag, and a tap updates the filter fields and reloads the map data.
     */
    protected MultiItemTypeAdapter<MapLableEntity> getadapter() {
        return new BaseAdapter<MapLableEntity>(this, R.layout.tag_chooses_items, this.mapLableEntityList) {

            @Override
            protected void convert(CommonHolder holder, MapLableEntity item, int position) {
                holder.setText(R.id.tv_price_intervals, item.getTitle());
                // Selected state drives the row's look, so it is reset explicitly because recycled
                // holders keep the previous row's state.
                if (item.isIschoose()) {
                    holder.getView(R.id.tv_price_intervals).setSelected(true);
                } else {
                    holder.getView(R.id.tv_price_intervals).setSelected(false);
                }
                holder.getView(R.id.tv_price_intervals).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a tap on a different label than last time does anything, so one
                        // label is chosen at a time and re-tapping it never clears it.
                        if (position != posititons) {
                            // Clears the previous choice before toggling the tapped one.
                            if (posititons != -1) {
                                mapLableEntityList.get(posititons).setIschoose(false);
                            }
                            if (item.isIschoose()) {
                                item.setIschoose(false);
                                if (position == 4) {
                                    nature = false;
                                    selectedLabelId = "";
                                }
                            } else {
                                item.setIschoose(true);
                                // Choosing index 4 switches to the nature filter and drops any id
                                // filter.
                                if (position == 4) {
                                    nature = true;
                                    selectedLabelId = "";
                                }
                            }
                            posititons = position;
                            // Scans for the chosen label and copies its id unless it is "6".
                            // Example: tapping index 1 (id "1") gives selectedLabelId "1", nature
                            // false; then tapping index 4 deselects it, sets nature true and ""
                            // and the scan finds only id "6", so the request goes out with "" and
                            // true.
                            for (int i = 0; i < mapLableEntityList.size(); i++) {
                                if (mapLableEntityList.get(i).isIschoose()) {
                                    if (!mapLableEntityList.get(i).getId().equals("6")) {
                                        selectedLabelId = mapLableEntityList.get(i).getId();
                                        nature = false;
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Type 2 marks a filter reload: setSchoolData draws the markers but,
                            // unless the result is empty, leaves the camera and location tracking
                            // alone.
                            getHomeMapData(2);
                        }
                    }
                });
            }
        };
    }

    @OnClick({R.id.pre_right_text, R.id.iv_sitioning_list, R.id.iv_start_sitioning, R.id.clear})
    @Override
    public void onClick(View v) {
        // The base class gets the click first; this switch then handles this screen's four views.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.clear:
                home_address.setText("");
                // Clearing the search field swaps the clear icon back to the search icon,
                // reversing what onEventBus did.
                searchimg.setVisibility(View.VISIBLE);
                clear.setVisibility(View.GONE);
                break;
            case R.id.iv_sitioning_list:
                Bundle bundle1 = new Bundle();
                // The destination receives a fixed integer under "value_1".
                bundle1.putInt("value_1", 7);
                startActivity(OpinionFeecdbackActivity.class, bundle1);

                break;
            case R.id.iv_start_sitioning: //开始定位
                showToast("正在定位");
                startPositioning();
                break;
            case R.id.pre_right_text:
                Bundle bundle = new Bundle();
                // Passes the last known fix (0,0 before any fix) to the school list.
                bundle.putDouble("value_1", longitude);
                bundle.putDouble("value_2", latitude);
                startActivity(SchoolListActivity.class, bundle);
                break;
        }
    }

    @OnClick({R.id.home_address})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.home_address:
                Bundle bundle = new Bundle();
                bundle.putDouble("value_1", longitude);
                bundle.putDouble("value_2", latitude);
                startActivity(SearchMapActivity.class, bundle);
                break;
        }
    }

    /**
     * 接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(schoolListEntity schoolList) {
        // Runs on the main thread because of ThreadMode.MAIN, so it can touch views; a null event
        // is ignored. It draws the searched school, shows its name in the field and swaps the
        // search icon for the clear icon.
        if (schoolList!=null) {
            setSearchSchoolData(schoolList);
            home_address.setText(schoolList.getName());
            searchimg.setVisibility(View.GONE);
            clear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 移动至marker周边
     */
    private void moveToCurCellsRange(List<schoolMapEntity> cells) {
        // Two or more points: fit the camera to their bounds; one point: center on it; none:
        // center on the device fix. The last two use zoom maxZoom - 2.5, e.g. 17.5 if the max
        // level is 20.
        if (cells != null && cells.size() > 1) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (schoolMapEntity item : cells) {
                builder.include(new LatLng(item.getLatitude(), item.getLongitude()));
            }
            // Padding is left 24dp, right 24dp, top 56dp, bottom 12dp, so markers stay clear of
            // the screen edges.
            CameraUpdate cameraUpdate = CameraUpdateFactory.
                    newLatLngBoundsRect(builder.build(), ScreenUtil.dp2px(24), ScreenUtil.dp2px(24), ScreenUtil.dp2px(56), ScreenUtil.dp2px(12));
            aMap.moveCamera(cameraUpdate);

            // After 60 ms, once the bounds move has applied, a zoom deeper than maxZoom - 2.5
            // (points very close together) is pulled back to that level over 100 ms.
            mvMap.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (aMap.getCameraPosition().zoom > aMap.getMaxZoomLevel() - 2.5f) {
                        aMap.animateCamera(CameraUpdateFactory.zoomTo(aMap.getMaxZoomLevel() - 2.5f), 100, null);
                    }
                }
            }, 60);
        } else {
            if (cells != null && cells.size() > 0) {
                moveMapToPositon(cells.get(0).getLongitude(), cells.get(0).getLatitude(), aMap.getMaxZoomLevel() - 2.5f);
            } else {
                moveMapToPositon(longitude, latitude, aMap.getMaxZoomLevel() - 2.5f);
            }

        }
    }

    /**
     * 移动地图到指定的经纬度
     *
     * @param longitude
     * @param latitude
     */
    public void moveMapToPositon(double longitude, double latitude, float zoomLevel) {
        // Jumps without animation to the target with tilt 0 and bearing 0; nothing happens while
        // aMap is null.
        if (aMap != null) {
            CameraUpdate mCameraUpdate;
            // LatLng takes latitude first, although this method's parameters are longitude first.
            mCameraUpdate = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(new LatLng(latitude, longitude),
                            zoomLevel, 0, 0));
            aMap.moveCamera(mCameraUpdate);

        }
    }

    /**
     * 设置点击搜索后的数据
     *
     * @param schoolList
     */
    private void setSearchSchoolData(schoolListEntity schoolList) {
        // Replaces every marker with two: one at the device fix and one at the searched school,
        // then centers on the school and opens its popup.
        if (aMap == null) {
            return;
        }
        aMap.clear();
        View viewTemp = LayoutInflater.from(this).inflate(R.layout.custom_dilmaker_self, null);
        BitmapDescriptor bitmapDescriptorTemp = BitmapDescriptorFactory.fromView(viewTemp);
        LatLng latLngTemp = new LatLng(latitude, longitude);
        MarkerOptions markerOptionsTemp = new MarkerOptions().position(latLngTemp).icon(bitmapDescriptorTemp);
        markerOptionsTemp.title("");
        Marker markerTemp = aMap.addMarker(markerOptionsTemp);
        // A null object makes onMarkerClick skip this marker and render leave the popup unfilled.
        markerTemp.setObject(null);

        View view = LayoutInflater.from(this).inflate(R.layout.custom_dilmaker1, null);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        LatLng latLng = new LatLng(schoolList.getLatitude(), schoolList.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
        markerOptions.title("");
        Marker marker = aMap.addMarker(markerOptions);
        // The attached schoolListEntity is what render reads to fill the popup.
        marker.setObject(schoolList);
        // Only the center changes; the current zoom is kept.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    /**
     * Sets the location-dot style, enables tracking, starts at zoom 15.2 and hides zoom buttons
     * and rotation; it returns early while aMap is null, which covers network events that arrive
     * before permission is granted.
     */
    private void initMap() {
        if (aMap == null) {
            return;
        }
        aMap.setOnCameraChangeListener(this);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        myLocationStyle.strokeColor(STROKE_COLOR);
        myLocationStyle.radiusFillColor(FILL_COLOR);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15.2f));
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//隐藏默认的缩放按钮
        uiSettings.setRotateGesturesEnabled(false);
    }

    /**
     * 开始定位
     */
    private void startPositioning() {
        // Turns off the location-triggered requests, re-enables location tracking with the same
        // style and resets the zoom to 15.2; nothing happens before the map and style exist.
        if (aMap == null || myLocationStyle == null) {
            return;
        }
        // From here on, location fixes update the coordinates without fetching again.
        positioning = false;
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        myLocationStyle.strokeColor(STROKE_COLOR);
        myLocationStyle.radiusFillColor(FILL_COLOR);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15.2f));
        aMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * Last tapped marker, kept so a map tap can close its popup.
     */
    private Marker curShowWindowMarker; // 当前显示信息窗体的marker
    @Override
    public boolean onMarkerClick(Marker marker) {
        curShowWindowMarker = marker;
        // Markers without an attached entity, such as the user-position marker from a search, get
        // no popup but still become curShowWindowMarker.
        if (marker.getObject()!=null){
            if (curShowWindowMarker.isInfoWindowShown()) {
                curShowWindowMarker.hideInfoWindow();
            } else {
                curShowWindowMarker.showInfoWindow();
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
            }
        }

        return true;
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null && aMap != null) {
            LatLng myPoistion = new LatLng(location.getLatitude(), location.getLongitude());
            longitude = myPoistion.longitude;
            latitude = myPoistion.latitude;
            if (positioning) {
                getHomeMapData(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the map, then undoes both registrations made in init; the receiver field is
        // nulled so it is never unregistered twice.
        super.onDestroy();
        mvMap.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        // Pause and resume are passed on to the MapView so it matches the activity.
        super.onResume();
        mvMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvMap.onSaveInstanceState(outState);
    }


    /**
     * 获取首页地图资讯
     */
    public void getHomeMapData(int type) {
        // Sends the current coordinates and filter fields; bindLifeCycle is composed in before
        // subscribing, and the result with its type goes to setSchoolData. Type 1 comes from a
        // location fix, type 2 from a label tap.
        NetService.getInstance().schoolMap(latitude, longitude, selectedLabelId, nature)
                .compose(bindLifeCycle()).subscribe(new AbsAPICallback<List<schoolMapEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                // On failure only a toast is shown; the existing markers stay on the map.
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(List<schoolMapEntity> schoolMapEntities) {
                //设置地图数据
                setSchoolData(schoolMapEntities,type);
            }
        });

    }

    /**
     * 设置地图数据
     * @param schoolMapEntities
     */
    private void setSchoolData(List<schoolMapEntity> schoolMapEntities,int type) {
        // Clears the map and adds one marker per school whose type is 4, 2, 1 or 3, each with its
        // own marker layout and the entity attached for the popup; entries with any other type are
        // skipped.
        if (aMap == null) {
            return;
        }
        // clear() removes every marker, including a searched school's, so each result fully
        // replaces what was shown.
        aMap.clear();
        if (schoolMapEntities!=null&&schoolMapEntities.size()!=0) {
            for (int i = 0; i < schoolMapEntities.size(); i++) {
                if (schoolMapEntities.get(i).getType() == 4) {
                    View view = LayoutInflater.from(this).inflate(R.layout.custom_dilmaker1, null);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                    LatLng latLng = new LatLng(schoolMapEntities.get(i).getLatitude(), schoolMapEntities.get(i).getLongitude());
                    MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
                    markerOptions.title("");
                    Marker marker = aMap.addMarker(markerOptions);
                    marker.setObject(schoolMapEntities.get(i));
                } else if (schoolMapEntities.get(i).getType() == 2) {
                    View view = LayoutInflater.from(this).inflate(R.layout.custom_dilmaker2, null);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                    LatLng latLng = new LatLng(schoolMapEntities.get(i).getLatitude(), schoolMapEntities.get(i).getLongitude());
                    MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
                    markerOptions.title("");
                    Marker marker = aMap.addMarker(markerOptions);
                    marker.setObject(schoolMapEntities.get(i));
                } else if (schoolMapEntities.get(i).getType() == 1 || schoolMapEntities.get(i).getType() == 3) {
                    View view = LayoutInflater.from(this).inflate(R.layout.custom_dilmaker3, null);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                    LatLng latLng = new LatLng(schoolMapEntities.get(i).getLatitude(), schoolMapEntities.get(i).getLongitude());
                    MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
                    markerOptions.title("");
                    Marker marker = aMap.addMarker(markerOptions);
                    marker.setObject(schoolMapEntities.get(i));
                }
            }
            // Location tracking and the zoom reset run again after a location-triggered load, or
            // whenever the result is empty or null, which also ends the location-triggered
            // requests.
            if (type==1){
                startPositioning();
            }
        }else {
            startPositioning();
        }
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        final View infoWindow = LayoutInflater.from(this).inflate(R.layout.custom_inforwindow, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    private void render(final Marker marker, View view) {
        // Fills the popup from either entity type; for any other object, such as the null one on
        // the user marker, the inflated layout stays as it is.
        if (marker.getObject() instanceof schoolMapEntity) {
            final schoolMapEntity homeDataEntity = (schoolMapEntity) marker.getObject();
            if (homeDataEntity != null) {
                // Distances under 1000 show in meters with two decimals, e.g. 850 shows "850.00m";
                // larger values are divided by 1000, e.g. 2340 shows "2.34km".
                if ((homeDataEntity.getDistance()) < 1000) { //距离小于1000，展示m
                    String dfs = new DecimalFormat("0.00").format(homeDataEntity.getDistance());
                    ((TextView) view.findViewById(R.id.tv_juli)).setText(dfs + "m");
                } else {
                    String dfss = new DecimalFormat("0.00").format(homeDataEntity.getDistance() / 1000.0f);
                    ((TextView) view.findViewById(R.id.tv_juli)).setText(dfss + "km");
                }
                ((TextView) view.findViewById(R.id.tv_title)).setText(homeDataEntity.getName());
                ((TextView) view.findViewById(R.id.tv_address)).setText(homeDataEntity.getAddress());
                ((AppCompatRatingBar) view.findViewById(R.id.item_nearby_state_rating)).setRating(homeDataEntity.getEvaluationlevel());
                ((LinearLayout) view.findViewById(R.id.ll_navigation)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation goes to the marker's own map position, not to coordinates
                        // read from the entity.
                        LatLng position = marker.getPosition();
                        OpenMapUtil.openMap(MapActivity.this, new LatLng(position.latitude, position.longitude), homeDataEntity.getName());
                    }
                });
                ((LinearLayout) view.findViewById(R.id.tv_detailed_information)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The detail screen receives the school id under "value_1".
                        bundle.putString("value_1", homeDataEntity.getId());
                        startActivity(SchoolDetailsActivity.class, bundle);

                    }
                });
            }
        } else if (marker.getObject() instanceof schoolListEntity) {
            // A searched school fills the same fields as a map school, but no rating is set.
            final schoolListEntity homeDataEntity = (schoolListEntity) marker.getObject();
            if (homeDataEntity != null) {
                if (homeDataEntity.getDistance() < 1000.0) { //距离小于1000，展示m
                    String dfs = new DecimalFormat("0.00").format(homeDataEntity.getDistance());
                    ((TextView) view.findViewById(R.id.tv_juli)).setText(dfs + "m");
                } else {
                    String dfss = new DecimalFormat("0.00").format(homeDataEntity.getDistance() / 1000.0);
                    ((TextView) view.findViewById(R.id.tv_juli)).setText(dfss + "km");
                }
                ((TextView) view.findViewById(R.id.tv_title)).setText(homeDataEntity.getName());
                ((TextView) view.findViewById(R.id.tv_address)).setText(homeDataEntity.getAddress());
                ((LinearLayout) view.findViewById(R.id.ll_navigation)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LatLng position = marker.getPosition();
                        OpenMapUtil.openMap(MapActivity.this, new LatLng(position.latitude, position.longitude), homeDataEntity.getName());
                    }
                });
                ((LinearLayout) view.findViewById(R.id.tv_detailed_information)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("value_1", homeDataEntity.getId());
                        startActivity(SchoolDetailsActivity.class, bundle);

                    }
                });
            }
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
       if (curShowWindowMarker!=null){
           curShowWindowMarker.hideInfoWindow();
       }
    }

    /**
     * 注册断网监听广播
     */
    private void initReceiver() {
        // Filters for several network-change actions, but onReceive reacts only to
        // CONNECTIVITY_ACTION; the receiver is unregistered in onDestroy.
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        timeFilter.addAction("android.net.ethernet.STATE_CHANGE");
        timeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        timeFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        timeFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        timeFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(netReceiver, timeFilter);
    }

    /**
     * Reacts only to connectivity changes: on an available mobile, wifi or ethernet network it
     * re-runs initMap; when no network is active it shows a toast instead.
     */
    BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    int netType = activeNetInfo.getType();
                    String typeName = activeNetInfo.getTypeName();
                    // Other network types do nothing, and typeName is read but never used.
                    switch (netType) {
                        case ConnectivityManager.TYPE_MOBILE:
                            initMap();
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            initMap();
                            break;
                        case ConnectivityManager.TYPE_ETHERNET:
                            initMap();
                            break;
                    }
                } else {
                    showToast("暂无网络链接，请检查你的设备是否联网");
                }
            }
        }
    };
}
