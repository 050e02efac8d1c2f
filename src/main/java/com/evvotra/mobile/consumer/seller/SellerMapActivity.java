/*
 * Shows one seller's location on an Amap map view and hands navigation off to an installed Baidu
 * or Amap app. onCreate reads the title, address and coordinates from the Intent extras, drops a
 * marker there and centers the map at zoom 16. initView then makes sure the device position is
 * cached in MyApp and fills the two-entry provider list. Tapping the locate button opens a bottom
 * DialogPlus list backed by MapAdapter, and the chosen row index goes to toMap. The Baidu route
 * first converts both the seller point and the device point through Baidu's geoconv service and
 * caches the results in the bd* fields. The Amap route uses the raw coordinates.
 */
package com.evvotra.mobile.consumer.seller;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.location.HiLocation;
import com.evvotra.mobile.consumer.common.location.LocationListener;
import com.evvotra.mobile.consumer.common.network.MyAsyncHttpClient;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.model.Map;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SellerMapActivity extends BaseActivity implements LocationListener {

    private MapView mapView;
    private ImageView btnLoc;
    private TextView tvName, tvAddress;
    private LinearLayout llBottom;
    AMap aMap;
    Marker marker;
    /**
     * Empty strings and zero coordinates are what the screen shows when the launching Intent omits
     * these extras.
     */
    String title = "",address ="";
    double lat, lng;
    private MapAdapter mapAdapter;
    private List<Map> mapTypeList = new ArrayList<Map>();
    private MarkerOptions markerOption;
    private LatLng latlng;
    /**
     * Baidu-converted coordinates filled by toMap. bdLat/bdLng hold the seller point and
     * bdShopLat/bdShopLng hold the device point, whatever the names suggest. A zero in any of them
     * means the conversion has not succeeded yet, which forces a new request on the next Baidu
     * tap.
     */
    private double bdLat = 0, bdLng = 0, bdShopLat = 0, bdShopLng = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_map);
        // Returns before any view or map setup, so mapView stays null, which is why every
        // lifecycle override null-checks it.
        if(isForceOut()) return;
        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        tvName = (TextView) findViewById(R.id.tvName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("address")) {
                address = bundle.getString("address");
            }
            if (bundle.containsKey("lat")) {
                lat = bundle.getDouble("lat");
            }
            if (bundle.containsKey("lng")) {
                lng = bundle.getDouble("lng");
            }
        }
        tvName.setText(title);
        tvAddress.setText(address);
        llBottom.setVisibility(View.VISIBLE);

        btnLoc = (ImageView) findViewById(R.id.btnLoc);
        // The dialog reads mapAdapter, which initView assigns at the end of onCreate, before the
        // user can tap.
        btnLoc.setOnClickListener(v -> {
            DialogPlus dialogPlus = DialogPlus.newDialog(this)
                    .setAdapter(mapAdapter)
                    .setGravity(Gravity.BOTTOM)
                    .setHeader(R.layout.map_do_header)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            toMap(position);
                            dialog.dismiss();
                        }
                    })
                    .setExpanded(false)
                    .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create();
            dialogPlus.show();
        });
        latlng = new LatLng(lat, lng);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        // aMap is null only on first setup here, so the marker is added once per activity
        // instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            addMarkersToMap();// 往地图上添加marker
        }
        // Two separate camera moves: first center on the seller, then set zoom level 16.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));

        initView();
    }

    /**
     * Appends to mapTypeList, so calling it more than once would duplicate rows; onCreate calls it
     * once. The order, Baidu at index 0 and then Amap at index 1, must match the branches in
     * toMap.
     */
    void initView() {
        loadCurrentPoi();
        mapAdapter = new MapAdapter();
        Map map = new Map();
        map.name = "百度地图";
        map.code = "bmap";
        map.resouceId = R.drawable.ic_bmap;
        mapTypeList.add(map);
        map = new Map();
        map.name = "高德地图";
        map.code = "amap";
        map.resouceId = R.drawable.ic_amap;
        mapTypeList.add(map);
    }

    /**
     * 往地图上添加marker
     */
    private void addMarkersToMap() {
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).position(latlng)
                .title(title).snippet(address).draggable(true);
        marker = aMap.addMarker(markerOption);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) mapView.onSaveInstanceState(outState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) mapView.onDestroy();
    }

    /**
     * Requests a fix only when the cached device position in MyApp is missing, that is, when
     * either coordinate is exactly 0. Once all three permissions are granted it shows a loading
     * dialog and starts a one-shot location with this activity as the callback. A denial only
     * shows a toast listing the refused permissions and leaves MyApp at 0.
     */
    private void loadCurrentPoi() {
        if (MyApp.myLat == 0 || MyApp.myLng == 0) {
            Acp.getInstance(this).request(
                    new AcpOptions.Builder()
                            .setPermissions(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE
                            )
                            .build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            showLoading(SellerMapActivity.this, "定位中...");
                            HiLocation.with(SellerMapActivity.this)
                                    .callBack(SellerMapActivity.this)
                                    .onceLocation()
                                    .start();
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            showButtomToast(permissions.toString() + "权限拒绝");
                        }
                    });
        }
    }

    @Override
    public void onSuccess(AMapLocation aMapLocation) {
        hideLoading();
        MyApp.myLat = aMapLocation.getLatitude();
        MyApp.myLng = aMapLocation.getLongitude();
    }

    @Override
    public void onError(AMapLocationClient client, AMapLocation aMapLocation) {
        hideLoading();
    }

    /**
     * Holds the child views of one list row; it is stored as the row's tag so that recycled rows
     * skip findViewById.
     */
    static class MapViewHolder {
        public TextView textView11;
        public ImageView imageView1;
    }

    public class MapAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mapTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return mapTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MapViewHolder holder = null;
            if (convertView == null) {
                try {
                    holder = new MapViewHolder();
                    convertView = LayoutInflater.from(SellerMapActivity.this).inflate(R.layout.item_map_type, null);
                    holder.textView11 = ((TextView) convertView.findViewById(R.id.textView11));
                    holder.imageView1 = ((ImageView) convertView.findViewById(R.id.imageView1));
                    convertView.setTag(holder);
                } catch (Exception e) {

                }
            } else {
                holder = (MapViewHolder) convertView.getTag();
            }
            Map map = mapTypeList.get(position);
            if (map != null) {
                holder.textView11.setText(map.name);
                holder.imageView1.setImageResource(map.resouceId);
            }
            return convertView;
        }

    }

    /**
     * Index 0 opens Baidu and index 1 opens Amap; any other index does nothing. For Baidu, a
     * cached conversion is reused directly, and otherwise one request converts the seller point
     * and the device point together. Example: with the seller at 30.1,120.2 and the device at
     * 30.0,120.0, the coords parameter is 120.2,30.1;120.0,30.0, longitude before latitude in each
     * pair.
     */
    private void toMap(int position) {
        if (position == 0) {//baidu
            //计算坐标
            if (bdLat == 0 || bdLng == 0 || bdShopLat ==0||bdShopLng == 0) {
                String url = "http://api.map.baidu.com/geoconv/v1/?coords=" + lng + "," + lat
                        + ";" + MyApp.myLng + "," + MyApp.myLat + "&from=3&to=5&ak=YOUR_BAIDU_AK";
                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.get(MyAsyncHttpClient.backendUrl(url), new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoading();
                        try {
                            if (response.has("result")) {//正确返回
                                // Result entries come back in request order: index 0 is the seller
                                // and index 1 is the device.
                                JSONArray results = response.getJSONArray("result");
                                if (results.length() > 0) {
                                    JSONObject result = results.optJSONObject(0);
                                    bdLng = result.optDouble("x");
                                    bdLat = result.optDouble("y");
                                    // Baidu is launched only when both points came back. If only
                                    // the seller was converted, bdShopLat stays 0 and the next tap
                                    // sends the request again.
                                    if(results.length()>1){
                                        result = results.optJSONObject(1);
                                        bdShopLng = result.optDouble("x");
                                        bdShopLat = result.optDouble("y");
                                        toBaiduMap();
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        hideLoading();
                    }
                });
                // Shown after the request is queued; the response callbacks arrive later through
                // the handler and hide it.
                showLoading(this);
            } else {
                toBaiduMap();
            }
        } else if (position == 1) {
            toAMap();
        }
    }

    /**
     * Builds a baidumap direction URI in driving mode. The origin is labelled 我的位置 at the
     * converted device point, and the destination is named by title at the converted seller point.
     * The characters &, # and | in the title are percent-encoded because they would otherwise
     * split the query or the name|latlng pair. If Global.isAvilible does not report the Baidu
     * package, only a toast is shown.
     */
    private void toBaiduMap() {
        if (Global.isAvilible(this, "com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/direction?" +
                    "origin=name:我的位置|latlng:"+bdShopLat+","+bdShopLng+
                    "&destination=name:" + String.valueOf(title).replace("&", "%26").replace("#", "%23").replace("|", "%7C") + "" +
                    "|latlng:" + bdLat + "," + bdLng +
                    "&mode=driving"));
            startActivity(intent);
        } else {
            showButtomToast("请先安装百度地图");
        }
    }


    /**
     * Opens Amap's route-planning URI with the seller's unconverted lat/lng as the destination and
     * the title, escaped the same way as for Baidu, as its name. No origin coordinates are passed,
     * and dev and t are both sent as 0.
     */
    private void toAMap() {
        if (Global.isAvilible(this, "com.autonavi.minimap")) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("amapuri://route/plan/?" +
                    "dlat=" + lat +
                    "&dlon=" + lng +
                    "&sname=我的位置" +
                    "&dname=" + String.valueOf(title).replace("&", "%26").replace("#", "%23").replace("|", "%7C") +
                    "&dev=0" +
                    "&t=0"));
            startActivity(intent);
        } else {
            showButtomToast("请先安装高德地图");
        }
    }
}
