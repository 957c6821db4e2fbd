/*
 * Shows an AMap map for booking a driver: the user sets a start and a destination, sees an
 * estimated distance and price, and places an order. Start and destination come from reverse
 * geocoding as the map moves (setRegeoAdd) or from a search screen whose results are shared
 * through static fields on DemoApplication and through intent extras. The presenter calls back
 * into setMsgWhenMapViewLoaded, setRegeoAdd and calculateWhenbacfromSearch. Once both ends are
 * known, the order button posts the order, and xHandler opens the order screen on the reply. A
 * broadcast receiver stores the contact fields that the order request sends.
 */
package com.hyphenate.chatuidemo.daijiay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.google.gson.Gson;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.daijiay.View.MyDaiJiaView;
import com.hyphenate.chatuidemo.daijiay.presenter.iml.MyDaiJiaPresenterImpl;
import com.hyphenate.chatuidemo.ui.DaiJiaOrderActivity;
import com.hyphenate.chatuidemo.video.util.JsonUtil;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class DaiJiaMapViewActivity extends Activity implements
		MyDaiJiaView{
	/**
	 * The location client is created in initViews and handed to the presenter along with the map
	 * and the centre marker.
	 */
	private AMapLocationClient client;
	private Animation centermarker;
	private MapView mapview;
	private ImageView iv_backto_activity,iv_location;
	private LinearLayout ll_buttonsearch_from,ll_buttonsearch_to,ll_calculate,ll_publish;
	private TextView tv_buttonsearch_from,tv_buttonsearch_to,tv_distance,tv_price;
	private MyDaiJiaPresenterImpl presenterimpl;
	private Context context;
	private Intent toSearchIntent,backtodaijiamapIntent;
	private String finaladdress,backtoslideAdd,fromSlide,toSlide,addTo;
	Double lat;
	Double lng;
	String strJson,myLastPosition,moneyss,myStartAddress;
	private EditText tv_qibujia,tv_chengyunjia;
	/**
	 * Message codes for xHandler: 1 carries a start address and 2 a destination address from
	 * setRegeoAdd, while xiaDan uses 555 and 666 for the server reply.
	 */
	private static int REGEOMESSAGEFROM=1;
	private static int REGEOMESSAGETO=2;
	private double searchedLatitude,searchedLongitude;
	/**
	 * isFrom and isTo are read from the launching intent and choose whether map moves edit the
	 * start or the destination; isMove is true only while setRegeoAdd runs; isPublish keeps the
	 * order listener from being bound twice.
	 */
	private boolean isToTo,isToFrom,isMove,isFrom,isTo,isPublish;
	/**
	 * resultMoneys falls back to "ss" when the server reply carries no extra amount.
	 */
	String xiaDanID,resultMoneys="";
	private myReceiver receiver;
	public class myReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// Each broadcast overwrites the three contact values in the fields and in IsLogin;
			// xiaDan later reads them back through IsLogin, not from these fields.
			sjh = intent.getExtras().getString("tosjh");
			lxr = intent.getExtras().getString("tolxr");
			uid = intent.getExtras().getString("tiuid");	
			IsLogin.saveToLxr(DaiJiaMapViewActivity.this, lxr);
			IsLogin.saveToUid(DaiJiaMapViewActivity.this,uid);
			IsLogin.saveToSjh(DaiJiaMapViewActivity.this,sjh);
			Log.e("touid5", IsLogin.getToUid(DaiJiaMapViewActivity.this));
			Log.e("tolxr5", IsLogin.getToLxr(DaiJiaMapViewActivity.this));
			Log.e("sjh5", IsLogin.getToSjh(DaiJiaMapViewActivity.this));
		}
		
	}
	String sjh="",lxr="",uid="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map);
		context=DemoApplication.app;
		backtodaijiamapIntent=getIntent();//返回时从daijia activity得到的intent,搜索页的intent;
		initIntents();
		initViews(savedInstanceState);//加载地图的信息
		initializeLocationPresenter();//初始化地图的相关信息
		// A stored value of "0" is treated as unset, so the base price and per-kilometre price
		// default to 2 and 3; both boxes are then disabled, so the price formula always reads
		// these values.
		if(IsLogin.getQiBuJia(this).equals("0")){
			tv_qibujia.setText("2");
		}else{
			tv_qibujia.setText(IsLogin.getQiBuJia(this));
		}
		if(IsLogin.getCYJ(this).equals("0")){
			tv_chengyunjia.setText("3");
		}else{
			tv_chengyunjia.setText(IsLogin.getCYJ(this));
		}
		tv_chengyunjia.setEnabled(false);
		tv_qibujia.setEnabled(false);
		Log.e("经度玩", IsLogin.getJingweidu(this));
		new Gson();
		// The three stored region values are serialized once here into strJson, which xiaDan sends
		// as the "dz" parameter.
		Addresses adds=new Addresses(IsLogin.getCountrys(this), IsLogin.getCitys(this), IsLogin.getDistricts(this));		
		strJson= JsonUtil.toJson(adds);	
		receiver = new myReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.hyphenate.chatuidemo.daijiay.activity.GETS");
		// only this app's own broadcasts reach the receiver
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter, getPackageName() + ".permission.OWN_BROADCAST", null);
		}
	}

	/**
	 * Must run after initIntents and before initializeLocationPresenter, because the presenter is
	 * built here and the map needs its onCreate before use.
	 */
	private void initViews(Bundle savedInstanceState) {//初始化地图上的各个控件和数据+事件的绑定
		
		mapview=(MapView) findViewById(R.id.map_main_activity);
		mapview.onCreate(savedInstanceState);
		presenterimpl=new MyDaiJiaPresenterImpl(this, context);
		ll_buttonsearch_from=(LinearLayout) findViewById(R.id.ll_buttonsearch_from);
		ll_buttonsearch_to=(LinearLayout) findViewById(R.id.ll_buttonsearch_to);
		ll_calculate=(LinearLayout) findViewById(R.id.ll_calculate);
		ll_publish=(LinearLayout) findViewById(R.id.ll_button_conmfirm_mapactivity);
		tv_buttonsearch_from=(TextView) findViewById(R.id.tv_buttonsearch_from);
		tv_buttonsearch_to=(TextView) findViewById(R.id.tv_buttonsearch_to);
		tv_qibujia=(EditText) findViewById(R.id.tv_qibujia);
		tv_chengyunjia=(EditText) findViewById(R.id.tv_chengyunjia);
		tv_distance=(TextView) findViewById(R.id.tv_calculate_dsitance);
		tv_price=(TextView) findViewById(R.id.tv_calculate_price);
		iv_backto_activity=(ImageView) findViewById(R.id.iv_back_to_activity_daijiaactivity);
		iv_location=(ImageView) findViewById(R.id.iv_centermarker_mapactivity);
		centermarker=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.center_map_bounds);
		client=new AMapLocationClient(getApplicationContext());
		// One intent is reused for every trip to the search screen, so extras put by earlier
		// clicks stay on it unless overwritten.
		toSearchIntent=new Intent(context,DaiJiaSearchActivity.class);
		iv_backto_activity.setOnClickListener(new View.OnClickListener() {//回退图片的点击事件，返回时将地图清空数据;     
			@Override
			public void onClick(View arg0) {
				cleanData();
				DaiJiaMapViewActivity.this.finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
		if(isPublish){ //绑定
			ll_publish.setOnClickListener(new View.OnClickListener() {//已发布时弹出提示框
				public void onClick(View v) {
					AlertDialog.Builder builder=new AlertDialog.Builder(context);
					builder.setMessage("查看已发布的信息");
					builder.setTitle("代驾");
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
					builder.create().show();
				}
			});
		}
	}

	

	/**
	 * Missing extras default to 0 and false; a coordinate of 0 is later read as "nothing
	 * searched".
	 */
	private void initIntents() {
		backtoslideAdd=backtodaijiamapIntent.getStringExtra("backtoslide");
		searchedLatitude=backtodaijiamapIntent.getDoubleExtra("latitude", 0);
		searchedLongitude=backtodaijiamapIntent.getDoubleExtra("longitude", 0);
		isFrom=backtodaijiamapIntent.getBooleanExtra("from", false);
		isTo=backtodaijiamapIntent.getBooleanExtra("to", false);
		Log.e("touid6", IsLogin.getToUid(this));
		Log.e("tolxr6", IsLogin.getToLxr(this));
		Log.e("sjh6", IsLogin.getToSjh(this));
	}

	private void initializeLocationPresenter() {//地图的初始化信息
		presenterimpl.setLocation(mapview, client, iv_location, centermarker);
		// Only a non-zero searched position recenters the map; a distance is computed only when a
		// start latitude is already stored globally.
		if(searchedLatitude!=0 && searchedLongitude!=0){
			presenterimpl.setLocationByLatlng(client, mapview, iv_location, centermarker, searchedLatitude, searchedLongitude);
			if(DemoApplication.SEARCHEDLATITUDEFROM!=0){
				presenterimpl.calculateDistance(DemoApplication.SEARCHEDLATITUDEFROM, DemoApplication.SEARCHEDLONGITUDEEFROM,
						DemoApplication.SEARCHEDLATITUDETO, DemoApplication.SEARCHEDLONGITUDETO);
			}
		}
		presenterimpl.setAmap(mapview);
	}


	/**
	 * lat and lng start as the loaded location and are replaced by the searched start when ISFROM
	 * is set, or by the searched destination when isTo is set; both need TIPSFROM to be non-null.
	 */
	@Override
	public void setMsgWhenMapViewLoaded(Object obj,final String city,String address,String info,final LatLng locationlatlng) {//当地图加载完毕后设置tv_buttonsearch_from或者isFrom=false地图移动后设置tv_buttonsearch_from
		lat=locationlatlng.latitude;
		lng=locationlatlng.longitude;
		finaladdress=address;
		if(DemoApplication.TIPSFROM!=null){
			if(DemoApplication.ISFROM){
				lat=DemoApplication.SEARCHEDLATITUDEFROM;
				lng=DemoApplication.SEARCHEDLONGITUDEEFROM;
			}
			if(isTo){//从搜索页返回时取搜索页的实体数据
				finaladdress=DemoApplication.I_WANT_TO;
				lat=DemoApplication.SEARCHEDLATITUDETO;
				lng=DemoApplication.SEARCHEDLONGITUDETO;
			}
		}
		// The start label is filled here only when no start was picked by search or by dragging,
		// so such a choice is not overwritten.
		if(!DemoApplication.ISFROM && DemoApplication.FROMBYSLIDE==null){
			tv_buttonsearch_from.setText(finaladdress);
			myStartAddress=finaladdress;
		}
		Log.e("LatLng", locationlatlng+"");
		// Each search button finishes this activity after starting the search screen, so state
		// kept only in fields is lost; only DemoApplication statics and extras carry choices
		// across.
		ll_buttonsearch_from.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				isToFrom=true;
				toSearchIntent.putExtra("istofrom", isToFrom);
				toSearchIntent.putExtra("hint", finaladdress);
				toSearchIntent.putExtra("city", city);//当跳转到searchactivity时获取hint,包括经纬度
				// Reads lat and lng when clicked, whereas the destination button sends the
				// location captured when the map loaded.
				toSearchIntent.putExtra("latitude", lat);
				toSearchIntent.putExtra("longitude", lng);
				Log.e("city", city);
				ll_calculate.setVisibility(View.GONE);
				startActivity(toSearchIntent);
				DaiJiaMapViewActivity.this.finish();
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		if(backtoslideAdd==null){
			finaladdress=backtoslideAdd;
		}
		ll_buttonsearch_to.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isToTo=true;
				toSearchIntent.putExtra("istoto", isToTo);
				toSearchIntent.putExtra("hint", finaladdress);
				toSearchIntent.putExtra("city", city);
				toSearchIntent.putExtra("latitude", locationlatlng.latitude);
				toSearchIntent.putExtra("longitude", locationlatlng.longitude);
				ll_calculate.setVisibility(View.GONE);
				// The extra was already put as true, so resetting the field does not affect the
				// intent being sent.
				isToTo=false;//再次还原
				startActivity(toSearchIntent);
				DaiJiaMapViewActivity.this.finish();
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
	}

	@SuppressLint("ResourceAsColor")    //当搜索页面回撤后调用的距离计算
	@Override
	public void calculateWhenbacfromSearch(String distance) {
		ll_calculate.setVisibility(View.VISIBLE);
		juli=Integer.valueOf(distance)/1000;
		tv_distance.setText("距离约"+juli+"公里");
		String moneys=new BigDecimal(tv_qibujia.getText().toString()).add(new BigDecimal(tv_chengyunjia.getText().toString()).multiply(BigDecimal.valueOf(juli))).toPlainString();
		// Only the dot and one following digit are kept, so "38.456" gives decimals ".456", which
		// is longer than 2, and the price becomes "38.4"; moneyss always holds the same text that
		// is shown.
		if(moneys.contains(".")){
			if(moneys.substring(moneys.indexOf("."),moneys.length()).length()>2){
				String decimals=moneys.substring(moneys.indexOf("."),moneys.length());
				tv_price.setText("合计：￥"+moneys.substring(0, moneys.indexOf("."))+decimals.substring(0, 2));
				moneyss=moneys.substring(0, moneys.indexOf("."))+decimals.substring(0, 2);
			}else{
				tv_price.setText("合计：￥"+moneys);
				moneyss=moneys;
			}
		}else{
			tv_price.setText("合计：￥"+moneys);
			moneyss=moneys;
		}
		// The order button is bound only once, and only when a destination name and non-zero
		// destination and start coordinates are present.
		if(!isPublish && DemoApplication.SEARCHEDLONGITUDETO!=0 && DemoApplication.SEARCHEDLATITUDEFROM!=0 && DemoApplication.I_WANT_TO!=null){
			ll_publish.setOnClickListener(new View.OnClickListener() {//绑定下单事件
				public void onClick(View v) {
					xiaDan("");
				}
			});
			isPublish=true;
		}
		// A green geodesic line is drawn from the searched start to the searched destination;
		// clearing ISFROM afterwards stops the line from being drawn again on the next
		// calculation.
		if(DemoApplication.ISFROM && isTo){
			new Thread(){
				public void run() {
					List<LatLng> list=new ArrayList<LatLng>();
					list.add(new LatLng(DemoApplication.SEARCHEDLATITUDEFROM, DemoApplication.SEARCHEDLONGITUDEEFROM));
					list.add(new LatLng(DemoApplication.SEARCHEDLATITUDETO, DemoApplication.SEARCHEDLONGITUDETO));
					if(list.size()>1){
						PolylineOptions polt=new PolylineOptions();
						for(int i=0;i<list.size();i++){
							polt.add(list.get(i));
						}
						polt.width(5).geodesic(true).color(Color.GREEN);
						mapview.getMap().addPolyline(polt);
					}
				};
			}.start();
			DemoApplication.ISFROM=false;
		}
	}
	int juli=0;
	/**
	 * Builds the order from the current lat, lng, moneyss, start and destination text plus the
	 * stored contact fields. For example, name N, start A, destination B and price 38 give the
	 * code "NX-XAX-XB||38 ||1;".
	 */
	public void xiaDan(String allGoods) {
		HttpParams params=new HttpParams();
		String code=new StringBuilder().append(IsLogin.getDetailName(this)).append("X-X").append(myStartAddress).append("X-X").append(myLastPosition).append("||").append(moneyss).append(" ||1;").toString();
		Log.e("code", code);
		params.put("lat", lat.doubleValue());
		params.put("lng", lng.doubleValue());
		params.put("money", moneyss);
		params.put("uid", IsLogin.getId(this));
		params.put("code", code);
		params.put("sub","sub");
		Log.e("touid2", IsLogin.getToUid(this));
		Log.e("tolxr2", IsLogin.getToLxr(this));
		Log.e("touser2", IsLogin.getToSjh(this));
		Log.e("dz", strJson);
		params.put("touid",IsLogin.getToUid(this));
		params.put("tolxr",IsLogin.getToLxr(this));
		params.put("touser",IsLogin.getToSjh(this));
		params.put("dz",strJson);
		params.put("user",IsLogin.getName(this));
		params.put("lxr",IsLogin.getUserAllName(this));
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "add_dd/", params, new AsyncHttpResponseHandler() {
			// Only onFailure is overridden, and the branch depends on the result text alone: text
			// containing "ok" is handled as a placed order (555) and anything else as an error
			// (666).
			@Override
			public void onFailure(String result,int statusCode,String errorResponse) {
				if(result.contains("ok")){
					Message msg=new Message();
					msg.what=555;
					msg.obj=result;
					xHandler.sendMessage(msg);
				}else{
					Message msg=new Message();
					msg.what=666;
					msg.obj=result;
					xHandler.sendMessage(msg);
				}
			}

		}, this);  
	}
	/**
	 * Created as a field of the activity, so its messages are handled on the thread that created
	 * the activity, where touching views is allowed.
	 */
	Handler xHandler = new Handler(){
		@SuppressLint("ShowToast")
		public void handleMessage(android.os.Message msg) {//handler线程中刷新界面
			if(msg.what==REGEOMESSAGEFROM){
				myStartAddress=(String) msg.obj;             
				DemoApplication.FROMBYSLIDE=(String) msg.obj;
				fromSlide=(String) msg.obj;
			}
			if(msg.what==REGEOMESSAGETO){
				DemoApplication.TOBYSLIDE=(String) msg.obj;
				toSlide=(String) msg.obj;
			}
			switch(msg.what){
			case 555:
				String resule=(String) msg.obj;
				// With more than three "&" parts, the last part is the extra amount and the one
				// before it is the order ID: "ok&a&b&17&5" gives ID "17" and amount "5". With
				// fewer parts, the last part is the ID and the amount becomes "ss".
				String [] array=resule.split("&");
				if(array.length>3){
					Log.e("MMMMM", array[array.length-1]);
					//订单ID 和 加价金额
					resultMoneys=array[array.length-1];
					xiaDanID=array[array.length-2];
					if(resultMoneys.trim().equals("")){
						resultMoneys="ss";
					}
					Log.e("uuu", array.toString());
				}else{
					xiaDanID=array[array.length-1];
					resultMoneys="ss";
				}
				Log.e("订单ID", xiaDanID);
				Log.e("result的值", resule);
				Intent intents=new Intent(DaiJiaMapViewActivity.this, DaiJiaOrderActivity.class);
				intents.putExtra("goodsName",IsLogin.getDetailName(DaiJiaMapViewActivity.this));
				intents.putExtra("xiadanID",xiaDanID);
				intents.putExtra("price",moneyss);
				intents.putExtra("kinds","mr");
				intents.putExtra("jiagedanwei","米");
				intents.putExtra("startPosition",myStartAddress);
				intents.putExtra("lastPosition",myLastPosition);
				intents.putExtra("touid",IsLogin.getToUid(DaiJiaMapViewActivity.this));
				intents.putExtra("totalJIaMoney",resultMoneys);
				startActivity(intents);
				break;  
			case 666:
				// The first three characters of the reply are cut off before the rest is shown as
				// the toast text.
				Toast.makeText(DaiJiaMapViewActivity.this, msg.obj.toString().substring(3, msg.obj.toString().length()), 1000).show();
				break; 
			}
		}; 
	};
	/**
	 * Called after the map is moved and its centre reverse-geocoded. In start mode it sets the
	 * start text and stores the camera position as DEMOTARGETFROM. In destination mode it measures
	 * from that stored position to the new centre and redraws the route, so an earlier start pass
	 * must have set DEMOTARGETFROM.
	 */
	@Override
	public void setRegeoAdd(String add,final CameraPosition position) {
		isMove=true;//用来判断是否移动地图
		Message message=new Message();
		String addfrom = add;
		if(isMove){
			if(!isTo){
				if(DemoApplication.TIPSFROM!=null && DemoApplication.TOBYSLIDE!=null){
					tv_buttonsearch_to.setText(DemoApplication.TOBYSLIDE);
					toSearchIntent.putExtra("hint", DemoApplication.TOBYSLIDE);
				}
				if(DemoApplication.TIPSFROM==null){
					addfrom = add;
				}
				// A start picked by search is used only once: isFrom is cleared below, so later
				// drags use the geocoded address.
				if(isFrom==true){  //当从搜索页返回配置出发地址信息
					addfrom = DemoApplication.I_WANT_FROM;
					DemoApplication.TIPSFROM.size();
				}
				if(isFrom==false){
					addfrom = add;
				}
				tv_buttonsearch_from.setText(addfrom);
				message.obj=addfrom;
				myStartAddress=addfrom;
				message.what=REGEOMESSAGEFROM;
				xHandler.sendMessage(message);
				searchedLatitude=0;
				DemoApplication.DEMOTARGETFROM=position;
				isFrom=false;
			}
			if(isTo){ 
				if(backtoslideAdd==null){
					addTo="你要去哪儿";
				}
				if(backtoslideAdd!=null){
					addTo=add;
					toSearchIntent.putExtra("hint", addTo);
					// Both latitudes must be non-zero; the map is cleared before the new line is
					// added, so only one route is shown at a time.
					if(DemoApplication.DEMOTARGETFROM.target.latitude!=0 &&position.target.latitude!=0){
						DemoApplication.DEMOTARGETTO=position;
						presenterimpl.calculateDistance(DemoApplication.DEMOTARGETFROM.target.latitude,DemoApplication.DEMOTARGETFROM.target.longitude, position.target.latitude,position.target.longitude);
						new Thread(){
							public void run() {
								List<LatLng> list=new ArrayList<LatLng>();
								list.add(new LatLng(DemoApplication.DEMOTARGETFROM.target.latitude, DemoApplication.DEMOTARGETFROM.target.longitude));
								list.add(new LatLng(position.target.latitude, position.target.longitude));
								if(list.size()>1){
									mapview.getMap().clear();//清空前面的polyline
									PolylineOptions polt=new PolylineOptions();
									for(int i=0;i<list.size();i++){
										polt.add(list.get(i));
									}
									polt.width(5).geodesic(true).color(Color.GREEN);
									mapview.getMap().addPolyline(polt);
								}
							};
						}.start();
					}
				}
				addfrom=DemoApplication.FROMBYSLIDE;
				myStartAddress=addfrom;
				tv_buttonsearch_from.setText(addfrom);
				message.obj=add;
				message.what=REGEOMESSAGETO;
				xHandler.sendMessage(message);
				backtoslideAdd=null;
				// After the first destination pass backtoslideAdd is non-null, so later drags take
				// the branch that uses the geocoded address and redraws the route.
				backtoslideAdd = "你要去哪儿";
			}	
			isMove=false;
		}
	}
	/**
	 * Gson writes its three fields, and the result becomes the JSON in strJson.
	 */
	class Addresses{
		String sheng,shi,qu;
		
		public Addresses(String sheng, String shi, String qu) {
			super();
			this.sheng = sheng;
			this.shi = shi;
			this.qu = qu;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapview.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
	}
	@Override
	protected void onResume() {
		super.onResume();
		mapview.onResume();
		// Skipped while setRegeoAdd is running; otherwise the labels are refreshed from the shared
		// search results, and the distance is recomputed once both tip lists exist.
		if(!isMove){ //ismove变化的过程在地图移动初始化
			if(DemoApplication.ISFROM){
				tv_buttonsearch_from.setText(DemoApplication.I_WANT_FROM);
			}
			if(isTo){
				if(DemoApplication.FROMBYSLIDE!=null) {
					myStartAddress=DemoApplication.FROMBYSLIDE;
					tv_buttonsearch_from.setText(DemoApplication.FROMBYSLIDE);
				}
				if(DemoApplication.I_WANT_TO!=null) {
					tv_buttonsearch_to.setText(DemoApplication.I_WANT_TO);
					myLastPosition=DemoApplication.I_WANT_TO;
				}
			}
			if(DemoApplication.TIPSFROM!=null &&   DemoApplication.TIPSTO!=null ){
				presenterimpl.calculateDistance(DemoApplication.SEARCHEDLATITUDEFROM,
						                        DemoApplication.SEARCHEDLONGITUDEEFROM,
						                        DemoApplication.SEARCHEDLATITUDETO,
						                        DemoApplication.SEARCHEDLONGITUDETO);
			}
		}
	}
	/**
	 * AMap's MapView needs the activity lifecycle passed on to it, as here and in onResume,
	 * onDestroy and onSaveInstanceState.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapview.onPause();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapview.onSaveInstanceState(outState);
	}
	/**
	 * Back does the same as the back image: it clears the shared search state and slides out;
	 * returning true stops the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cleanData();
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Resets the destination coordinates and all the names and tips, but the searched start
	 * coordinates, ISFROM and the DEMOTARGET positions keep their values.
	 */
	public void cleanData() {
			DemoApplication.I_WANT_FROM=null;
			DemoApplication.I_WANT_TO=null;
			DemoApplication.TIPSFROM=null;
			DemoApplication.TIPSTO=null;
			DemoApplication.TOBYSLIDE=null;
			DemoApplication.FROMBYSLIDE=null;
			DemoApplication.SEARCHEDLATITUDETO=0;
			DemoApplication.SEARCHEDLONGITUDETO=0;
	}
	public void makeToast(String s){
		Toast.makeText(context, s,Toast.LENGTH_SHORT).show();
	}
	

}
