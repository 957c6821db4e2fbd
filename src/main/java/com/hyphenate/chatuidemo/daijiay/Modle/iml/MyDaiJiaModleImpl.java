/*
 * Drives an AMap map view for picking a location: it runs a one-shot device fix, recentres the map
 * on fixes, taps, POI clicks and finished pans, and turns coordinates or typed text into
 * addresses, input tips and distances. The map object is cached in amap by setAmap or initAmap and
 * shared by every map method, so one of those must run before anything recentres the camera. A
 * successful fix also writes the origin into static DemoApplication fields, which
 * calculateDistance checks before it sends a request. Results go back through the callback
 * interfaces declared in DaiJiaModle.
 */
package com.hyphenate.chatuidemo.daijiay.Modle.iml;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.daijiay.Modle.DaiJiaModle;
import com.hyphenate.chatuidemo.daijiay.Modle.MyDaiJiaModle;
import com.hyphenate.chatuidemo.daijiay.entity.Results;
import com.hyphenate.chatuidemo.utils.VolleyRequestDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDaiJiaModleImpl implements MyDaiJiaModle {
    private Context context;
    /**
     * Set by setAmap or lazily by initAmap; TransferAmapViews dereferences it, so one of them must
     * run first.
     */
    private AMap amap;//地图对象
    private UiSettings uiSettings;//地图的管理器
    /**
     * Rebuilt on each initAmap call with one-shot location enabled.
     */
    private AMapLocationClientOption options;

    public MyDaiJiaModleImpl(Context context) {
        this.context = context;
    }

    /**
     * Caches the map and forwards the final camera position of every pan or zoom to the callback;
     * that position can then be passed to queryAddByLatlng.
     */
    @Override
    public void setAmap(MapView mapview, MyAmapCallBack myAmapCallBack) {
        amap=mapview.getMap();
        setAmapListeners(myAmapCallBack);

    }

    @Override
    public void queryAddByLatlng(CameraPosition cameraPosition, final MyRegeoCallBack myRegeoCallBack) {
        // The camera target is the centre of the visible map.
        double la =cameraPosition.target.latitude;
        double lo =cameraPosition.target.longitude;
        GeocodeSearch search=new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Only a successful result is passed on; onError is never called from here.
                if (i!=AMapException.CODE_AMAP_SUCCESS||regeocodeResult==null){
                    return;
                }
                myRegeoCallBack.onSuccess(regeocodeResult);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // Searches within 200 metres of the point, with coordinates in AMap's own system; the
        // answer arrives later in onRegeocodeSearched above.
        RegeocodeQuery query=new RegeocodeQuery(new LatLonPoint(la,lo),200,GeocodeSearch.AMAP);
        search.getFromLocationAsyn(query);

    }

    @Override
    public void calculateDistance(double lafrom, double lofrom, double lato, double loto, MyCalculateCallBack callback) {
        // A request is sent only when an origin latitude has been stored and the destination
        // latitude is non-zero; otherwise nothing is sent and the callback is never invoked, so a
        // destination at latitude 0 counts as unset.
        if (DemoApplication.SEARCHEDLATITUDEFROM!=0&&lato!=0){
            calculate(lafrom, lofrom, lato, loto, callback);
        }


    }

    @Override
    public void setLocationByLatlng(final AMapLocationClient client,MapView mapview, ImageView iv, Animation centermarker,final double la,final double lo, MyLocationByLatlngCallBack callback) {

        initAmap(client,mapview);
        setAnimation(iv, centermarker);
        setAmap();
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {

                TransferAmapViews(la, lo);
            }
        });
        // The listener is attached before this call, so the single event is not missed.
        client.startLocation();
    }

    /**
     * Asks the AMap web distance service about two points and hands the returned distance string
     * to the callback.
     */
    public void calculate(double lafrom, double lofrom, double lato, double loto, final MyCalculateCallBack callback) {
        //拼接http请求的字符串
        String path="http://restapi.amap.com/v3/distance?key=YOUR_AMAP_KEY&origins="+lofrom+","+lafrom+"&destination="+loto+","+lato;
        // The app's one request queue serves every call.
        RequestQueue mQueue=VolleyRequestDao.getQueue(context);
        StringRequest request=new StringRequest(path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String s=jsonObject.getString("status");
                    JSONArray jsonArray=jsonObject.getJSONArray("results");
                    Gson gson=new Gson();
                    Results list=new Results();
                    // Each result overwrites the previous one, so with several results only the
                    // last distance reaches the callback; with an empty array, whatever Results
                    // starts with is passed.
                    for (int i=0;i<jsonArray.length();i++){
                        list.setDistance(jsonArray.getJSONObject(i).getString("distance"));
                    }
                    callback.onSuccess(list.getDistance());


                } catch (JSONException e) {
                    // A reply lacking status or results ends here, and the callback is not called.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // The request runs asynchronously, and Volley delivers onResponse later, by default on the
        // main thread.
        mQueue.add(request);
    }

    @Override
    public void SearchMyDaijiaLocationMap(String input/*输入地址*/, String city/*城市编码*/, MySearchCallBack myAmapCallBack) {
                initInputSearch(input,city, myAmapCallBack);

    }

    /**
     * Requests suggestions for the typed text within the given city and passes back only the tips
     * that carry coordinates.
     */
    private void initInputSearch(String input/*输入地址*/, String city/*城市编码*/, final MySearchCallBack callBack) {
        InputtipsQuery query=new InputtipsQuery(input,city);
        Inputtips tips=new Inputtips(context,query);
        tips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int i) {

                // A fresh list keeps the library's list untouched; if no tip has a point, an empty
                // list is passed on rather than an error.
                List<Tip> list1=new ArrayList<Tip>();
                //判断list是否是只有一地点纠错，没有经纬度的点，此处应该过滤掉，去掉不合格的点
                for (int j=0;j<list.size();j++){
                    if (list.get(j).getPoint()!=null){
                       list1.add(list.get(j));
                    }

                }
                callBack.onSuccess(list1);
            }
        });
        tips.requestInputtipsAsyn();

    }

    @Override
    public void LoadMyDaiJiaLocationMap(MapView mapview, AMapLocationClient client, ImageView iv, Animation centermarker, MycallBack callback) {

        setAnimation(iv, centermarker);
        initClient(mapview, client, iv, centermarker, callback);
        client.startLocation();



    }

    /**
     * Registers map listeners that recentre through TransferAmapViews on a tapped POI, a map tap
     * and the end of each pan.
     */
    private void setAmap() {

        amap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

            }
        });
        amap.setOnPOIClickListener(new AMap.OnPOIClickListener() {
            @Override
            public void onPOIClick(Poi poi) {

                TransferAmapViews(poi.getCoordinate().latitude, poi.getCoordinate().longitude);
            }
        });
        amap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {




            }
        });

        amap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                //单击点切换地点
                TransferAmapViews(latLng.latitude, latLng.longitude);
            }
        });
        // Returning null from both methods leaves the map to draw its default info window.
        amap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {

                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        //滑动地图结束后，移动到地图中心点

        amap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

                TransferAmapViews(cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        });


    }
    private void setAmapListeners(final MyAmapCallBack myAmapCallBack){
        amap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                myAmapCallBack.onSuccess(cameraPosition);

            }
        });
    }


    /**
     * Prepares the map, then on a successful fix recentres, records the origin and reports city,
     * address, detail and coordinates; failed or null fixes return early with no callback.
     */
    private void initClient(final MapView mapview, final AMapLocationClient client, final ImageView iv, Animation centermarker, final MycallBack callback) {

        initAmap(client,mapview);
        setAmap();
        //void onLocationChanged(AMapLocation location)：必选，定位回调
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                //此处地图定位，在这里异步，以后将无法判断myCity;
                if (location==null||location.getErrorCode()!=AMapLocation.LOCATION_SUCCESS){
                    return;
                }
                TransferAmapViews(location.getLatitude(), location.getLongitude());
                // Saves the fix in static fields so other code, such as calculateDistance, can
                // read the origin, unless the user searched a start.
                if (DemoApplication.I_WANT_FROM==null){
                    DemoApplication.SEARCHEDLATITUDEFROM=location.getLatitude();
                    DemoApplication.SEARCHEDLONGITUDEEFROM=location.getLongitude();
                }
                String city=location.getCity();
                LatLng locationlatlng=new LatLng(location.getLatitude(),location.getLongitude());
                callback.onSuccess(city, city, location.getAddress(), location.getLocationDetail(), locationlatlng);//定位地址
            }
        });
        // The animation starts before any fix arrives, so the icon swaps set in setAnimation play
        // while locating.
        iv.startAnimation(centermarker);//开启动画

    }

    /**
     * Clears every marker and overlay, then animates the camera to the point at zoom level 17.
     */
    protected void TransferAmapViews(double la, double lo) {
        if (amap!=null){
            amap.clear();
        }
        amap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(la, lo), 17));
    }


    /**
     * Shows the pin image while the animation runs and the circle image once it ends; it must be
     * attached before startAnimation, or the start swap is missed.
     */
    private void setAnimation(final ImageView iv,Animation centermarker){
        //添加地图动画
        centermarker.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iv.setImageResource(R.drawable.iv_location_mapactivity);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv.setImageResource(R.drawable.iv_location_circle_mapactitivy);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Reuses the cached map if one exists and clears it, then sets one-shot location on the
     * client; pinch zoom stays on and the zoom buttons are hidden.
     */
    private void initAmap(AMapLocationClient client,MapView mapview) {

        //获取地图对象
        if (amap==null){
            amap=mapview.getMap();
        }
        if (amap!=null){
            amap.clear();
        }
        //设置选项
        options =new AMapLocationClientOption();
        // In one-shot mode the listener fires once per startLocation call, so each load or
        // setLocationByLatlng brings a single recentre.
        options.setOnceLocation(true);    //设置单次定位
        client.setLocationOption(options);
        UiSettings uiSettings=amap.getUiSettings();
        uiSettings.setZoomGesturesEnabled(true);//缩放手势的使能
        uiSettings.setZoomControlsEnabled(false);//缩放按钮



    }

    public void makeToast(String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
}
