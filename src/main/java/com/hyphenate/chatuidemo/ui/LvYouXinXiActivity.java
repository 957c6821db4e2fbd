/*
 * Lets a user create or edit a service listing with contact details, price and unit, region,
 * range, a category from a spinner and two photos, then posts it to the server and uploads the
 * photos. onCreate picks new or modify mode from intent extras, shows a progress dialog and loads
 * categories from ACache or the /cat/ endpoint, while a background thread runs a presenter whose
 * results arrive in onhandlePublish and onhandleUAll. Submitting validates the form, verifies an
 * SMS code when the phone number differs from the logged-in name, and calls jiexi_fabu or
 * jiexi_fabu2. Handlers pass results back to the main thread and share the wait dialog, listDbs3,
 * cid, idxiugai and fabuid.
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.example.filter.InputFilterMoney;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.MyFabu;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.publish.dao.getPulishListDal;
import com.hyphenate.chatuidemo.publish.entity.PublishDetail;
import com.hyphenate.chatuidemo.publish.entity.UAllDetail;
import com.hyphenate.chatuidemo.publish.entity.newPublish;
import com.hyphenate.chatuidemo.publish.model.IPublishModel;
import com.hyphenate.chatuidemo.publish.model.PublishModellmpl;
import com.hyphenate.chatuidemo.publish.presenter.IPublishPresenterlmp;
import com.hyphenate.chatuidemo.publish.view.IPublishView;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.belderio.update.FileUtil;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;
import com.belderio.update.UploadUtil;
import com.belderio.update.XinxiDB;

import in.srain.cube.image.CubeImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IPublishView so the presenter built in initPresenter can hand category and listing
 * JSON to onhandlePublish and onhandleUAll; because initPresenter runs on a new Thread, those
 * callbacks route their view updates through runOnUiThread.
 */
public class LvYouXinXiActivity extends Activity implements IPublishView{
	/**
	 * Default display options handed to the image loader by initImageLoader.
	 */
	static DisplayImageOptions options;
	/**
	 * Category group id that searchJSON4 matches against each group's "id"; it defaults to 1, and
	 * modify mode replaces it with Integer.parseInt of the "fid" extra.
	 */
	int xuanzhe  = 1;
	JSONArray list;
	/**
	 * Scratch values that searchJSON3 and searchJSON4 overwrite on every group and child they
	 * read; after a parse they hold the last element seen, not a chosen one.
	 */
	String id,title,count,cod,fid = "";
	EditText yanzhengma;
	/**
	 * Category entries rebuilt by searchJSON3 and searchJSON4, and cleared and refilled by
	 * onhandlePublish; handler1 reads them when it fills the spinner.
	 */
	List<XinxiDB> listDbs3;
	private CubeImageView chenei;
	private CubeImageView chewai;
	AlertDialog.Builder builder;
	/**
	 * Raw fields of the listing that jsonjiexi finds for cid in the /uall/ response; catids is
	 * overwritten only in edit mode and drives spinner ordering in handler1's 9999 case.
	 */
	String sexs,quyus,shuomings,xuelis,jyans,cats ,zts,shoujihaos,lxrs,jiages,ids,catids,cids,uids,fids,snames,fanweis,jiageDanweis;
	/**
	 * Form values that myon copies out of the views before submitting; fabuid is set separately by
	 * the spinner listener in onhandlePublish and is sent as "cat_id".
	 */
	String lxr, sex, shoujihao, jiage, jiagedanwei, fuwuxiangmu, quyu, fanwei, shuoming, fabuid, fidss, uid;
	private byte[] mContent;
	/**
	 * Set by onActivityResult once a photo has been stored for the inside or outside slot; myon
	 * refuses to submit until both are true.
	 */
	boolean ischenei_picture = false;
	boolean ischewai_picture = false;

	/**
	 * Category id of the listing being edited, found in onhandleUAll and used there to pick the
	 * spinner position.
	 */
	private String catid_selected;

	/**
	 * Handles only message 123, which onCreate posts in modify mode to close the loading dialog.
	 */
	Handler handlerss = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 123:

				// Cancel, dismiss, then null: nulling wait makes every later handler branch that
				// closes the dialog skip it, so the dialog is closed once whichever path gets
				// there first.
				if (wait != null) {
					wait.cancel();
				}
				if (wait != null) {
					wait.dismiss();
				}
				if (wait != null) {
					wait = null;
				}

				break;

			}
		}
	};

	/**
	 * Listing built by jsonjiexi; stays null when no record matches cid, in which case the 3333
	 * branch only closes the dialog.
	 */
	MyFabu myFabu = null;
	ProgressDialog wait;
	/**
	 * Local JPEG paths of the two photos; uploads read the copies saved through IsLogin rather
	 * than these fields.
	 */
	String cheNeiPath, cheWaiPath;
	EditText jiageDanwei;
	/**
	 * Main-thread handler for category loads and publish results: 333 and 9999 fill the category
	 * list, 3333 fills the form from myFabu, 111 and 1111 start photo uploads after a successful
	 * add or edit.
	 */
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Posted by jiexi_fabu after cid has been taken from the server reply, so the upload
			// threads get the new listing's id as grid; the activity finishes right away while the
			// uploads keep running.
			case 111:
				Intent intent = new Intent();
				intent.setClass(LvYouXinXiActivity.this, LiebiaoActivity.class);
				upImageCheNei(cid, IsLogin.getCheNeiPath(LvYouXinXiActivity.this));
				upImageCheWai(cid, IsLogin.getCheWaiPath(LvYouXinXiActivity.this));
				startActivity(intent);
				finish();
				break;
			// Posted with the category JSON from the cache or from jiexi3; searchJSON3 keeps only
			// the group whose title equals the "name" extra.
			case 333:
				listId = getIntent().getStringExtra("id");
				searchJSON3((JSONArray) msg.obj, xuanzhe);
				if (wait != null) {
					wait.cancel();
				}
				if (wait != null) {
					wait.dismiss();
				}
				if (wait != null) {
					wait = null;
				}
				int size = listDbs3.size();
				break;
			// Posted by jiexi_fabu2; cid already holds the edited listing's id from the intent or
			// from myFabu.
			case 1111:
				upImageCheNei(cid, IsLogin.getCheNeiPath(LvYouXinXiActivity.this));
				upImageCheWai(cid, IsLogin.getCheWaiPath(LvYouXinXiActivity.this));
				Toast.makeText(LvYouXinXiActivity.this, "修改成功", 1000).show();
				finish();
				break;
			// Posted by jiexi_fabuAll once jsonjiexi has run on the /uall/ reply, so myFabu and
			// the raw fields are ready to copy into the views.
			case 3333:
				if (wait != null) {
					wait.cancel();
				}
				if (wait != null) {
					wait.dismiss();
				}
				if (wait != null) {
					wait = null;
				}

				EditText lxred = (EditText) findViewById(R.id.zhuce_xinming);
				EditText jiage1 = (EditText) findViewById(R.id.zhuce_jiage);
				EditText shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
				Spinner fuwuxiangmu = (Spinner) findViewById(R.id.zhuce_fuwuxiangmu);
				EditText quyu = (EditText) findViewById(R.id.zhuce_quyu);
				EditText fanwei = (EditText) findViewById(R.id.zhuce_fanwei2);
				EditText shouming = (EditText) findViewById(R.id.zhuce_shuoming);
				RadioButton nan = (RadioButton) findViewById(R.id.zhuce_nan);
				RadioButton nv = (RadioButton) findViewById(R.id.zhuce_nv);
				if (myFabu != null) {

					// Any sex value other than the one compared here checks the second radio
					// button, including an empty string.
					if (myFabu.getSex().equals("男")) {
						nan.setChecked(true);
					} else {
						nv.setChecked(true);
					}

					jiageDanwei.setText(jiageDanweis);
					shoujihao.setText(myFabu.getShoujihao());
					lxred.setText(myFabu.getLxr());
					jiage1.setText(myFabu.getJiage());
					fanwei.setText(myFabu.getFanwei());
					quyu.setText(myFabu.getQuyu());
					shouming.setText(myFabu.getShuoming());
					// Adopting the server id and setting idxiugai makes a later verified submit
					// (mHandler 222) call the edit endpoint instead of the add endpoint.
					cid = myFabu.getId();
					fuwuxiangmu2 = myFabu.getFuwuxiangmu();

					idxiugai = true;

					// Same cache key that jiexi3 and jiexi4 write, so a category list fetched
					// earlier is reused and 9999 is posted without a network call; on a miss
					// jiexi4 fetches and posts 9999 itself.
					JSONArray json2 = ACache.get(LvYouXinXiActivity.this)
							.getAsJSONArray("58_list_liebiao3");
					if (json2 != null) {

						Message m = new Message();
						m.what = 9999;
						m.obj = json2;
						handler1.sendMessage(m);

					} else {
						jiexi4();
					}

				}
				break;
			// searchJSON4 selects the group whose id equals xuanzhe, so the spinner only lists
			// categories of that group.
			case 9999:

				JSONArray mm = (JSONArray) msg.obj;
				searchJSON4(mm, xuanzhe);
				if (wait != null) {
					wait.cancel();
				}
				if (wait != null) {
					wait.dismiss();
				}
				if (wait != null) {
					wait = null;
				}
				// An empty list leaves the spinner's current adapter in place.
				if (listDbs3.size() != 0) {

					ArrayAdapter<String> ad = new ArrayAdapter<String>(
							LvYouXinXiActivity.this, R.layout.text_item);

					// the currently selected category comes first
					for (int i = 0; i < listDbs3.size(); i++) {
						// catids must parse as an integer, as must every entry id. Example: catids
						// "7" and entries 5/A, 7/B, 9/C give the order B, A, C; the second loop
						// skips by title, so any other entry that shares B's title is dropped too.
						if (Integer.parseInt(catids) == Integer
								.parseInt(listDbs3.get(i).getId())) {
							leibeiName = listDbs3.get(i).getTitle();
							ad.add(listDbs3.get(i).getTitle());
						}
					}
					for (int i = 0; i < listDbs3.size(); i++) {
						if (leibeiName != null
								&& leibeiName.equals(listDbs3.get(i).getTitle())) {
						} else {
							ad.add(listDbs3.get(i).getTitle());
						}
					}

					hwname_fhsp.setAdapter(ad);

				}
				break;
			}
		}
	};
	/**
	 * Countdown for the resend button; onDestroy cancels it.
	 */
	private MyCount mc;
	/**
	 * MyCount writes to this field, which mHandler's 111 branch assigns before starting the timer;
	 * the button local declared in onCreate is a separate variable.
	 */
	Button fasong;
	/**
	 * Filled by searchJSON from an object reply to the SMS request; msg is attached to failure
	 * messages, but the 3333 branch does not read it.
	 */
	String code, msg;
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@SuppressLint("ShowToast") @Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Starts a 30 s countdown ticking each second; the label shows whole seconds by
			// integer division, e.g. 29998 ms shows 29.
			case 111:
				fasong = (Button) findViewById(R.id.fasong);
				Toast.makeText(LvYouXinXiActivity.this, "短信发送成功", 1000).show();
				mc = new MyCount(30000, 1000);
				mc.start();
				break;
			case 333:
				Toast.makeText(LvYouXinXiActivity.this, "验证码错误", 1000).show();
				break;
			case 3333:
				Toast.makeText(LvYouXinXiActivity.this, "短信发送失败", 1000).show();
				break;
			// Reached only after yanzhen gets an "ok" reply, and it submits with the values myon
			// already stored, choosing edit or add by idxiugai.
			case 222:
				if (idxiugai == true) {

					jiexi_fabu2();
				} else {
					jiexi_fabu();
				}
				break;
			}
		}
	};
	/**
	 * Fields that onhandleUAll fills with the stored listing's region, range and description in
	 * modify mode.
	 */
	private EditText region_service;
	private EditText scale_service;
	private EditText code_service; 
	/**
	 * Price and price-unit fields, both passed to InputFilterMoney.setXiaoShu in onCreate;
	 * jiageDanwei refers to the same unit view.
	 */
	EditText zhucejiage;
	EditText zhucejiage_danwei;

	/**
	 * Title of the category matching catids, found in handler1's 9999 branch and used there to put
	 * it first and skip it later.
	 */
	String leibeiName = null;
	/**
	 * Group title passed as the "name" extra; searchJSON3 keeps only the group whose title equals
	 * it.
	 */
	String name = "";
	/**
	 * Id of the listing being edited or just created: from the "myfabu_id" extra, from myFabu, or
	 * parsed from the /add_grfw/ reply; sent as "id" on edit and as grid on photo upload.
	 */
	String cid = "";
	/**
	 * True in modify mode; decides between jiexi_fabu2 (edit) and jiexi_fabu (add) at submit.
	 */
	boolean idxiugai = false;

	private RadioButton rb_sex_male;
	private RadioButton rb_sex_female;
	private List<PublishDetail> details;
	/**
	 * One entry per spinner item in the same order, so a spinner position indexes straight into it
	 * to get the category id.
	 */
	private List<PublishDetail> travledetails;
	private List<String> titles;
	private Activity activity;
	
	private String listId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lvyou_xinxi);
		activity = this;


		// Creates the photo folder up front so later JPEG writes into saveDir have a directory to
		// land in.
		File file = new File(saveDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		// Stays up until some handler branch closes it (123 in modify mode, 333 otherwise).
		wait = new ProgressDialog(this);
		wait.setMessage("加载中...");
		wait.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		wait.show();
		rb_sex_male = (RadioButton) findViewById(R.id.zhuce_nan);
		rb_sex_female = (RadioButton) findViewById(R.id.zhuce_nv);
		zhuce_xinming = (TextView) findViewById(R.id.zhuce_xinming);
		zhuce_xinming.setText(IsLogin.getMinzi(LvYouXinXiActivity.this));
		
		region_service = (EditText) findViewById(R.id.zhuce_quyu);
		scale_service = (EditText) findViewById(R.id.zhuce_fanwei2);
		code_service = (EditText) findViewById(R.id.zhuce_shuoming);
		
		zhucejiage =(EditText)findViewById(R.id.zhuce_jiage);
		zhucejiage_danwei = (EditText)findViewById(R.id.zhuce_jiage_danwei);
		chenei = (CubeImageView)findViewById(R.id.chenei);
		chewai = (CubeImageView)findViewById(R.id.chewai);

		InputFilterMoney.setXiaoShu(zhucejiage);
		InputFilterMoney.setXiaoShu(zhucejiage_danwei);

		first_name = (TextView) findViewById(R.id.first_name);
		jiageDanwei =  (EditText) findViewById(R.id.zhuce_jiage_danwei);
		hwname_fhsp =  (Spinner) findViewById(R.id.zhuce_fuwuxiangmu);
		// Only the presence of the "modify" extra matters; its value is never read.
		if (getIntent().getStringExtra("modify")!=null) {

			cid = getIntent().getStringExtra("myfabu_id");

			fidss = getIntent().getStringExtra("fid");
			// The "fid" extra must be numeric, otherwise Integer.parseInt throws
			// NumberFormatException here.
			xuanzhe = Integer.parseInt(fidss);
			idxiugai = true;
			first_name.setText("修改资料");

			// In modify mode this only closes the dialog; the form is filled later by
			// onhandleUAll.
			Message m = new Message();
			m.what = 123;
			handlerss.sendMessage(m);

		} else {

			name = getIntent().getStringExtra("name");
			first_name.setText(name);
			idxiugai = false;
			// New-listing mode: reuse cached categories if any, otherwise jiexi3 fetches them,
			// caches them and posts 333.
			JSONArray json2 = ACache.get(LvYouXinXiActivity.this).getAsJSONArray(
					"58_list_liebiao3");
			if (json2 != null) {

				Message m = new Message();
				m.what = 333;
				m.obj = json2;
				handler1.sendMessage(m);

			} else {
				jiexi3();
			}

		}

		final EditText shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
		final Button fasong = (Button) findViewById(R.id.fasong);
		final LinearLayout yanzhenma_id = (LinearLayout) findViewById(R.id.yanzhenma_id);

		// Prefilled with the logged-in name; the watcher below compares the text against that same
		// value.
		shoujihao.setText(IsLogin.getName(LvYouXinXiActivity.this));
		// a changed phone number needs SMS verification
		shoujihao.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit that differs from the logged-in name shows the code row and send
				// button; typing back the original value hides them again.
				if (!shoujihao.getText().toString()
						.equals(IsLogin.getName(LvYouXinXiActivity.this))) {
					yanzhenma_id.setVisibility(View.VISIBLE);
					fasong.setVisibility(View.VISIBLE);
				} else {

					yanzhenma_id.setVisibility(View.GONE);
					fasong.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


		// The presenter runs off the main thread, which is why onhandlePublish and onhandleUAll
		// post their view changes with runOnUiThread.
		new Thread(){
			@Override
			public void run() {
				super.run();
				initPresenter();
			}
		}.start();
		

		
	}
	/**
	 * Issues the two presenter requests in sequence; onhandleUAll can only select a spinner item
	 * once travledetails, built by onhandlePublish, exists.
	 */
	protected void initPresenter() {
		IPublishPresenterlmp p = new IPublishPresenterlmp(this);
		p.onGetPublish();
		//获取之前的内容
		p.onGetEdit();
	}
	String fuwuxiangmu2;
	TextView zhuce_xinming;
	TextView first_name;
	private Spinner hwname_fhsp;

	/**
	 * Configures the singleton ImageLoader: 150×150 cache targets (disc copies as JPEG at quality
	 * 75), an 8 MiB memory cache, a 50 MiB disc cache capped at 1000 files, five threads at
	 * priority 4, and a downloader with a 500 ms connect and 5000 ms read timeout.
	 */
	public static void initImageLoader(Context context) {

		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		config.threadPriority(4);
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

	/***
	 * 
	 * 编辑接口
	 */

	public void jiexi_fabuAll() {

		// GETs /uall/ for the current user; jsonjiexi picks the record for cid and 3333 then fills
		// the form.
		HttpParams params = new HttpParams();
		String jingweidu = IsLogin.getJingweidu(LvYouXinXiActivity.this);

		// The stored location is "lat_lng"; e.g. "31.2_121.4" sends lat 31.2 and lng 121.4, and
		// any string that does not split into exactly two parts omits both.
		String[] split = jingweidu.split("_");
		if (split.length == 2) {
			String lat = split[0];
			String lng = split[1];

			params.put("lat", lat);
			params.put("lng", lng);
		}

		params.put("uid", IsLogin.getId(LvYouXinXiActivity.this));

		HttpClientUtils.getInstance().get(
				MyData.getHighway_OUT_URL(),
				"/uall/",
				params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONArray jsonArray) {
						// Runs before 3333 is posted, so myFabu is set (or still null) by the time
						// the handler reads it.
						jsonjiexi(jsonArray);

							Message m = new Message();
							m.what = 3333;
							handler1.sendMessage(m);

					}


				}, LvYouXinXiActivity.this);

	}




	/**
	 * Scans the array for the object whose "id" equals cid as integers, so "007" matches "7"; an
	 * empty or non-numeric cid or id makes Integer.parseInt throw NumberFormatException, which the
	 * JSONException catch does not cover.
	 */
	public void jsonjiexi(JSONArray array) {
		try {

			for (int i = 0; i < array.length(); i++) {
				JSONObject json3 = (JSONObject) array.get(i);
				if (Integer.parseInt(cid) == Integer.parseInt(json3.optString("id"))) {
                    ids = json3.optString("id");
					uids = json3.optString("uid");
					cids = json3.optString("cat_id");

					// catids follows the record's cat_id only in edit mode; 9999 uses it to order
					// the spinner.
					if(idxiugai){
						catids = cids;
					}
					lxrs = json3.optString("lxr");
					sexs = json3.optString("sex");
					shoujihaos = json3.optString("sj");
					jiages = json3.optString("money");
					fanweis = json3.optString("fanwei");

					quyus = json3.optString("quyu");
					shuomings = json3.optString("code");
					zts = json3.optString("zt");
					cats = json3.optString("cat");
					xuelis = json3.optString("xueli");
					jyans = json3.optString("jyan");
					fids = json3.optString("fid");
					snames = json3.optString("sname");
					jiageDanweis = json3.optString("money_dw");

					// A later match overwrites an earlier one, so the last matching element wins.
					myFabu = new MyFabu(ids, lxrs, sexs,
							shoujihaos, jiages, cats, quyus, shuomings,
							fanweis, cids, "", "", uids, zts, xuelis, jyans,
							fids, snames, jiageDanweis, "");
					
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static boolean isEmail(String strEmail) {
		String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	/**
	 * Whole-string match of 4 to 40 ASCII letters or digits; "13800000000" passes, while "+86 138"
	 * fails on the plus and the space.
	 */
	public static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern.compile("^[A-Za-z0-9]{4,40}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * Whole-string match of characters in U+4E00–U+9FA5 only; the {0,} quantifier means an empty
	 * string also matches.
	 */
	public static boolean isSHM(String mobiles) {
		Pattern p = Pattern.compile("^[\u4E00-\u9FA5]{0,}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 
	 * 得到类目
	 */

	public void jiexi3() {
		// Fetches the category tree, caches it under the key onCreate checks, and posts 333 so
		// searchJSON3 filters it by name.
		HttpParams params = new HttpParams();
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),
				"/cat/", params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONArray jsonArray) {
						ACache.get(LvYouXinXiActivity.this).put(
								"58_list_liebiao3", jsonArray);
						Message m = new Message();
						m.what = 333;
						m.obj = jsonArray;
						handler1.sendMessage(m);

					}
				}, LvYouXinXiActivity.this);
	}

	/**
	 * Same fetch and cache as jiexi3, but posts 9999 so handler1 filters by xuanzhe and reorders
	 * by catids.
	 */
	public void jiexi4() {
		HttpParams params = new HttpParams();
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),
				"/cat/", params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONArray jsonArray) {
						ACache.get(LvYouXinXiActivity.this).put(
								"58_list_liebiao3", jsonArray);
						Message m = new Message();
						m.what = 9999;
						m.obj = jsonArray;
						handler1.sendMessage(m);

					}
				}, LvYouXinXiActivity.this);
	}

	/**
	 * Expects element 0 of mm to be an array of groups, each with id, title, count, cod and a
	 * child "list"; only the group whose id equals iiid123 contributes, one XinxiDB per child
	 * carrying the group's count and cod. Example: iiid123 2 with groups 1 and 2 keeps group 2's
	 * children only.
	 */
	private void searchJSON4(JSONArray mm, int iiid123) {
		listDbs3 = new ArrayList<XinxiDB>();
		try {

			JSONArray day;

			day = mm.getJSONArray(0);

			for (int i = 0; i < day.length(); i++) {
				// 当于依次取出Json数组中每个元素
				JSONObject json3 = day.getJSONObject(i);
				// 逐个取出Json元素中的每一项
				fid = json3.optString("id");

				// The group id must be numeric; a non-numeric id throws NumberFormatException,
				// which the JSONException catch does not cover.
				if (iiid123 == Integer.parseInt(fid)) {

					title = String.valueOf(json3.optString(String
							.valueOf("title")));
					count = String.valueOf(json3.optString(String
							.valueOf("count")));
					cod = String.valueOf(json3
							.optString("cod"));
					list = json3.getJSONArray("list");

					for (int i1 = 0; i1 < list.length(); i1++) {
						// 当于依次取出Json数组中每个元素
						JSONObject json4 = list.getJSONObject(i1);

						// 逐个取出Json元素中的每一项
						id = String.valueOf(json4
								.optString("id"));
						title = String.valueOf(json4.optString(String
								.valueOf("title")));

							listDbs3.add(new XinxiDB(id, title, count, cod));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same layout as searchJSON4, but the group is chosen by title against name, and iiid123 plays
	 * no part in the choice.
	 */
	private void searchJSON3(JSONArray mm, int iiid123) {

		listDbs3 = new ArrayList<XinxiDB>();
		try {

			// ①：先取出Json中的数组
			JSONArray day;

			day = mm.getJSONArray(0);

			for (int i = 0; i < day.length(); i++) {
				// 当于依次取出Json数组中每个元素
				JSONObject json3 = day.getJSONObject(i);
				// 逐个取出Json元素中的每一项
				fid = json3.optString("id");
				title = String.valueOf(json3.optString(String
						.valueOf("title")));
				count = String.valueOf(json3.optString(String
						.valueOf("count")));
				cod = json3.optString("cod");

				list = json3.getJSONArray("list");
				// title still holds the group's title here; the inner loop then overwrites it with
				// child titles. A null name matches no group and leaves listDbs3 empty.
				if (title.equals(name)) {

					for (int i1 = 0; i1 < list.length(); i1++) {
						// 当于依次取出Json数组中每个元素
						JSONObject json4 = list.getJSONObject(i1);

						// 逐个取出Json元素中的每一项
						id = String.valueOf(json4
								.optString("id"));
						title = String.valueOf(json4.optString(String
								.valueOf("title")));

						listDbs3.add(new XinxiDB(id, title, count, cod));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fabu_xinxi, menu);
		return true;
	}

	/**
	 * Click handler for the back, send-code and submit views, told apart by view id.
	 */
	public void myon(View v) {

		switch (v.getId()) {

		case R.id.back:

			this.finish();
			this.overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);

			break;

		case R.id.fasong:
			EditText shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
			if (shoujihao.getText().toString().equals("")) {
				Toast.makeText(LvYouXinXiActivity.this, "请输入手机号", 2000).show();
			} else {
				// Sending a code needs exactly 11 characters, while submit accepts 7 to 11.
				if (shoujihao.getText().toString().length() == 11) {
					fasong();
				} else {
					Toast.makeText(LvYouXinXiActivity.this, "您输入的手机号码不正确", 1000)
							.show();
				}

			}
			break;

		case R.id.fabujinali:


			EditText lxred = (EditText) findViewById(R.id.zhuce_xinming);
			EditText jiage1 = (EditText) findViewById(R.id.zhuce_jiage);
			EditText shoujihao3 = (EditText) findViewById(R.id.zhuce_shoujihao);
			Spinner fuwuxiangmu1 = (Spinner) findViewById(R.id.zhuce_fuwuxiangmu);
			EditText quyu1 = (EditText) findViewById(R.id.zhuce_quyu);
			EditText fanwei1 = (EditText) findViewById(R.id.zhuce_fanwei2);
			EditText shouming1 = (EditText) findViewById(R.id.zhuce_shuoming);
			RadioButton nan = (RadioButton) findViewById(R.id.zhuce_nan);
			RadioButton nv = (RadioButton) findViewById(R.id.zhuce_nv);




			// An unchecked male button counts as female, so exactly one of the two values is
			// always sent.
			if (nan.isChecked()) {
				sex = "男";
			} else {
				sex = "女";
			}

			// Each check stops at the first empty field: it shows a toast and break leaves the
			// switch with nothing submitted.
			if (lxred.getText().toString().equals("")) {
				Toast.makeText(LvYouXinXiActivity.this, "请输入姓名", 1000).show();
				break;
			} else {
				lxr = lxred.getText().toString();
			}

			if (shoujihao3.getText().toString().equals("")) {
				Toast.makeText(LvYouXinXiActivity.this, "请输入手机号", 1000).show();
				break;
			} else {
				this.shoujihao = shoujihao3.getText().toString();

			}
			
			if (jiage1.getText().toString().equals("")) {
				Toast.makeText(LvYouXinXiActivity.this, "请输入价格", 1000).show();
				break;
			} else {
				jiage = jiage1.getText().toString();
			}

			if (jiageDanwei.getText().toString().equals("")) {
				Toast.makeText(LvYouXinXiActivity.this, "请输入价格单位", 1000).show();
				break;
			} else {
				jiagedanwei = jiageDanwei.getText().toString();
			}

			// Length 7 to 11 inclusive; e.g. "1234567" passes and a 12-digit number is rejected.
			if (!(shoujihao3.getText().toString().length() <= 11 && shoujihao3
					.getText().toString().length() >= 7)) {
				Toast.makeText(LvYouXinXiActivity.this, "请正确填写电话号码", 1000)
						.show();
				break;
			}

			if (fuwuxiangmu1.getSelectedItem().toString().equals("")) {
				Toast.makeText(LvYouXinXiActivity.this, "请输入服务项目", 1000)
						.show();
				break;
			} else {
				fuwuxiangmu = fuwuxiangmu1.getSelectedItem().toString();
			}

			if (quyu1.getText().toString().equals("")) {
				Toast.makeText(LvYouXinXiActivity.this, "请输入区域 ",
						1000).show();
				break;
			} else {
				quyu = quyu1.getText().toString();
			}

			if (fanwei1.getText().toString().equals("")) {
				Toast.makeText(LvYouXinXiActivity.this, "请输入范围  ",
						1000).show();
				break;
			} else {

				fanwei = fanwei1.getText().toString();
			}

			if (shouming1.getText().toString().equals("")) {
				Toast.makeText(LvYouXinXiActivity.this, "请输入说明", 1000).show();
				break;
			} else {
				shuoming = shouming1.getText().toString();
			}

            if(chenei.getBackground() == LvYouXinXiActivity.this.getResources().getDrawable(R.drawable.upimage)){

            }
			// Both photo slots must be filled through onActivityResult before anything is sent.
			if (ischenei_picture == false) {
				Toast.makeText(LvYouXinXiActivity.this,"请上传车内照片",1000).show();
				break;
			}
			if (ischewai_picture == false) {
				Toast.makeText(LvYouXinXiActivity.this, "请上传车外照片", 1000).show();
				break;
			}

			// Same test as the text watcher: an unchanged number submits at once, any other number
			// goes through yanzhen and mHandler's 222 branch first.
			EditText shoujihao1 = (EditText) findViewById(R.id.zhuce_shoujihao);
			if (shoujihao1.getText().toString()
					.equals(IsLogin.getName(LvYouXinXiActivity.this))) {
				if (idxiugai == true) {
					jiexi_fabu2();
				} else {
					jiexi_fabu();
				}
			} else {
				yanzhen();
			}

			break;
		}


	}

    private void sendSure(){
		PublishModellmpl modle = new PublishModellmpl();
		modle.ParseEdit(new IPublishModel.MyPbulihCallBack() {
			@Override
			public void onsuc(JSONArray array) {
				List<UAllDetail> details = getPulishListDal.ParseUAllByJSonArray(array);
				getPulishListDal.parsPublishWithPhoto(details,activity);

			}

			@Override
			public void onsuc(JSONObject obj) {

			}

			@Override
			public void onError() {

			}
		});
	}

	/**
	 * GETs /dx/ with the number as "sj"; array, object and failure replies are all judged by
	 * whether their text contains "ok", giving 111 (sent) or 3333 (failed) on mHandler.
	 */
	private void fasong() {
		EditText shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
		
		String username = shoujihao.getText().toString();

		HttpParams params = new HttpParams();
		params.put("sj", username);

		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),"/dx/",params
				,new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONArray jsonArray) {
						// The substring test runs on the whole JSON text, so "ok" anywhere in the
						// reply counts as success.
						if (jsonArray.toString().contains("ok")) {
							Message m = new Message();
							m.what = 111;
							mHandler.sendMessage(m);
						} else {
							Message m  = new Message();
							m.what =3333;
							m.obj = jsonArray.toString();
							mHandler.sendMessage(m);
						}
					}

					@Override
					public void onSuccess(JSONObject jsonObject) {
						// searchJSON also stores code and msg in fields; success means the "code"
						// value contains "ok".
						String results = searchJSON(jsonObject);

						if (results.contains("ok")) {
							Message m = new Message();
							m.what = 111;
							mHandler.sendMessage(m);
						} else {

							Message m = new Message();
							m.what = 3333;
							m.obj = msg;
							mHandler.sendMessage(m);
						}

					}

					@Override
					public void onFailure(String arg0, int arg1, String arg2) {
						super.onFailure(arg0, arg1, arg2);
						if (arg0.contains("ok")) {
							Message m = new Message();
							m.what = 111;
							mHandler.sendMessage(m);
						} else {
							Message m = new Message();
							m.what = 3333;
							m.obj = msg;
							mHandler.sendMessage(m);
						}
					}

				}, LvYouXinXiActivity.this);
	}

	/**
	 * optString yields an empty string for a missing key, so a reply without "code" reads as
	 * failure.
	 */
	private String searchJSON(JSONObject jsonObject2) {
		code = jsonObject2.optString("code");
		msg = jsonObject2.optString("msg");
		return code;
	}

	/**
	 * Keeps the send button unclickable while counting down and turns it back into a resend button
	 * when time runs out.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			fasong.setClickable(true);
			fasong.setText("重新发送");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			fasong.setClickable(false);
			fasong.setText("发送成功" + "(" + millisUntilFinished / 1000 + ")"
					+ "...");
		}
	}

	/**
	 * POSTs the number and the typed code to /yzdx/; an array reply containing "ok" posts 222
	 * (submit), anything else posts 333 (wrong code).
	 */
	private void yanzhen() {
		EditText shoujihaomaMa = (EditText) findViewById(R.id.zhuce_shoujihao);

		String username = shoujihaomaMa.getText().toString();
		yanzhengma = (EditText) findViewById(R.id.yanzhengma);
		String shoujiCode = yanzhengma.getText().toString();

		HttpParams params = new HttpParams();
		params.put("sub", "sub");
		params.put("shoujihao", username);
		params.put("shoujiCode", shoujiCode);


		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),"/yzdx/",
				params,new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONArray jsonArray) {

						if (jsonArray.toString().contains("ok")) {
							Message m = new Message();
							m.what = 222;
							mHandler.sendMessage(m);
						} else {
							Message m = new Message();
							m.what = 333;
							m.obj = jsonArray.toString();
							mHandler.sendMessage(m);
						}
					}
				}, LvYouXinXiActivity.this);
	}

	/**
	 * Path of the full-size copy that local() writes for the last gallery or camera-URI photo.
	 */
	String path;

	/**
	 * POSTs a new listing to /add_grfw/ from the fields myon filled; cat_id is fabuid from the
	 * spinner, and the unit is sent both as money_dw and money_yun.
	 */
	public void jiexi_fabu() {
		Context context = LvYouXinXiActivity.this;
		HttpParams params = new HttpParams();
		String jingweidu = IsLogin.getJingweidu(context);

		String[] split = jingweidu.split("_");
		if (split.length == 2) {
			String lat = split[0];
			String lng = split[1];

			params.put("lat", lat);
			params.put("lng", lng);
		}

		params.put("uid", IsLogin.getId(context));
		params.put("lxr", lxr);
		params.put("sex", sex);
		params.put("sj", shoujihao);
		params.put("money", jiage);
		params.put("gh", IsLogin.getGonghao(context));

		params.put("cat_id", fabuid);

		params.put("quyu", quyu);// 区域

		params.put("fanwei", fanwei);// 范围

		params.put("code", shuoming);// 说明

		params.put("sub", "sub");

		params.put("money_dw", jiagedanwei);
		params.put("money_yun", jiagedanwei);

		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "/add_grfw/", params,
				new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(JSONArray jArray) {
                        // The reply text is split on "&". Example: the array ["ok&12&345"] prints
                        // as ["ok&12&345"], splitting gives three parts, and trimming two
                        // characters from 345"] leaves cid "345".
                        String cheliang = jArray.toString();

                        String[] id = cheliang.split("&");
                        if (cheliang.contains("ok") && id.length == 3) {
                            cid = id[2];
                            cid = cid.substring(0, cid.length() - 2);

                            Message message = new Message();
                            message.obj = id[1];
                            message.what = 111;
                            handler1.sendMessage(message);
                        }
                    }



				},
				LvYouXinXiActivity.this);

	}

	/**
	 * Same parameters as jiexi_fabu plus "id" set to cid, posted to /edit_grfw/; only an "ok"
	 * somewhere in the reply leads on.
	 */
	public void jiexi_fabu2() {
		Context context = LvYouXinXiActivity.this;
		HttpParams params = new HttpParams();
		String jingweidu = IsLogin.getJingweidu(context);

		String[] split = jingweidu.split("_");
		if (split.length == 2) {
			String lat = split[0];
			String lng = split[1];

			params.put("lat", lat);
			params.put("lng", lng);
		}

		params.put("uid", IsLogin.getId(context));
		params.put("lxr", lxr);
		params.put("sex", sex);
		params.put("id", cid);
		params.put("sj", shoujihao);
		params.put("money", jiage);
		params.put("cat_id", fabuid);

		params.put("gh", IsLogin.getGonghao(context));

		params.put("quyu", quyu);// 区域

		params.put("fanwei", fanwei);// 范围
		params.put("code", shuoming);// 说明


		params.put("sub", "sub");

		params.put("money_dw", jiagedanwei);
		params.put("money_yun", jiagedanwei);

		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "/edit_grfw/", params,
				new AsyncHttpResponseHandler() {


                    @Override
                    public void onSuccess(JSONArray jArray) {
                        String cheliang4 = jArray.toString();
                        // A successful edit posts 1111, which uploads both photos, shows a toast
                        // and closes.
                        if (cheliang4.contains("ok")) {

                            Message message = new Message();

							message.what = 1111;
							handler1.sendMessage(message);
                        }
                    }

				}, LvYouXinXiActivity.this);
	}

	/**
	 * Back key does what the back view does: finish with the left-to-right slide, returning true
	 * so the default handling does not run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	boolean shifou_istouxiang = true;
	boolean isfan = false;
	String q = "";
	
	/**
	 * Click handler for the two photo slots; isCheNei records which slot is being filled, and
	 * onActivityResult reads it to decide where the new picture goes.
	 */
	public void myon1(View v) {
		switch (v.getId()) {
		
		case R.id.chenei: {
			isCheNei = true;
			shifou_istouxiang = false;
			q = "cn";
			isfan = false;
			builder = new AlertDialog.Builder(LvYouXinXiActivity.this);
			builder.setTitle("上传照片");
			builder.setNeutralButton("相机", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The storage check and camera launch run on a new thread, so the failure
					// toast is posted back with runOnUiThread.
					new Thread() {
						public void run() {
							if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {// 判断sd卡是否存在
								pz_pzscInfo1();
							} else {
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(getApplication(), "SD卡不可用", Toast.LENGTH_LONG).show();
									}
								});
							}
						};
					}.start();
				}
			});
			builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {

				@SuppressLint("SimpleDateFormat") @Override
				public void onClick(DialogInterface dialog, int which) {
					// start is the storage state read when the activity was constructed, not
					// re-read at click time.
					if (start.equals(Environment.MEDIA_MOUNTED)) {
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyyMMddhhmmss");
						String date = formatter
								.format(new java.util.Date());

						// Name stem for the photo file: a 14-digit "yyyyMMddhhmmss" stamp (hh is
						// the 12-hour clock) plus one random digit 0–9.
						newid = date + String.valueOf((int) (Math.random() * 10));
						Intent getImage = new Intent(Intent.ACTION_PICK);
						getImage.setType("image/*");
						startActivityForResult(getImage, 0);
					}

				}
			});
			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.show();

			break;
		}
		
		// Same dialog as the inside slot except isCheNei is false, so the result is stored as the
		// outside photo.
		case R.id.chewai: {
			shifou_istouxiang = false;
			q = "cw";
			isfan = true;
			isCheNei = false;
			builder = new AlertDialog.Builder(LvYouXinXiActivity.this);
			builder.setTitle("上传照片");
			builder.setNeutralButton("相机",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							new Thread() {
								public void run() {
									if (Environment.getExternalStorageState()
											.equals(Environment.MEDIA_MOUNTED)) {// 判断sd卡是否存在
										 pz_pzscInfo1();
									} else {
										runOnUiThread(new Runnable() {
											public void run() {
												Toast.makeText(getApplication(), "SD卡不可用", Toast.LENGTH_LONG).show();
											}
										});
									}
								};
							}.start();
						}
					});
			builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {

				@SuppressLint("SimpleDateFormat") @Override
				public void onClick(DialogInterface dialog, int which) {
					if (start.equals(Environment.MEDIA_MOUNTED)) {
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyyMMddhhmmss");
						String date = formatter
								.format(new java.util.Date());

						newid = date + String.valueOf((int) (Math.random() * 10));
						Intent getImage = new Intent(Intent.ACTION_PICK);
						getImage.setType("image/*");
						startActivityForResult(getImage, 0);
					}

				}
			});

			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.show();
			break;
		}
		}

	}

	/**
	 * Folder under external storage for photo files; saveDir is built from it once, when the
	 * activity object is created.
	 */
	private String localTempImgDir = "/wuba/lv";
	private String newid = "";
	private String saveDir = Environment.getExternalStorageDirectory().getPath()
			+ localTempImgDir;

	final String start = Environment.getExternalStorageState();
	/**
	 * MediaStore row the camera is asked to write into; onActivityResult decodes it when the
	 * camera returns no thumbnail.
	 */
	Uri photoUri;
	boolean isCheNei;

	/**
	 * A freshly built intent has no data, so the branch always runs: it inserts an image row
	 * titled newid, passes its URI as EXTRA_OUTPUT and starts the camera with request 100.
	 */
	public void pz_pzscInfo1() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmss");
		String date = formatter.format(new java.util.Date());

		newid = date + String.valueOf((int) (Math.random() * 10));
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		if (intent.getData() == null) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, newid);
			photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		}
		startActivityForResult(intent, 100);
	}

	public static String timenow() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
		String date = sDateFormat.format(new java.util.Date());
		date = date.replaceAll("\\s", "");
		return date;
	}

	/**
	 * Set by xhanler to the upload reply with "ok&" removed.
	 */
	String imgid = "";

	/**
	 * Requests 100 (camera) and 0 (gallery) come from this activity; each branch writes
	 * saveDir/newid.jpg, sets the slot's background and flag, and saves the path through IsLogin,
	 * where the upload methods read it later.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 123) {
			Bundle bundle;
			String sdStatus = Environment.getExternalStorageState();
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				return;
			}
			if (data != null) {
				bundle = data.getExtras();
				Bitmap bitmap = (Bitmap) bundle.get("data");
				FileOutputStream b = null;

				try {

					b = new FileOutputStream(Environment.getExternalStorageDirectory() + "/"
							+ localTempImgDir + "/" + newid + ".jpg");

					// Asks FileUtil.zoomBitmap for a target of width/0.6 by height/0.6; e.g.
					// 300×400 requests 500.0×666.67.
					bitmap = FileUtil.zoomBitmap(bitmap, bitmap.getWidth()
							/ 0.6, bitmap.getHeight() / 0.6);
					bitmap = FileUtil.zoomBitmap(bitmap, bitmap.getWidth(),
							bitmap.getHeight());
					bitmap.compress(Bitmap.CompressFormat.JPEG, 60, b);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);

				} catch (FileNotFoundException e) {

					e.printStackTrace();
				} finally {
					try {
						if (b != null) {
							b.flush();
							b.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				Bitmap bm = BitmapFactory.decodeFile(Environment
						.getExternalStorageDirectory()
						+ "/"
						+ localTempImgDir
						+ "/"
						+ newid
						+ ".jpg", null);

				chenei = (CubeImageView)findViewById(R.id.chenei);
				chewai = (CubeImageView)findViewById(R.id.chewai);

				BitmapDrawable drawable = new BitmapDrawable(bm);
				if (isCheNei) {
					ischenei_picture = true;
					chenei.setBackgroundDrawable(drawable);
					cheNeiPath = Environment.getExternalStorageDirectory()
							+ "/" + localTempImgDir + "/" + newid + ".jpg";
					IsLogin.saveCheNeiPath(LvYouXinXiActivity.this, cheNeiPath);
				} else {
					ischewai_picture = true;
					chewai.setBackgroundDrawable(drawable);
					cheNeiPath = Environment.getExternalStorageDirectory()
							+ "/" + localTempImgDir + "/" + newid + ".jpg";

					cheWaiPath = Environment.getExternalStorageDirectory()
							+ "/" + localTempImgDir + "/" + newid + ".jpg";
					IsLogin.saveCheWaiPath(LvYouXinXiActivity.this, cheWaiPath);
				}

			}
		}

		if (requestCode == 10) {

			String dir1 = Environment.getExternalStorageDirectory() + "/"
					+ localTempImgDir;

			File f = new File(dir1, newid + ".jpg");
			Uri u;
			try {
				u = Uri.parse(android.provider.MediaStore.Images.Media
						.insertImage(getContentResolver(), f
								.getAbsolutePath(), null, null));
				try {
					Bitmap bitmap = android.provider.MediaStore.Images.Media
							.getBitmap(getContentResolver(), u);

					FileOutputStream b = null;

					try {

						b = new FileOutputStream(Environment
								.getExternalStorageDirectory()
								+ "/"
								+ localTempImgDir + "/" + newid + ".jpg");



						bitmap = FileUtil.zoomBitmap(bitmap,
								bitmap.getWidth() / 0.6,
								bitmap.getHeight() / 0.6);

						bitmap.compress(Bitmap.CompressFormat.JPEG, 60, b);
					} catch (FileNotFoundException e) {

						e.printStackTrace();
					} finally {
						try {
							if (b != null) {
								b.flush();
								b.close();
							}
						} catch (IOException e) {

							e.printStackTrace();
						}
					}

					Bitmap bm = BitmapFactory.decodeFile(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ localTempImgDir
							+ "/" + newid + ".jpg", null);


					chenei = (CubeImageView)findViewById(R.id.chenei);
					chewai = (CubeImageView)findViewById(R.id.chewai);

					BitmapDrawable drawable = new BitmapDrawable(bm);
					if (isCheNei) {
						ischenei_picture = true;
						chenei.setBackgroundDrawable(drawable);
						cheNeiPath = Environment.getExternalStorageDirectory()
								+ "/" + localTempImgDir + "/" + newid + ".jpg";
						IsLogin.saveCheNeiPath(LvYouXinXiActivity.this,
								cheNeiPath);
					} else {
						ischewai_picture = true;
						chewai.setBackgroundDrawable(drawable);
						cheNeiPath = Environment
								.getExternalStorageDirectory()
								+ "/"
								+ localTempImgDir + "/" + newid + ".jpg";

						cheWaiPath = Environment
								.getExternalStorageDirectory()
								+ "/"
								+ localTempImgDir + "/" + newid + ".jpg";
						IsLogin.saveCheWaiPath(LvYouXinXiActivity.this,
								cheWaiPath);
					}

				} catch (IOException e) {
					e.printStackTrace();
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();

			}
		}
		Bundle bundle;
		// A thumbnail in the "data" extra is saved directly; with no result data, the full image
		// the camera wrote to photoUri is decoded instead.
		if (requestCode == 100 && resultCode == RESULT_OK) {

			String sdStatus = Environment.getExternalStorageState();
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				Log.v("TestFile", "SD卡不可用。");
				return;
			}
			if (data != null) {
				bundle = data.getExtras();
				if (bundle != null) {
					Bitmap bitmap = (Bitmap) bundle.get("data");
					File file = new File(saveDir);
					file.mkdirs();
					String filename = saveDir + "/" + newid + ".jpg";
					FileOutputStream b = null;

					try {

						b = new FileOutputStream(filename);

						bitmap = FileUtil.zoomBitmap(bitmap, bitmap.getWidth()
								/ 0.6, bitmap.getHeight() / 0.6);

						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);

						chenei = (CubeImageView)findViewById(R.id.chenei);
						chewai = (CubeImageView)findViewById(R.id.chewai);

						BitmapDrawable drawable = new BitmapDrawable(bitmap);
						if (isCheNei) {
							ischenei_picture = true;
							chenei.setBackgroundDrawable(drawable);
							cheNeiPath = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/"
									+ newid + ".jpg";
							IsLogin.saveCheNeiPath(LvYouXinXiActivity.this, cheNeiPath);
						} else {
							ischewai_picture = true;
							chewai.setBackgroundDrawable(drawable);
							cheNeiPath = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/"
									+ newid + ".jpg";

							cheWaiPath = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/"
									+ newid + ".jpg";
							IsLogin.saveCheWaiPath(LvYouXinXiActivity.this, cheWaiPath);
						}

					} catch (FileNotFoundException e) {

						e.printStackTrace();
					} finally {
						try {
							if (b != null) {
								b.flush();
								b.close();
							}

						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} else if (photoUri != null) {
				Bitmap bitmap = null;

				ContentResolver resolver = getContentResolver();
				android.graphics.BitmapFactory.Options bfo = new android.graphics.BitmapFactory.Options();
				// inSampleSize 2 halves each side while decoding, e.g. 4000×3000 becomes 2000×1500
				// at a quarter of the pixels.
				bfo.inSampleSize = 2;
				try {
					bitmap = BitmapFactory.decodeStream(resolver.openInputStream(photoUri), null, bfo);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				FileOutputStream b = null;

				try {

					b = new FileOutputStream(Environment.getExternalStorageDirectory() + "/"
							+ localTempImgDir + "/" + newid + ".jpg");

					bitmap = FileUtil.zoomBitmap(bitmap, bitmap.getWidth()
							/ 0.6, bitmap.getHeight() / 0.6);

					bitmap.compress(Bitmap.CompressFormat.JPEG, 60, b);
				} catch (FileNotFoundException e) {

					e.printStackTrace();
				} finally {
					try {
						if (b != null) {
							b.flush();
							b.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
				Date now = new Date();
				String name = df.format(now);
				// The slot shows a 200×200 thumbnail, while local() also writes the full bitmap
				// under /lv/ named with a 24-hour "yyyyMMddHHmmss" stamp.
				Bitmap thumibmp = scaleImg(bitmap, 200, 200);
				path = local(bitmap, name);

				BitmapDrawable drawable = new BitmapDrawable(thumibmp);

				chenei = (CubeImageView)findViewById(R.id.chenei);
				chewai = (CubeImageView)findViewById(R.id.chewai);


				if (isCheNei) {
					ischenei_picture = true;
					chenei.setBackgroundDrawable(drawable);
					cheNeiPath = Environment.getExternalStorageDirectory()
							+ "/" + localTempImgDir + "/" + newid + ".jpg";
					IsLogin.saveCheNeiPath(LvYouXinXiActivity.this, cheNeiPath);
				} else {
					ischewai_picture = true;
					chewai.setBackgroundDrawable(drawable);
					cheNeiPath = Environment.getExternalStorageDirectory()
							+ "/" + localTempImgDir + "/" + newid + ".jpg";

					cheWaiPath = Environment.getExternalStorageDirectory()
							+ "/" + localTempImgDir + "/" + newid + ".jpg";
					IsLogin.saveCheWaiPath(LvYouXinXiActivity.this, cheWaiPath);
				}
			}
		}
		// Gallery pick: a cancelled pick has no data, so data.getData() throws, the catch swallows
		// it and the method returns with the slot untouched.
		if (requestCode == 0) {
			Uri uri3;
			try {
				uri3 = data.getData();
			} catch (Exception e) {
				return;
			}
			Bitmap bitmap = null;

			ContentResolver resolver = getContentResolver();
			android.graphics.BitmapFactory.Options bfo = new android.graphics.BitmapFactory.Options();
			bfo.inSampleSize = 2;
			try {
				bitmap = BitmapFactory.decodeStream(resolver.openInputStream(uri3), null, bfo);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// An item that can't be opened or decoded ends handling here as a cancelled pick does.
			if (bitmap == null) {
				return;
			}
			FileOutputStream b = null;

			try {

				b = new FileOutputStream(Environment.getExternalStorageDirectory() + "/"
						+ localTempImgDir + "/" + newid + ".jpg");

				bitmap = FileUtil.zoomBitmap(bitmap, bitmap.getWidth() / 0.6,
						bitmap.getHeight() / 0.6);

				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, b);
			} catch (FileNotFoundException e) {

				e.printStackTrace();
			} finally {
				try {
					if (b != null) {
						b.flush();
						b.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			Date now = new Date();
			String name = df.format(now);
			Bitmap thumibmp = scaleImg(bitmap, 200, 200);
			path = local(bitmap, name);

			BitmapDrawable drawable = new BitmapDrawable(thumibmp);

			chenei = (CubeImageView)findViewById(R.id.chenei);
			chewai = (CubeImageView)findViewById(R.id.chewai);


			if (isCheNei) {
				ischenei_picture = true;
				chenei.setBackgroundDrawable(drawable);
				cheNeiPath = Environment.getExternalStorageDirectory()
						+ "/" + localTempImgDir + "/" + newid + ".jpg";
				IsLogin.saveCheNeiPath(LvYouXinXiActivity.this, cheNeiPath);
			} else {
				ischewai_picture = true;
				chewai.setBackgroundDrawable(drawable);
				cheNeiPath = Environment.getExternalStorageDirectory() + "/"
						+ localTempImgDir + "/" + newid + ".jpg";

				cheWaiPath = Environment.getExternalStorageDirectory() + "/"
						+ localTempImgDir + "/" + newid + ".jpg";
				IsLogin.saveCheWaiPath(LvYouXinXiActivity.this, cheWaiPath);
			}

			// Releases the decoded bitmap after both files are written and the thumbnail has been
			// drawn into its own drawable.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Uploads the inside photo on a new thread to the base URL plus
	 * "add_grfw_tp/grid=<grid>&q=cn"; e.g. grid "345" gives ".../add_grfw_tp/grid=345&q=cn", and
	 * the reply text goes to xhanler as 333.
	 */
	public void upImageCheNei(final String grid, final String cheNeiPath) {


		new Thread() {
			public void run() {
				File f = new File(cheNeiPath);
				Map<String, String> map = new HashMap<String, String>();
				map.put("q", "cn");
				String paizhaopDate = UploadUtil.uploadFile(f, MyData
						.getHighway_OUT_URL() + "add_grfw_tp/grid=" + grid + "&q=" + "cn", map, LvYouXinXiActivity.this);

				Message m = new Message();
				m.obj = paizhaopDate;
				m.what = 333;
				m.obj = paizhaopDate;
				xhanler.sendMessage(m);

			};
		}.start();
	}
	/**
	 * Same as upImageCheNei with q set to "cw" in both the URL and the form map.
	 */
	public void upImageCheWai(final String grid, final String cheWaiPath) {


		new Thread() {
			public void run() {
				File f = new File(cheWaiPath);
				Map<String, String> map = new HashMap<String, String>();
				map.put("q", "cw");

				String paizhaopDate = UploadUtil.uploadFile(f, MyData
						.getHighway_OUT_URL() + "add_grfw_tp/grid=" + grid + "&q=" + "cw", map, LvYouXinXiActivity.this);

                Message m = new Message();
                m.obj = paizhaopDate;
                m.what = 333;
                m.obj = paizhaopDate;
                xhanler.sendMessage(m);

			}
			}.start();
	}


	/**
	 * Receives upload replies on the main thread; a reply containing "jpg" counts as success, so
	 * "ok&a.jpg" shows success and sets imgid to "a.jpg".
	 */
	private Handler xhanler = new Handler() {
		@SuppressLint("ShowToast") @Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 333:
				if (msg.obj.toString().trim().contains("jpg")) {
					Toast.makeText(getApplication(), "上传成功！", Toast.LENGTH_SHORT).show();
					// 将返回值处理来得到照片的id
					String s = msg.obj.toString().trim();
					imgid = s.replace("ok&", "");

				} else {
					Toast.makeText(getApplication(), "提交失败！", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	

	/**
	 * Scales each axis on its own, so the aspect ratio is not kept: 400×100 gets factors 0.5 and
	 * 2.0 and becomes 200×200. The source size is logged under the tag "gao".
	 */
	public static Bitmap scaleImg(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽高
		int width = bm.getWidth();
		Log.i("gao", width + "");
		int height = bm.getHeight();
		Log.i("gao", height + "");
		// 设置想要的大小
		int newWidth1 = newWidth;
		int newHeight1 = newHeight;
		// 计算缩放比例
		float scaleWidth = ((float) newWidth1) / width;
		float scaleHeight = ((float) newHeight1) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		return newbm;
	}

	/**
	 * Returns null when external storage is not mounted; otherwise writes a quality-100 JPEG to
	 * /lv/<num>.jpg and returns that path even if the write threw.
	 */
	@SuppressLint("SdCardPath") public static String local(Bitmap bitmap, String num) {
		String fileName = null;
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return null;
		File file = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/lv/");
		if (!file.exists()) {
			file.mkdirs();
		}
		fileName = Environment.getExternalStorageDirectory().getPath()
				+ "/lv/" + num + ".jpg";
		try {
			FileOutputStream fOut = null;
			fOut = new FileOutputStream(fileName);
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
				fOut.flush();
				fOut.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName;
	}

	/**
	 * Takes the travel groups from the presenter's array and, for each group, adds the children of
	 * its first sublist as spinner titles and matching travledetails entries, plus one group entry
	 * in listDbs3. Example: group children A(3), B(4) and C(8) give titles A, B, C, and choosing
	 * position 2 sets fabuid to "8".
	 */
	@Override
	public void onhandlePublish(JSONArray array) {
		List<newPublish> modelList= getPulishListDal.getPublishDetail(array);
		List<newPublish> TravlePublish= getPulishListDal.getTravlePublish(modelList);
		List<String> titles = new ArrayList<>();
		travledetails = new ArrayList<>();
		Log.e("tedu", "TravlePublish2"+ getPulishListDal.getTravlePublish(modelList));
		// Reuses the existing list when there is one and creates it otherwise, so listDbs3 is
		// never null after this point.
		if (listDbs3!=null){
			listDbs3.clear();
		}
		if (listDbs3 == null) {
			listDbs3 = new ArrayList<XinxiDB>();
		}
		for (int j = 0; j < TravlePublish.size(); j++) {
			// 逐个取出Json元素中的每一项
			for (int j2 = 0; j2 < TravlePublish.get(j).getList().get(0).size(); j2++) {
				titles.add(TravlePublish.get(j).getList().get(0).get(j2).getTitle());
				travledetails.add(new PublishDetail(TravlePublish.get(j).getList().get(0).get(j2).getId(), TravlePublish.get(j).getList().get(0).get(j2).getTitle()));
			}
			listDbs3.add(new XinxiDB(TravlePublish.get(j).getId(),
					TravlePublish.get(j).getTitle(), TravlePublish.get(j)
					.getCount(), TravlePublish.get(j).getCod()));
		}
		// Built from the application context so the adapter does not hold this activity.
		final ArrayAdapter<String> adapter = new ArrayAdapter<>(DemoApplication.app, R.layout.text_item);
		adapter.addAll(titles);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hwname_fhsp.setAdapter(adapter);
			}
		});
		//监听spinner选中项对应的id值
		hwname_fhsp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				fabuid = LvYouXinXiActivity.this.travledetails.get(position).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void onhandlePublish(JSONObject obj) {

	}

	/**
	 * In modify mode finds the record whose id, after removeQuotatoinMarks, equals cid, copies its
	 * text fields and sex into the form, then selects the spinner row whose travledetails id
	 * equals the record's cat_id.
	 */
	@Override
	public void onhandleUAll(JSONArray array) {
		final List<UAllDetail> list = getPulishListDal.ParseUAllByJSonArray(array);
		String myfabu_id = getIntent().getStringExtra("myfabu_id");
		Log.e("tedu", "onhandleUAll+array"+array);
		Log.e("tedu", "onhandleUAll+list"+list);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (getIntent().getStringExtra("modify")!=null){
					// Without travledetails from onhandlePublish there is no spinner mapping, so
					// nothing is filled at all.
					if (list != null && travledetails!=null) {
						for (int i = 0; i < list.size(); i++) {
							String id = getPulishListDal.removeQuotatoinMarks(list.get(i).getId());
							if(cid.equals(id)) {
								catid_selected = list.get(i).getCat_id();
								region_service.setText(getPulishListDal.removeQuotatoinMarks(list.get(i).getQuyu()));
								scale_service.setText(getPulishListDal.removeQuotatoinMarks(list.get(i).getFanwei()));
								code_service.setText(getPulishListDal.removeQuotatoinMarks(list.get(i).getCode()));
								zhucejiage.setText(getPulishListDal.removeQuotatoinMarks(list.get(i).getMoney()));
								zhucejiage_danwei.setText(getPulishListDal.removeQuotatoinMarks(list.get(i).getMoney_dw()));
								if (getPulishListDal.removeQuotatoinMarks(list.get(i).getSex()).equals("男")) {
									rb_sex_male.setChecked(true);
								} else {
									rb_sex_female.setChecked(true);
								}
								// Only the first record matching cid is used.
								break;
							}
						}
						for (int j = 0; j < travledetails.size(); j++) {
							if(catid_selected!=null&&catid_selected.equals(travledetails.get(j).getId())){
								hwname_fhsp.setSelection(j);
								break;
							}
						}
					}
				}





			}
		});


	}

	/**
	 * Cancelling the countdown stops further ticks and the final callback from touching the send
	 * button once the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mc != null) {
			mc.cancel();
		}
	}
}
