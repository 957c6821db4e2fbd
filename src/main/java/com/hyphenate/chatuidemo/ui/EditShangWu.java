/*
 * Screen for editing a stored supermarket record: onCreate asks list_chaoshi/ for the record and
 * the category list, then fills the form and the category spinner. Network callbacks never touch
 * views. Each posts a Message with a numeric code to one of several main-thread Handlers, which
 * update the UI and start the next request. Changing the phone number away from the login name
 * requires an SMS code through /dx/ and /yzdx/ before submitting. Submitting first asks pd_m4/ for
 * the payment state: one answer places an add_dd/ order and opens ShangWuJiaoFeiActivity, the
 * other saves the record through add_chaoshi/. A camera or gallery photo is saved under newid,
 * shown, and uploaded on a worker thread, and the reply returns through handler1.
 */
package com.hyphenate.chatuidemo.ui;

import ASimpleCache.org.afinal.simplecache.ACache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.symezo.myhttp.AsyncHttpClient;
import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.example.daojishi.TimeCountUtil;
import com.google.gson.Gson;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.video.util.JsonUtil;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.belderio.update.FileUtil;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;
import com.belderio.update.UploadUtil;
import com.belderio.update.XinxiDB;

import in.srain.cube.image.CubeImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type parameter T is used only for timeCountUtil, which the code casts to CountDownTimer to
 * start and to cancel.
 */
public class EditShangWu<T> extends Activity implements View.OnClickListener {
	/**
	 * cslxr, cssjh, sname and lxrsex are filled by jieXiChaosShi from the record's "lxr", "sj",
	 * "sname" and "sex" keys, then copied into the form by message 777.
	 */
	String cslxr;
	EditText chaoshi_lxr;

	String cssjh;

	String sname;

	String lxrsex;
	/**
	 * Set to 男 or 女 from the radio buttons in isEmptyAll just before submitting; createSupermarket
	 * sends it.
	 */
	String sex;
	private byte[] mContent;

	ProgressDialog mProgressDialog;
	/**
	 * Id and title of the spinner's chosen category, set by the item listener; createSupermarket
	 * sends the id as cat_id and xiaDan puts the title into the order code. Both stay null until a
	 * selection fires.
	 */
	String cat_lei_bie_id;
	/**
	 * Category id of the loaded record; handler2 parses it and each list id as ints to place the
	 * matching title first.
	 */
	static String detaiName;
	/**
	 * Shared display options built in onCreate before initImageLoader, which installs them as the
	 * loader's defaults.
	 */
	static DisplayImageOptions options;
	String cat_name;

	EditText chaoshi_name;
	/** 短信认证 */
	EditText zhuce_shoujihao;
	/**
	 * Row with the SMS code input; the TextWatcher shows it only while the number differs from the
	 * login name.
	 */
	LinearLayout yanzhenma_id;
	Button fasong;
	ImageView fanhui_regbtn;
	Button tijiao_btn;
	String title;
	String count;
	String cod;
	String id;
	/**
	 * Holds the TimeCountUtil started after a successful SMS send, and is null until then;
	 * onDestroy cancels it through the same CountDownTimer cast.
	 */
	T timeCountUtil;
	/**
	 * Created by fasong; mHandler dismisses it on 111 and 3333 but not on 333.
	 */
	private ProgressDialog wait;
	AlertDialog.Builder builder;
	File file;
	File imageFile;
	boolean isJJ;

	String leiBieName;
	/**
	 * Order id parsed from the add_dd/ reply by xHandler and passed to the payment screen.
	 */
	String xiaDanID;
	String code1;

	String msg;
	/**
	 * Receives the initiateChaoShi reply as 777. It parses the record, fills the form and radio
	 * buttons, then loads the categories from the ACache key "58_list_libiao2" or, when that is
	 * absent, from the server through firstJiaZhai. Both paths end in handler2 message 222.
	 */
	Handler handlers = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 777:
				JSONObject jsobject = (JSONObject) msg.obj;
				jieXiChaosShi(jsobject);
				// This setText fires the TextWatcher, so a loaded number that differs from the
				// login name reveals the SMS code row.
				zhuce_shoujihao.setText(cssjh);
				chaoshi_name.setText(sname);
				chaoshi_lxr.setText(cslxr);
				RadioButton nan = (RadioButton) findViewById(R.id.zhuce_nan);
				RadioButton nv = (RadioButton) findViewById(R.id.zhuce_nv);
				// Any sex value other than 男, including an empty one, checks the 女 button.
				if ("男".equals(lxrsex)) {
					nan.setChecked(true);
					nv.setChecked(false);
				} else {
					nan.setChecked(false);
					nv.setChecked(true);
				}
				// firstJiaZhai stores its reply under this same key, so later loads can skip the
				// /cats/ request.
				JSONObject aJsonObject = ACache.get(EditShangWu.this)
						.getAsJSONObject("58_list_libiao2");
				if (aJsonObject == null) {
					firstJiaZhai();
				} else {
					Message message = new Message();
					message.what = 222;
					message.obj = aJsonObject;
					handler2.sendMessage(message);
				}

				break;

			default:
				break;
			}

		}

	};
	/**
	 * Builds the spinner from the category JSON. searchJSON1 appends entries to list_kinds, then
	 * the title whose id equals detaiName is added first so it shows as the spinner's initial
	 * item.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 222:
				searchJSON1((JSONObject) msg.obj);

				// An empty list leaves the spinner without an adapter, so cat_lei_bie_id and
				// cat_name stay null.
				if (list_kinds.size() != 0) {

					String thisName = null;
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							EditShangWu.this, R.layout.text_item);
					for (int i = 0; i < list_kinds.size(); i++) {
						// Ids compare as integers, so "07" matches "7"; a non-numeric id or
						// detaiName throws NumberFormatException.
						if (Integer.parseInt(list_kinds.get(i).getId()) == Integer
								.parseInt(detaiName)) {
							thisName = list_kinds.get(i).getTitle();
							adapter.add(list_kinds.get(i).getTitle());
							break;
						}

					}
					// Appends the remaining titles, skipping entries whose title is the same
					// String object as thisName; if no id matched, thisName stays null and every
					// title is added in list order.
					for (int i = 0; i < list_kinds.size(); i++) {
						if (thisName != list_kinds.get(i).getTitle()) {
							adapter.add(list_kinds.get(i).getTitle());
						}
					}

					// Setting the adapter lets the spinner listener registered in onCreate fire
					// for the first item, which fills cat_lei_bie_id and cat_name.
					leibiePinner.setAdapter(adapter);
				}

				break;

			default:
				break;
			}

		};
	};
	/**
	 * list_kinds holds the category entries searchJSON1 reads from the "list" array, and both the
	 * spinner and its listener search it. Nothing here clears either list, so each 222 message
	 * appends again.
	 */
	List<XinxiDB> list_info = new ArrayList<XinxiDB>();
	List<XinxiDB> list_kinds = new ArrayList<XinxiDB>();

	/**
	 * Reports the SMS steps. 111 creates a TimeCountUtil tied to the fasong button with 60000 and
	 * 1000 and starts it. 333 shows the wrong-code toast. 3333 shows the text carried in msg.obj.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@SuppressLint("ShowToast")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				wait.dismiss();
				Toast.makeText(EditShangWu.this, "短信发送成功", 1000).show();
				timeCountUtil = (T) new TimeCountUtil(EditShangWu.this,
						60000, 1000, fasong);
				((CountDownTimer) timeCountUtil).start();
				break;

			case 333:

				Toast.makeText(EditShangWu.this, "验证码错误额",
						1000).show();
				break;
			case 3333:
				wait.dismiss();
				Toast.makeText(EditShangWu.this, msg.obj.toString(),
						1000).show();
				break;

			default:
				break;
			}

		}

	};
	/**
	 * Receives the pd_m4/ reply from isJiaoFei and splits it on "&", toasting the second part if
	 * there is one. 111 goes on to xiaDan to place an order, and 222 goes to createSupermarket to
	 * save the record. For example "no&text" toasts "text" and calls xiaDan.
	 */
	Handler chandlerss = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				String[] arr = ((String) msg.obj).split("&");
				// A reply with no "&" shows no toast but still moves on to the next step.
				if (arr.length >= 2) {
					Toast.makeText(EditShangWu.this, arr[1], 1000).show();
				}
				xiaDan();
				break;
			case 222:
				String[] arrs = ((String) msg.obj).split("&");
				if (arrs.length >= 2) {
					Toast.makeText(EditShangWu.this, arrs[1], 1000).show();
				}
				createSupermarket();
				break;
			}
		}

	};
	/**
	 * Handles the add_chaoshi/ reply. Both cases toast the characters at indexes 3 to 6, so
	 * "ok&saved" shows "save". 666 then returns to ShangWuListActivity and finishes; 777 stays on
	 * the form.
	 */
	Handler cHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 666:
				String result = (String) msg.obj;
				Toast.makeText(EditShangWu.this, result.substring(3, 7), 1000)
						.show();
				Intent intent = new Intent();
				intent.setClass(EditShangWu.this, ShangWuListActivity.class);
				startActivity(intent);
				finish();
				break;
			case 777:
				String results = (String) msg.obj;
				Toast.makeText(EditShangWu.this, results.substring(3, 7), 1000)
						.show();
				break;
			}
		}

	};
	private CubeImageView zhaopian;
	// 保存路径
	private String saveDir = Environment.getExternalStorageDirectory()
			.getPath() + "/wuba/chaoshi";

	/**
	 * MediaStore row created by pz_pzscInfo3 for the camera to write into; onActivityResult reads
	 * it when the camera returns no Intent.
	 */
	Uri photoUri;// 拍照后照片存放的位置
	Uri photouris;
	// 判断是否安装sd卡

	final String start = Environment.getExternalStorageState();
	boolean shifou_istouxiang = true;
	boolean isfan = false;

	private String localTempImgDir = "/wuba/chaoshi";
	/**
	 * Base file name for the photo, set as timenow() plus one random digit when a picker opens;
	 * onActivityResult uses it to name, reload and upload the file.
	 */
	private String newid = "";
	/**
	 * Set to "s" before each upload and sent both in the form map and in the upload URL.
	 */
	String q = "";

	/**
	 * Message 333 carries the upload reply. A reply containing "jpg" counts as success, and imgid
	 * is that reply with "ok&" removed. In both cases the picture reloads from
	 * MyData.getZhaopian() plus the user id plus "_s.jpg".
	 */
	private Handler handler1 = new Handler() {
		@SuppressLint("ShowToast")
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 333:
				if (msg.obj.toString().trim().contains("jpg")) {
					Toast.makeText(getApplication(), "上传成功！",
							Toast.LENGTH_SHORT).show();
					String string2 = msg.obj.toString().trim();
					// replace removes every "ok&" in the reply, so "ok&a.jpg" leaves imgid as
					// "a.jpg".
					imgid = string2.replace("ok&", "");
				} else {
					Toast.makeText(getApplication(), "提交失败！",
							Toast.LENGTH_SHORT).show();
				}
				ImageLoader.getInstance().displayImage(
						MyData.getZhaopian() + IsLogin.getId(EditShangWu.this)

						+ "_s.jpg", zhuce_image_shangchuantupian);

				break;

			default:
				break;
			}
		}

	};
	String mx = "";

	CubeImageView zhuce_image_shangchuantupian;

	Spinner leibiePinner;

	/**
	 * Builds the form, prepares the address JSON, wires the listeners and image loading, then
	 * calls initiateChaoShi, whose reply fills the form later.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Creates the photo folder up front so later FileOutputStream calls into it can open.
		file = new File(saveDir);
		file.mkdirs();
		setContentView(R.layout.activity_add_shangwu);
		chaoshi_name = (EditText) findViewById(R.id.zhuce_chaoshiname);
		chaoshi_lxr = (EditText) findViewById(R.id.zhuce_lxr);
		zhuce_shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
		yanzhenma_id = (LinearLayout) findViewById(R.id.yanzhenma_id);
		fasong = (Button) findViewById(R.id.fasong);
		tijiao_btn = (Button) findViewById(R.id.sure);
		leibiePinner = (Spinner) findViewById(R.id.chaoshi_lei_biess);
		// Runs before the TextWatcher is attached, so this setText doesn't change the SMS row's
		// visibility.
		zhuce_shoujihao.setText(IsLogin.getName(this));
		new Gson();
		// With no stored country the city is passed twice, so Addresses always gets three values;
		// xiaDan sends the resulting strJson as "dz".
		if (IsLogin.getCountrys(getApplicationContext()).equals("")) {
			Addresses adds = new Addresses(
					IsLogin.getCitys(getApplicationContext()),
					IsLogin.getCitys(getApplicationContext()),
					IsLogin.getDistricts(getApplicationContext()));
			strJson = JsonUtil.toJson(adds);
		} else {
			Addresses adds = new Addresses(
					IsLogin.getCountrys(getApplicationContext()),
					IsLogin.getCitys(getApplicationContext()),
					IsLogin.getDistricts(getApplicationContext()));
			strJson = JsonUtil.toJson(adds);
		}

		tijiao_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				isEmptyAll();

			}

		});
		// Shows the code row and send button whenever the number differs from the login name, and
		// hides them again when it matches; isEmptyAll uses the same comparison to decide whether
		// to verify.
		zhuce_shoujihao.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				if (!zhuce_shoujihao.getText().toString()
						.equals(IsLogin.getName(EditShangWu.this))) {
					yanzhenma_id.setVisibility(View.VISIBLE);
					fasong.setVisibility(View.VISIBLE);
				} else {
					yanzhenma_id.setVisibility(View.GONE);
					fasong.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		fasong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only emptiness and length are checked, so any 11 characters pass, letters
				// included.
				if (zhuce_shoujihao.getText().toString().equals("")) {
					Toast.makeText(EditShangWu.this, "请输入手机号", 2000).show();
				} else if (zhuce_shoujihao.getText().toString().length() != 11) {
					Toast.makeText(EditShangWu.this, "您输入的手机号码不正确", 1000)
							.show();
				} else {
					fasong();
				}

			}
		});
		zhuce_image_shangchuantupian = (CubeImageView) findViewById(R.id.zhuce_image_shangchuantupian);
		// 设置图片显示优选
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showStubImage(R.drawable.shenwukong120x120)
				.showImageForEmptyUri(R.drawable.shenwukong120x120)
				.showImageOnFail(R.drawable.shenwukong120x120)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new RoundedBitmapDisplayer(8)).build();
		initImageLoader(getApplicationContext());

		IsLogin.getMima(this);
		// Loads the current server photo from MyData.getZhaopian() plus the user id plus "_s.jpg";
		// handler1 reloads the same URL after each upload.
		ImageLoader.getInstance().displayImage(
				MyData.getZhaopian() + IsLogin.getId(this)

				+ "_s.jpg", zhuce_image_shangchuantupian);

		initiateChaoShi();

		// Maps the chosen title back to its list_kinds entry; with duplicate titles the last match
		// wins, because the loop doesn't stop early.
		leibiePinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if (list_kinds != null) {
					for (int i = 0; i < list_kinds.size(); i++) {

						if (leibiePinner.getSelectedItem().toString()
								.equals(list_kinds.get(i).getTitle())) {
							cat_lei_bie_id = list_kinds.get(i).getId();
							cat_name = list_kinds.get(i).getTitle();
							Log.e("cat_lei_bie_id", cat_lei_bie_id);
						}

					}

				}

			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	@Override
	public void onBackPressed() {
		Intent inetn = new Intent();
		inetn.setClass(this, ShangWuListActivity.class);
		startActivity(inetn);
		finish();
	}

	/**
	 * Fetches the category JSON from /cats/, caches it under "58_list_libiao2" and hands it to
	 * handler2 as 222. Only onSuccess is overridden, so the spinner is filled only when that runs.
	 */
	private void firstJiaZhai() {
		HttpParams params = new HttpParams();

		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),
				"/cats/", params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject jsonObject) {
						ACache.get(EditShangWu.this).put("58_list_libiao2",
								jsonObject);
						Message message = new Message();
						message.obj = jsonObject;
						message.what = 222;
						handler2.sendMessage(message);
					};

				}, this);
	}

	/**
	 * Reads the object under key "6". Its id, title, cod and count go to list_info, and each
	 * object in its "list" array becomes a list_kinds entry with its own id and title plus the
	 * parent's count and cod. It writes the instance fields id, title, count and cod as it goes,
	 * so afterwards they hold the last child's values.
	 */
	private ArrayList<XinxiDB> searchJSON1(JSONObject jsonObjects) {
		JSONObject js = null;
		try {
			js = jsonObjects.getJSONObject("6");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONArray list = null;
		// This loop runs once per key of the "6" object and repeats the same reads each time.
		for (int i = 0; i < js.length(); i++) {
			id = js.optString("id");
			title = js.optString("title");

			cod = js.optString("cod");
			list_info.add(new XinxiDB(id, title, count, cod));
			count = js.optString("count");

			list_info.add(new XinxiDB(id, title, count, cod));

			try {
				list = js.getJSONArray("list");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		for (int m = 0; m < list.length(); m++) {
			JSONObject jsonObject2 = null;
			try {
				jsonObject2 = list.getJSONObject(m);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			id = jsonObject2.optString("id");
			title = jsonObject2.optString("title");

			list_kinds.add(new XinxiDB(id, title, count, cod));
		}

		return (ArrayList<XinxiDB>) list_kinds;
	}

	/**
	 * Reads lxr, sj, sname, sex and cat_id in that order. A missing key throws at that point, the
	 * exception is printed, and the later fields keep their old values. cat_id is also saved
	 * through IsLogin.saveFuWuCatId.
	 */
	private void jieXiChaosShi(JSONObject jsobject) {

		try {
			cslxr = jsobject.getString("lxr");
			cssjh = jsobject.getString("sj");
			sname = jsobject.getString("sname");
			lxrsex = jsobject.getString("sex");

			detaiName = jsobject.getString("cat_id");
			IsLogin.saveFuWuCatId(this, detaiName);

			Log.e("detaiName的值", detaiName);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 初次加载 条目 以及网格 设置 */
	private void initiateChaoShi() {
		HttpParams parms = new HttpParams();
		parms.put("grid", IsLogin.getFuWuId(EditShangWu.this));
		Log.e(" IsLogin.getFuWuId(EditShangWu.this)", IsLogin.getFuWuId(this));
		AsyncHttpClient.getInstance().get(MyData.getHighway_OUT_URL(),
				"list_chaoshi/", parms, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject jsonObject) {
						super.onSuccess(jsonObject);
						Message msg = new Message();
						msg.what = 777;
						msg.obj = jsonObject;
						handlers.sendMessage(msg);
					}

				}, EditShangWu.this);

	}

	/**
	 * Returns the reply's "code" and also stores code1 and msg, which fasong reads; optString
	 * yields "" for a missing key, so the "ok" check fails and the message shown is empty.
	 */
	private String searchJSON(JSONObject jsonObject2) {

		code1 = jsonObject2.optString("code");

		msg = jsonObject2.optString("msg");

		return code1;

	}

	/**
	 * Any reply containing "ok" sends 111. Anything else sends 3333. The array path sends the
	 * whole array text, the object path the msg field set by searchJSON, and a failure its text.
	 */
	private void fasong() {
		// Kept in the field wait so mHandler can dismiss it when the reply arrives.
		wait = new ProgressDialog(this);
		wait.setTitle("");
		wait.setMessage("拼命加载中,请稍等...");
		wait.show();

		String sj = zhuce_shoujihao.getText().toString();

		HttpParams params = new HttpParams();
		params.put("sj", sj);
		// Each of the three callbacks posts to mHandler, so the toasts and countdown run on the
		// main thread.
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/dx/",
				params, new AsyncHttpResponseHandler() {

					public void onSuccess(JSONArray jsonArray) {
						if (jsonArray.toString().contains("ok")) {
							Message message = new Message();
							message.what = 111;
							mHandler.sendMessage(message);
						} else {
							Message message = new Message();
							message.what = 3333;
							message.obj = jsonArray.toString();
							mHandler.sendMessage(message);
						}
					};

					@Override
					public void onSuccess(JSONObject jsonArray) {
						if (searchJSON(jsonArray).contains("ok")) {
							Message message = new Message();
							message.what = 111;
							mHandler.sendMessage(message);
						} else {
							Message message = new Message();
							message.what = 3333;
							message.obj = msg;
							mHandler.sendMessage(message);
						}
					}

					@Override
					public void onFailure(String result, int statusCode,
							String errorResponse) {
						super.onFailure(result, statusCode, errorResponse);

						if (result.contains("ok")) {
							Message message = new Message();
							message.what = 111;
							mHandler.sendMessage(message);
						} else {
							Message message = new Message();
							message.what = 3333;
							message.obj = result;
							mHandler.sendMessage(message);
						}
					}

				}, EditShangWu.this);
	}

	// 提交信息认证 条件判断
	public void isEmptyAll() {
		if (chaoshi_name.getText().toString().equals("")) {
			Toast.makeText(EditShangWu.this, "请输入超市名字", 1000).show();

		} else if (chaoshi_lxr.getText().toString().equals("")) {
			Toast.makeText(EditShangWu.this, "请输入联系人", 1000).show();

		} else if (zhuce_shoujihao.getText().toString().equals("")) {
			Toast.makeText(EditShangWu.this, "请输入手机号", 1000).show();
		} else {
			RadioButton nan = (RadioButton) findViewById(R.id.zhuce_nan);
			RadioButton nv = (RadioButton) findViewById(R.id.zhuce_nv);
			if (nan.isChecked()) {
				sex = "男";
			} else {
				sex = "女";
			}
			// A number other than the login name must pass its SMS code first.
			if (zhuce_shoujihao.getText().toString()
					.equals(IsLogin.getName(EditShangWu.this))) {
				isJiaoFei();
			} else {
				yanzhen();
			}
		}
	}

	/** Posts the code to /yzdx/; a reply containing "ok" goes on to isJiaoFei, else 333. */
	private void yanzhen() {
		HttpParams parms = new HttpParams();
		parms.put("sub", "sub");
		parms.put("shoujihao", zhuce_shoujihao.getText().toString());
		// Sends the code typed in the yanzhengma field at submit time. Only a JSONArray reply is
		// handled here, so other reply shapes produce no message.
		parms.put("shoujiCode", ((EditText) findViewById(R.id.yanzhengma))
				.getText().toString());
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"/yzdx/", parms, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray jsonArray) {
						if (jsonArray.toString().contains("ok")) {
							isJiaoFei();
						} else {
							Message message = new Message();
							message.what = 333;
							mHandler.sendMessage(message);
						}
					}
				}, EditShangWu.this);
	}

	/**
	 * Asks pd_m4/ about the user id, and the reply text arrives through onFailure. Text containing
	 * "no" stores false with saveJiaoFie and sends 111; anything else stores true and sends 222,
	 * both to chandlerss.
	 */
	public void isJiaoFei() {
		HttpParams parms = new HttpParams();
		parms.put("uid", IsLogin.getId(EditShangWu.this));
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),
				"pd_m4/", parms, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(String result, int statusCode,
							String errorResponse) {
						if (result.contains("no")) {
							IsLogin.saveJiaoFie(EditShangWu.this, false);
							Message msg = new Message();
							msg.obj = result;
							msg.what = 111;
							chandlerss.sendMessage(msg);
						} else {
							IsLogin.saveJiaoFie(EditShangWu.this, true);
							Message msg = new Message();
							msg.obj = result;
							msg.what = 222;
							chandlerss.sendMessage(msg);
						}

					}
				}, EditShangWu.this);

	}

	/**
	 * Posts the form to add_chaoshi/ with the user, category, staff and grid values. The reply
	 * goes to cHandler as 666 when it contains "ok", otherwise as 777.
	 */
	public void createSupermarket() {
		// This local cslxr hides the field of the same name, so the edited text is sent rather
		// than the loaded value.
		String cslxr = chaoshi_lxr.getText().toString();
		String sj = zhuce_shoujihao.getText().toString();
		String csname = chaoshi_name.getText().toString();

		HttpParams parms = new HttpParams();
		parms.put("uid", IsLogin.getId(EditShangWu.this));
		parms.put("cat_id", cat_lei_bie_id);
		parms.put("sname", csname);
		parms.put("sub", "sub");
		parms.put("lxr", cslxr);
		parms.put("sex", sex);
		parms.put("sj", sj);
		parms.put("gh", IsLogin.getGonghao(EditShangWu.this));
		parms.put("grid", IsLogin.getFuWuId(EditShangWu.this));
		String[] split = IsLogin.getJingweidu(EditShangWu.this).split("_");
		// lat and lng go out only when the stored location splits on "_" into exactly two parts,
		// e.g. "30.1_120.2".
		if (split.length == 2) {
			parms.put("lat", split[0]);
			parms.put("lng", split[1]);
		}

		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"add_chaoshi/", parms, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(String result, int statusCode,
							String errorResponse) {
						if (result.toString().contains("ok")) {
							Message msg = new Message();
							msg.what = 666;
							msg.obj = result;
							cHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 777;
							msg.obj = result;
							cHandler.sendMessage(msg);
						}

					}
				}, EditShangWu.this);

	}

	/**
	 * Configures the global ImageLoader: 150x150 limits for memory and disk copies, JPEG quality
	 * 75 on disk, 8 MB memory and 50 MB or 1000-file disk caches, five threads, and 500 and 5000
	 * connect and read timeouts. It reads the static options as defaults, so onCreate builds those
	 * first.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		config.threadPriority(Thread.NORM_PRIORITY - 1);
		config.memoryCacheExtraOptions(150, 150);
		config.discCacheExtraOptions(150, 150, Bitmap.CompressFormat.JPEG, 75, null);
		config.memoryCacheSize(8 * 1024 * 1024);
		config.threadPoolSize(5);
		config.discCacheSize(50 * 1024 * 1024);
		config.discCacheFileCount(1000);
		config.denyCacheImageMultipleSizesInMemory();
		config.discCacheFileNameGenerator(new HashCodeFileNameGenerator());
		config.imageDownloader(new BaseImageDownloader(context, 500, 5000));
		config.defaultDisplayImageOptions(options);
		ImageLoader.getInstance().init(config.build());
	}

	@Override
	public void onClick(View arg0) {

	}

	/** 点击 方法 */

	public void oncl(View view) {
		switch (view.getId()) {

		case R.id.zhuce_image_shangchuantupian:
			isfan = false;
			shifou_istouxiang = true;
			builder = new AlertDialog.Builder(this);
			builder.setTitle("上传照片");

			builder.setNeutralButton("相机", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					new Thread() {
						public void run() {

							if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {
								pz_pzscInfo3();
							} else {
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(getApplication(), "SD卡不可用",
												Toast.LENGTH_LONG).show();
									}
								});

							}

						};
					}.start();

				}
			});
			builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if (start.equals(Environment.MEDIA_MOUNTED)) {
						// 创建文件
						String str = timenow();
						// newid must be set before the pick returns, since onActivityResult writes
						// the chosen image under it.
						newid = str + String.valueOf((int) (Math.random() * 10));

						Intent getImage = new Intent(Intent.ACTION_PICK);
						getImage.setType("image/*");
						startActivityForResult(getImage, 0);
					}

				}
			});
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
				}
			});
			builder.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Accepts only a string of 4 to 40 ASCII letters and digits, so "ab12" matches and "12-34"
	 * doesn't.
	 */
	public static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern.compile("^[A-Za-z0-9]{4,40}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	// 返回
	public void back(View view) {
		finish();
	}

	/**
	 * Names the shot timenow() plus a random digit, creates a MediaStore row titled with it, and
	 * passes that URI as EXTRA_OUTPUT. A new Intent carries no data, so this branch always runs.
	 */
	public void pz_pzscInfo3() {
		// 创建文件

		String str = timenow();
		newid = str + String.valueOf((int) (Math.random() * 10));

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (intent.getData() == null) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(MediaStore.Images.Media.TITLE, newid);
			photoUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					contentValues);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

		}
		startActivityForResult(intent, 123);
	}

	/**
	 * hh is the 12-hour clock, so 01:05:09 and 13:05:09 both end in "010509".
	 */
	public static String timenow() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
		String date = sDateFormat.format(new java.util.Date());
		// 去掉所有空白字符
		date = date.replaceAll("\\s", "");
		return date;
	}

	/**
	 * Joins a ten-digit MMddHHmmss stamp T with a random int, keeps the first 15 characters and
	 * removes "-". For example, T plus "-123456" becomes T plus "-1234" and then T plus "1234".
	 */
	public String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15).toString().replace("-", "");
		return key;
	}

	/**
	 * Queries the DATA column for a content URI and returns the first row's path, or null when
	 * there are no rows; the cursor is closed in both cases.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null,
				null, null);
		if (cursor.moveToFirst()) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			res = cursor.getString(column_index);
		}
		cursor.close();
		return res;
	}

	/**
	 * Request 123 is the camera and request 0 the gallery. Each saves the image under newid, shows
	 * it, and uploads it on a new thread with q="s" to "upsfz/uid=" plus the user id. The upload
	 * reply goes to handler1 as 333.
	 */
	protected void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera result. When the Intent is non-null, the "data" bitmap in its extras is saved;
		// when the Intent is null, the image is read back from photoUri.
		if (requestCode == 123 && resultCode == RESULT_OK) {
			String sdStatus = Environment.getExternalStorageState();
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
				return;
			}
			if (data != null) {

				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Bitmap bitmap1 = (Bitmap) bundle.get("data");
					File dir = new File(saveDir);
					dir.mkdirs();
					FileOutputStream bout = null;

					String filename = saveDir + "/" + newid + ".jpg";
					try {
						bout = new FileOutputStream(filename);
						// zoomBitmap gets the bitmap's own width and height before the JPEG is
						// written at quality 100.
						bitmap1 = FileUtil.zoomBitmap(bitmap1,
								bitmap1.getWidth(), bitmap1.getHeight());
						bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, bout);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (bout != null) {
								bout.flush();
								bout.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Re-reads the file just written through the localTempImgDir path, which names
					// the same folder as saveDir.
					Bitmap bm1 = BitmapFactory.decodeFile(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ localTempImgDir
							+ "/" + newid + ".jpg", null);
					BitmapDrawable drawable1 = new BitmapDrawable(bm1);
					zhuce_image_shangchuantupian.setVisibility(View.VISIBLE);
					zhuce_image_shangchuantupian
							.setBackgroundDrawable(drawable1);
					q = "s";
					// uploadFile returns the server reply as a String, so it runs on a worker
					// thread that hands the reply to handler1 as 333.
					new Thread() {
						@Override
						public void run() {

							File f = new File(Environment
									.getExternalStorageDirectory()
									+ "/"
									+ localTempImgDir + "/" + newid + ".jpg");

							Map<String, String> map = new HashMap<String, String>();
							map.put("q", q);
							String paizhaopDate = UploadUtil
									.uploadFile(
											f,
											MyData.getHighway_OUT_URL()
													+ "upsfz/uid="
													+ IsLogin.getId(EditShangWu.this)
													+ "&q=" + q, map,
											EditShangWu.this);
							Message msg = new Message();
							msg.obj = paizhaopDate;
							msg.what = 333;
							msg.obj = paizhaopDate;
							handler1.sendMessage(msg);

						};
					}.start();
				}
			} else {
				Bitmap myBitmap = null;
				ContentResolver resolver = getContentResolver();
				BitmapFactory.Options options = new BitmapFactory.Options();

				// inSampleSize 2 decodes at half width and half height, so 3000x4000 becomes
				// 1500x2000, a quarter of the pixels.
				options.inSampleSize = 2;
				try {
					myBitmap = BitmapFactory.decodeStream(
							resolver.openInputStream(photoUri), null, options);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
				FileOutputStream bout = null;
				try {
					bout = new FileOutputStream(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ localTempImgDir
							+ "/" + newid + ".jpg");

					myBitmap = FileUtil.zoomBitmap(myBitmap,
							myBitmap.getWidth(), myBitmap.getHeight());
					myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bout);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					try {
						if (bout != null) {
							bout.flush();
							bout.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				Bitmap bm1 = BitmapFactory.decodeFile(Environment
						.getExternalStorageDirectory()
						+ "/"
						+ localTempImgDir + "/" + newid + ".jpg", null);
				BitmapDrawable drawable1 = new BitmapDrawable(bm1);
				zhuce_image_shangchuantupian.setVisibility(View.VISIBLE);
				zhuce_image_shangchuantupian.setBackgroundDrawable(drawable1);
				q = "s";
				new Thread() {
					@Override
					public void run() {

						File f = new File(Environment
								.getExternalStorageDirectory()
								+ "/"
								+ localTempImgDir + "/" + newid + ".jpg");

						Map<String, String> map = new HashMap<String, String>();
						map.put("q", q);
						String paizhaopDate = UploadUtil.uploadFile(f,
								MyData.getHighway_OUT_URL() + "upsfz/uid="
										+ IsLogin.getId(EditShangWu.this)
										+ "&q=" + q, map, EditShangWu.this);
						Message msg = new Message();
						msg.obj = paizhaopDate;
						msg.what = 333;
						msg.obj = paizhaopDate;
						handler1.sendMessage(msg);

					};
				}.start();

			}

		}
		// Gallery result; resultCode isn't checked, so a cancelled pick with a null Intent ends
		// when the exception from data.getData() is caught.
		if (requestCode == 0) {
			Uri uri1;
			try {
				uri1 = data.getData();

			} catch (Exception e) {

				return;
			}
			ContentResolver resolver = getContentResolver();

			BitmapFactory.Options options = new BitmapFactory.Options();

			Bitmap myBitmap = null;
			options.inSampleSize = 2;
			try {
				myBitmap = BitmapFactory.decodeStream(
						resolver.openInputStream(uri1), null, options);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			// An item that can't be opened or decoded ends handling here as a cancelled pick does.
			if (myBitmap == null) {
				return;
			}
			FileOutputStream bout = null;
			try {
				bout = new FileOutputStream(Environment
						.getExternalStorageDirectory()
						+ "/"
						+ localTempImgDir
						+ "/" + newid + ".jpg");

				// Dividing by 0.8 passes 1.25 times each side to zoomBitmap, so 1000x800 asks for
				// 1250x1000; the file is then saved at JPEG quality 60.
				myBitmap = FileUtil.zoomBitmap(myBitmap, myBitmap.getWidth()
						/ (0.8), myBitmap.getHeight() / (0.8));
				myBitmap.compress(Bitmap.CompressFormat.JPEG, 60, bout);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (bout != null) {
						bout.flush();
						bout.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// A second copy goes to /cs/ under a 24-hour yyyyMMddHHmmss name through local, with
			// its path kept in path; the view shows a 200x200 version.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			Date date = new Date();
			String str1 = format.format(date);
			Bitmap bitmap11 = scaleImg(myBitmap, 200, 200);
			path = local(myBitmap, str1);
			BitmapDrawable drawable1 = new BitmapDrawable(bitmap11);
			// Recycled only after both local and scaleImg have read it.
			if (myBitmap != null && !myBitmap.isRecycled()) {
				myBitmap.recycle();

			}

			zhuce_image_shangchuantupian.setVisibility(View.VISIBLE);
			zhuce_image_shangchuantupian.setBackgroundDrawable(drawable1);
			q = "s";
			new Thread() {
				@Override
				public void run() {

					File f = new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ localTempImgDir + "/" + newid + ".jpg");

					Map<String, String> map = new HashMap<String, String>();
					map.put("q", q);
					String paizhaopDate = UploadUtil.uploadFile(f,
							MyData.getHighway_OUT_URL() + "upsfz/uid="
									+ IsLogin.getId(EditShangWu.this) + "&q="
									+ q, map, EditShangWu.this);
					Message msg = new Message();
					msg.obj = paizhaopDate;
					msg.what = 333;
					msg.obj = paizhaopDate;
					handler1.sendMessage(msg);

				};
			}.start();

		}
	}

	/**
	 * Copies the stream into a byte array 1024 bytes at a time until read returns -1, then closes
	 * both streams, so callers can't reuse the input.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		inStream.close();
		return data;
	}

	/**
	 * Decodes the whole array, using opts when given; null bytes give null.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		if (bytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

			}
		return null;
	}

	/**
	 * Writes the bitmap as quality-100 JPEG to /cs/ plus i plus ".jpg" on external storage. It
	 * returns null when storage isn't mounted; otherwise it returns the path whether or not the
	 * write succeeded, because exceptions are only printed.
	 */
	@SuppressLint("SdCardPath")
	public static String local(Bitmap bitmap, String i) {
		String string = null;
		String sdStatu = Environment.getExternalStorageState();
		if (!sdStatu.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			return null;
		}
		FileOutputStream b = null;
		File file = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/cs/");
		if (!file.exists()) {// 判是否有该路径，没有则创建

			file.mkdirs();
		}
		string = Environment.getExternalStorageDirectory().getPath() + "/cs/"
				+ i + ".jpg";// 图片名字
		try {
			b = new FileOutputStream(string);
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b)) {
				b.flush();
				b.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return string;
	}

	/**
	 * Holds the three address parts that JsonUtil.toJson turns into strJson, which is sent as the
	 * order's "dz".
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

	String strJson;

	/**
	 * Scales each axis on its own to exactly newWidth by newHeight, so aspect ratio isn't kept;
	 * for example 400x300 to 200x200 uses factors 0.5 and about 0.667.
	 */
	public static Bitmap scaleImg(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽，高
		int width = bm.getWidth();
		Log.i("gao", width + "");
		int height = bm.getHeight();
		Log.i("gao", height + "");
		// 计算缩放比例
		float scaleWidth = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		return newbm;
	}

	String path;
	String resultMoneys = "";

	/**
	 * Places an add_dd/ order with money 240. code becomes cat_name + "||240 ||1;", so a category
	 * "Food" gives "Food||240 ||1;". The user's own id and name fill uid, touid, tolxr, touser and
	 * user. The reply text arrives in onFailure and goes to xHandler as 555 when it contains "ok",
	 * otherwise as 666.
	 */
	public void xiaDan() {
		HttpParams parms = new HttpParams();
		String code = cat_name + "||" + "240" + " ||1;";
		String[] split = IsLogin.getJingweidu(EditShangWu.this).split("_");
		Log.e("vvvvvvvvvvvv", IsLogin.getJingweidu(EditShangWu.this));
		// lat and lng are sent only when the stored location has exactly one "_".
		if (split.length == 2) {
			parms.put("lat", split[0]);
			parms.put("lng", split[1]);
		}

		Log.e("strjson", strJson);
		Log.e("user", IsLogin.getName(this));
		parms.put("money", "240");
		parms.put("uid", IsLogin.getId(EditShangWu.this));
		parms.put("code", code);
		parms.put("sub", "sub");
		parms.put("touid", IsLogin.getId(this));
		parms.put("tolxr", IsLogin.getName(this));
		parms.put("touser", IsLogin.getName(this));
		parms.put("dz", strJson);
		parms.put("lxr", IsLogin.getUserAllName(this));
		parms.put("user", IsLogin.getName(this));

		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"add_dd/", parms, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(String result, int statusCode,
							String errorResponse) {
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
				}, EditShangWu.this);

	}

	/**
	 * 555 splits the reply on "&". With more than three parts, the last is the amount and the one
	 * before it the order id, so "ok&a&b&123&9.5" gives id 123 and amount 9.5; otherwise the last
	 * part is the id. The amount becomes "ss" when missing or blank. The payment screen opens with
	 * these values plus price 240, kind "mr" and quantity 1.
	 */
	Handler xHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 555:
				String resule = (String) msg.obj;
				String[] array = resule.split("&");
				if (array.length > 3) {
					Log.e("MMMMM", array[array.length - 1]);
					resultMoneys = array[array.length - 1];
					xiaDanID = array[array.length - 2];
					if (resultMoneys.trim().equals("")) {
						resultMoneys = "ss";
					}
					Log.e("uuu", array.toString());
				} else {
					xiaDanID = array[array.length - 1];
					resultMoneys = "ss";
				}

				Log.e("订单ID", xiaDanID);
				Log.e("result的值", resule);
				Intent intents = new Intent(EditShangWu.this,
						ShangWuJiaoFeiActivity.class);
				intents.putExtra("goodsName", cat_name);
				intents.putExtra("xiadanID", xiaDanID);
				intents.putExtra("price", "240");
				intents.putExtra("kinds", "mr");
				intents.putExtra("jiagedanwei", "0");
				intents.putExtra("goodsNumber", "1");
				intents.putExtra("totalJIaMoney", resultMoneys);
				startActivity(intents);
				break;

			case 666:

				// Shows the reply from index 3 to its end, so "no&text" shows "text".
				Toast.makeText(EditShangWu.this,
						msg.obj.toString().substring(3, msg.obj.toString().length()), 1000).show();
				break;
			}
		};
	};
	/**
	 * Server file name from the last successful upload reply, set by handler1.
	 */
	String imgid = "";

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timeCountUtil != null) {
			((CountDownTimer) timeCountUtil).cancel();
		}
	}
}
