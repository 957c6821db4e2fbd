/*
 * Lets a user edit their supermarket record: it loads the record and a category list into a form,
 * checks a changed phone number with an SMS code, posts the form, and uploads a photo taken with
 * the camera or picked from the gallery. Network callbacks pass their results to Handlers as
 * Messages. The same what number means different things in different handlers: 777 in handlers and
 * cHandler, 333 in mHandler and handler1. Loading is a chain: initiateChaoShi, then handlers 777,
 * which fills the form and sets detaiName, then the cached or fetched category JSON, then handler2
 * 222, which fills the spinner with the record's own category first. Submission runs isEmptyAll,
 * then createSupermarket, going through yanzhen first when the phone differs from the login name.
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
import com.hyphenate.chatuidemo.R;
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

public class EditChaoShiActivity extends Activity implements android.view.View.OnClickListener {
	/**
	 * Category id sent as cat_id by createSupermarket; only the spinner listener sets it, when the
	 * selected title matches an entry of list_kinds.
	 */
	String cat_lei_bie_id;
	Spinner leibiePinner;
	EditText chaoshi_name;
	EditText chaoshi_lxr;
	EditText zhuce_shoujihao;
	private CubeImageView zhaopian;
	ProgressDialog mProgressDialog;
	private ProgressDialog wait;
	LinearLayout yanzhenma_id;
	Button tijiao_btn = null;
	Button fasong;
	/**
	 * Countdown on the send button, started by mHandler 111 and cancelled in onDestroy.
	 */
	TimeCountUtil timeCountUtil;
	/**
	 * Record values filled by jieXiChaosShi and copied into the form by handlers 777.
	 */
	String cslxr;
	String cssjh;
	/**
	 * Category id of the loaded record, parsed as an int in handler2; being static, it keeps its
	 * value across instances of this activity.
	 */
	static String detaiName;
	String lxrsex;
	String leiBieName;
	String sname;
	String code1;
	String msg;
	/**
	 * MediaStore entry created by pz_pzscInfo3 for the camera to write into; read back when the
	 * camera result carries no data.
	 */
	Uri photoUri;
	File imageFile;
	/**
	 * Scratch fields overwritten while searchJSON1 parses; count keeps its previous value between
	 * reads.
	 */
	String cod;
	String count;
	String title;
	String id;
	/**
	 * Set by isEmptyAll from the radio buttons just before the form is posted.
	 */
	String sex;
	/**
	 * Receives the list_chaoshi/ reply from initiateChaoShi as 777.
	 */
	@SuppressLint("HandlerLeak")
	Handler handlers = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The form is filled first, then the category load starts; detaiName must already be
			// set by jieXiChaosShi when handler2 parses it, and this order ensures that.
			case 777:
				JSONObject jsobject = (JSONObject) msg.obj;
				jieXiChaosShi(jsobject);
				zhuce_shoujihao.setText(cssjh);
				chaoshi_name.setText(sname);
				chaoshi_lxr.setText(cslxr);
				RadioButton nan = (RadioButton) findViewById(R.id.zhuce_nan);
				RadioButton nv = (RadioButton) findViewById(R.id.zhuce_nv);
				// Any value other than "男" (male) checks the second button, including a value left
				// over when the sex field was missing.
				if ("男".equals(lxrsex)) {
					nan.setChecked(true);
					nv.setChecked(false);
				} else {
					nan.setChecked(false);
					nv.setChecked(true);
				}

				ACache aCache1 = ACache.get(EditChaoShiActivity.this);

				// Once the category JSON is cached under this key it is reused with no new
				// request; only a cache miss calls firstJiaZhai, whose callback stores the reply
				// and ends at the same 222 message.
				JSONObject aJsonObject = aCache1.getAsJSONObject("58_list_libiao2");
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
	 * Builds the category spinner from the category JSON once the record's category id is known.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 222:
				searchJSON1((JSONObject) msg.obj);
				// With no parsed categories, nothing is set on the spinner.
				if (list_kinds.size() != 0) {
					String thisName = null;
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditChaoShiActivity.this, R.layout.text_item);
					for (int i = 0; i < list_kinds.size(); i++) {
						// Both ids are compared as integers, so "07" matches "7"; a non-numeric id
						// throws NumberFormatException here.
						if (Integer.parseInt(list_kinds.get(i).getId()) == Integer.parseInt(detaiName)) {
							thisName = list_kinds.get(i).getTitle();
							// 把与自己所属分类id相同的名字放入到数组集合中的第0位
							adapter.add(list_kinds.get(i).getTitle());
							break;
						}
					}
					// 循环遍历集合，如果这条数据在之前已经被放入过了，则不在加入到数组集合中，防止二次放入破坏之前的顺序
					for (int i = 0; i < list_kinds.size(); i++) {
						// Reference comparison skips the very title object picked above, so the
						// record's category shows once, at position 0. If nothing matched,
						// thisName is null and every title is added in list order. Example: ids 3,
						// 5, 9 with detaiName "5" give the order 5, 3, 9.
						if (thisName != list_kinds.get(i).getTitle()) {
							adapter.add(list_kinds.get(i).getTitle());
						}
					}
					// Position 0 holds the record's own category, so it is the default selection.
					leibiePinner.setAdapter(adapter);
				}
				break;

			default:
				break;
			}
		}

	};
	List<XinxiDB> list_info = new ArrayList<XinxiDB>();
	/**
	 * Spinner entries; titles are mapped back to ids by the selection listener.
	 */
	List<XinxiDB> list_kinds = new ArrayList<XinxiDB>();

	/**
	 * Results of the SMS requests: 111 and 3333 come from fasong and dismiss its wait dialog; 333
	 * comes from yanzhen, which shows no dialog.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				wait.dismiss();
				Toast toast = Toast.makeText(EditChaoShiActivity.this, "短信发送成功", 1000);

				toast.show();
				// 1 * 60 * 1000 = 60000 ms in total, ticking every 1000 ms on the send button.
				timeCountUtil = new TimeCountUtil(EditChaoShiActivity.this, 1 * 60 * 1000, 1000, fasong);// 构造CountDownTimer对象
				timeCountUtil.start();
				break;
			case 3333:
				wait.dismiss();
				Toast toast2 = Toast.makeText(EditChaoShiActivity.this, msg.obj.toString(), 1000);

				toast2.show();
				break;
			case 333:
				Toast toast3 = Toast.makeText(EditChaoShiActivity.this, "验证码错误额", 1000);

				toast3.show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View arg0) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The photo folder is created up front so photo results can be written there; the camera
		// path calls mkdirs again before saving.
		file = new File(saveDir);
		file.mkdirs();
		setContentView(R.layout.picture_upload);
		chaoshi_name = (EditText) findViewById(R.id.zhuce_chaoshiname);
		chaoshi_lxr = (EditText) findViewById(R.id.zhuce_lxr);
		zhuce_shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
		yanzhenma_id = (LinearLayout) findViewById(R.id.yanzhenma_id);
		fasong = (Button) findViewById(R.id.fasong);
		tijiao_btn = (Button) findViewById(R.id.sure);
		leibiePinner = (Spinner) findViewById(R.id.chaoshi_lei_biess);
		// The watcher is added below this line, so this prefill does not fire it and the code row
		// keeps the visibility set by the layout.
		zhuce_shoujihao.setText(IsLogin.getName(this));

		tijiao_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isEmptyAll();
			}
		});
		zhuce_shoujihao.addTextChangedListener(new TextWatcher() {

			// The code row and send button are hidden when the phone equals the login name.
			// isEmptyAll skips verification under the same condition, so the two checks must stay
			// in step.
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// 手机号与登录账号不同时显示验证码输入
				if (!zhuce_shoujihao.getText().toString().equals(IsLogin.getName(EditChaoShiActivity.this))) {
					yanzhenma_id.setVisibility(View.VISIBLE);
					fasong.setVisibility(View.VISIBLE);
				} else {
					yanzhenma_id.setVisibility(View.GONE);
					fasong.setVisibility(View.GONE);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		fasong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (zhuce_shoujihao.getText().toString().equals("")) {
					Toast toast2 = Toast.makeText(EditChaoShiActivity.this, "请输入手机号", 2000);
					toast2.show();
				} else {
					// Only the length is checked: any 11 characters pass to fasong.
					if (zhuce_shoujihao.getText().toString().length() == 11) {

						fasong();
					} else {
						Toast toast3 = Toast.makeText(EditChaoShiActivity.this, "您输入的手机号码不正确", 1000);
						toast3.show();
					}
				}
			}
		});
		zhuce_image_shangchuantupian = (CubeImageView) findViewById(R.id.zhuce_image_shangchuantupian);

		// Must be built before initImageLoader, which installs this static field as the default
		// display options.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				// 设置图片在下载期间显示的图片
				.showStubImage(R.drawable.shenwukong120x120)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.shenwukong120x120)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.shenwukong120x120)
				// 设置图片的解码类型
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				// 设置图片可以显示为圆角
				.displayer(new RoundedBitmapDisplayer(8)).build();
		initImageLoader(getApplicationContext());

		IsLogin.getMima(this);

		// Avatar URL is MyData.getZhaopian() + user id + "_c.jpg"; handler1 reloads this same URL
		// after an upload.
		ImageLoader.getInstance().displayImage(MyData.getZhaopian() + IsLogin.getId(this) + "_c.jpg", zhuce_image_shangchuantupian);
		initiateChaoShi();

		leibiePinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Matching is by title with no break, so when two categories share a title the
				// later entry's id wins.
				if (list_kinds != null) {
					for (int i = 0; i < list_kinds.size(); i++) {
						if (leibiePinner.getSelectedItem().toString().equals(list_kinds.get(i).getTitle())) {

							cat_lei_bie_id = list_kinds.get(i).getId();
						}
					}
				}
			}
		});

	}

	/**
	 * Back opens GoodsListActivity and finishes this activity instead of returning to the previous
	 * screen.
	 */
	public void onBackPressed() {
		Intent intent = new Intent(EditChaoShiActivity.this, GoodsListActivity.class);
		startActivity(intent);
		finish();
	};

	/**
	 * GETs /cats/, caches the whole reply under the key that handlers 777 reads, then posts it to
	 * handler2 as 222.
	 */
	private void firstJiaZhai() {
		HttpParams params = new HttpParams();
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/cats/", params, new AsyncHttpResponseHandler() {

			public void onSuccess(org.json.JSONObject jsonObject) {
				ACache aCache = ACache.get(EditChaoShiActivity.this);
				aCache.put("58_list_libiao2", jsonObject);
				Message message = new Message();
				message.obj = jsonObject;
				message.what = 222;
				handler2.sendMessage(message);
			};
		}, EditChaoShiActivity.this);
	}

	/**
	 * Reads the object under key "228". Each element of its "list" array becomes a list_kinds
	 * entry with its own id and title and the parent's count and cod. It appends to the field and
	 * returns that same list.
	 */
	private ArrayList<XinxiDB> searchJSON1(org.json.JSONObject jsonObjects) {
		JSONObject js = null;
		try {
			js = jsonObjects.getJSONObject("228");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JSONArray list = null;

		// The loop runs once per key of the object but reads the same keys each pass, so list_info
		// gains two entries per key. The first entry of each pass carries count from before it is
		// read, and list ends as the same array.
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
			// Elements missing id or title get empty strings from optString.
			id = jsonObject2.optString("id");
			title = jsonObject2.optString("title");
			list_kinds.add(new XinxiDB(id, title, count, cod));

		}

		return (ArrayList<XinxiDB>) list_kinds;
	}

	private void jieXiChaosShi(org.json.JSONObject jsonobject) {
		try {
			// getString throws on a missing key, so every field after the first missing one keeps
			// its old value. For example, a missing "sex" leaves lxrsex and detaiName unchanged,
			// and no category id is saved through IsLogin.
			cslxr = jsonobject.getString("lxr");
			cssjh = jsonobject.getString("sj");
			sname = jsonobject.getString("sname");
			lxrsex = jsonobject.getString("sex");
			detaiName =jsonobject.getString("cat_id");
			IsLogin.saveLeiBieId(this, detaiName);
			Log.e("detaiName的值", detaiName);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void initiateChaoShi() {
		HttpParams parms = new HttpParams();// 表单内容
		// grid is the stored supermarket id; the reply goes to handlers as 777.
		parms.put("grid", IsLogin.getChaoshiId(this));
		IsLogin.getChaoshiId(this);
		AsyncHttpClient.getInstance().get(MyData.getHighway_OUT_URL(), "list_chaoshi/", parms, new AsyncHttpResponseHandler() {

			public void onSuccess(JSONObject jsonObject) {
				super.onSuccess(jsonObject);
				Message msg = new Message();
				msg.what = 777;
				msg.obj = jsonObject;
				handlers.sendMessage(msg);

			};
		}, this);
	}

	/**
	 * Stores code and msg in fields. The 3333 branch of fasong's object reply shows this msg.
	 */
	private String searchJSON(org.json.JSONObject jsonObject2) {
		code1 = jsonObject2.optString("code");
		msg = jsonObject2.optString("msg");
		return code1;
	}

	private void fasong() {
		// This dialog is dismissed by mHandler; each callback below ends in 111 or 3333, and both
		// cases dismiss it.
		wait = new ProgressDialog(this);
		wait.setTitle("");
		wait.setMessage("拼命加载中,请稍等...");
		wait.show();

		String sj = zhuce_shoujihao.getText().toString();
		HttpParams params = new HttpParams();
		params.put("sj", sj);
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/dx/", params, new AsyncHttpResponseHandler() {

			public void onSuccess(org.json.JSONArray jsonArray) {
				// Array reply: success when its whole text contains "ok".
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

			public void onSuccess(org.json.JSONObject jsonArray) {

				// Object reply: success when its "code" field contains "ok".
				if (searchJSON(jsonArray).contains("ok")) {
					Message message = new Message();
					message.what = 111;
					mHandler.sendMessage(message);

				} else {
					Message message = new Message();
					message.what = 3333;
					message.obj = EditChaoShiActivity.this.msg;
					mHandler.sendMessage(message);
				}
			};

			@Override
			public void onFailure(String result, int statusCode, String errorResponse) {
				super.onFailure(result, statusCode, errorResponse);
				// Failure text containing "ok" is still treated as success.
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
		}, EditChaoShiActivity.this);

	}

	public void isEmptyAll() {
		// Fields are checked in the order name, contact, phone; only the first empty one is
		// reported.
		if (chaoshi_name.getText().toString().equals("")) {
			Toast.makeText(this, "请输入超市名字", 1000).show();
		} else if (chaoshi_lxr.getText().toString().equals("")) {
			Toast.makeText(this, "请输入联系人", 1000).show();
		} else if (zhuce_shoujihao.getText().toString().equals("")) {
			Toast.makeText(this, "请输入手机号", 1000).show();
		} else {
			RadioButton nan = (RadioButton) findViewById(R.id.zhuce_nan);
			RadioButton button = (RadioButton) findViewById(R.id.zhuce_nv);
			// Female is sent whenever the male button is not checked, including when neither is
			// checked.
			if (nan.isChecked()) {
				sex = "男";
			} else {
				sex = "女";
			}
			// Same test as the phone watcher: an unchanged login phone skips SMS verification.
			if (zhuce_shoujihao.getText().toString().equals(IsLogin.getName(this))) {
				createSupermarket();
			} else {
				yanzhen();
			}
		}
	}

	/**
	 * Checks the SMS code typed for a changed phone at /yzdx/. A reply containing "ok" posts the
	 * form, anything else raises 333, the wrong-code toast.
	 */
	private void yanzhen() {
		HttpParams params = new HttpParams();
		params.put("sub", "sub");
		params.put("shoujihao", zhuce_shoujihao.getText().toString());
		params.put("shoujiCode", ((EditText) findViewById(R.id.yanzhengma)).getText().toString());
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "/yzdx/", params, new AsyncHttpResponseHandler() {

			public void onSuccess(org.json.JSONArray jsonArray) {
				if (jsonArray.toString().contains("ok")) {
					createSupermarket();
				} else {
					Message message = new Message();
					message.what = 333;
					mHandler.sendMessage(message);
				}
			};
		}, EditChaoShiActivity.this);
	}

	public void createSupermarket() {
		// This local value shadows the cslxr field, so the typed contact is posted, not the loaded
		// one.
		String cslxr = chaoshi_lxr.getText().toString();
		String sj = zhuce_shoujihao.getText().toString();
		String csname = chaoshi_name.getText().toString();
		HttpParams parms = new HttpParams();// 表单内容
		parms.put("uid", IsLogin.getId(this));
		parms.put("cat_id", cat_lei_bie_id);
		parms.put("sname", csname);
		parms.put("sub", "sub");
		parms.put("lxr", cslxr);
		parms.put("sex", sex);
		parms.put("sj", sj);
		parms.put("gh", IsLogin.getGonghao(this));
		parms.put("grid", IsLogin.getChaoshiId(this));
		// 经纬度以"纬度_经度"的形式保存
		String[] split = IsLogin.getJingweidu(this).split("_");
		// Example: "30.5_114.3" sends lat "30.5" and lng "114.3"; a value that does not split into
		// exactly two parts sends neither.
		if (split.length == 2) {
			parms.put("lat", split[0]);
			parms.put("lng", split[1]);
		}
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "add_chaoshi/", parms, new AsyncHttpResponseHandler() {

			// Only the failure callback is overridden, so the outcome is read from its result
			// text: containing "ok" counts as saved (666), anything else as 777.
			@Override
			public void onFailure(String result, int statusCode, String errorResponse) {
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
		}, this);
	}

	/**
	 * Both cases show characters 3 to 6 of the reply, e.g. "abc1234xyz" shows "1234". Case 666
	 * also opens GoodsListActivity and finishes; case 777 stays on the form.
	 */
	Handler cHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 666:
				String result = (String) msg.obj;
				Toast toast = Toast.makeText(EditChaoShiActivity.this, result.substring(3, 7), 1000);

				toast.show();
				Intent intent = new Intent();
				intent.setClass(EditChaoShiActivity.this, GoodsListActivity.class);
				startActivity(intent);
				EditChaoShiActivity.this.finish();

				break;
			case 777:
				String results = (String) msg.obj;
				Toast toasts = Toast.makeText(EditChaoShiActivity.this, results.substring(3, 7), 1000);

				toasts.show();

				break;

			default:
				break;
			}
		}
	};

	/**
	 * 某些变量的声明
	 */
	final String start = Environment.getExternalStorageState();
	boolean shifou_istouxiang = true;
	boolean isfan = false;
	// 自己建一个的目录
	private String localTempImgDir = "/wuba/chaoshi";

	// 图片的名字
	private String newid = "";
	// 图片存储自定义的目录
	private String saveDir = Environment.getExternalStorageDirectory().getPath() + localTempImgDir;
	Uri photouris;
	File file;
	ImageView fanhui_regbtn;
	AlertDialog.Builder builder;
	CubeImageView zhuce_image_shangchuantupian;
	private byte[] mContent;
	static DisplayImageOptions options;
	String path; // 图片路径
	/**
	 * Upload kind, set to "c" before each upload and sent both in the URL and in the form map.
	 */
	String q = "";// 图片标示
	/**
	 * Reply of the last successful upload with "ok&" removed.
	 */
	String imgid = "";

	/******************************** 上传图片 *********************************/
	private Handler handler1 = new Handler() {
		// Gets the upload reply (what 333) from the upload threads started in onActivityResult.
		@SuppressLint("ShowToast")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 333:
				// A reply containing "jpg" counts as success, e.g. "ok&77_c.jpg" gives imgid
				// "77_c.jpg". The avatar is reloaded in either case.
				if (msg.obj.toString().trim().contains("jpg")) {
					Toast.makeText(getApplication(), "上传成功！", Toast.LENGTH_SHORT).show();
					String string2 = msg.obj.toString().trim();

					imgid = string2.replace("ok&", "");
				} else {
					Toast.makeText(getApplication(), "提交失败！", Toast.LENGTH_SHORT).show();
				}
				ImageLoader.getInstance().displayImage(MyData.getZhaopian() + IsLogin.getId(EditChaoShiActivity.this) + "_c.jpg", zhuce_image_shangchuantupian);
				break;

			default:
				break;
			}

		};
	};

	public void oncl(View view) {
		switch (view.getId()) {
		case R.id.zhuce_image_shangchuantupian:
			// Opens a three-button dialog: camera, album, cancel.
			isfan = false;
			shifou_istouxiang = true;
			builder = new AlertDialog.Builder(this);
			builder.setTitle("上传照片");
			builder.setNeutralButton("相机", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {

					// Camera setup runs on a new thread after re-reading the storage state; the
					// failure toast is posted back to the UI thread.
					new Thread() {

						public void run() {
							if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
								pz_pzscInfo3();
							} else {
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(getApplication(), "SD卡不可用", Toast.LENGTH_LONG).show();
									}
								});
							}
						}
					}.start();
				}
			});
			// Album: tests start, the storage state captured when the activity was constructed,
			// while the camera button re-reads the state at click time.
			builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {

					// 相册选择图片
					if (start.equals(Environment.MEDIA_MOUNTED)) {
						String str = timenow();
						// newid is the 14-character timenow stamp plus one random digit 0 to 9, 15
						// characters in all. onActivityResult reuses it to name the saved file.
						newid = str + String.valueOf((int) (Math.random() * 10));
						Intent getImage = new Intent(Intent.ACTION_PICK);
						getImage.setType("image/*");
						// Request code 0 is handled by the album branch of onActivityResult.
						startActivityForResult(getImage, 0);
					}

				}
			});
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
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

	public static boolean isMobileNO(String mobiles) {

		// Accepts 4 to 40 ASCII letters or digits only: "ab12" matches, while "abc" and "ab-12" do
		// not.
		Pattern p = Pattern.compile("^[A-Za-z0-9]{4,40}$");
		Matcher m = p.matcher(mobiles);

		return m.matches();

	}

	public void back(View view) {
		finish();
	}

	public void pz_pzscInfo3() {

		String str = timenow();
		// Sets the file name used later by the camera branch of onActivityResult.
		newid = str + String.valueOf((int) (Math.random() * 10));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A new Intent carries no data URI, so this block runs on every call and the camera is
		// asked to write into a fresh MediaStore entry.
		if (intent.getData() == null) {
			// 存储照片的文件夹和文件名
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, newid);
			photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		}
		startActivityForResult(intent, 123);

	}

	public static String timenow() {

		// hh is the 12-hour clock hour (01 to 12). The pattern has no spaces, so the whitespace
		// removal leaves the 14 digits as they are.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
		String hehe = sDateFormat.format(new Date()).replaceAll("\\s", "");
		return hehe;

	}

	public String getOutTradeNo() {
		// A 10-digit time stamp S, plus e.g. nextInt -123456789, gives S + "-123456789" (20
		// characters). The first 15 are S + "-1234", and dropping the minus sign leaves 14.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key.replace("-", "");
	}

	public String getRealPathFromURI(Uri contentUri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
		// Returns null when the query finds no row; the cursor is closed either way.
		if (cursor.moveToFirst()) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			res = cursor.getString(column_index);
		}
		cursor.close();
		return res;

	}

	/**
	 * Handles two request codes: 123 from pz_pzscInfo3 (camera) and 0 from the album button.
	 */
	@SuppressWarnings("deprecation")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// requestCode = 123启动系统相机
		if (requestCode == 123 && resultCode == RESULT_OK) {

			// Camera result: nothing is saved or uploaded unless external storage is mounted.
			String sdStatus = Environment.getExternalStorageState();
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				return;
			}

			// A non-null result carries a bitmap in its "data" extra; if the extras are null,
			// nothing is saved or uploaded.
			if (data != null) {
				// data不为空，在data里面获得图片
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Bitmap bitmap1 = (Bitmap) bundle.get("data");
					// 下面是保存图片
					File file = new File(saveDir);
					file.mkdirs(); // 创建文件夹
					// Written as saveDir/newid.jpg, the same file the upload thread reads below.
					String fileName = saveDir + "/" + newid + ".jpg";

					FileOutputStream bout = null;
					try {
						bout = new FileOutputStream(fileName);
						bitmap1 = FileUtil.zoomBitmap(bitmap1, bitmap1.getWidth(), bitmap1.getHeight());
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

					String path1 = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid + ".jpg";
					// The saved file is decoded again for display, so the preview matches what is
					// uploaded.
					Bitmap bm1 = BitmapFactory.decodeFile(path1, null);
					BitmapDrawable drawable1 = new BitmapDrawable(bm1);
					// 显示在viewImage上
					zhuce_image_shangchuantupian.setVisibility(View.VISIBLE);
					zhuce_image_shangchuantupian.setBackgroundDrawable(drawable1);
					q = "c";
					// Uploads on a background thread to base + "upsfz/uid=<id>&q=c" and posts the
					// reply to handler1 as 333.
					new Thread() {
						public void run() {
							File f = new File(Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid
									+ ".jpg");
							Map<String, String> map = new HashMap<String, String>();
							map.put("q", q);

							String paizhaopDate = UploadUtil.uploadFile(
									f,
									MyData.getHighway_OUT_URL() + "upsfz/" + "uid=" + IsLogin.getId(EditChaoShiActivity.this)
											+ "&q=" + q, map, EditChaoShiActivity.this);
							Message msg = new Message();
							msg.obj = paizhaopDate;
							msg.what = 333;
							msg.obj = paizhaopDate;
							handler1.sendMessage(msg);
						}
					}.start();
				}
			} else {
				// data为空，从photoUri读取图片
				ContentResolver resolver = getContentResolver();
				// No result data: the full image is read back from photoUri.
				Bitmap bitmap1 = null;
				FileOutputStream bout = null;
				try {
					// 设置图片的大小
					BitmapFactory.Options opt = new BitmapFactory.Options();
					// inSampleSize 2 halves each side, e.g. 4000x3000 decodes as 2000x1500, a
					// quarter of the pixels.
					opt.inSampleSize = 2;

					try {
						bitmap1 = BitmapFactory.decodeStream(resolver.openInputStream(photoUri), null, opt);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				} finally {
					// 下面是保存图片
					try {
						// Saving runs in finally, so it is attempted even after a decode
						// exception.
						bout = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/"
								+ newid + ".jpg");
					} catch (FileNotFoundException e) {

						e.printStackTrace();
					}
					bitmap1 = FileUtil.zoomBitmap(bitmap1, bitmap1.getWidth(), bitmap1.getHeight());
					if (bout != null) {
						bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, bout);
						try {
							bout.flush();
							bout.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				String path1 = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid + ".jpg";
				Bitmap bm1 = BitmapFactory.decodeFile(path1, null);
				BitmapDrawable drawable1 = new BitmapDrawable(bm1);
				// 显示在viewImage上
				zhuce_image_shangchuantupian.setVisibility(View.VISIBLE);
				zhuce_image_shangchuantupian.setBackgroundDrawable(drawable1);
				q = "c";
				new Thread() {
					public void run() {
						File f = new File(Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid
								+ ".jpg");
						Map<String, String> map = new HashMap<String, String>();
						map.put("q", q);
						String paizhaopDate = UploadUtil.uploadFile(
								f,
								MyData.getHighway_OUT_URL() + "upsfz/" + "uid=" + IsLogin.getId(EditChaoShiActivity.this)
										+ "&q=" + q, map, EditChaoShiActivity.this);

						Message msg = new Message();
						msg.obj = paizhaopDate;
						msg.what = 333;
						msg.obj = paizhaopDate;
						handler1.sendMessage(msg);
					}
				}.start();
			}
		}
		// Checked whatever the resultCode; a cancelled pick gives null data, getData then throws,
		// and the catch returns.
		if (requestCode == 0) {
			// 从相册里面获取图片
			Uri uri1;
			try {
				uri1 = data.getData();
			} catch (Exception a) {
				return;
			}
			ContentResolver resolver = getContentResolver();

			Bitmap bitmap1 = null;

			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inSampleSize = 2;
			try {
				bitmap1 = BitmapFactory.decodeStream(resolver.openInputStream(uri1), null, opt);
			} catch (FileNotFoundException e3) {
				e3.printStackTrace();
			}
			// An item that can't be opened or decoded ends handling here as a cancelled pick does.
			if (bitmap1 == null) {
				return;
			}

			FileOutputStream bout = null;
			try {
				bout = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid
						+ ".jpg");
				// Passes 1.25 times each side, e.g. 800x600 passes 1000.0 and 750.0; this path
				// saves at JPEG quality 60, the camera paths at 100.
				bitmap1 = FileUtil.zoomBitmap(bitmap1, bitmap1.getWidth() / 0.8, bitmap1.getHeight() / 0.8);
				bitmap1.compress(Bitmap.CompressFormat.JPEG, 60, bout);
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

			// 设置图片的大小
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			// The 24-hour stamp names the extra copy that local writes under /cs/.
			Date date = new Date();
			String str1 = format.format(date);
			// The 200x200 preview and the /cs/ copy are made from bitmap1 before it is recycled; a
			// recycled bitmap cannot be scaled or compressed.
			Bitmap bitmap11 = scaleImg(bitmap1, 200, 200);
			path = local(bitmap1, str1);

			BitmapDrawable drawable1 = new BitmapDrawable(bitmap11);
			// 在读取压缩完毕后图片在进行回收
			if (null != bitmap1 && !bitmap1.isRecycled()) {
				bitmap1.recycle();
			}
			// 显示在viewImage上
			zhuce_image_shangchuantupian.setVisibility(View.VISIBLE);
			zhuce_image_shangchuantupian.setBackgroundDrawable(drawable1);
			q = "c";
			new Thread() {
				public void run() {
					File f = new File(Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid + ".jpg");
					Map<String, String> map = new HashMap<String, String>();
					map.put("q", q);
					String paizhaopDate = UploadUtil.uploadFile(
							f,
							MyData.getHighway_OUT_URL() + "upsfz/" + "uid=" + IsLogin.getId(EditChaoShiActivity.this) + "&q="
									+ q, map, EditChaoShiActivity.this);

					Message msg = new Message();
					msg.obj = paizhaopDate;
					msg.what = 333;
					msg.obj = paizhaopDate;
					handler1.sendMessage(msg);
				}
			}.start();
		}

	}

	/**
	 * 读取输入流的全部内容
	 * 
	 * @param inStream
	 * @return
	 * @throws Exception
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		// Reads 1024-byte chunks until read returns -1 and closes the caller's stream as well; an
		// empty stream gives a zero-length array.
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
	 * 从字节数组获取图片 获取相应的位图对象
	 * 
	 * @param bytes
	 * @param opts
	 * @return
	 */
	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
		// Null bytes give null; null opts decodes with default options.
		if (bytes != null) {
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		}
		return null;
	}

	/**
	 * Returns null when external storage is not mounted; otherwise the path
	 * <external>/cs/<n1>.jpg, e.g. n1 "x" gives .../cs/x.jpg.
	 */
	@SuppressLint("SdCardPath")
	public static String local(Bitmap b, String n1) {
		String pathUrl = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory().getPath() + "/cs/");
			if (!file.exists()) {
				file.mkdirs();
			}
			pathUrl = Environment.getExternalStorageDirectory().getPath() + "/cs/" + n1 + ".jpg";

			try {
				FileOutputStream fos;
				fos = new FileOutputStream(pathUrl);

				if (b.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
					fos.flush();
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return pathUrl;

	}

	/**
	 * Width and height are scaled independently. Example: 400x800 to 200x200 uses 0.5 and 0.25,
	 * giving 200x200 with the aspect ratio not kept.
	 */
	public static Bitmap scaleImg(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽高
		int width = bm.getWidth();
		Log.i("gao", width + "");
		int height = bm.getHeight();
		Log.i("gao", height + "");
		int newWidth1 = newWidth;
		int newHeight1 = newHeight;
		// 计算缩放比例
		float scaleWidth = ((float) newWidth1) / width;
		float scaleHeight = ((float) newHeight1) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		return newbm;
	}

	public static void initImageLoader(Context context) {
		// Reads the static options as defaults, so they must be built first. Limits: an 8 MB
		// memory cache, a 50 MB or 1000-file disk cache, and 5 threads below normal priority.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(Thread.NORM_PRIORITY - 1);
		config.memoryCacheExtraOptions(150, 150);
		config.discCacheExtraOptions(150, 150, Bitmap.CompressFormat.JPEG, 75, null);
		config.memoryCacheSize(8 * 1024 * 1024); // 8 Mb
		config.threadPoolSize(5);
		config.discCacheSize(50 * 1024 * 1024); // 50 Mb
		config.discCacheFileCount(1000); // 缓存一千张图片
		config.denyCacheImageMultipleSizesInMemory();
		config.discCacheFileNameGenerator(new HashCodeFileNameGenerator());
		// Timeouts in milliseconds: 500 to connect, 5000 to read.
		config.imageDownloader(new BaseImageDownloader(context, 500, 5000)); // 连接超时、读取超时时间（毫秒）
		config.defaultDisplayImageOptions(options);
		ImageLoader.getInstance().init(config.build());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the countdown so it stops updating the send button once this activity is
		// destroyed.
		if (timeCountUtil != null) {
			timeCountUtil.cancel();
		}
	}
}
