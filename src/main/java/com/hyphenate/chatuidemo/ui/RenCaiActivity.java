/*
 * Shows one talent listing fetched from the server and lets the viewer order it or contact its
 * poster. onCreate reads the listing ids from the Intent and calls jiexi_fabu, which requests
 * "/detail/"; jsonjiexi1 turns the reply into the fabu object and copies seller fields such as hx,
 * uid and lxr; handler1 message 333 then fills the views. An order goes through
 * MeirongSureDingDanActivity (request 1010), then xiaDan posts "add_dd/", xHandler reads the reply
 * and reopens the confirm screen (request 0). When that screen returns a non-zero "isOpen", a
 * video, voice or chat dialog for the seller is shown. Logged-out users get a login or register
 * dialog instead.
 */
package com.hyphenate.chatuidemo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pays.demo.PayDemoActivitys;
import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.example.daojishi.OnClickFastListener;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.Distance;
import com.hyphenate.chatuidemo.JianLiFabu;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.newditu.NewDiTuActivity;
import com.hyphenate.chatuidemo.video.util.JsonUtil;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.map.geolocation.TencentLocationManager;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;

import in.srain.cube.image.CubeImageView;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RenCaiActivity extends Activity {
	RelativeLayout lianxiwomen;
	ImageView xiadan;
	TextView name;
	TextView chaoshigonghao;
	TextView qiuzhi_quyu;
	TextView xinzi_shuiping;
	TextView gongzuo_nianxian;
	TextView chusheng_nianfen;
	TextView zhiwei_leibie;
	TextView my_xueli;
	TextView ziwopingjia;
	String xueli;
	TextView meirong_text;
	TextView daleibie;
	TextView xiaoleibie;
	TextView gonghao;
	TextView mi;
	CubeImageView zhuce_image_shangchuantupian;
	String money;
	String shoujihao;
	String sex;
	String dizhis;
	String zt;
	String uid;
	String cun;
	/**
	 * Work number from the "gh" extra, shown as is in chaoshigonghao; stays "" only until onCreate
	 * reads the extra.
	 */
	String gh="";
	String idl;
	/**
	 * Longitude and latitude from the last known location, filled only by getJiWeiD.
	 */
	String cWeiDu;String cJinDu;
	/**
	 * Shared by every dialog built here; onActivityResult dismisses whichever one was stored last.
	 */
	AlertDialog.Builder buidler = null;Dialog noticeDialog=null;
	String shi;String qu; 
	String sheng;String zhen;
    /**
     * JSON of an Addresses object; sent as the "strjson" extra when ordering and as the "dz" post
     * field in xiaDan, and rebuilt by getAddress.
     */
    String strJson=null;
    LinearLayout ditu; String shuoming; String mx="";String jiage; String jindu;String work_year;String birthday;
	String weidu; String weiduu;String jinduu;String jiagedanwei;String fids;String cat;String fanwei;String fid;String jyan;String quyu;String jiedao;
	/**
	 * Seller chat id; every contact option reads it when clicked, so before the detail reply is
	 * parsed it is still "".
	 */
	String lxr;String hx="";
	/**
	 * Set to the listing price right after the order screen starts; onActivityResult for request
	 * 1010 calls xiaDan only when this is not empty.
	 */
	String allGoods;
	boolean idxiugai=false;
	String cid=""; String id="";
	private ProgressDialog wait;
	JianLiFabu fabu;
	String xinzhi;
	private Context context;
	/**
	 * Copied from IsLogin.isLogin in onCreate and again in onResume, so a login made in another
	 * screen counts once this one resumes.
	 */
	private boolean isLogin = false;
	private ImageView iv_status;
	private LinearLayout ll_hide;
	private View v_hide;
	private TextView tv_phone_check,tv_id_check;
	private String line;
	private String list_distance;
	private TencentLocationManager locationManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("人才经度",IsLogin.getJingweidu(RenCaiActivity.this));
		new Gson();
		// Builds the default address JSON from the stored country, city and district values.
		Addresses ad = new Addresses(IsLogin.getCountrys(this),  IsLogin.getCitys(this),  IsLogin.getDistricts(this));
		  strJson=JsonUtil.toJson(ad);
		  realHx=IsLogin.hX;
		  realHxMM=IsLogin.hxMM;
		  Log.e("hx", realHx);
	      Log.e("IsLogin.getHx(RenCaiActivity.this)", IsLogin.getHx(RenCaiActivity.this));
		setContentView(R.layout.activity_ren_cai);
		
		context = RenCaiActivity.this;
		isLogin = IsLogin.isLogin;
		Log.e("tedu", "人才");
		//获取距离
		list_distance = String.valueOf(getIntent().getDoubleExtra("distance", 0.0));
		//登录注册弹框
		ll_hide = (LinearLayout) findViewById(R.id.ll_rencai_hide);
		v_hide = findViewById(R.id.v_rencai_hide);
		tv_phone_check = (TextView) findViewById(R.id.tv_phone_check_rencai_hide);
		tv_id_check = (TextView) findViewById(R.id.tv_id_check_rencai_hide);
				
		lianxiwomen=(RelativeLayout) findViewById(R.id.lianxiwomen);
		xiadan=(ImageView) findViewById(R.id.xiadan);
		iv_status = (ImageView) findViewById(R.id.iv_status_online_rencai);
		line = getIntent().getStringExtra("line");
				// The "line" extra must be a numeric string, or Integer.valueOf throws; 1, 2 and 3
				// pick the online, busy and away icons, and any other number keeps the layout's
				// image.
				int status = Integer.valueOf(line);
				if(status==1){
					iv_status.setImageResource(R.drawable.online);
				}
				if(status==2){
					iv_status.setImageResource(R.drawable.iv_status_busy_32);
				}
				if(status==3){
					iv_status.setImageResource(R.drawable.iv_status_leave_32);
				}
		//注册登录弹窗
		xiadan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Logged in and detail loaded: start the order confirm screen for result 1010.
					// If fabu is still null the tap does nothing. Logged out: show a two-button
					// dialog whose login and register screens return as 101 and 102.
					allGoods="";
					if(isLogin){
						if(fabu==null){
							return;
						}
						Log.e("tedu", "xiadan");
						Intent intens = new Intent(RenCaiActivity.this,
								MeirongSureDingDanActivity.class);
						intens.putExtra("goodsName", fabu.getShuoming());
						intens.putExtra("price",fabu.getJiage());
						intens.putExtra("kinds", "rc");
						intens.putExtra("jiagedanwei", jiagedanwei);
						intens.putExtra("goodsNumber", "1");
						intens.putExtra("touid",uid);
						intens.putExtra("strjson", strJson);
						intens.putExtra("tolxr",lxr);
						intens.putExtra("touser", shoujihao);
						intens.putExtra("istalent", "istalent");
						RenCaiActivity.this.startActivityForResult(intens, 1010);
						// Set after the confirm screen starts but before it returns, so the 1010
						// result sees a non-empty value.
						allGoods=fabu.getJiage();
						Log.e("allGoods",allGoods);
					}else{
						buidler= new AlertDialog.Builder(context);
						 ViewGroup.MarginLayoutParams params=new ViewGroup.MarginLayoutParams(2,2);
						 //创建线性局   设置约束
						 LinearLayout layouitt=new LinearLayout(context);
						 layouitt.setOrientation(LinearLayout.VERTICAL);
						 Button zhuceBtn = new Button(context);
						 zhuceBtn.setText("手机验证码登陆");
						 zhuceBtn.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								Intent intents = new Intent();
				 				 intents.setClass(context, ZhuOne.class);
				 				 startActivityForResult(intents, 101);
							}
						});
						 layouitt.addView(zhuceBtn);
						 
						 
						 Button loginBtn = new Button(context);
						 loginBtn.setText("已有账号登录");
						 loginBtn.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								Intent intents = new Intent();
				 				 intents.setClass(context, Login2Activity.class);
				 				 startActivityForResult(intents, 102);
								
							}
						});
						 layouitt.addView(loginBtn);
						 buidler.setView(layouitt);
						 noticeDialog = buidler.create();
							   
							noticeDialog.show();
					}
					
				}});
		 // Logged in: a three-button dialog for video call, chat and voice call, all addressed to
		 // hx. Logged out: the same login or register dialog as the order button.
		 lianxiwomen.setOnClickListener(new OnClickFastListener() {
			@Override
			public void onFastClick(View v) {
				if (isLogin) {
					 AlertDialog.Builder buidler= new AlertDialog.Builder(RenCaiActivity.this);
					 buidler.setPositiveButton("视频通话", new DialogInterface.OnClickListener() {
					  @Override
					  public void onClick(DialogInterface dialog, int which) {    
					   //跳转       
					  	String toUser=hx;
						Intent intent = new Intent(RenCaiActivity.this, VideoCallActivity.class);
						intent.putExtra("username", toUser);
						intent.putExtra("isComingCall", false);	
						startActivity(intent);
					  } 
					 });
					 buidler.setNeutralButton("发信息", new DialogInterface.OnClickListener() {
					  @Override
					  public void onClick(DialogInterface arg0, int which) {

						//跳转        
							String toUser=hx;
							
							Intent intent = new Intent(RenCaiActivity.this, ChatActivity.class);
							intent.putExtra("userId", toUser);
							startActivity(intent);
					  }
					 });
					 buidler.setNegativeButton("语音通话", new DialogInterface.OnClickListener() {
					  @Override
					  public void onClick(DialogInterface arg0, int which) {
					 
					   //跳转      
							String toUser=hx;
							Intent intent = new Intent(RenCaiActivity.this, VoiceCallActivity.class);
							intent.putExtra("username", toUser);
							intent.putExtra("isComingCall", false);
							startActivity(intent);
					  }
					 });
					 noticeDialog = buidler.create();
					   
					noticeDialog.show();
				} else {
					buidler= new AlertDialog.Builder(context);
					 ViewGroup.MarginLayoutParams params=new ViewGroup.MarginLayoutParams(2,2);
					 //创建线性局   设置约束
					 LinearLayout layouitt=new LinearLayout(context);
					 layouitt.setOrientation(LinearLayout.VERTICAL);
					 Button zhuceBtn = new Button(context);
					 zhuceBtn.setText("手机验证码登陆");
					 zhuceBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intents = new Intent();
			 				 intents.setClass(context, ZhuOne.class);
			 				 startActivityForResult(intents, 101);
						}
					});
					 layouitt.addView(zhuceBtn);
					 
					 
					 Button loginBtn = new Button(context);
					 loginBtn.setText("已有账号登录");
					 loginBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intents = new Intent();
			 				 intents.setClass(context, Login2Activity.class);
			 				 startActivityForResult(intents, 102);
							
						}
					});
					 layouitt.addView(loginBtn);
					 buidler.setView(layouitt);
					 noticeDialog = buidler.create();
						   
						noticeDialog.show();
				}
			}
		});
		
		
		
		 name=(TextView) findViewById(R.id.name);
		 qiuzhi_quyu=(TextView) findViewById(R.id.qiuzhi_quyu);
		 xinzi_shuiping=(TextView) findViewById(R.id.xinzi_suiping);
		 gongzuo_nianxian=(TextView) findViewById(R.id.gongzuo_nian_xian);
		 chusheng_nianfen=(TextView) findViewById(R.id.chusheng_nianfen);
		 my_xueli=(TextView) findViewById(R.id.xueli);
		 meirong_text=(TextView) findViewById(R.id.meirong_text);
		 gonghao=(TextView) findViewById(R.id.gonghao); 
		 chaoshigonghao=(TextView) findViewById(R.id.chaoshi_gonghao); 
		 
		 mi=(TextView) findViewById(R.id.mi);
		 // The distance extra defaults to 0.0, so without it this shows "0.0米".
		 mi.setText(list_distance+"米");
		 id = getIntent().getStringExtra("id");
		 cid  =getIntent().getStringExtra("cid");
		 fids =getIntent().getStringExtra("fid");
		// id, cid and fids must be read before jiexi_fabu, which puts all three into the request.
		idxiugai=true;
		jiexi_fabu(cid,id);
		try {
			 // getStringExtra returns null when "gh" is missing, and chaoshigonghao then gets no
			 // text.
			 gh  =getIntent().getStringExtra("gh");
			 Log.e("tedu", "rencailine"+getIntent().getStringExtra("line"));
		} catch (Exception e) {

		}
	
		
		ditu=(LinearLayout) findViewById(R.id.ditu);
		// Passes the listing's stored coordinates to the map screen. fabu.getJindu() came from the
		// JSON "lat" key and getWeidu() from "lng".
		ditu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				intent.setClass(RenCaiActivity.this, NewDiTuActivity.class);
				intent.putExtra("jindu", fabu.getJindu());
				intent.putExtra("weidu", fabu.getWeidu());
				intent.putExtra("name", fabu.getLxr());
				startActivity(intent);
			}
		});
		
		zhuce_image_shangchuantupian = (CubeImageView) findViewById(R.id.image_meirong);
		// Must be built before initImageLoader, because that method installs this static object as
		// the loader's default display options. The 8 passed to RoundedBitmapDisplayer is the
		// corner radius.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			     .showStubImage(R.drawable.shenwukong120x120)
				.showImageForEmptyUri(R.drawable.shenwukong120x120)
				.showImageOnFail(R.drawable.shenwukong120x120)
				.bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new RoundedBitmapDisplayer(8)).build();

		initImageLoader(getApplicationContext());
		
	}
	/**
	 * Asks for the best enabled provider with fine accuracy and low power, then reads its cached
	 * fix only, with no new request. With no provider or no fix it returns and leaves everything
	 * unchanged. Otherwise it stores "longitude_latitude", e.g. "116.4_39.9".
	 */
	public void getJiWeiD(){
		LocationManager loctionManager=(LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria=new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		String provider=loctionManager.getBestProvider(criteria, true);
		if(provider==null){
			return;
		}
		Location location = loctionManager.getLastKnownLocation(provider);
		if(location==null){
			return;
		}
		cJinDu=new StringBuilder().append(location.getLongitude()).toString();
		cWeiDu=new StringBuilder().append(location.getLatitude()).toString();
		IsLogin.saveJingweidu(RenCaiActivity.this, new StringBuilder().append(location.getLongitude()).append("_").append(location.getLatitude()).toString());
		Log.e("经纬度2", IsLogin.getJingweidu(RenCaiActivity.this));
	}
	static DisplayImageOptions options;
	/**
	 * Caps memory cache at 8*1024*1024 = 8,388,608 bytes and disk cache at 50*1024*1024 bytes or
	 * 1000 files. It decodes images at up to 150x150 and saves them as JPEG quality 75. It runs 5
	 * download threads at priority NORM_PRIORITY-1 = 4, with a 500 ms connect and 5000 ms read
	 * timeout. init sets up the process-wide ImageLoader singleton.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(Thread.NORM_PRIORITY - 1);
		config.memoryCacheExtraOptions(150, 150);
		config.discCacheExtraOptions(150, 150, Bitmap.CompressFormat.JPEG, 75, null);
		config.memoryCacheSize(8*1024*1024);
		config.threadPoolSize(5);
		config.discCacheSize(50*1024*1024);
		config.discCacheFileCount(1000);
		config.denyCacheImageMultipleSizesInMemory();
		config.discCacheFileNameGenerator(new HashCodeFileNameGenerator());
		config.imageDownloader(new BaseImageDownloader(context,500,5000));
		config.defaultDisplayImageOptions(options);
		ImageLoader.getInstance().init(config.build());
	} 
	/**
	 * Shows a spinner that handler1 case 333 closes, then sends a GET with the listing ids. The
	 * stored location is added only if splitting it on "_" gives exactly two parts: the first part
	 * goes out as "lat" and the second as "lng".
	 */
	public void jiexi_fabu(String cat_id,String id) {
		wait = new ProgressDialog(this);
		wait.setMessage("加载中...");
		wait.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		wait.show();
		
		HttpParams params = new HttpParams();
		 String[]	sdate = IsLogin.getJingweidu(RenCaiActivity.this).split("_");
	            if (sdate.length == 2) {
	                    params.put("lat", sdate[0]);
	                    params.put("lng", sdate[1]);
	            }
	            
		params.put("id", id);
		params.put("fid", fids);
		params.put("cat_id", cat_id);
		Log.e("请求之前id", new StringBuilder().append(id).toString());
		HttpClientUtils.getInstance().get(MyData.getSame(), "/detail/", params, new AsyncHttpResponseHandler() {
			
			
			@Override
			public void onSuccess(JSONObject jsonObject) {
				super.onSuccess(jsonObject);
				// Parsing runs before message 333 is sent, so handler1 finds fabu already set.
				jsonjiexi1(jsonObject.toString());
				Log.e("xm", fabu.getFuwuxiangmu());
				Message message = new Message();
				message.what = 333;
				handler1.sendMessage(message);
				
			}

			@Override
			public void onFailure(String result, int statusCode, String errorResponse) {
				// Sends 333 on failure too, so the spinner always closes; fabu keeps its old value
				// (null on first load), and handler1 then leaves the views empty.
				handler1.sendEmptyMessage(333);
			}
			
		},this);

	}
	
	
	/**
	 * optString gives "" for any missing key, so absent fields become empty strings, not null.
	 * "quyu" feeds both fanwei and quyu, "jyan" feeds both jyan and work_year, "lat" goes to jindu
	 * and "lng" to weidu. cid is replaced by the server's "cat_id".
	 */
	public JianLiFabu jsonjiexi1(String jsonobject) {
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(jsonobject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		idl = jsonObj.optString("id");
		cid = jsonObj.optString("cat_id");
		uid = jsonObj.optString("uid");
		hx = jsonObj.optString("hx");
		Log.e("卖家的hx", hx);
		lxr = jsonObj.optString("lxr");
		Log.e("卖家lxr", lxr);
		sex= jsonObj.optString("sex");
		shoujihao = jsonObj.optString("sj");
		
		jiage=jsonObj.optString("money");
		
		fanwei=jsonObj.optString("quyu");
		quyu=jsonObj.optString("quyu");
		
		shuoming = jsonObj.optString("code");
		jindu=jsonObj.optString("lat");
		cat = jsonObj.optString("cat");
		zt = jsonObj.optString("zt");
		weidu = jsonObj.optString("lng");
		xueli=jsonObj.optString("xueli");
		jyan=jsonObj.optString("jyan");
		
		fid=jsonObj.optString("fid");
		
		xinzhi=jsonObj.optString("xinzi");
		work_year=jsonObj.optString("jyan");
		birthday=jsonObj.optString("chusheng");
		
		
		jiagedanwei=jsonObj.optString("money_dw");
		
		// Assigns the field and returns the same object, so click handlers and handler1 read the
		// newest parsed listing.
		return fabu = new JianLiFabu(idl, lxr, sex, shoujihao, jiage, cat, quyu,
			 shuoming,  fanwei,cid,jindu,
			 weidu,uid,zt,xueli,jyan,fid,"",jiagedanwei,
			 xinzhi,work_year,birthday);

	}
	/**
	 * Closes the local database first, then logs into the chat client with the stored credentials,
	 * but only when both are non-null. On success it loads all groups and conversations.
	 */
	public void login() {
		DemoDBManager.getInstance().closeDB();
		if(!(IsLogin.getHx(RenCaiActivity.this)==null)&&!(IsLogin.getHxMM(RenCaiActivity.this)==null)){
		EMClient.getInstance().login(IsLogin.getHx(RenCaiActivity.this), IsLogin.getHxMM(RenCaiActivity.this), new EMCallBack() {

			@Override
			public void onSuccess() {
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				Log.e("聊天登陆成功？", "是");
			}

			@Override
			public void onProgress(int progress, String status) {
				Log.d("", "login: onProgress");
			}

			@Override
			public void onError(final int code, final String message) {
				Log.d("", "login: onError: " + code);
				runOnUiThread(new Runnable() {
					public void run() {
					}
				});
			}
		});
		}
	}

	/**
	 * Passed to handler.postDelayed as a Runnable, so its run(), and with it login(), runs on the
	 * handler's thread; no separate thread is started.
	 */
	class Loading extends Thread {
		@Override
		public void run() {
			login();
		}
	}
 String realHx;String realHxMM;
	Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			// Detail response arrived or failed: close the spinner, then fill the views from fabu.
			case 333:
				if (wait!=null) {
					wait.cancel();
				} 

				if(fabu!=null){
					
					if(fabu.getSex().equals("男")){
						// Shows the first character of lxr plus a title chosen by sex "男"; e.g.
						// "张三" with sex "男" shows "张先生". lxr must be non-empty for substring(0,1).
						name.setText(fabu.getLxr().substring(0,1)+"先生");
					}else{
						name.setText(fabu.getLxr().substring(0,1)+"女士");
					}
					// The price must be an integer string here: "100" gives 120.0, while "99.5"
					// makes Integer.valueOf throw.
					double doublsJiage=Integer.valueOf(fabu.getJiage()).intValue()*1.2;
					
				    meirong_text.setText("自我评价:"+fabu.getShuoming());
				     
				    chaoshigonghao.setText(gh);
					qiuzhi_quyu.setText(fabu.getFanwei());
					xinzi_shuiping.setText(fabu.getXinZhi());
					chusheng_nianfen.setText(fabu.getBirthday());
					my_xueli.setText(fabu.getXueli_zhiwei());
					gongzuo_nianxian.setText(fabu.getWorkYears());
					gonghao.setText(fabu.getSex()+"   "+fabu.getFuwuxiangmu());
					// Photo URL is the photo base plus the seller uid plus "_t.jpg".
					ImageLoader.getInstance().displayImage(MyData.getZhaopian()+fabu.getUid()+"_t.jpg", zhuce_image_shangchuantupian);
					// Captured before getJiWeiD may save a fresh location, so a location fetched
					// here is not used until the next pass.
					String jingweidu=IsLogin.getJingweidu(RenCaiActivity.this);
					if (IsLogin.getJingweidu(RenCaiActivity.this).equals("")) {
						getJiWeiD();
					}
					
					if (IsLogin.getJingweidu(RenCaiActivity.this)!=null) {
						String[]	sdate = jingweidu.split("_");
			            if (sdate.length == 2) {
			            	boolean ss =sdate[0] != null;
			            	boolean ss1 =sdate[1] != null;
			           if(ss & ss1){
			          // Distance is computed only when both listing coordinates are non-empty. The
			          // listing's lng and lat are passed first, then the stored pair's second and
			          // first parts.
			          if((fabu.getJindu() != null && !fabu.getJindu().isEmpty())&& (fabu.getWeidu() != null && !fabu.getWeidu().isEmpty())){
						Distance.GetDistance(Double.parseDouble(fabu.getWeidu()), Double.parseDouble(fabu.getJindu()), Double.parseDouble(sdate[1]),Double.parseDouble(sdate[0]));
					}}
				} }
				}
				break;
			}
		}
	};
	String resultMoneys="";
	String xiaDanID;
	/**
	 * 999 schedules the chat login 500 ms later; 222 toasts the message text and opens the payment
	 * demo screen.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler= new Handler() {
		@SuppressLint("ShowToast")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
		
			case 999:
				handler.postDelayed(new Loading(), 500);
				break;	
				
			case 222:
				Toast.makeText(RenCaiActivity.this,
						msg.obj.toString(), 1000).show();
				Intent intent2 = new Intent();
			       intent2.setClass(RenCaiActivity.this, PayDemoActivitys.class);
			       startActivity(intent2);
				break;
			}
		}
	};
	

	/**
	 * Three address parts, serialized by JsonUtil into strJson.
	 */
	class Addresses {
		String sheng;
		String shi;
		String qu;
		public Addresses(String sheng,String shi,String qu){
			this.sheng=sheng;
			this.shi=shi;
			this.qu=qu;
		}
	}

	/**
	 * Handles the "add_dd/" reply relayed by xiaDan. 666 toasts the text without its first three
	 * characters, e.g. "abcDone" shows "Done"; a shorter text makes substring throw.
	 */
	Handler xHandler = new Handler (){


		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 666:
				Toast.makeText(RenCaiActivity.this, msg.obj.toString().substring(3,msg.obj.toString().length()), 1000).show();
				break;
			case 555:
				Log.e("tedu", "555");
				String resule =(String) msg.obj;
				// With more than three "&" parts, the last is the amount and the one before it the
				// order id, e.g. "a&b&123&45.0" gives id "123" and amount "45.0". With three or
				// fewer, the last part is the id, e.g. "a&123" gives "123". In that case, or when
				// the amount is blank, the amount becomes "ss".
				String[]	array = resule.split("&");
	            if (array.length > 3) {
					Log.e("MMMMM", array[array.length - 1]);
					resultMoneys=array[array.length - 1];
					xiaDanID=array[array.length - 2];
					if(resultMoneys.trim().isEmpty()){
						resultMoneys="ss";
					}
					Log.e("uuu", array.toString());
			   } else {
				   xiaDanID=array[array.length - 1];
				   resultMoneys = "ss";
			   }
				Log.e("订单ID",xiaDanID);
				Log.e("result的值", resule);
				solveDingDan=	"处理成功";
				// Reopens the confirm screen for result 0 with the computed total mx and the order
				// id; its "isOpen" answer decides whether the contact dialog appears.
				Intent intents = new Intent(RenCaiActivity.this,
						MeirongSureDingDanActivity.class);
				intents.putExtra("goodsName", fabu.getShuoming());
				intents.putExtra("xiadanID", xiaDanID);
				intents.putExtra("price", mx);
				intents.putExtra("kinds", "mr");
				intents.putExtra("jiagedanwei", jiagedanwei);
				intents.putExtra("goodsNumber", "1");
				intents.putExtra("touid",uid);
				intents.putExtra("totalJIaMoney", resultMoneys);
					startActivityForResult(intents,0);
								
				break;
			}
		}

	};

	/**
	 * Total mx is orderNumbers unchanged when the integer price is 0; otherwise it is price times
	 * orderNumbers, e.g. "50" and "2" give "100.0". The price must parse as an integer, and
	 * orderNumbers as a double.
	 */
	public void xiaDan(String allGoods,String orderNumbers){
		Log.e("价格",fabu.getJiage() );
		Double orders =Double.parseDouble(orderNumbers);
		if(Integer.parseInt(fabu.getJiage())==Integer.parseInt("0")){
			 mx=orderNumbers;
		}else{
			double factMoney=Double.parseDouble(fabu.getJiage())*orders;
			 mx=String.valueOf(factMoney);
		}
		HttpParams parms = new HttpParams();
		// Order code is description, "||", total and " ||1;", e.g. "desc||100.0 ||1;".
		String code =new StringBuilder().append(fabu.getShuoming()).append("||").append(mx).append(" ||1;").toString();
		String jingweidu=IsLogin.getJingweidu(RenCaiActivity.this);
		 if(jingweidu==null&&IsLogin.getJingweidu(RenCaiActivity.this)=="0.0_0.0") {
			 		Log.e("经纬度为空","是的");
				 	getJiWeiD();
			 }else {
				 String[]	sdate = jingweidu.split("_");
	             // Location fields are sent only when the stored string splits into exactly two
	             // parts.
	             if (sdate.length == 2) {
	            	    parms.put("lat", sdate[0]);
	            	    parms.put("lng", sdate[1]);
	             }
			 }
			 parms.put("money", mx);
			parms.put("uid", IsLogin.getId(RenCaiActivity.this));
			parms.put("code", code);
			parms.put("sub", "sub");
			parms.put("touid", uid);
			parms.put("tolxr", lxr);
			parms.put("touser", shoujihao);
			parms.put("dz", strJson);
			parms.put("user", IsLogin.getName(RenCaiActivity.this));
			parms.put("lxr", IsLogin.getUserAllName(RenCaiActivity.this));
			
			
			HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
					"add_dd/", parms, new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(String result, int statusCode,
								String errorResponse) {
							// The reply is routed from onFailure: any result containing "ok" goes
							// to 555 to read the order id, and anything else goes to 666 as an
							// error toast.
							if(result.contains("ok")){
								Message msg = new Message();
								msg.what = 555;
								msg.obj=result;
								xHandler.sendMessage(msg);
							}else{
								Message msg = new Message();
								msg.what = 666;
								msg.obj=result;
								xHandler.sendMessage(msg);
							}
						}
					}, RenCaiActivity.this);
			
			
		
	}
	String isOpen="0";
	/**
	 * Acts only on RESULT_OK. Request 0 is the reopened confirm screen, 101 to 104 close the login
	 * dialog, and 1010 is the first order confirmation.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		if (resultCode == RESULT_OK) {
		    if (requestCode == 0) {
		    	
		    	isOpen=data.getExtras().getString("isOpen");
				// isOpen must be a numeric string; "0" means the user chose not to contact the
				// seller.
				if(Integer.parseInt(isOpen) == Integer.parseInt("0")){
					return;
				}
				 // Replaces the current dialog, if any, with the contact options for the seller's hx.
				 if(noticeDialog!=null){
					 noticeDialog.dismiss();
				 }
				 AlertDialog.Builder buidler= new AlertDialog.Builder(RenCaiActivity.this);
				 buidler.setPositiveButton("视频通话", new DialogInterface.OnClickListener() {
				  @Override
				  public void onClick(DialogInterface dialog, int which) {    
				   //跳转       
				  	String toUser=hx;
					Intent intent = new Intent(RenCaiActivity.this, VideoCallActivity.class);
					intent.putExtra("username", toUser);
					intent.putExtra("isComingCall", false);	
					startActivity(intent);
				  } 
				 });
				 buidler.setNeutralButton("发信息", new DialogInterface.OnClickListener() {
				  @Override
				  public void onClick(DialogInterface arg0, int which) {

					//跳转        
						String toUser=hx;
						
						Intent intent = new Intent(RenCaiActivity.this, ChatActivity.class);
						intent.putExtra("userId", toUser);
						startActivity(intent);
				  }
				 });
				 buidler.setNegativeButton("语音通话", new DialogInterface.OnClickListener() {
				  @Override
				  public void onClick(DialogInterface arg0, int which) {
				 
				   //跳转      
						String toUser=hx;
						Intent intent = new Intent(RenCaiActivity.this, VoiceCallActivity.class);
						intent.putExtra("username", toUser);
						intent.putExtra("isComingCall", false);
						startActivity(intent);
				  }
				 });
				 noticeDialog = buidler.create();
				   
				noticeDialog.show();
		    }
		    if(requestCode==101){
		    	 // Assumes noticeDialog was created by the login dialog that started this request.
		    	 noticeDialog.dismiss();
		    }
		    if(requestCode==102){
		    	 noticeDialog.dismiss();
		    }
		    if(requestCode==103){
		    	 noticeDialog.dismiss();
		    }
		    if(requestCode==104){
		    	 noticeDialog.dismiss();
		    }
			if (requestCode == 1010) {
				//订单金额
				String fact_order_numbers = data.getExtras().getString("orderPrice");
				if(!"".equals(allGoods)){
					xiaDan(allGoods,fact_order_numbers);
				}
		    	Double storMoney =0.0;
				// Logs into chat again, 500 ms later through handler case 999, after each
				// confirmed order.
				Message msg = new Message();
				msg.what = 999;
				handler.sendMessage(msg);
				if(IsLogin.getYue(RenCaiActivity.this)!=null){
					 storMoney =Double.valueOf(IsLogin.getYue(RenCaiActivity.this));
				}				
		    	
			}
		}
	}
	 /**
	  * Returns the "money_yu" balance. If parsing fails, it returns whatever money held before
	  * (null if never set).
	  */
	 private String searchJSON (String str){
	   		try {
				JSONObject jsonObject2 = new JSONObject(str);
				money=jsonObject2.optString("money_yu");//钱包余额
			} catch (JSONException e) {
				e.printStackTrace();
			}
	   		return money;
	   	}
	String solveDingDan="";
	  @Override
	   public boolean onCreateOptionsMenu(Menu menu) {
	      // Inflate the menu; this adds items to the action bar if it is present.
	      getMenuInflater().inflate(R.menu.meirong, menu);
	      return true;
	   }
	  /**
	   * Geocoder.getFromLocation takes latitude first, so jindu is used as the latitude. It asks
	   * for one result and needs at least one, or get(0) fails.
	   */
	  public void getAddress(String jindu,String weidu){
			Geocoder gc=new Geocoder(this, Locale.getDefault());
			List<Address> locationList=null;
			try {
				locationList=gc.getFromLocation(Double.parseDouble(jindu), Double.parseDouble(weidu),1);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Address add =locationList.get(0);
			String countryName=add.getCountryName();
			Log.i("CC", "countryName = "+add.getCountryCode()+"");		
			//省.直辖市
			shi = add.getLocality();
			Log.i("BB", "locality = "+shi);
			String addressline="";
			for(int i=0; add.getAddressLine(i) != null;i++){
				addressline=add.getAddressLine(i);
				Log.i("DD", "addressLine = "+addressline);
				if(i==1){
					qu=addressline;
					break;
				}
				
			}
			 zhen = new StringBuilder().append(shi).toString();
			 new Gson();
			 // The city fills both of the first two address slots.
			 Addresses ad = new Addresses(zhen, zhen, qu);
			  strJson=JsonUtil.toJson(ad);
		}
		
		/**
		 * 显示登录注册布局
		 */
		protected void showllHide() {
			
			// The texts must be set before the panel slides in; each check button opens its screen
			// without a result code, then slides the panel out.
			setText();
			//执行动画
			startAnimation();
			
			tv_phone_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intents = new Intent();
					intents.setClass(getApplicationContext(), ZhuOne.class);
	 				startActivity(intents);
	 				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					stopAnimation();
				}
			});

			tv_id_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intents = new Intent();
					intents.setClass(getApplicationContext(), Login2Activity.class);
	 				startActivity(intents);
	 				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					stopAnimation();

				}
			});

		}
		//登录注册布局对话框内容
		protected void setText() {
			
			tv_id_check.setText("已有账号登录");
			tv_phone_check.setText("手机验证码登陆");

		}
		//跳转登录注册布局动画
		private void startAnimation(){
			// Made visible first so it can animate. Its height is read now, and is 0 if the panel
			// has not been laid out yet.
			ll_hide.setVisibility(View.VISIBLE);
			Animation y = new TranslateAnimation(
					Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE,0,
					Animation.ABSOLUTE,ll_hide.getHeight(),
					Animation.ABSOLUTE,0);

			// Returning 1 for every input puts each frame at the end position, so the panel shows
			// at rest at once and stays there for the 2000 ms.
			y.setInterpolator(new Interpolator() {

				@Override
				public float getInterpolation(float input) {
					return 1;

				}
			});

			y.setDuration(2000);
			ll_hide.startAnimation(y);


		}
		//关闭登录注册布局动画
		private void stopAnimation(){


			// The same constant interpolator jumps straight to the height offset, and the view is
			// made GONE right after the animation starts.
			Animation y = new TranslateAnimation(
					Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE,0,
					Animation.ABSOLUTE,0,
					Animation.ABSOLUTE,ll_hide.getHeight());

			y.setInterpolator(new Interpolator() {

				@Override
				public float getInterpolation(float input) {
					return 1;

				}
			});

			ll_hide.startAnimation(y);

			ll_hide.setVisibility(View.GONE);

		}
		//返回键关闭登录注册布局
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			// Back hides the panel if it is showing, or else closes the screen with the reverse
			// slide; both cases return true, so default back handling is skipped.
			boolean isb = true;
			if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){

				if (ll_hide.getVisibility()==View.VISIBLE){
					stopAnimation();

				}else {
					finish();
					overridePendingTransition( R.anim.in_from_left,R.anim.out_to_right);
				}
				
				
			}else {
				isb = super.onKeyDown(keyCode, event);
			}
			return isb;
			
			

		}
		/**
		 * Re-reads the static login flag after the login or register screens return.
		 */
		@Override
		protected void onResume() {
			super.onResume();
			//判断登陆状态
			isLogin = IsLogin.isLogin;
			
		}
}
