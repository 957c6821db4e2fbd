/*
 * Collects a store's name, contact, phone, category and sex, uploads one photo taken with the
 * camera or picked from the gallery, and posts the form to the server. On create, the category
 * JSON comes from an ACache entry or, when absent, from a GET of /cats/ that also fills the cache;
 * either way handler2 parses it into list_kinds and fills the spinner, whose selection sets
 * cat_lei_bie_id. Submitting validates the fields, then calls createSupermarket directly when the
 * phone equals the logged-in name, or first checks an SMS code through yanzhen after fasong has
 * requested one. Network callbacks and upload threads report back through message codes on
 * mHandler, cHandler and handler1, and the fields newid, q and photoUri carry state from the
 * picker dialog to onActivityResult and its upload thread.
 */
package com.hyphenate.chatuidemo;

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
import android.provider.MediaStore.Images.Media;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.symezo.myhttp.HttpClientUtils;
import com.example.daojishi.TimeCountUtil;
import com.hyphenate.chatuidemo.ui.GoodsListActivity;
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
 * The interface's own onClick is empty; buttons get anonymous listeners, while oncl and back take
 * a View argument in the form used by layout-declared click handlers.
 */
public class PictureUP extends Activity implements OnClickListener {
	private CubeImageView zhaopian;
	/**
	 * title, id, cod and count are scratch fields that searchJSON1 overwrites on each entry it
	 * reads; count carries over between entries.
	 */
	String title;
	String id;
	String cod;
	String count;
	String sex;
	private ProgressDialog wait;
	String code1;
	String msg;
	String cat_lei_bie_id;
	Spinner leibiePinner;
	Button tijiao_btn;
	CubeImageView zhuce_image_shangchuantupian;
	AlertDialog.Builder builder;
	EditText chaoshi_name, chaoshi_lxr, zhuce_shoujihao;
	LinearLayout yanzhenma_id;
	Button fasong;
	TimeCountUtil timeCountUtil;
	/**
	 * Created as a field, so it is bound to the main thread's Looper; it handles only 222, parsing
	 * the category JSON and building a new spinner adapter from every title in list_kinds. An
	 * empty list leaves the spinner's current adapter in place.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 222:
				searchJSON1((JSONObject) msg.obj);
				if (list_kinds.size() != 0) {
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(PictureUP.this, R.layout.text_item);
					for (int i = 0; i < list_kinds.size(); i++) {
						adapter.add(list_kinds.get(i).getTitle());
					}
					leibiePinner.setAdapter(adapter);
				}
				break;
			}

		}
	};
	/**
	 * list_info gets the top-level entries of the category JSON, list_kinds its child entries,
	 * which are the ones shown in the spinner and matched by title on selection.
	 */
	List<XinxiDB> list_info = new ArrayList<XinxiDB>();
	List<XinxiDB> list_kinds = new ArrayList<XinxiDB>();

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@SuppressLint("ShowToast")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				wait.dismiss();
				Toast.makeText(PictureUP.this, "短信发送成功", 1000).show();
				timeCountUtil = new TimeCountUtil(PictureUP.this, 60000, 1000, fasong);// 构造CountDownTimer对象
				timeCountUtil.start();
				break;
			case 333:
				Toast.makeText(PictureUP.this, "验证码错误额", 1000).show();
				break;
			case 3333:
				wait.dismiss();
				Toast.makeText(PictureUP.this, msg.obj.toString(), 1000).show();
				break;
			}
		}
	};
	/**
	 * Results of createSupermarket. Both codes toast characters 3 to 6 of the reply, so the reply
	 * needs at least 7 characters; for "ok&abcd&57" the toast shows "abcd". Only 666 opens
	 * GoodsListActivity.
	 */
	Handler cHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 666:
				Toast.makeText(PictureUP.this, msg.obj.toString().substring(3, 7), 1000).show();
				Intent intent = new Intent();
				intent.setClass(PictureUP.this, GoodsListActivity.class);
				startActivity(intent);

				break;
			case 777:
				Toast.makeText(PictureUP.this, msg.obj.toString().substring(3, 7), 1000).show();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Static so that the static initImageLoader can install it as the loader's default; onCreate
	 * builds it before that call.
	 */
	static DisplayImageOptions options;
	/**
	 * Storage state captured once when the activity is constructed; the gallery button tests this
	 * value, while the camera button re-reads the state at click time.
	 */
	final String start = android.os.Environment.getExternalStorageState();
	boolean shifou_istouxiang = true;
	boolean isfan = false;
	private String localTempImgDir = "/wuba/chaoshi";
	private String newid = "";
	/**
	 * Photos are written here as newid + ".jpg". Later paths join the storage directory, "/" and
	 * localTempImgDir, giving a doubled slash that the file system treats as one, so they name the
	 * same file.
	 */
	private String saveDir = Environment.getExternalStorageDirectory().getPath() + localTempImgDir;
	// 用来标识请求照相功能的activity
	private static final int CAMERA_WITH_DATA = 123;
	/**
	 * MediaStore row created by pz_pzscInfo3 for the camera to write into; onActivityResult
	 * decodes it when the camera returns no data extra.
	 */
	Uri photoUri = null;// 全局变量
	/**
	 * Sent both as a form field and in the upload URL; set to "c" before each upload thread
	 * starts.
	 */
	String q = "";

	@SuppressLint("HandlerLeak")
	private Handler handler1 = new Handler() {

		@SuppressLint("ShowToast")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 333:
				if (msg.obj.toString().trim().contains("jpg")) {
					Toast.makeText(PictureUP.this.getApplication(), "上传成功！", Toast.LENGTH_SHORT).show();
					String string2 = msg.obj.toString().trim();
					imgid = string2.replace("ok&", "");
					
				} else {
					Toast.makeText(PictureUP.this.getApplication(), "提交失败！", Toast.LENGTH_SHORT).show();
				}
				break;

			}
		};
	};
	String imgid = "";
	/**
	 * Path of the full-quality copy that local writes under /cs/ for the gallery and photoUri
	 * branches.
	 */
	String path;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FileOutputStream does not create parent directories, so saveDir must exist before any
		// photo is written there or the write throws FileNotFoundException.
		File file = new File(saveDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		setContentView(R.layout.picture_upload);
		chaoshi_name = (EditText) findViewById(R.id.zhuce_chaoshiname);
		chaoshi_lxr = (EditText) findViewById(R.id.zhuce_lxr);
		zhuce_shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
		yanzhenma_id = (LinearLayout) findViewById(R.id.yanzhenma_id);
		fasong = (Button) findViewById(R.id.fasong);
		leibiePinner = (Spinner) findViewById(R.id.chaoshi_lei_biess);
		tijiao_btn = (Button) findViewById(R.id.sure);
		// Prefilled before the TextWatcher is attached, so this setText does not toggle the code
		// row; it keeps its layout visibility until the user edits the number.
		zhuce_shoujihao.setText(IsLogin.getName(PictureUP.this));
		leibiePinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (list_kinds != null) {
					for (int i = 0; i < list_kinds.size(); i++) {
						if (leibiePinner.getSelectedItem().toString().equals(list_kinds.get(i).getTitle())) {
							cat_lei_bie_id = list_kinds.get(i).getId();
						}

					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		tijiao_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				isEmptyAll();
			}
		});
		zhuce_shoujihao.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Shows the code field and send button only when the number differs from the
				// logged-in name, the same test isEmptyAll uses to decide whether yanzhen must
				// run.
				if (!zhuce_shoujihao.getText().toString().equals((IsLogin.getName(PictureUP.this)))) {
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
		fasong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks only emptiness and a length of 11 characters; the content is not checked
				// for digits.
				if (zhuce_shoujihao.getText().toString().equals("")) {
					Toast.makeText(PictureUP.this, "请输入手机号", 2000).show();
				} else if (zhuce_shoujihao.getText().toString().length() != 11) {
					Toast.makeText(PictureUP.this, "您输入的手机号码不正确", 1000).show();
				} else {
					fasong();
				}
			}
		});
		zhuce_image_shangchuantupian = (CubeImageView) findViewById(R.id.zhuce_image_shangchuantupian);
		// Stub, empty-URI and failure images share one drawable, with corners rounded at radius 8;
		// the result must exist before initImageLoader reads it.
		options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showStubImage(R.drawable.shenwukong120x120)
				.showImageForEmptyUri(R.drawable.shenwukong120x120)
				.showImageOnFail(R.drawable.shenwukong120x120)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new RoundedBitmapDisplayer(8)).build();
		initImageLoader(getApplicationContext());
		IsLogin.getMima(PictureUP.this);
		// 从缓存当中获取数据
		ACache mCache = ACache.get(PictureUP.this);
		// ACache put without a lifetime keeps the entry, so once cached the category list is not
		// fetched again here; both branches route through handler2 so parsing stays on the main
		// thread in one place.
		JSONObject jsonObject2 = mCache.getAsJSONObject("58_list_libiao2");
		if (jsonObject2 == null) {
			firstJiaZhai();
		} else {
			Message message = new Message();
			message.what = 222;
			message.obj = jsonObject2;
			handler2.sendMessage(message);
		}

	}

	/**
	 * GETs /cats/ with no parameters; only the JSONObject success callback is overridden, and it
	 * caches the reply under the same key read in onCreate before posting 222.
	 */
	private void firstJiaZhai() {
		com.symezo.myhttp.HttpParams params = new com.symezo.myhttp.HttpParams();
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/cats/", params,
				new com.symezo.myhttp.AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(org.json.JSONObject jsonObject) {
						ACache mCache = ACache.get(PictureUP.this);
						mCache.put("58_list_libiao2", jsonObject);
						Message message = new Message();
						message.obj = jsonObject;
						message.what = 222;
						handler2.sendMessage(message);
					}

				}, this);

	}

	/**
	 * Reads the object under key "228", the same value createSupermarket sends as fid. The first
	 * loop runs once per key of that object, each time adding two entries from the same fields, so
	 * five keys add ten entries; the first entry of the first pass carries count from before. Then
	 * each element of its "list" array becomes a list_kinds entry carrying the top-level count and
	 * cod.
	 */
	private ArrayList<XinxiDB> searchJSON1(JSONObject jsonObjects) {

		JSONObject js = null;
		try {
			js = jsonObjects.getJSONObject("228");// 然后再从Response里面得到到第一层的数据信息
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONArray list = null;
		for (int i = 0; i < js.length(); i++) {
			id = js.optString("id");
			title = js.optString("title");
			cod = js.optString("cod");
			XinxiDB db = new XinxiDB(id, title, count, cod);
			list_info.add(db);
			count = js.optString("count");
			XinxiDB db1 = new XinxiDB(id, title, count, cod);
			list_info.add(db1);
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
			XinxiDB db = new XinxiDB(id, title, count, cod);
			list_kinds.add(db);
		}
		// Returns the field itself; the caller in handler2 ignores the value and reads list_kinds
		// directly.
		return (ArrayList) list_kinds;
	}

	/**
	 * Stores "code" and "msg" in fields; fasong's failure branch reads msg afterwards, and the
	 * field is shadowed by the Message parameter inside the handlers.
	 */
	private String searchJSON(JSONObject jsonObject2) {
		code1 = jsonObject2.optString("code");
		msg = jsonObject2.optString("msg");
		return code1;

	}

	/**
	 * Shows the wait dialog, then GETs /dx/ with the phone number. Every overridden callback ends
	 * in 111 or 3333, both of which dismiss the dialog.
	 */
	private void fasong() {
		wait = new ProgressDialog(PictureUP.this);
		wait.setTitle("");
		wait.setMessage("拼命加载中,请稍等...");
		wait.show();
		final String sj = zhuce_shoujihao.getText().toString();
		com.symezo.myhttp.HttpParams params = new com.symezo.myhttp.HttpParams();
		params.put("sj", sj);
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/dx/", params,
				new com.symezo.myhttp.AsyncHttpResponseHandler() {

					@Override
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
					}

					@Override
					public void onSuccess(JSONObject jsonArray) {
						// For an object reply only the "code" field is tested, and the failure
						// toast uses the "msg" field rather than the whole reply.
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

					// Applies the same "ok" test to the raw result text, so a reply that reaches
					// onFailure still counts as sent when it contains "ok".
					public void onFailure(String result, int statusCode, String errorResponse) {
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
					};

				}, this);
	}

	/**
	 * Checks name, contact and phone in that order and stops at the first empty one with a toast.
	 * Sex is the first option only when its radio is checked, otherwise the second.
	 */
	public void isEmptyAll() {
		if (chaoshi_name.getText().toString().equals("")) {
			Toast.makeText(PictureUP.this, "请输入超市名字", 1000).show();
		} else if (chaoshi_lxr.getText().toString().equals("")) {
			Toast.makeText(PictureUP.this, "请输入联系人", 1000).show();
		} else if (zhuce_shoujihao.getText().toString().equals("")) {
			Toast.makeText(PictureUP.this, "请输入手机号", 1000).show();
		} else {
			RadioButton nan = (RadioButton) findViewById(R.id.zhuce_nan);
			RadioButton nv = (RadioButton) findViewById(R.id.zhuce_nv);
			if (nan.isChecked()) {
				sex = "男";
			} else {
				sex = "女";
			}
			if (zhuce_shoujihao.getText().toString().equals(IsLogin.getName(PictureUP.this))) {
				createSupermarket();
			} else {
				yanzhen();
			}
		}

	}

	/**
	 * Checks the SMS code typed for another phone at /yzdx/. A reply containing "ok" posts the
	 * form, anything else raises 333, the wrong-code toast.
	 */
	private void yanzhen() {
		com.symezo.myhttp.HttpParams params = new com.symezo.myhttp.HttpParams();
		params.put("sub", "sub");
		params.put("shoujihao", zhuce_shoujihao.getText().toString());
		// The code is read when the form is submitted; an empty field is sent as is and left to
		// the server to reject.
		params.put("shoujiCode", ((EditText) findViewById(R.id.yanzhengma)).getText().toString());
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "/yzdx/", params,
				new com.symezo.myhttp.AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONArray jsonArray) {
						if (jsonArray.toString().contains("ok")) {
							createSupermarket();
						} else {
							Message message = new Message();
							message.what = 333;
							mHandler.sendMessage(message);
						}
					}

				}, this);
	}

	/**
	 * Posts the form to add_chaoshi/; cat_id is null when no spinner selection has happened.
	 * Location comes from a string split on "_", so "30.1_120.2" sends lat 30.1 and lng 120.2, and
	 * any other number of parts omits both.
	 */
	public void createSupermarket() {
		String cslxr = chaoshi_lxr.getText().toString();
		String sj = zhuce_shoujihao.getText().toString();
		String csname = chaoshi_name.getText().toString();
		com.symezo.myhttp.HttpParams parms = new com.symezo.myhttp.HttpParams();
		parms.put("uid", IsLogin.getId(this));
		parms.put("cat_id", cat_lei_bie_id);
		parms.put("sname", csname);
		parms.put("sub", "sub");
		parms.put("lxr", cslxr);
		parms.put("sex", sex);
		parms.put("sj", sj);
		parms.put("fid", "228");
		parms.put("gh", IsLogin.getGonghao(this));
		String weidujing = IsLogin.getJingweidu(this);
		String[] split = weidujing.split("_");
		if (split.length == 2) {
			parms.put("lat", split[0]);
			parms.put("lng", split[1]);
		}
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "add_chaoshi/", parms,
				new com.symezo.myhttp.AsyncHttpResponseHandler() {

					@Override
					public void onFailure(String result, int statusCode, String errorResponse) {
						if (result.toString().contains("ok")) {
							String[] arr = result.split("&");
							if (arr.length > 2) {
								IsLogin.saveChaoshiId(PictureUP.this, arr[2]);
							}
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
	 * Static and called on every onCreate; in Universal Image Loader a second init without destroy
	 * keeps the first configuration. Cached images are capped at 150 by 150 in memory and on disk,
	 * disk copies use JPEG quality 75, and the downloader gets 500 ms connect and 5000 ms read
	 * timeouts.
	 */
	public static void initImageLoader(Context context) {

		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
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

	/**
	 * Only the photo view's id is handled; it opens a three-button dialog for camera, gallery or
	 * cancel.
	 */
	public void oncl(View view) {
		switch (view.getId()) {
		case R.id.zhuce_image_shangchuantupian:
			isfan = false;
			shifou_istouxiang = true;
			builder = new AlertDialog.Builder(this);
			builder.setTitle("上传照片"); // 设置标题
			builder.setNeutralButton("相机", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1)
				{
					// The camera path runs on a new thread after re-checking storage; its failure
					// toast goes through runOnUiThread because that thread has no Looper.
					new Thread() {
						public void run() {
							if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
								pz_pzscInfo3();
							} else {
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(PictureUP.this.getApplication(), "SD卡不可用", Toast.LENGTH_LONG).show();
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
					// Uses the state captured at construction; when storage is not mounted the
					// button closes the dialog without any message.
					if (start.equals(Environment.MEDIA_MOUNTED)) {
						String str = timenow();
						// newid is the timenow stamp followed by one digit from 0 to 9, since the
						// cast truncates Math.random() times 10.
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
		}

	}

	/**
	 * 验证密码—只能是4-40的数字或字母组合
	 *
	 * @param mobiles
	 * @return true 符合规范 ， false 不符合规范
	 */
	public static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern.compile("^[A-Za-z0-9]{4," + 40 + "}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	@Override
	public void onClick(View arg0) {
	}

	public void back(View view) {
		finish();
	}

	/**
	 * A new intent has no data, so the branch always runs: it inserts a MediaStore row titled
	 * newid and passes its URI as EXTRA_OUTPUT. With EXTRA_OUTPUT set the camera writes the full
	 * image there instead of returning a thumbnail, which sends onActivityResult into its photoUri
	 * branch.
	 */
	public void pz_pzscInfo3() {
		String str = timenow();
		newid = str + String.valueOf((int) (Math.random() * 10));
		// 用来启动Android本身的照相功能
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (intent.getData() == null) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(Media.TITLE, newid);
			photoUri = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, contentValues);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		}
		startActivityForResult(intent, CAMERA_WITH_DATA);
	}

	/**
	 * Uses "hh", a 12-hour clock, so a morning and an evening time with the same digits give the
	 * same stamp; the whitespace removal has nothing to strip from this pattern.
	 */
	public static String timenow() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		str = str.replaceAll("\\s", "");
		return str;
	}

	/**
	 * A 10-digit stamp plus a random int that may carry a minus sign is cut to 15 characters, then
	 * "-" is removed; a stamp followed by "-123456789" yields 14 characters. An int of fewer than
	 * five characters leaves the string under 15, and substring throws.
	 */
	public String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15).replace("-", "");
		return key;

	}

	// 回调函数
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A camera result with no data extra falls through to the photoUri branch, which uses the
		// file the camera wrote through EXTRA_OUTPUT.
		if (requestCode == CAMERA_WITH_DATA && resultCode == RESULT_OK) {
			String sdStatus = Environment.getExternalStorageState();
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
				return;
			}
			
			if (data != null) {
				Bundle bundle = data.getExtras();
				Bitmap bm = (Bitmap) bundle.get("data");
				FileOutputStream bout = null;
				String filename = saveDir + "/" + newid + ".jpg";
				try {
					bout = new FileOutputStream(filename);
					// Passed the bitmap's own width and height, and written at JPEG quality 100
					// into saveDir.
					bm = FileUtil.zoomBitmap(bm, bm.getWidth(), bm.getHeight()); // 这里对图片大小进行了改变
					bm.compress(Bitmap.CompressFormat.JPEG, 100, bout);// 调用compress将图片压缩成JPEG格式的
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
				// Decodes the file just written; if that write failed, decodeFile returns null and
				// the view gets an empty drawable.
				Bitmap bm1 = BitmapFactory.decodeFile(
						Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid + ".jpg", null);
				BitmapDrawable bd1 = new BitmapDrawable(bm1);

				zhuce_image_shangchuantupian.setVisibility(View.VISIBLE);
				zhuce_image_shangchuantupian.setBackgroundDrawable(bd1);
				q = "c";
				Log.e("tedu", "q = cchaoshi");
				// Network work runs off the main thread, which Android forbids for network calls;
				// the reply is posted to handler1 as 333.
				new Thread() {
					public void run() {
						File f = new File(
								Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid + ".jpg");
						Map<String, String> map = new HashMap<String, String>();
						map.put("q", q);
						// The URL carries uid and q after "upsfz/", so uid 42 gives
						// "upsfz/uid=42&q=c".
						String paizhaopDate = UploadUtil.uploadFile(f,
								MyData.getHighway_OUT_URL() + "upsfz/uid=" + IsLogin.getId(PictureUP.this) + "&q=" + q,
								map, PictureUP.this);
						Message msg = new Message();
						msg.obj = paizhaopDate;
						msg.what = 333;
						msg.obj = paizhaopDate;
						handler1.sendMessage(msg);
					};
				}.start();

			} else {
				if (photoUri != null) {
					Bitmap bm = null;
					ContentResolver cr = this.getContentResolver();
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 2 halves each side, so a 1600 by 1200 photo decodes as 800 by
					// 600, a quarter of the pixels.
					options.inSampleSize = 2;
					try {
						bm = BitmapFactory.decodeStream(cr.openInputStream(photoUri), null, options);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					FileOutputStream bout = null;
					try {
						bout = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + localTempImgDir
								+ "/" + newid + ".jpg");
						// Divides by 0.8, so an 800 by 600 bitmap is passed 1000.0 and 750.0 as
						// its target size; written at JPEG quality 60.
						bm = FileUtil.zoomBitmap(bm, bm.getWidth() / 0.8, bm.getHeight() / 0.8); // 这里对图片大小进行了改变
						bm.compress(Bitmap.CompressFormat.JPEG, 60, bout);// 调用compress将图片压缩成JPEG格式的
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
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
					Date curDate = new Date(System.currentTimeMillis());
					String str = simpleDateFormat.format(curDate);
					// The preview and the /cs/ copy are both made before bm is recycled, since a
					// recycled bitmap can no longer be read.
					Bitmap scaleImg = scaleImg(bm, 200, 200);
					path = local(bm, str);

					BitmapDrawable bd = new BitmapDrawable(scaleImg);
					if (bm != null && !bm.isRecycled()) {
						bm.recycle();
					}
					
					zhuce_image_shangchuantupian.setVisibility(View.VISIBLE);
					zhuce_image_shangchuantupian.setBackgroundDrawable(bd);
					q = "c";
					new Thread() {
						public void run() {
							File f = new File(Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/"
									+ newid + ".jpg");
							Map<String, String> map = new HashMap<String, String>();
							map.put("q", q);
							String paizhaopDate = UploadUtil.uploadFile(f, MyData.getHighway_OUT_URL() + "upsfz/uid="
									+ IsLogin.getId(PictureUP.this) + "&q=" + q, map, PictureUP.this);
							Message msg = new Message();
							msg.obj = paizhaopDate;
							msg.what = 333;
							msg.obj = paizhaopDate;
							handler1.sendMessage(msg);
						};
					}.start();
				}
			}
		}

		// Runs for any result code; a cancelled pick delivers null data, the resulting exception
		// is caught and the method returns.
		if (requestCode == 0) {
			Uri uri;
			try {
				uri = data.getData();
			} catch (Exception e1) {
				return;
			}
			Bitmap bm = null;
			ContentResolver cr = this.getContentResolver();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			try {
				bm = BitmapFactory.decodeStream(cr.openInputStream(uri), null, options);
				if(bm == null){
					Log.e("mybitmap", "weikong");
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// An item that can't be opened or decoded ends handling here as a cancelled pick does.
			if (bm == null) {
				return;
			}
			FileOutputStream bout = null;
			try {
				bout = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/"
						+ newid + ".jpg");
				bm = FileUtil.zoomBitmap(bm, bm.getWidth() / 0.8, bm.getHeight() / 0.8); // 这里对图片大小进行了改变
				bm.compress(Bitmap.CompressFormat.JPEG, 60, bout);// 调用compress将图片压缩成JPEG格式的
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
			// Uses a 24-hour pattern, unlike timenow, to name the full-quality copy under /cs/.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			Date curDate = new Date(System.currentTimeMillis());
			String str = simpleDateFormat.format(curDate);
			Bitmap scaleImg = scaleImg(bm, 200, 200);
			path = local(bm, str);
			BitmapDrawable bd = new BitmapDrawable(scaleImg);
			zhuce_image_shangchuantupian.setVisibility(View.VISIBLE);
			
			zhuce_image_shangchuantupian.setBackgroundDrawable(bd);

			if (bm != null && !bm.isRecycled()) {
				bm.recycle();
			}
			q = "c";
			new Thread() {
				public void run() {
					File f = new File(Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/"
							+ newid + ".jpg");
					Map<String, String> map = new HashMap<String, String>();
					map.put("q", q);
					String paizhaopDate = UploadUtil.uploadFile(f, MyData.getHighway_OUT_URL() + "upsfz/uid="
							+ IsLogin.getId(PictureUP.this) + "&q=" + q, map, PictureUP.this);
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
	 * Reads 1024-byte chunks until read returns -1 and closes the input stream itself, so callers
	 * must not reuse it.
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
	 * Returns null for null bytes and decodes with default options when opts is null.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
		if (bytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		return null;
	}

	@SuppressLint("SdCardPath")
	public static String local(Bitmap bm, String i) {

		String fileName = null;
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
			// 本地缓存
			
			File file = new File(Environment.getExternalStorageDirectory().getPath() + "/cs/");
			if (!file.exists()) {
				file.mkdirs();
			}
			fileName = Environment.getExternalStorageDirectory().getPath() + "/cs/" + i + ".jpg";
			try {
				FileOutputStream outStream = new FileOutputStream(fileName);

				if (bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) {// 调用compress将图片压缩成JPEG格式的

					outStream.flush();

					outStream.close();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return fileName;
	}

	/**
	 * Width and height are scaled independently, so aspect ratio is not kept: 800 by 600 to 200 by
	 * 200 uses 0.25 and about 0.333.
	 */
	public static Bitmap scaleImg(Bitmap bm, int newWidth, int newHeight) {

		// 获得图片的宽高.

		int width = bm.getWidth();
		Log.i("gao", width + "");
		int height = bm.getHeight();

		Log.i("gao", height + "");

		// 计算缩放比例.

		float scaleWidth = ((float) newWidth) / width;

		float scaleHeight = ((float) newHeight) / height;

		// 取得想要缩放的matrix参数.

		Matrix matrix = new Matrix();

		matrix.postScale(scaleWidth, scaleHeight);

		// 得到新的图片.

		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

		return newbm;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timeCountUtil != null) {
			timeCountUtil.cancel();
		}
	}
}
