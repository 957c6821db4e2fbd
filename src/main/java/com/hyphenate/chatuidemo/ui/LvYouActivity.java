/*
 * Shows one listing's detail page. onCreate reads the intent extras, binds views and click
 * handlers, then calls jiexi_fabu, which sends a GET to the detail endpoint. On success,
 * jsonjiexi1 copies the reply into fields and into fabu, and message 333 makes handler1 fill the
 * views, load three images and compute distance. The contact and order buttons branch on
 * IsLogin.isLogin: logged-out users get a two-button login dialog kept in noticeDialog, which
 * onActivityResult later dismisses or swaps for the contact dialog. Shoufei posts a payment
 * request whose outcome reaches the second handler, which can dial, open a contact page or open a
 * payment page.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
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
import com.hyphenate.chatuidemo.MyFabu;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.daijiay.activity.DaiJiaMapViewActivity;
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
import com.belderio.update.MD5;
import com.belderio.update.MyData;

import in.srain.cube.image.CubeImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class LvYouActivity extends Activity {
	TextView my_quyu, my_fanwei;
	TextView qibujia;
	String fid, fids;
	private String line;
	TextView jiageDanWei;
	private ProgressDialog wait;
	private String list_distance;
	private TencentLocationManager locationManager;
	/**
	 * id and cid are replaced from the intent in onCreate. hx is set only by jsonjiexi1, so a
	 * contact dialog used before the reply passes an empty user name.
	 */
	String cid = "", id = "", hx = "";
	String idl, lxr, sex, shoujihao, jiage, cat, quyu, shuoming, fanwei;
	String realHx, realHxMM;
	MyFabu fabu;
	private ImageView iv_status;
	String jindu, weidu, zt, xueli, jyan;
	String jiagedanwei, money;
	String allGoods,uid; 
	/**
	 * Built in onCreate and handed to initImageLoader as the default display options, so it must
	 * exist before initImageLoader runs; being static, every instance shares it.
	 */
	static DisplayImageOptions options;
	String strJson = null;
	TextView chaoshigonghao;
	TextView gonghao, mi;
	TextView name;
	TextView meirong_text;
	boolean idxiugai = false;
	TextView search_comments;
	ImageView xiadan;
	String xiaDanID;
	CubeImageView zhuce_image_shangchuantupian, chenei, chewai;
	static DisplayImageOptions car_options;
	LinearLayout cars;
	RelativeLayout lianxiwomen;
	LinearLayout ditu;
	String detailname,gh = "";
	/**
	 * Stays 0.0 until handler1 can compute it from both coordinate pairs; the map button forwards
	 * it as "mi".
	 */
	double distance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("经度玩", IsLogin.getJingweidu(LvYouActivity.this));

		Gson gson = new Gson();
		// Packs the saved country, city and district into the Addresses holder, in that order, and
		// serializes it into strJson.
		Addresses address = new Addresses(IsLogin.getCountrys(this),
				IsLogin.getCitys(this), IsLogin.getDistricts(this));
		strJson = JsonUtil.toJson(address);
		Log.e("touid6", IsLogin.getToUid(this));
		Log.e("tolxr6", IsLogin.getToLxr(this));
		Log.e("sjh6", IsLogin.getToSjh(this));
		realHx = IsLogin.hX;
		realHxMM = IsLogin.hxMM;
		Log.e("hx", realHx);
		Log.e("IsLogin.getHx(MeirongActivity.this)",
				IsLogin.getHx(LvYouActivity.this));
		setContentView(R.layout.activity_lv);
		// A missing "distance" extra falls back to 0.0, so the label at mi reads "0.0米".
		list_distance = String.valueOf(this.getIntent().getDoubleExtra("distance", 0.0));
		xiadan = (ImageView) findViewById(R.id.xiadan);
		lianxiwomen = (RelativeLayout) findViewById(R.id.lianxiwomen);
		cars = (LinearLayout) findViewById(R.id.cars);
		iv_status = (ImageView) findViewById(R.id.iv_status_online_lvyou);
		line = getIntent().getStringExtra("line");
		// The caller must pass "line" as a numeric string; any value other than 1, 2 or 3 leaves
		// the layout's own status image.
		int status = Integer.valueOf(line);
		if (status == 1) {
			iv_status.setImageResource(R.drawable.online);
		}
		if (status == 2) {
			iv_status.setImageResource(R.drawable.iv_status_busy_32);
		}
		if (status == 3) {
			iv_status.setImageResource(R.drawable.iv_status_leave_32);
		}
		search_comments = (TextView) findViewById(R.id.search_comments);
		search_comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				  // uid is filled only by jsonjiexi1, so this forwards whatever uid the detail
				  // reply supplied.
				  Intent intnts = new Intent(LvYouActivity.this,DetailCommentActivity.class);
				  intnts.putExtra("uid", uid);
				  startActivity(intnts);
			}
		});
		// Ordering needs a login. Before opening the map, the seller's price, name, uid and phone
		// are saved through IsLogin, so a tap before fabu is loaded does nothing.
		xiadan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (IsLogin.isLogin) {
					if (fabu == null) {
						return;
					}
					Intent intent = new Intent(LvYouActivity.this,
							DaiJiaMapViewActivity.class);
					// 把手机号穿过去
					intent.putExtra("tosjh", shoujihao);
					intent.putExtra("tolxr", lxr);
					intent.putExtra("tiuid", uid);
					IsLogin.saveQiBuJia(LvYouActivity.this, jiagedanwei);
					IsLogin.saveCYJ(LvYouActivity.this, fabu.getJiage());
					IsLogin.saveToLxr(LvYouActivity.this, lxr);
					IsLogin.saveToUid(LvYouActivity.this, uid);
					IsLogin.saveToSjh(LvYouActivity.this, shoujihao);
					// 启动电子地图
					startActivity(intent);
				} else {
					// This login dialog starts its activities with request codes 103 and 104, for
					// which onActivityResult only dismisses noticeDialog.
					buidler = new AlertDialog.Builder(LvYouActivity.this);
					LinearLayout layouitt = new LinearLayout(LvYouActivity.this);
					layouitt.setOrientation(LinearLayout.VERTICAL);
					Button zhuceBtn = new Button(LvYouActivity.this);
					zhuceBtn.setText("手机验证码登陆");
					zhuceBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intents = new Intent();
							intents.setClass(LvYouActivity.this, ZhuOne.class);
							startActivityForResult(intents, 103);
						}
					});
					layouitt.addView(zhuceBtn);
					Button loginBtn = new Button(LvYouActivity.this);
					loginBtn.setText("已有账号登录");
					loginBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intents = new Intent();
							intents.setClass(LvYouActivity.this,
									Login2Activity.class);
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
				// Logged-in users get a three-button dialog; each button opens a video call, a
				// chat or a voice call with hx, the seller's chat id taken from the reply.
				if (IsLogin.isLogin) {
					AlertDialog.Builder buidler = new AlertDialog.Builder(
							LvYouActivity.this);
					buidler.setPositiveButton("视频通话",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int arg1) {
									String toUser = hx;
									Intent intent = new Intent(
											LvYouActivity.this,
											VideoCallActivity.class);
									intent.putExtra("username", toUser);
									intent.putExtra("isComingCall", false);
									LvYouActivity.this.startActivity(intent);
								}
							});
					buidler.setNeutralButton("发信息",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									String toUser = hx;
									Intent intent = new Intent(
											LvYouActivity.this,
											ChatActivity.class);
									intent.putExtra("userId", toUser);
									LvYouActivity.this.startActivity(intent);
								}
							});
					buidler.setNegativeButton("语音通话",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									String toUser = hx;
									Intent intent = new Intent(
											LvYouActivity.this,
											VoiceCallActivity.class);
									intent.putExtra("username", toUser);
									intent.putExtra("isComingCall", false);
									LvYouActivity.this.startActivity(intent);
								}
							});
					noticeDialog = buidler.create();
					noticeDialog.show();
				} else {
					// Both login buttons here use request code 0, so onActivityResult reads the
					// "isOpen" result and may replace this dialog with the contact dialog.
					buidler = new AlertDialog.Builder(LvYouActivity.this);
					LinearLayout layouitt = new LinearLayout(LvYouActivity.this);
					layouitt.setOrientation(LinearLayout.VERTICAL);
					Button zhuceBtn = new Button(LvYouActivity.this);
					zhuceBtn.setText("手机验证码登陆");
					zhuceBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intents = new Intent();
							intents.setClass(LvYouActivity.this, ZhuOne.class);
							startActivityForResult(intents, 0);
						}
					});
					layouitt.addView(zhuceBtn);
					Button loginBtn = new Button(LvYouActivity.this);
					loginBtn.setText("已有账号登录");
					loginBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intents = new Intent();
							intents.setClass(LvYouActivity.this,
									Login2Activity.class);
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
		jiageDanWei = (TextView) findViewById(R.id.chaoshi_jiage_danweis);
		qibujia = (TextView) findViewById(R.id.qibujia);
		meirong_text = (TextView) findViewById(R.id.meirong_text);
		my_fanwei = (TextView) findViewById(R.id.my_fanwei);
		my_quyu = (TextView) findViewById(R.id.my_quyu);
		gonghao = (TextView) findViewById(R.id.gonghao);
		chaoshigonghao = (TextView) findViewById(R.id.chaoshi_gonghao);
		mi = (TextView) findViewById(R.id.mi);
		mi.setText(list_distance+"米");
		id = getIntent().getStringExtra("id");
		cid = getIntent().getStringExtra("cid");
		detailname = getIntent().getStringExtra("detailname");
		Log.e("cid", cid);
		Log.e("detailname", detailname);
		fids = getIntent().getStringExtra("fid");
		Log.e("fids", fids);
		idxiugai = true;
		// handler1 runs on the main thread, which is busy in onCreate, so message 333 is handled
		// only after the image views below are bound and the image loader is initialized.
		jiexi_fabu(cid, id);
		
		try {
			// A missing "gh" extra leaves gh null; handler1 later shows it unchanged in
			// chaoshigonghao.
			gh = getIntent().getStringExtra("gh");
		} catch (Exception e) {

		}

		ditu = (LinearLayout) findViewById(R.id.ditu);
		ditu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				  Intent intent = new Intent();
				  intent.setClass(LvYouActivity.this, NewDiTuActivity.class);
				  intent.putExtra("mi",distance);
				  intent.putExtra("jindu", fabu.getJindu());
				  intent.putExtra("weidu", fabu.getWeidu());
				  intent.putExtra("name",fabu.getLxr());
				  startActivity(intent);
				
				
			}
		});
		zhuce_image_shangchuantupian = (CubeImageView) findViewById(R.id.image_meirong);
		chenei = (CubeImageView) findViewById(R.id.chenei);
		chewai = (CubeImageView) findViewById(R.id.chewai);
		// Images are decoded with IN_SAMPLE_INT scaling in ARGB_8888 and drawn with rounded
		// corners of radius 8.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new RoundedBitmapDisplayer(8)).build();
		initImageLoader(getApplicationContext());
	}

	public void myon1(View v) {
		// The "cn" and "cw" values match the "_cn.jpg" and "_cw.jpg" suffixes that handler1 uses
		// to load the chenei and chewai images for the same fabu id.
		switch (v.getId()) {
		case R.id.chenei:
			Intent inten = new Intent();
			inten.setClass(LvYouActivity.this, LvYouClickPictureActivity.class);
			inten.putExtra("id", fabu.getId());
			inten.putExtra("q", "cn");
			startActivity(inten);
			break;
		case R.id.chewai:
			Intent intens = new Intent();
			intens.setClass(LvYouActivity.this, LvYouClickPictureActivity.class);
			intens.putExtra("id", fabu.getId());
			intens.putExtra("q", "cw");
			startActivity(intens);
			break;
		}
	}

	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// Sets the caches to 8 × 1024 × 1024 = 8,388,608 bytes in memory and 50 × 1024 × 1024 =
		// 52,428,800 bytes or 1000 files on disk. Cached images are limited to 150×150 and written
		// as JPEG at quality 75.
		config.threadPriority(Thread.NORM_PRIORITY - 1);
		config.memoryCacheExtraOptions(150, 150);
		config.discCacheExtraOptions(150, 150, Bitmap.CompressFormat.JPEG, 75, null);
		config.memoryCacheSize((int) (8 * 1024 * 1024));
		config.threadPoolSize(5);
		config.discCacheSize((int) (50 * 1024 * 1024));
		config.discCacheFileCount(1000);
		config.denyCacheImageMultipleSizesInMemory();
		config.discCacheFileNameGenerator(new HashCodeFileNameGenerator());
		// The downloader gets a 500 ms connect timeout and a 5000 ms read timeout.
		config.imageDownloader(new BaseImageDownloader(context, 500, 5000));
		config.defaultDisplayImageOptions(options);
		ImageLoader.getInstance().init(config.build());
	}

	/**
	 * Message 333 arrives after both success and failure. When fabu is still null, only the
	 * spinner is closed.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 333:
				if (wait != null) {
					wait.cancel();
				}
				if (fabu != null) {
					// Any sex value other than exactly "男", including an empty one, takes the
					// first branch. lxr must have at least one character, since its first
					// character is prefixed to the title.
					if (!fabu.getSex().equals("男")) {
						name.setText(fabu.getLxr().substring(0, 1).toString()
								+ "女士");
					} else {
						name.setText(fabu.getLxr().substring(0, 1).toString()
								+ "先生");
					}
					// money must parse as a number; "" throws NumberFormatException.
					double gg = Double.valueOf(fabu.getJiage());
					Double gghh = gg * 1.2;
					jiageDanWei.setText("￥" + fabu.getJiage());
					// jiagedanwei comes from the reply's "money_yun" key, while the line above
					// shows "money".
					qibujia.setText("￥" + jiagedanwei);
					meirong_text.setText("说明:" + fabu.getFuwuxiangmu() + "  "
							+ fabu.getShuoming());
					my_fanwei.setText(fabu.getFanwei());
					my_quyu.setText(fabu.getQuyu());
					chaoshigonghao.setText(gh); 
					gonghao.setText(fabu.getSex() + "   "
							+ fabu.getFuwuxiangmu());
					// The URL is the prefix plus the id and a suffix; for example, uid "42" loads
					// prefix + "42_t.jpg".
					ImageLoader.getInstance().displayImage(
							MyData.getZhaopian() + fabu.getUid() + "_t.jpg",
							zhuce_image_shangchuantupian);
					ImageLoader.getInstance().displayImage(
							MyData.getLvzhaopian() + fabu.getId() + "_cn.jpg",
							chenei);
					ImageLoader.getInstance().displayImage(
							MyData.getLvzhaopian() + fabu.getId() + "_cw.jpg",
							chewai);
					// The stored location has the form "first_second". The reply's lng is paired
					// with the stored second part and its lat with the first, matching how
					// jiexi_fabu sends them. If either reply coordinate is empty, distance stays
					// 0.0.
					String jingweidu = IsLogin.getJingweidu(LvYouActivity.this);
					if (IsLogin.getJingweidu(LvYouActivity.this) != null) {
						String[] split = jingweidu.split("_");
						if (split.length == 2 && split[0] != null
								& split[1] != null) {
							if (fabu.getJindu() != null && !fabu.getJindu().isEmpty()
									&& fabu.getWeidu() != null && !fabu.getWeidu().isEmpty())
								distance = Distance.GetDistance(
										Double.parseDouble(fabu.getWeidu()),
										Double.parseDouble(fabu.getJindu()),
										Double.parseDouble(split[1]),
										Double.parseDouble(split[0]));

						}
					}
				}
				break;
			}
		}
	};

	/**
	 * The spinner is cancelled only by message 333, which is sent when the reply has been parsed
	 * or the request has failed.
	 */
	public void jiexi_fabu(String cat_id, String id) {
		wait = new ProgressDialog(this);
		wait.setMessage("加载中...");
		wait.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		wait.show();
		HttpParams params = new HttpParams();
		String jingweidu = IsLogin.getJingweidu(this);
		// lat and lng are sent only when the stored string splits into exactly two parts on "_";
		// for example, "30.5_114.3" gives lat=30.5 and lng=114.3.
		String[] split = jingweidu.split("_");
		if (split.length == 2) {
			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}

		params.put("id", id);
		params.put("fid", fids);
		params.put("cat_id", cat_id);
		Log.e("请求之前id", id + "");
		HttpClientUtils.getInstance().get(MyData.getSame(),
				"/detail/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						super.onSuccess(jsonObject);
						// Parsing happens before the message is sent, so handler1 already sees the
						// new fabu.
						jsonjiexi1(jsonObject.toString());
						Log.e("xm", fabu.getFuwuxiangmu());
						Message message = new Message();
						message.what = 333;
						handler1.sendMessage(message);
					}

					@Override
					public void onFailure(String result, int statusCode, String errorResponse) {
						// Failure also sends 333 so the spinner closes, with fabu left as it was.
						handler1.sendEmptyMessage(333);
					}
				}, this);
	}

	/**
	 * optString yields "" for absent keys, so missing fields become empty strings. The fields set
	 * here (hx, uid, lxr, shoujihao, jiagedanwei) are later read by the click handlers. cid is
	 * overwritten with the reply's cat_id.
	 */
	public MyFabu jsonjiexi1(String jsonobject) {
		JSONObject jsonObj = null;
		try {
			// The input comes from JSONObject.toString() in jiexi_fabu, so parsing it back
			// succeeds on that path.
			jsonObj = new JSONObject(jsonobject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		idl = jsonObj.optString("id");
		cid = jsonObj.optString("cat_id");
		Log.e("cat_id", cid);
		uid = jsonObj.optString("uid");
		hx = jsonObj.optString("hx");
		Log.e("卖家的hx", hx);
		lxr = jsonObj.optString("lxr");
		Log.e("卖家lxr", lxr);
		Log.e("touid", uid);
		Log.e("tolxr", lxr);
		sex = jsonObj.optString("sex");
		shoujihao = jsonObj.optString("sj");
		Log.e("sjh", shoujihao);
		jiage = jsonObj.optString("money");
		fanwei = jsonObj.optString("fanwei");
		quyu = jsonObj.optString("quyu");
		shuoming = jsonObj.optString("code");
		// jindu is read from "lat" and weidu from "lng"; handler1 and the map button depend on
		// this mapping.
		jindu = jsonObj.optString("lat");
		cat = jsonObj.optString("cat");
		zt = jsonObj.optString("zt");
		weidu = jsonObj.optString("lng");
		xueli = jsonObj.optString("xueli");
		jyan = jsonObj.optString("jyan");
		fid = jsonObj.optString("fid");
		jiagedanwei = jsonObj.optString("money_yun");
		fabu = new MyFabu(idl, lxr, sex, shoujihao, jiage, cat, quyu, shuoming,
				fanwei, cid, jindu, weidu, uid, zt, xueli, jyan, fid, "",
				jiagedanwei, "");
		return fabu;
	}

	/**
	 * Reacts to Shoufei's outcome (111 or 222); 999 schedules the chat-server login.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		@SuppressLint("ShowToast")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				Toast.makeText(LvYouActivity.this, "支付成功", 1000).show();
				// msg.obj is the id passed to Shoufei and must parse as an integer. A value of 1
				// dials the seller's number with dashes removed, so "010-1234" becomes
				// "tel:0101234".
				if (Integer.parseInt(msg.obj.toString()) == 1) {
					Intent phoneIntent = new Intent(
							"android.intent.action.CALL", Uri.parse("tel:"
									+ fabu.getShoujihao().replace("-", "")));
					startActivity(phoneIntent);
				} else {
					Intent intent = new Intent();
					intent.setClass(LvYouActivity.this, AddContactActivity.class);
					// Overwrites the id field with the MD5 of "uid" + uid + "uid"; for uid "7" the
					// hashed text is "uid7uid".
					id = MD5.md5("uid"+uid+"uid");
					intent.putExtra("cid", id);
					startActivity(intent);
				}
				break;
			case 222:
				Toast.makeText(LvYouActivity.this, msg.obj.toString(), 1000)
						.show();
				Intent intent = new Intent();
				intent.setClass(LvYouActivity.this, PayDemoActivitys.class);
				startActivity(intent);
				break;
			case 999:
				// Loading is posted as a Runnable, so its run() executes on the main thread after
				// 500 ms rather than starting a new thread.
				handler.postDelayed(new Loading(), 500);
				break;
			}
		}
	};
	/**
	 * isOpen holds the last login result. buidler and noticeDialog are shared by the click
	 * handlers and onActivityResult, and noticeDialog always refers to the most recently created
	 * dialog.
	 */
	String isOpen = "0";
	AlertDialog.Builder buidler = null;
	Dialog noticeDialog = null;
	String solveDingDan = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. Request 0 may swap the dialog, while 101 through 104 just
		// dismiss noticeDialog.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 0) {
				isOpen = data.getExtras().getString("isOpen");
				// A result of "0" keeps the login dialog open; any other numeric value, such as
				// "1", replaces it with the contact dialog.
				if (Integer.parseInt(isOpen) == Integer.parseInt("0")) {
					return;
				}
				noticeDialog.dismiss();
				AlertDialog.Builder buidler = new AlertDialog.Builder(
						LvYouActivity.this);
				buidler.setPositiveButton("视频通话",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int arg1) {
								String toUser = hx;
								Intent intent = new Intent(
										LvYouActivity.this,
										VideoCallActivity.class);
								intent.putExtra("username", toUser);
								intent.putExtra("isComingCall", false);
								LvYouActivity.this.startActivity(intent);
							}
						});
				buidler.setNeutralButton("发信息",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								String toUser = hx;
								Intent intent = new Intent(LvYouActivity.this,
										ChatActivity.class);
								intent.putExtra("userId", toUser);
								LvYouActivity.this.startActivity(intent);
							}
						});
				buidler.setNegativeButton("语音通话",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								String toUser = hx;
								Intent intent = new Intent(LvYouActivity.this,
										VoiceCallActivity.class);
								intent.putExtra("username", toUser);
								intent.putExtra("isComingCall", false);
								LvYouActivity.this.startActivity(intent);
							}
						});
				noticeDialog = buidler.create();
				noticeDialog.show();
			}
			if (requestCode == 101) {
				noticeDialog.dismiss();
			}
			if (requestCode == 102) {
				noticeDialog.dismiss();
			}
			if (requestCode == 103) {
				noticeDialog.dismiss();
			}
			if (requestCode == 104) {
				noticeDialog.dismiss();
			}
		}
	}

	// 下单 支付传值
	private void Shoufei(int value, final String id) {
		  // Posts the user's id, type "2" and the given id to "kfcl/". A code of "101" sends
		  // message 111 carrying the id; any other code sends 222 carrying the server's msg.
		  wait=new ProgressDialog(this);
		  wait.setTitle("");
		  wait.setMessage("拼命加载中,请稍等...");
		  wait.show(); 
		 
		HttpParams params = new HttpParams();
		params.put("sub", "sub");
		params.put("id", IsLogin.getId(this));
		params.put("type", "2");
		params.put("type_id", id);
		String stru = "kfcl/";
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), stru,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						Message message = new Message();  
						try {
							// If code or msg is missing, getString throws, the exception is only
							// printed, and no message is sent.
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
				}, this);
	}

	// 自己登陆环信
	class Loading extends Thread {
		@Override
		public void run() {
			login();
		}
	}

	public void login() {
		// The demo database is closed first. The login is attempted only when both stored chat
		// credentials are non-null, and on success the groups and conversations are loaded into
		// memory.
		DemoDBManager.getInstance().closeDB();
		if ((IsLogin.getHx(this)) != null && IsLogin.getHxMM(this) != null) {
			// 调用sdk登陆方法登陆聊天服务器
			EMClient.getInstance().login(IsLogin.getHx(this),
					IsLogin.getHxMM(this), new EMCallBack() {
						// 登陆成功的回调
						@Override
						public void onSuccess() {
							EMClient.getInstance().groupManager()
									.loadAllGroups();
							EMClient.getInstance().chatManager()
									.loadAllConversations();
							Log.e("聊天登陆成功？", "是");
						}

						// 登陆进度的回调
						@Override
						public void onProgress(int progress, String status) {
							Log.d("", "login: onProgress");

						}

						// 当登陆服务器发生错误时的回调，例如用户名密码错误，没有网络等
						@Override
						public void onError(final int code, final String message) {
							// Errors are only logged; the posted UI runnable has an empty body.
							Log.d("", "login: onError: " + code);
							runOnUiThread(new Runnable() {
								public void run() {

								}
							});
						}
					});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.meirong, menu);
		return true;
	}

	// 点击事件
	public void myon(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			finish();
			break;
		}
	}

	/**
	 * Holds the three address parts so that JsonUtil can serialize them as one object into
	 * strJson.
	 */
	class Addresses {
		String sheng;
		String shi;
		String qu;

		public Addresses(String sheng, String shi, String qu) {
			this.sheng = sheng;
			this.shi = shi;
			this.qu = qu;
		}
	}

	@SuppressWarnings("unused")
	private String searchJSON(String str) {
		try {
			JSONObject jsonObject2 = new JSONObject(str);
			money = jsonObject2.optString("money_yu");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return money;
	}

}
