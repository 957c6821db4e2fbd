/*
 * Shows the detail page for one listing fetched from the server and lets the user contact its
 * owner or place an order. onCreate reads the intent extras and starts jiexi_fabu. That request's
 * reply is parsed by jsonjiexi1 into fabu and the seller fields (hx, uid, lxr, shoujihao), and
 * handler1 then fills the views. Ordering is a round trip: the order tap opens
 * MeirongSureDingDanActivity for result 1010, onActivityResult calls xiaDan to post add_dd/, and
 * xHandler reopens the confirm screen with the server's order ID and total. Contact and order
 * actions need IsLogin.isLogin; otherwise a login prompt is shown whose result codes
 * onActivityResult handles.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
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
import com.hyphenate.chatuidemo.MyFabu;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MeirongActivity extends Activity {
	/**
	 * Presence value from the "line" extra. In onCreate, 1, 2 and 3 pick the online, busy and
	 * leave icons, and any other value keeps the layout's default image.
	 */
	private String line;
	/**
	 * Display options shared by every instance because the field is static. onCreate builds them
	 * before initImageLoader installs them as the loader default, so that order must be kept.
	 */
	static DisplayImageOptions options;
	/**
	 * Both come from the intent; cid is later overwritten by jsonjiexi1 with the response's
	 * "cat_id".
	 */
	String cid = "";
	String id = "";
	/**
	 * Parsed listing, null until the first detail response is parsed. handler1, the order tap, the
	 * map tap and xiaDan all read it.
	 */
	MyFabu fabu;
	private String list_distance;
	/**
	 * Seller's chat account from the response's "hx" field. The video, voice and message actions
	 * use it as the peer, so it is empty until the detail arrives.
	 */
	String hx = "";
	ImageView xiadan;
	/**
	 * Order ID taken from the add_dd/ reply in xHandler's 555 case.
	 */
	String xiaDanID;
	private ProgressDialog wait;
	String allGoods;
	/**
	 * Total taken from the add_dd/ reply; "ss" is stored when the reply carries no usable amount.
	 */
	String resultMoneys = "";
	RelativeLayout lianxiwomen;
	TextView meirong_text,mi,name,gonghao,chaoshigonghao,my_fanwei,my_quyu;
	TextView jiageDanWei;
	LinearLayout ditu;
	CubeImageView zhuce_image_shangchuantupian;
	boolean idxiugai = false;
	String gh = "";
	/**
	 * Raw values copied out of the detail JSON by jsonjiexi1; jindu holds "lat" and weidu holds
	 * "lng". uid, lxr and shoujihao are also sent as the order's touid, tolxr and touser, and
	 * order_number holds the "orderNumbers" result of the confirm screen.
	 */
	String order_number, jyan, xueli, cat, jindu,fid, weidu, sex, lxr, jiage, fanwei, quyu, shuoming, zt, shoujihao, uid,
			idl,fids, cWeiDu, cJinDu, jiagedanwei;
	AlertDialog.Builder buidler = null;
	/**
	 * Holds whichever prompt was shown last. onActivityResult dismisses it for request codes 101
	 * to 104, and for code 0 when isOpen is not "0", so those results assume a prompt was shown
	 * first.
	 */
	Dialog noticeDialog;
	String isToSee = "0";
	/**
	 * JSON built in onCreate from an Addresses value; it goes to the confirm screen as "strjson"
	 * and to add_dd/ as "dz".
	 */
	String strJson;
	String realHx;
	String realHxMM;
	@SuppressLint("HandlerLeak")
	Handler xHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 666:
				// Drops the first three characters of the reply before toasting it; a reply
				// "abcXYZ" shows "XYZ". A reply shorter than three characters would throw here.
				Toast.makeText(MeirongActivity.this, msg.obj.toString().substring(3, msg.obj.toString().length()), 1000)
						.show();

				break;
			case 555:
				String resule = (String) msg.obj;
				// Example: "ok&a&b&42&9.5" splits into five parts, so xiaDanID is "42" and
				// resultMoneys is "9.5". "ok&42" has only two parts, so xiaDanID is "42" and
				// resultMoneys is "ss".
				String[] array = resule.split("&");
				if (array.length > 3) {
					Log.e("MMMMM", array[array.length - 1]);
					resultMoneys = array[array.length - 1];
					xiaDanID = array[array.length - 2];
					if (resultMoneys.trim().isEmpty()) {
						resultMoneys = "ss";
					}
					Log.e("uuu", array.toString());
				} else {
					xiaDanID = array[array.length - 1];
					resultMoneys = "ss";
				}
				Log.e("订单ID", xiaDanID);
				Log.e("result的值", resule);
				solveDingDan = "处理成功";

				// Opens the confirm screen a second time, now with the server's order ID, the
				// order number returned by the first pass and the total. "price" is the mx
				// computed in xiaDan.
				Intent intents = new Intent(MeirongActivity.this, MeirongSureDingDanActivity.class);
				intents.putExtra("goodsName", fabu.getShuoming());
				intents.putExtra("xiadanID", xiaDanID);
				intents.putExtra("price", mx);
				intents.putExtra("kinds", "mr");
				intents.putExtra("jiagedanwei", jiagedanwei);
				intents.putExtra("goodsNumber", "1");
				intents.putExtra("touid", uid);
				intents.putExtra("order_numbersa", order_number);
				intents.putExtra("totalJIaMoney", resultMoneys);
				startActivity(intents);

				break;
			}
		}
	};
	/**
	 * Amount sent as "price" and "money". The order tap sets it to the listing price, or "1" for a
	 * zero price, and xiaDan replaces it with the computed total.
	 */
	String mx = "";
	/**
	 * 333 arrives once the detail response has been parsed into fabu, or the request has failed; it
	 * closes the spinner and fills the views from a parsed fabu.
	 */
	Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 333:

				if (wait != null) {
					wait.cancel();
				}
				if (fabu != null) {
					// With lxr "ABC" and sex "男" the label becomes "A先生"; any other sex value
					// gives "A女士". substring(0, 1) needs a non-empty lxr.
					if (fabu.getSex().equals("男")) {
						name.setText(fabu.getLxr().substring(0, 1) + "先生");
					}else{
						name.setText(fabu.getLxr().substring(0, 1) + "女士");
					}
					Double jiges = Integer.valueOf(fabu.getJiage()) * 1.2;


					// With money "50" and money_dw "U" this shows "￥50(U)".
					jiageDanWei.setText("￥" + fabu.getJiage() +"("+jiagedanwei+")");

					meirong_text.setText("说明:"+fabu.getFuwuxiangmu() + "  " +fabu.getShuoming());
					my_fanwei.setText(fabu.getFanwei());
					my_quyu.setText(fabu.getQuyu());
					chaoshigonghao.setText(gh);
					gonghao.setText(fabu.getSex() + "   " + fabu.getFuwuxiangmu());
					// The image URL is MyData.getZhaopian() + uid + "_t.jpg". handler1 runs on the
					// main looper after onCreate has returned, so initImageLoader has already run
					// by then.
					ImageLoader.getInstance().displayImage(MyData.getZhaopian() + fabu.getUid() + "_t.jpg",
							zhuce_image_shangchuantupian);
					// 距离
					String jingweidu = IsLogin.getJingweidu(MeirongActivity.this);
					if (jingweidu != null) {
						String[] wd = jingweidu.split("_");
						if (wd != null && wd.length == 2) {
							String cjingdu = wd[0];
							String cweidu = wd[1];

							if (cjingdu != null && cweidu != null) {
								
								if (fabu.getJindu() != null) {
									fabu.getWeidu();
								}
							}
						}
					}
				}

				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("经度玩",IsLogin.getJingweidu(this));
		Gson gson = new Gson();
		// When no country is stored, the city is used for both of the first two fields, for
		// example Addresses(city, city, district).
		if(IsLogin.getCountrys(MeirongActivity.this).equals("")){
			Addresses adds = new Addresses(IsLogin.getCitys(MeirongActivity.this), IsLogin.getCitys(MeirongActivity.this), IsLogin.getDistricts(MeirongActivity.this));
			strJson = JsonUtil.toJson(adds);
		}else{
			Addresses adds = new Addresses(IsLogin.getCountrys(MeirongActivity.this), IsLogin.getCitys(MeirongActivity.this), IsLogin.getDistricts(MeirongActivity.this));
			strJson = JsonUtil.toJson(adds);
		}
		realHx = IsLogin.hX;
		realHxMM = IsLogin.hxMM;
		
		Log.e("aaaaaaaaaaaaa", IsLogin.getCountrys(MeirongActivity.this));
		Log.e("bbbbbbbbbbb",IsLogin.getCitys(MeirongActivity.this));
		Log.e("cccccccccccc)",IsLogin.getDistricts(MeirongActivity.this));
		Log.e("hx", realHx);
		Log.e("IsLogin.getHx(MeirongActivity.this)", IsLogin.getHx(MeirongActivity.this));
		setContentView(R.layout.activity_meirong);
       
		xiadan = (ImageView) findViewById(R.id.xiadan);
		lianxiwomen = (RelativeLayout) findViewById(R.id.lianxiwomen);
		ll_hide = (LinearLayout) findViewById(R.id.ll_meirong_hide);
		tv_id_check = (TextView) findViewById(R.id.tv_id_check_meirong_hide);
		tv_phone_check = (TextView) findViewById(R.id.tv_phone_check_meirong_hide);
		my_fanwei=(TextView)findViewById(R.id.my_fanwei);
		my_quyu=(TextView)findViewById(R.id.my_quyu);


		// 在线状态
		iv_status = (ImageView) findViewById(R.id.iv_status_online_meirong);
		// A missing extra leaves lines at 0, so no icon is set; a non-numeric extra makes
		// Integer.valueOf throw.
		line = getIntent().getStringExtra("line");
		int lines = 0;
		if (line != null) {
			lines = Integer.valueOf(line);
		}
		if (lines == 1) {
			iv_status.setImageResource(R.drawable.online);
		}
		if (lines == 2) {
			iv_status.setImageResource(R.drawable.iv_status_busy_32);
		}
		if (lines == 3) {
			iv_status.setImageResource(R.drawable.iv_status_leave_32);
		}
		search_comments = (TextView) findViewById(R.id.search_comments);
		if (IsLogin.getUserAllName(MeirongActivity.this).equals("")) {

		} else {
		}

		search_comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intnts = new Intent(MeirongActivity.this, DetailCommentActivity.class);
				intnts.putExtra("uid", uid);
				startActivity(intnts);
			}
		});
		xiadan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				allGoods = "";
				// fabu is set only when the detail response has been parsed, so a tap before that
				// response has arrived does nothing.
				if(IsLogin.isLogin){
					// fabu stays null until the detail reply is parsed, so a tap before then
					// returns here.
					if (fabu == null) {
						return;
					}
					// Price "0" sends "1" as price and "80" sends "80". A non-numeric price makes
					// parseInt throw, and a null price leaves mx at its previous value.
					if (fabu.getJiage() != null) {
						if (Integer.parseInt(fabu.getJiage()) == Integer.parseInt("0")) {
							mx = "1";
						} else {
							mx = fabu.getJiage();
						}
					}
					Intent intents = new Intent(MeirongActivity.this, MeirongSureDingDanActivity.class);
					intents.putExtra("goodsName", fabu.getShuoming());
					intents.putExtra("price", mx);
					intents.putExtra("kinds", "mr");
					intents.putExtra("jiagedanwei", jiagedanwei);
					intents.putExtra("goodsNumber", "1");
					intents.putExtra("touid", uid);
					intents.putExtra("strjson", strJson);
					intents.putExtra("tolxr", lxr);
					intents.putExtra("touser", shoujihao);
					// The 1010 result carries the chosen order number back to onActivityResult,
					// which posts the order.
					startActivityForResult(intents, 1010);
				}else{
					// Login prompt built in code. Its two buttons use request codes 103 and 104,
					// whose results only dismiss this dialog.
					buidler = new AlertDialog.Builder(MeirongActivity.this);
					LinearLayout layouitt = new LinearLayout(MeirongActivity.this);
					layouitt.setOrientation(LinearLayout.VERTICAL);
					Button zhuceBtn = new Button(MeirongActivity.this);
					zhuceBtn.setText("手机验证码登陆");
					zhuceBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intents = new Intent();
							intents.setClass(MeirongActivity.this, ZhuOne.class);
							startActivityForResult(intents, 103);
						}
					});
					layouitt.addView(zhuceBtn);
					Button loginBtn = new Button(MeirongActivity.this);
					loginBtn.setText("已有账号登录");
					loginBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intents = new Intent();
							intents.setClass(MeirongActivity.this, Login2Activity.class);
							startActivityForResult(intents, 104);
						}
					});
					layouitt.addView(loginBtn);
					buidler.setView(layouitt);
					noticeDialog = buidler.create();
					noticeDialog.show();
				}
				
				
				

			}
		});
	lianxiwomen.setOnClickListener(new OnClickFastListener() {
			@Override
			public void onFastClick(View v) {
				if(IsLogin.isLogin){
					// Contact choices: the positive button starts a video call, the neutral one
					// opens chat and the negative one starts a voice call, all with hx as the
					// peer.
					AlertDialog.Builder buidler = new AlertDialog.Builder(MeirongActivity.this);
					
					buidler.setPositiveButton("视频通话", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
						
							String toUser = hx;
							Intent intent = new Intent(MeirongActivity.this, VideoCallActivity.class);
							intent.putExtra("username", toUser);
							intent.putExtra("isComingCall", false);
							startActivity(intent);
						}
					});
					buidler.setNeutralButton("发信息", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							String toUser = hx;
							Intent intent = new Intent(MeirongActivity.this, ChatActivity.class);
							intent.putExtra("userId", toUser);
							startActivity(intent);
							
						}

					});


					buidler.setNegativeButton("语音通话", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							String toUser = hx;
							Intent intent = new Intent(MeirongActivity.this, VoiceCallActivity.class);
							intent.putExtra("username", toUser);
							intent.putExtra("isComingCall", false);
							startActivity(intent);
						}
					});

					noticeDialog = buidler.create();
					noticeDialog.show();
				}else{
					// Same prompt as the order tap, but both buttons use request code 0. A
					// RESULT_OK with an "isOpen" value other than "0" makes onActivityResult
					// replace it with the contact choices.
					buidler = new AlertDialog.Builder(MeirongActivity.this);
					LinearLayout layouitt = new LinearLayout(MeirongActivity.this);
					layouitt.setOrientation(LinearLayout.VERTICAL);
					Button zhuceBtn = new Button(MeirongActivity.this);
					zhuceBtn.setText("手机验证码登陆");
					zhuceBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intents = new Intent();
							intents.setClass(MeirongActivity.this, ZhuOne.class);
							startActivityForResult(intents, 0);
						}
					});
					layouitt.addView(zhuceBtn);
					Button loginBtn = new Button(MeirongActivity.this);
					loginBtn.setText("已有账号登录");
					loginBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intents = new Intent();
							intents.setClass(MeirongActivity.this, Login2Activity.class);
							startActivityForResult(intents, 0);
						}
					});
					layouitt.addView(loginBtn);
					buidler.setView(layouitt);
					noticeDialog = buidler.create();
					noticeDialog.show();
				}
				

			}
		});
		name = (TextView) findViewById(R.id.name);
		jiageDanWei = (TextView) findViewById(R.id.chaoshi_jiage_danwei);
		meirong_text = (TextView) findViewById(R.id.meirong_text);
		gonghao = (TextView) findViewById(R.id.gonghao);
		chaoshigonghao = (TextView) findViewById(R.id.chaoshi_gonghao);
		// getDoubleExtra defaults to 0, so a missing extra shows "0.0米"; 350.0 shows "350.0米".
		list_distance = String.valueOf(getIntent().getDoubleExtra("distance", 0));
		mi = (TextView) findViewById(R.id.mi);
		mi.setText(list_distance + "米");
		
		id = getIntent().getStringExtra("id");
		cid = getIntent().getStringExtra("cid");
		Log.e("cid", cid);
		fids = getIntent().getStringExtra("fid");
		Log.e("fids", fids);
		idxiugai = true;
		// The request starts before the image view and ImageLoader are set up. Its reply is only
		// applied through handler1 after onCreate has returned.
		jiexi_fabu(cid, id);
		try {
			gh = getIntent().getStringExtra("gh");
		} catch (Exception e) {
		}

		ditu = (LinearLayout) findViewById(R.id.ditu);
		ditu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(MeirongActivity.this, NewDiTuActivity.class);
				intent.putExtra("mi", list_distance);
				// Reads fabu directly, so it expects the detail reply to have been parsed.
				intent.putExtra("jindu", fabu.getJindu());
				intent.putExtra("weidu", fabu.getWeidu());
				intent.putExtra("name", fabu.getLxr());
				startActivity(intent);

			}
		});

		zhuce_image_shangchuantupian = (CubeImageView) findViewById(R.id.image_meirong);
		// Uses the same placeholder while loading, for an empty URI and on failure, decodes as
		// ARGB_8888 and rounds corners with radius 8.
		options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showStubImage(R.drawable.shenwukong120x120).showImageForEmptyUri(R.drawable.shenwukong120x120) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.shenwukong120x120) /* 可以是android本地的图片资源 */
				.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
				.displayer(new RoundedBitmapDisplayer(8)).build();

		// Must come after options is built, because initImageLoader installs options as the
		// default display options.
		initImageLoader(getApplicationContext());
	}

	/**
	 * 加载图片
	 */

	public static void initImageLoader(Context context) {
		// Limits cached bitmaps to 150x150 in memory and on disk (JPEG, quality 75). The memory
		// cache is 8 MB (8*1024*1024 = 8388608 bytes) and the disk cache 50 MB or 1000 files. Five
		// loader threads run one step below normal priority.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(Thread.NORM_PRIORITY - 1);
		config.memoryCacheExtraOptions(150, 150);
		config.discCacheExtraOptions(150, 150, Bitmap.CompressFormat.JPEG, 75, null);
		config.memoryCacheSize(8 * 1024 * 1024);
		config.threadPoolSize(5);
		config.discCacheSize(50 * 1024 * 1024);
		config.discCacheFileCount(1000);

		// Keeps only one decoded size per URI in memory, and names disk files by the URI's hash
		// code.
		config.denyCacheImageMultipleSizesInMemory();
		config.discCacheFileNameGenerator(new HashCodeFileNameGenerator());
		// BaseImageDownloader is given a 500 ms connect timeout and a 5000 ms read timeout.
		config.imageDownloader(new BaseImageDownloader(context, 500, 5000));
		config.defaultDisplayImageOptions(options);
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	// 请求发布详情
	public void jiexi_fabu(String cat_id, String id) {
		// handler1 closes this spinner on both success and failure, since both paths send 333.
		wait = new ProgressDialog(this);
		wait.setMessage("加载中...");
		wait.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		wait.show();
		HttpParams params = new HttpParams();
		// The stored position "30.5_114.3" gives lat "30.5" and lng "114.3". Any value that does
		// not split into exactly two parts sends neither parameter.
		String[] split = IsLogin.getJingweidu(MeirongActivity.this).split("_");
		if (split.length == 2) {
			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}
		params.put("id", id);
		params.put("fid", fids);
		params.put("cat_id", cat_id);
		Log.e("请求之前id", String.valueOf(id));
		HttpClientUtils.getInstance().get(MyData.getSame(), "/detail/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				super.onSuccess(jsonObject);
				// Parsing happens before 333 is sent, so fabu is set by the time handler1 runs. On
				// failure fabu keeps its previous value, null on first load, and handler1 then
				// only closes the spinner.
				jsonjiexi1(jsonObject.toString());
				Log.e("xm", fabu.getFuwuxiangmu());
				Message message = new Message();
				message.what = 333;
				handler1.sendMessage(message);
			}

			@Override
			public void onFailure(String result, int statusCode, String errorResponse) {
				handler1.sendEmptyMessage(333);
			}
		}, MeirongActivity.this);
	}

	// 解析发布详情
	public MyFabu jsonjiexi1(String jsonobject) {
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(jsonobject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// optString returns "" for missing keys, so absent fields become empty strings rather than
		// null. Note the renamed keys: "sj" goes to shoujihao, "money" to jiage, "code" to
		// shuoming and "money_dw" to jiagedanwei.
		idl = jsonObj.optString("id");
		cid = jsonObj.optString("cat_id");
		Log.e("cat_id", cid);
		uid = jsonObj.optString("uid");
		hx = jsonObj.optString("hx");
		Log.e("卖家的hx", hx);
		lxr = jsonObj.optString("lxr");
		Log.e("卖家lxr", lxr);
		sex = jsonObj.optString("sex");
		shoujihao = jsonObj.optString("sj");
		jiage = jsonObj.optString("money");
		fanwei = jsonObj.optString("fanwei");
		quyu = jsonObj.optString("quyu");
		shuoming = jsonObj.optString("code");
		jindu = jsonObj.optString("lat");
		cat = jsonObj.optString("cat");
		zt = jsonObj.optString("zt");
		weidu = jsonObj.optString("lng");
		xueli = jsonObj.optString("xueli");
		jyan = jsonObj.optString("jyan");
		 fid = jsonObj.optString("fid");
		jiagedanwei = jsonObj.optString("money_dw");
		fabu = new MyFabu(idl, lxr, sex, shoujihao, jiage, cat, quyu, shuoming, fanwei, cid, jindu, weidu, uid, zt,
				xueli, jyan, fid, "", jiagedanwei,"");
		return fabu;
	}

	/**
	 * 收费
	 * 
	 * @param index
	 * @param id
	 */
	private void Shoufei(final int index, final String id) {
		// Posts kfcl/ with type "2" and the given id as type_id. Code "101" becomes message 111
		// carrying the id; any other code becomes 222 carrying the server's msg. A reply without
		// code or msg throws JSONException, which is caught, and no message is sent.
		wait = new ProgressDialog(this);
		wait.setTitle("");
		wait.setMessage("拼命加载中,请稍等...");
		wait.show();
		HttpParams params = new HttpParams();
		params.put("sub", "sub");
		params.put("id", IsLogin.getId(MeirongActivity.this));
		params.put("type", "2");
		params.put("type_id", id);
		String stru = "kfcl/";
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), stru, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				Message message = new Message();
				try {
					String code = jsonObject.getString("code");
					String msg = jsonObject.getString("msg");
					if (code.equals("101")) {
						message.what = 111;
						message.obj = id;

					} else {
						message.what = 222;
						message.obj = msg;
					}
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, MeirongActivity.this);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 999:
				// postDelayed only calls Loading's run(), so login() runs on this handler's main
				// thread 500 ms later. No separate thread is started.
				handler.postDelayed(new Loading(), 500);
				break;

			case 222:
				Toast.makeText(MeirongActivity.this, msg.obj.toString(), 1000).show();
				Intent intent2 = new Intent();
				intent2.setClass(MeirongActivity.this, PayDemoActivitys.class);
				startActivity(intent2);
				break;
			}
		}
	};

	class Loading extends Thread {
		public void run() {
			login();

		}
	}

	/**
	 * Closes the demo database, then logs in to the chat client with the stored hx credentials.
	 * Nothing happens if either credential is null.
	 */
	public void login() {
		// 关闭数据库
		DemoDBManager.getInstance().closeDB();
		if (IsLogin.getHx(MeirongActivity.this) == null || IsLogin.getHxMM(MeirongActivity.this) == null)
		{

		} else {
			EMClient.getInstance().login(IsLogin.getHx(MeirongActivity.this), IsLogin.getHxMM(MeirongActivity.this),
					new EMCallBack() {// 回调
						@Override
						public void onSuccess() {
							// Loading groups and conversations after a successful login lets chat
							// screens see existing data.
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
							MeirongActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
								}
							});
						}
					});
		}
	}
	/**
	 * 下单
	 * @param allGoods
	 * @param ordernumbers
	 */
	public void xiaDan(String allGoods,String ordernumbers){
		Log.e("价格", fabu.getJiage());
		// ordernumbers must parse as a number. With price "25" and ordernumbers "3" the total is
		// 75.0, so mx is "75.0"; with price "0", mx is just "3".
		Double orderNumberss = Double.parseDouble(ordernumbers);
		if (Integer.parseInt(fabu.getJiage()) == Integer.parseInt("0")) {
			mx = ordernumbers;
		} else {

			Double resultAllMoneys = orderNumberss * Double.parseDouble(fabu.getJiage());
			mx =  String.valueOf(resultAllMoneys);
		}

		HttpParams parms = new HttpParams();
		// Example: shuoming "X" and mx "75.0" give "X||75.0 ||1;".
		String code =fabu.getShuoming()+"||" +mx+" ||1;";
		String jingweidu = IsLogin.getJingweidu(MeirongActivity.this);
		String[] split = jingweidu.split("_");
		Log.e("vvvvvvvvvvvv", jingweidu);
		if (split.length == 2) {
			parms.put("lat", split[0]);
			parms.put("lng", split[1]);
		}
		Log.e("strjson", strJson);
		parms.put("money", mx);
		parms.put("uid", IsLogin.getId(MeirongActivity.this));
		parms.put("code", code);
		parms.put("sub", "sub");
		Log.e("touid", uid);
		parms.put("touid", uid);
		parms.put("tolxr", lxr);
		parms.put("touser", shoujihao);
		parms.put("dz", strJson);
		parms.put("user", IsLogin.getName(MeirongActivity.this));
		parms.put("lxr", IsLogin.getUserAllName(MeirongActivity.this));

		// The reply is handled in onFailure only, and routed by whether its result text contains
		// "ok" anywhere.
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "add_dd/", parms,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(String result, int statusCode, String errorResponse) {
						if (result.contains("ok")) {
							Message msg = new Message();
							msg.what = 555;
							msg.obj = result;
							xHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 666;
							msg.obj = result;
							xHandler.sendMessage(msg);
						}
					}
				}, MeirongActivity.this);
	}
	String isOpen = "0";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are acted on; cancelled screens leave any open prompt as it is.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				// isOpen must parse as an integer. "0" leaves the login prompt open; any other
				// number replaces it with the contact choices.
				isOpen = data.getExtras().getString("isOpen");
				if (Integer.parseInt(isOpen) == Integer.parseInt("0")) {
				} else {
					noticeDialog.dismiss();
					AlertDialog.Builder buidler = new AlertDialog.Builder(MeirongActivity.this);

					buidler.setPositiveButton("视频通话", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							
							String toUser = hx;
							Intent intent = new Intent(MeirongActivity.this, VideoCallActivity.class);
							intent.putExtra("username", toUser);
							intent.putExtra("isComingCall", false);
							startActivity(intent);
						}
					});
					buidler.setNeutralButton("发信息", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							String toUser = hx;
							Intent intent = new Intent(MeirongActivity.this, ChatActivity.class);
							intent.putExtra("userId", toUser);
							startActivity(intent);
						}

					});


					buidler.setNegativeButton("语音通话", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							String toUser = hx;
							Intent intent = new Intent(MeirongActivity.this, VoiceCallActivity.class);
							intent.putExtra("username", toUser);
							intent.putExtra("isComingCall", false);
							startActivity(intent);
						}
					});

					noticeDialog = buidler.create();
					noticeDialog.show();
				}
			}
			if(requestCode == 101){
				noticeDialog.dismiss();
			}
			if(requestCode == 102){
				noticeDialog.dismiss();
			}
			if(requestCode == 103){
				noticeDialog.dismiss();
			}
			if(requestCode == 104){
				noticeDialog.dismiss();
			}
			if (requestCode == 1010) {

			// The confirm screen returns the chosen count as "orderNumbers"; xiaDan uses it as the
			// multiplier.
			order_number = data.getExtras().getString("orderNumbers");
			allGoods = fabu.getJiage();
			// An empty price skips the order post. Message 999 is still sent below, so the chat
			// login runs after every 1010 result.
			if (!"".equals(allGoods)) {
				xiaDan(allGoods,order_number);
			}else{
			}
			Double yue = 0.0;

			Message msg = new Message();
			msg.what = 999;
			handler.sendMessage(msg);

			if (IsLogin.getYue(MeirongActivity.this) != null)
				yue = Double.parseDouble(IsLogin.getYue(MeirongActivity.this));
			}

		}
	}

	public void kouFei(final String orderID) {
		// Posts kfcl/ with the order ID and the current user's id; a reply containing "ok" goes to
		// xHandler as 123, and any other reply as 124.
		HttpParams parms = new HttpParams();
		parms.put("id", orderID);
		parms.put("sub", "sub");
		String ids = IsLogin.getId(MeirongActivity.this);
		parms.put("uid", ids);
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "kfcl/", parms,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(String result, int statusCode, String errorResponse) {
						if (result.contains("ok")) {
							Message msg = new Message();
							msg.what = 123;
							msg.obj = result;
							xHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 124;
							msg.obj = result;
							xHandler.sendMessage(msg);

						}
					}
				}, MeirongActivity.this);
	}
	/**
	 * Views looked up in onCreate; ll_hide is the sliding login panel used by showllHide and
	 * onKeyDown.
	 */
	private ImageView iv_status;
	private TextView tv_phone_check;
	private TextView tv_id_check;
	private LinearLayout ll_hide;
	TextView search_comments;
	// 点击按钮
	public void myon(View view) {
		switch (view.getId()) {
		case R.id.back:
			 onBackPressed();
                 finish();
			break;

		}
	}

	String money;

	// 解析余额的JSON
	private String searchJSON(String str) {
		// Returns the "money_yu" value and also stores it in money. Missing keys give "", and a
		// parse failure returns the previous money value (null at first).
		try {
			JSONObject jsonObject2 = new JSONObject(str);
			money = jsonObject2.optString("money_yu");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return money;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.meirong, menu);
		return true;
	}
	/**
	 * 底部弹出
	 */
	protected void showllHide() {
		// Sets both labels and shows the panel. Each label opens its login screen with a
		// right-to-left transition and then hides the panel.
		setText();
		startAnimation();

		tv_phone_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				Intent intents = new Intent();
				intents.setClass(getApplicationContext(), ZhuOne.class);
				startActivity(intents);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				stopAnimation();
			}
		});

		tv_id_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				Intent intents = new Intent();
				intents.setClass(getApplicationContext(), Login2Activity.class);
				startActivity(intents);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				stopAnimation();
			}
		});



	}

	protected void setText() {
		tv_id_check.setText("已有账号登录");
		tv_phone_check.setText("手机验证码登陆");


	}

	/**
	 * 开始动画
	 */
	private void startAnimation() {
		ll_hide.setVisibility(View.VISIBLE);
		// Because the interpolator returns 1 for every input, each frame uses the end offset of 0.
		// The panel therefore appears in place at once rather than sliding over 2000 ms.
		Animation animation = new TranslateAnimation(0, 0, ll_hide.getHeight(), 0);
		animation.setInterpolator(new Interpolator() {
			@Override
			public float getInterpolation(float arg0) {
				return 1;
			}
		});
		animation.setDuration(2000);
		ll_hide.startAnimation(animation);
	}

	/**
	 * 结束动画
	 */
	private void stopAnimation() {
		// The end offset is the panel's height, and visibility is set to GONE right after the
		// animation starts.
		Animation animation = new TranslateAnimation(0, 0, 0, ll_hide.getHeight());
		animation.setInterpolator(new Interpolator() {
			@Override
			public float getInterpolation(float arg0) {
				return 1;
			}
		});
		animation.setDuration(2000);
		ll_hide.startAnimation(animation);
		ll_hide.setVisibility(View.GONE);
	}

	/**
	 * Value holder serialised into strJson; it takes the three IsLogin location strings in
	 * constructor order.
	 */
	class Addresses{
		String sheng;
		String shi;
		String qu;
		public Addresses(String sheng,String shi,String qu){
			this.sheng = sheng;
			this.shi=shi;
			this.qu=qu;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always returns true, so default back handling never runs. It hides the
		// panel if visible, otherwise finishes with the left-to-right transition, and all other
		// keys go to the superclass.
		boolean flag = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
			if (ll_hide.getVisibility() == View.VISIBLE) {
				stopAnimation();
			} else {
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	private TencentLocationManager locationManager;
	/**
	 * Set by xHandler's 555 case once an add_dd/ reply containing "ok" has been handled.
	 */
	String solveDingDan="";
}
