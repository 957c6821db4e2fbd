/*
 * Lets a logged-in user publish a new service listing or edit an existing one, with edit mode
 * chosen by the presence of a modify extra on the launching intent. A presenter built with this
 * activity as its IPublishView is started on a worker thread; the view callbacks onhandlePublish
 * fill the service spinner, and onhandleUAll prefills the form in edit mode and then wires the
 * publish button. On click, checkEdit copies the form into fields, yanzhen asks for SMS
 * verification when the phone differs from the login name, and jiexi_fabu or jiexi_fabu2 posts
 * those fields. Network callbacks report back through message codes on handler1 and mHandler,
 * which share the form fields and the cid, fabuid and idxiugai state.
 */
package com.hyphenate.chatuidemo.ui;

import ASimpleCache.org.afinal.simplecache.ACache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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
import com.hyphenate.chatuidemo.publish.entity.Publish;
import com.hyphenate.chatuidemo.publish.entity.PublishDetail;
import com.hyphenate.chatuidemo.publish.entity.UAllDetail;
import com.hyphenate.chatuidemo.publish.entity.newPublish;
import com.hyphenate.chatuidemo.publish.presenter.IPublishPresenterlmp;
import com.hyphenate.chatuidemo.publish.view.IPublishView;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;
import com.belderio.update.XinxiDB;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FabuXinxiActivity extends Activity implements IPublishView {

	private RadioButton rg_sex_female;
	private RadioButton rg_sex_male;
	EditText scale_service, region_service, code_service;
	private Spinner hwname_fhsp;
	private Button fabu;
	EditText jiageDanwei;
	TextView zhuce_xinming, first_name;
	Button fasong;
	/**
	 * sex, shoujihao, jiage, quyu, fanwei, shuoming and jiagedanwei are filled by checkEdit and
	 * read by both submit methods; the names ending in s hold one /uall/ record parsed by
	 * jsonjiexi; cod, count, id and title are overwritten on each pass of the category scans.
	 */
	String cod, count, id, title, jyans, sexs, sex, jiages, shoujihao,
			shoujihaos, jiage, cats, quyu, quyus, fanwei, fanweis,
			shuoming, shuomings, zts, snames, fids, xuelis, lxrs,
			jiagedanwei, jiageDanweis;
	/**
	 * Stays null until jsonjiexi finds the record whose id equals cid; handler1 case 3333 prefills
	 * the form only when it is set.
	 */
	MyFabu myFabu = null;
	EditText yanzhengma;
	/**
	 * After a category scan this holds the id of the last category visited, not necessarily the
	 * matched one.
	 */
	String fid = "";
	String leibeiName = null;
	private Object obj;
	ProgressDialog wait;
	JSONArray list;
	private List<PublishDetail> details;
	String fidss, fuwuxiangmu, fuwuxiangmu2;
	private List<Publish> publishList;
	/**
	 * Rebuilt as a new list at the start of every category scan, so results of an earlier scan are
	 * discarded.
	 */
	List<XinxiDB> listDbs3;
	private Activity activity;
	private Thread update;
	private Thread loadViews;
	private boolean looper;
	private List<newPublish> publish;
	private List<PublishDetail> publishDetailList;
	EditText zhucejiage;
	/**
	 * Read from the id extra on the first onhandlePublish and kept afterwards.
	 */
	private String listId;

	/**
	 * Nothing is sent unless check is true. An unchanged phone (equal to the logged-in name) needs
	 * no SMS code and submits straight away. A different phone is first verified at /yzdx/, and
	 * the submit runs only if that reply contains ok. Otherwise a 333 message raises the
	 * wrong-code toast.
	 */
	private void yanzhen(boolean check, List<UAllDetail> list) {
		// Stores the phone box in the field edit_shouji, separate from the final local of the same
		// name in onCreate.
		edit_shouji = (EditText) findViewById(R.id.zhuce_shoujihao);
		// onCreate prefills the box with this same value, so an untouched phone submits without
		// any SMS round trip.
		if (edit_shouji.getText().toString()
				.equals(IsLogin.getName(FabuXinxiActivity.this))) {
			if (check) {
				if (idxiugai) {
					jiexi_fabu2();
				} else {
					jiexi_fabu();
				}
			}
		} else {
			// With a changed phone and a form that failed checkEdit, nothing is sent beyond
			// checkEdit's own toast.
			if (!check) {
				return;
			}
			String sj = edit_shouji.getText().toString();
			yanzhengma = (EditText) findViewById(R.id.yanzhengma);
			String shoujiCode = yanzhengma.getText().toString();
			HttpParams params = new HttpParams();
			params.put("sub", "sub");
			params.put("shoujihao", sj);
			params.put("shoujiCode", shoujiCode);
			HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
					"/yzdx/", params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(JSONArray jsonArray) {
							Log.e("tedu", "验证结果" + jsonArray);
							// The substring ok anywhere in the reply text counts as a verified
							// code.
							if (jsonArray.toString().contains("ok")) {
								if (idxiugai) {
									jiexi_fabu2();
									Log.e("tedu", "修改");
								} else {
									Log.e("tedu", "发布");
									jiexi_fabu();
								}
							} else {
								// Sent to mHandler, not handler1, so this 333 shows the wrong-code
								// toast instead of dismissing the dialog.
								Message message = new Message();
								message.what = 333;
								message.obj = jsonArray.toString();
								mHandler.sendMessage(message);
							}
						}
					}, FabuXinxiActivity.this);
		}
	}

	/**
	 * Only code 123 is handled; it reloads the user's listings through jiexi_fabuAll.
	 */
	Handler handlerss = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 123:
				Log.e("tedu", "123");
				jiexi_fabuAll();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabu_xinxi);
		activity = this;
		obj = new Object();
		looper = true;
		rg_sex_female = (RadioButton) findViewById(R.id.zhuce_nv);
		rg_sex_male = (RadioButton) findViewById(R.id.zhuce_nan);
		scale_service = (EditText) findViewById(R.id.zhuce_fanwei2);
		region_service = (EditText) findViewById(R.id.zhuce_quyu);
		code_service = (EditText) findViewById(R.id.zhuce_shuoming);
		first_name = (TextView) findViewById(R.id.first_name);
		fabu = (Button) findViewById(R.id.fabujinali);
		zhuce_xinming = (TextView) findViewById(R.id.zhuce_xinming);
		zhuce_xinming.setText(IsLogin.getMinzi(this));
		zhucejiage = (EditText) findViewById(R.id.zhuce_jiage);
		InputFilterMoney.setXiaoShu(zhucejiage);
		jiageDanwei = (EditText) findViewById(R.id.zhuce_jiage_danwei);
		hwname_fhsp = (Spinner) findViewById(R.id.zhuce_fuwuxiangmu);
		Log.e("tedu",
				"myfabu_id" + getIntent().getStringExtra("myfabu_id"));
		// Only the presence of the modify extra matters; its value is never read.
		if (getIntent().getStringExtra("modify") != null) {
			cid = getIntent().getStringExtra("myfabu_id");
			fidss = getIntent().getStringExtra("fid");
			Log.e("tedu", "id=0+fidss" + fidss);
			// The fid extra must be an integer string or parseInt throws NumberFormatException;
			// the value becomes the category id that searchJSON4 later matches.
			xuanzhe = Integer.parseInt(fidss);
			Log.e("tedu", "id=0+xuanzhe" + xuanzhe);
			idxiugai = true;
			Log.e("tedu", "id=0+idxiugai" + idxiugai);
			first_name.setText("修改资料");
		} else {
			name = getIntent().getStringExtra("name");
			first_name.setText(name);
			idxiugai = false;
			// The category tree is cached under this key. On a miss jiexi3 fetches and caches it
			// without posting anything; on a hit a 333 goes to handler1, whose case 333 ignores
			// obj and only dismisses the dialog.
			JSONArray aJsonArray = ACache.get(this).getAsJSONArray(
					"58_list_liebiao3");
			if (aJsonArray == null) {
				jiexi3();
				Log.e("tedu", "aJsonArray == null");
			} else {
				Message message = new Message();
				message.what = 333;
				message.obj = aJsonArray;
				handler1.sendMessage(message);
			}
		}
		// The presenter's work runs off the main thread, which is why its view callbacks push
		// their UI changes through runOnUiThread.
		new Thread() {
			public void run() {
				super.run();
				initPresenter();
			}
		}.start();

		final EditText edit_shouji = (EditText) findViewById(R.id.zhuce_shoujihao);
		final Button fasong = (Button) findViewById(R.id.fasong);
		final LinearLayout yanzhenma_id = (LinearLayout) findViewById(R.id.yanzhenma_id);
		// Prefilled with the login name; changing even one digit reveals the code row and send
		// button, and restoring the original text hides them again.
		edit_shouji.setText(IsLogin.getName(FabuXinxiActivity.this));
		edit_shouji.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				if (!edit_shouji.getText().toString()
						.equals(IsLogin.getName(FabuXinxiActivity.this))) {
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
	}

	/**
	 * Called on the worker thread from onCreate; asks the presenter for both the category list and
	 * the edit data.
	 */
	protected void initPresenter() {
		IPublishPresenterlmp p = new IPublishPresenterlmp(this);
		p.onGetPublish();
		p.onGetEdit();

	}

	/**
	 * Fetches all listings for the current user from /uall/, then hands the reply to jsonjiexi and
	 * posts 3333 to handler1.
	 */
	public void jiexi_fabuAll() {
		HttpParams params = new HttpParams();
		// The stored location is lat_lng; for example 39.9_116.4 sends lat 39.9 and lng 116.4,
		// while any string that does not split into exactly two parts sends neither.
		String[] split = IsLogin.getJingweidu(this).split("_");
		if (split.length == 2) {
			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}
		params.put("uid", IsLogin.getId(FabuXinxiActivity.this));
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/uall/",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray jsonArray) {
						Log.e("tedu", "jiexi_fabuAll+onSuccess");
						// Parsing runs before 3333 is posted, so myFabu is already set when
						// handler1 reads it.
						jsonjiexi(jsonArray);
						Message message = new Message();
						message.what = 3333;
						handler1.sendMessage(message);
					}
				}, FabuXinxiActivity.this);
	}

	/**
	 * Scans a /uall/ reply for the record whose id equals cid and copies its fields into the
	 * s-suffixed fields and a new MyFabu.
	 */
	public void jsonjiexi(JSONArray jsonArray) {
		try {
			for (int i = 0; i < jsonArray.length(); ++i) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				Log.e("tedu", "jsonjiexi");
				// Compared as integers, so 07 and 7 match; both cid and every record id must
				// parse, or NumberFormatException escapes the JSONException handler.
				if (Integer.parseInt(cid) == Integer.parseInt(jsonObject
						.optString("id"))) {
					ids = jsonObject.optString("id");
					uids = jsonObject.optString("uid");
					cids = jsonObject.optString("cat_id");
					// Only in edit mode is the record's category also kept in catids.
					if (idxiugai) {
						catids = cids;
					}
					Log.e("cat_id", cids);
					lxrs = jsonObject.optString("lxr");
					sexs = jsonObject.optString("sex");
					shoujihaos = jsonObject.optString("sj");
					jiages = jsonObject.optString("money");
					fanweis = jsonObject.optString("fanwei");
					quyus = jsonObject.optString("quyu");
					shuomings = jsonObject.optString("code");
					zts = jsonObject.optString("zt");
					cats = jsonObject.optString("cat");
					xuelis = jsonObject.optString("xueli");
					jyans = jsonObject.optString("jyan");
					fids = jsonObject.optString("fid");
					snames = jsonObject.optString("sname");
					jiageDanweis = jsonObject
							.optString("money_dw");
					// If several records share the id, the last one scanned wins.
					myFabu = new MyFabu(ids, lxrs, sexs, shoujihaos, jiages,
							cats, quyus, shuomings, fanweis, cids, "", "",
							uids, zts, xuelis, jyans, fids, snames,
							jiageDanweis, "");
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Accepts a local part of letters, digits, underscore, hyphen or dot, then either a bracketed
	 * three-octet prefix or dotted labels, ending in 2 to 4 letters or 1 to 3 digits with an
	 * optional closing bracket.
	 */
	public static boolean isEmail(String strEmail) {
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	/**
	 * Accepts 4 to 40 ASCII letters or digits, so abc1 passes and 123 fails; there is no
	 * digits-only rule.
	 */
	public static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern.compile("^[A-Za-z0-9]{4,40}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * Matches zero or more characters from U+4E00 to U+9FA5, so an empty string returns true.
	 */
	public static boolean isSHM(String mobiles) {
		Pattern p = Pattern.compile("^[\u4e00-\u9fa5]{0,}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * Fetches the category tree from /cats/ and only caches it; nothing on screen changes.
	 */
	public void jiexi3() {

		HttpParams params = new HttpParams();
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/cats/",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray jsonArray) {
						Log.e("tedu", "fabuxinxi+58_list_liebiao3+jiexi3"
								+ jsonArray);
						ACache.get(FabuXinxiActivity.this).put(
								"58_list_liebiao3", jsonArray);
					}
				}, this);
	}

	/**
	 * Like jiexi3 but also forwards the fresh array to handler1 as 9999 so searchJSON4 runs on it.
	 */
	public void jiexi4() {
		HttpParams params = new HttpParams();
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/cats/",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray jsonArray) {
						ACache.get(FabuXinxiActivity.this).put(
								"58_list_liebiao3", jsonArray);
						Message message = new Message();
						message.what = 9999;
						message.obj = jsonArray;
						handler1.sendMessage(message);
					}
				}, this);
	}

	/**
	 * Collects the children of the category whose id equals the given number into listDbs3.
	 */
	private void searchJSON4(JSONArray jSONArray, int string) {
		Log.e("tedu", 9999 + "" + jSONArray);
		listDbs3 = new ArrayList<XinxiDB>();
		try {
			// The reply is expected to wrap the category array as its first element; each category
			// carries id, title, count, cod and a child list.
			JSONArray jsArray = jSONArray.getJSONArray(0);
			for (int i = 0; i < jsArray.length(); i++) {
				JSONObject jsonObject = jsArray.getJSONObject(i);
				fid = jsonObject.optString("id");
				Log.e("fiddddddd", fid);
				Log.e("xxxxxxxxxxx", string + "");
				// Every id is parsed as an int, so one non-numeric id throws
				// NumberFormatException, which this JSONException handler does not catch.
				if (string == Integer.parseInt(fid)) {
					title = jsonObject.optString("title");
					count = jsonObject.optString("count");
					cod = jsonObject.optString("cod");
					list = jsonObject.getJSONArray("list");
					for (int j = 0; j < list.length(); j++) {
						JSONObject jsonObject2 = (JSONObject) list
								.getJSONObject(j);
						id = jsonObject2.optString("id");
						title = jsonObject2.optString("title");
						// Each child keeps its own id and title but inherits the parent's count
						// and cod; a parent with count 5 and three children yields three XinxiDB
						// entries, each with count 5.
						listDbs3.add(new XinxiDB(id, title, count, cod));
					}
				}

			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Same scan as searchJSON4, but the category is chosen by its title equalling name instead of
	 * by id.
	 */
	private void searchJSON3(JSONArray jSONArray, int string3) {
		Log.e("tedu", "jsonarray+333" + jSONArray);
		listDbs3 = new ArrayList<XinxiDB>();
		try {
			JSONArray jsArray = jSONArray.getJSONArray(0);
			for (int i = 0; i < jsArray.length(); i++) {
				JSONObject jsonObject = jsArray.getJSONObject(i);
				fid = jsonObject.optString("id");
				title = jsonObject.optString("title");
				count = jsonObject.optString("count");
				cod = jsonObject.optString("cod");
				list = jsonObject.getJSONArray("list");
				// name stays empty in edit mode, so there only a category with an empty title
				// would match.
				if (title.equals(name))
				{
					for (int j = 0; j < list.length(); j++) {
						JSONObject jsonObject2 = (JSONObject) list
								.getJSONObject(j);
						id = jsonObject2.optString("id");
						title = jsonObject2.optString("title");
						listDbs3.add(new XinxiDB(id, title, count, cod));
					}
				}

			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	Handler handler1 = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				Log.e("tedu", "111");
				Intent intent = new Intent();
				intent.setClass(FabuXinxiActivity.this, LiebiaoActivity.class);
				startActivity(intent);
				// Finishing after starting the list screen keeps back navigation from returning to
				// the submitted form.
				finish();
				break;
			case 1111:
				Log.e("tedu", "1111");
				Toast.makeText(FabuXinxiActivity.this, "修改成功", 1000).show();
				finish();
				break;
			case 333:
				Log.e("tedu", "333");
				// The dialog is dismissed only when both it and the category data exist; nulling
				// it makes later cases skip it.
				if (wait != null && publish != null) {
					wait.cancel();
					wait = null;
				}

				break;
			case 3333:
				Log.e("tedu", "3333");
				if (wait != null && publish != null) {
					wait.cancel();
					wait = null;
				}
				final EditText lxred = (EditText) findViewById(R.id.zhuce_xinming);
				final EditText zhuce_jiage = (EditText) findViewById(R.id.zhuce_jiage);
				final EditText zhuce_shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
				final Spinner zhuce_fuwuxiangmu = (Spinner) findViewById(R.id.zhuce_fuwuxiangmu);
				final EditText zhuce_quyu = (EditText) findViewById(R.id.zhuce_quyu);
				final EditText zhuce_fanwei2 = (EditText) findViewById(R.id.zhuce_fanwei2);
				final EditText zhuce_shuoming = (EditText) findViewById(R.id.zhuce_shuoming);
				RadioButton nan = (RadioButton) findViewById(R.id.zhuce_nan);
				RadioButton nv = (RadioButton) findViewById(R.id.zhuce_nv);
				// Prefills only if jsonjiexi found the record; otherwise the form keeps whatever
				// onhandleUAll set.
				if (myFabu != null) {
					// Any sex string other than the one for the nan button, empty included, checks
					// the nv button.
					if (myFabu.getSex().equals("男"))
						nan.setChecked(true);
					else
						nv.setChecked(true);
					// Reads the field jiageDanweis, which jsonjiexi set to the same value passed
					// into myFabu.
					jiageDanwei.setText(jiageDanweis);
					zhuce_shoujihao.setText(myFabu.getShoujihao());
					lxred.setText(myFabu.getLxr());
					zhuce_jiage.setText(myFabu.getJiage());
					zhuce_fanwei2.setText(myFabu.getFanwei());
					zhuce_quyu.setText(myFabu.getQuyu());
					zhuce_shuoming.setText(myFabu.getShuoming());
					fuwuxiangmu2 = myFabu.getFuwuxiangmu();
					// Forces edit mode so the next submit goes through jiexi_fabu2.
					idxiugai = true;

					JSONArray aJsonArray = ACache.get(FabuXinxiActivity.this)
							.getAsJSONArray("58_list_liebiao3");
					if (aJsonArray == null) {
						jiexi4();
					} else {
						Message message = new Message();
						message.what = 9999;
						message.obj = aJsonArray;
						handler1.sendMessage(message);
					}
				}
				break;
			case 9999:
				Log.e("tedu", "9999");
				// xuanzhe comes from the fid extra in edit mode and is otherwise 1.
				searchJSON4((JSONArray) msg.obj, xuanzhe);
				if (wait != null && publish != null) {
					wait.cancel();
					wait = null;
				}

				break;

			}
		}
	};

	private MyCount mc;
	private EditText edit_shouji;
	/**
	 * Category id matched by searchJSON4; defaults to 1 when no fid extra was given.
	 */
	int xuanzhe = 1;
	String ids, uid, uids, cids;
	String catids;
	String lxr, fabuid;
	private List<String> titles;

	String name = "", msg;
	/**
	 * Selects the submit path: true posts to /edit_grfw/ with cid, false posts a new listing to
	 * /add_grfw/.
	 */
	boolean idxiugai = false;

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fabu_xinxi, menu);
		return true;
	}

	/**
	 * Dispatches clicks by view id: the send button requests an SMS code, back closes the screen
	 * with a slide animation.
	 */
	public void myon(View v) {
		switch (v.getId()) {
		case R.id.fasong:
			EditText edit_shouji1 = (EditText) findViewById(R.id.zhuce_shoujihao);
			if (edit_shouji1.getText().toString().equals("")) {
				Toast.makeText(FabuXinxiActivity.this, "请输入手机号", 2000).show();
			} else {
				// Exactly 11 characters are required here, while checkEdit accepts 7 to 11, so a
				// 10-digit number passes the form check but cannot request a code.
				if (edit_shouji1.getText().toString().length() != 11) {
					Toast.makeText(FabuXinxiActivity.this, "您输入的手机号码不正确",
							1000).show();
				} else {
					fasong();
				}
			}
			break;
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
	}

	/**
	 * 111 starts the resend countdown, 222 resubmits an edit, 333 reports a wrong code and 3333 a
	 * failed send.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@SuppressLint("ShowToast")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				Log.e("tedu", "111");
				// The button must be stored in the field before mc.start(), because onTick and
				// onFinish read that field.
				fasong = (Button) findViewById(R.id.fasong);
				Toast.makeText(FabuXinxiActivity.this, "短信发送成功", 1000).show();
				// 30000 ms in 1000 ms steps keeps the send button disabled for about 30 seconds.
				mc = new MyCount(30000, 1000);
				mc.start();
				break;
			case 222:
				Log.e("tedu", "222+idxiugai" + idxiugai);
				if (idxiugai)
					jiexi_fabu2();
				break;
			case 333:
				Log.e("tedu", "333+验证码错误");
				Toast.makeText(FabuXinxiActivity.this, "验证码错误", 1000).show();
				break;
			case 3333:
				Toast.makeText(FabuXinxiActivity.this, "短信发送失败", 1000).show();
				break;
			}
		}
	};

	/**
	 * Asks /dx/ to send a code to the entered phone; success starts the countdown through mHandler
	 * 111, anything else posts 3333.
	 */
	private void fasong() {
		EditText edit_shouji = (EditText) findViewById(R.id.zhuce_shoujihao);
		String sj = edit_shouji.getText().toString();
		HttpParams params = new HttpParams();
		params.put("sj", sj);
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/dx/",
				params, new AsyncHttpResponseHandler() {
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

					// Not marked @Override; it relies on searchJSON, which also stores code and
					// msg, and counts success when code contains ok.
					public void onSuccess(JSONObject jsonArray) {
						if (searchJSON(jsonArray).contains("ok")) {
							Message message = new Message();
							message.what = 111;
							mHandler.sendMessage(message);
						} else {
							Message message = new Message();
							message.what = 3333;
							// mHandler case 3333 does not read obj, so the stored msg is not
							// shown.
							message.obj = msg;
							mHandler.sendMessage(message);
						}
					};

					@Override
					public void onFailure(String result, int statusCode, String errorResponse) {
						super.onFailure(result, statusCode, errorResponse);
						// Even the failure path treats a body containing ok as a sent code.
						if (result.contains("ok")) {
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
				}, this);
	}

	String code;

	/**
	 * Besides returning code, overwrites the fields code and msg with the reply's values.
	 */
	private String searchJSON(JSONObject jsonObject2) {
		code = jsonObject2.optString("code");
		msg = jsonObject2.optString("msg");
		return code;
	}

	/**
	 * Posts a new listing built from the fields checkEdit filled; checkEdit must have returned
	 * true first or stale values are sent.
	 */
	public void jiexi_fabu() {

		Log.e("tedu", "jiexi_fabu()");
		HttpParams params = new HttpParams();
		String[] split = IsLogin.getJingweidu(this).split("_");
		if (split.length == 2) {
			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}
		params.put("uid", IsLogin.getId(FabuXinxiActivity.this));
		params.put("lxr", lxr);
		params.put("sex", sex);
		params.put("sj", shoujihao);
		params.put("money", jiage);
		params.put("gh", IsLogin.getGonghao(FabuXinxiActivity.this));
		// fabuid is the id set by the spinner selection listener, not the spinner title saved in
		// fuwuxiangmu.
		params.put("cat_id", fabuid);
		params.put("quyu", quyu);
		params.put("fanwei", fanwei);
		params.put("code", shuoming);
		params.put("sub", "sub");
		params.put("money_dw", jiagedanwei);
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"/add_grfw/", params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray jsonArray) {
						Log.e("tedu", "post+response" + jsonArray);
						// For a reply whose text is ["ok&x&42"], split gives three parts ["ok, x
						// and 42"], so the check passes and the last part is trimmed below.
						String[] split = jsonArray.toString().split("&");
						if (jsonArray.toString().contains("ok")
								&& split.length == 3) {
							cid = split[2];
							// Dropping the last two characters strips the trailing quote and
							// bracket, turning 42"] into 42, which becomes the new record's id.
							cid = cid.substring(0, cid.length() - 2);
							Log.e("bnbnbn", cid);
							Message message = new Message();
							// handler1 case 111 does not read obj; it only opens the list screen.
							message.obj = split[1];
							message.what = 111;
							handler1.sendMessage(message);
						}
					}
				}, this);
	}

	/**
	 * Id of the listing being edited, taken from the myfabu_id extra or from the add reply, and
	 * compared with record ids in jsonjiexi.
	 */
	String cid = "";

	/**
	 * Same payload as jiexi_fabu plus id=cid, posted to /edit_grfw/ so the existing record is
	 * updated.
	 */
	public void jiexi_fabu2() {
		HttpParams params = new HttpParams();
		String[] split = IsLogin.getJingweidu(this).split("_");
		if (split.length == 2) {
			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}
		params.put("uid", IsLogin.getId(FabuXinxiActivity.this));
		params.put("lxr", lxr);
		params.put("sex", sex);
		params.put("id", cid);
		params.put("sj", shoujihao);
		params.put("money", jiage);
		params.put("cat_id", fabuid);
		params.put("gh", IsLogin.getGonghao(FabuXinxiActivity.this));
		params.put("quyu", quyu);
		params.put("fanwei", fanwei);
		params.put("code", shuoming);
		params.put("sub", "sub");
		params.put("money_dw", jiagedanwei);
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"/edit_grfw/", params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray jsonArray) {
						// A reply without ok leaves the form open with no message.
						if (jsonArray.toString().contains("ok")) {
							Log.e("tedu", "222+jiexi_fabu2+jsonArray"
									+ jsonArray);
							Message message = new Message();
							message.what = 1111;
							handler1.sendMessage(message);
						}
					}
				}, this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes back, so only this slide-out finish runs, not the default back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			looper = false;
			if (update != null) {
				update = null;
			}
			if (loadViews != null) {
				loadViews = null;
			}
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Cancelling stops onTick from touching the send button after the activity is gone.
		if (mc != null) {
			mc.cancel();
		}
		looper = false;
		if (update != null) {
			update = null;
		}
		if (loadViews != null) {
			loadViews = null;
		}

	}

	/**
	 * Drives the send button during the resend wait: disabled with a seconds counter, then
	 * re-enabled with resend text.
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
			// Integer division floors the remaining time, so 25400 ms shows 25.
			fasong.setText("发送成功(" + millisUntilFinished / 1000 + ")...");
		}
	}

	/**
	 * Builds the spinner of service items for the category id passed in the id extra.
	 */
	@Override
	public void onhandlePublish(JSONArray array) {
		publish = getPulishListDal.getPublishDetail(array);
		details = new ArrayList<PublishDetail>();
		if (listId == null) {
			listId = getIntent().getStringExtra("id");
		}

		for (int i = 0; i < publish.size(); ++i) {
			String id = getPulishListDal.removeQuotatoinMarks(publish.get(i)
					.getId());
			// Only ids 1 to 4 collect anything; any other id leaves details and the spinner empty,
			// which checkEdit then rejects as a missing service item.
			if (listId.equals("1")) {
				if (listId.equals(id)) {
					for (int j = 0; j < publish.get(i).getList().size(); ++j) {
						// Each entry of getList is itself cast to a collection and its items are
						// added flat, so details is one list across all groups.
						details.addAll((Collection) publish.get(i).getList().get(j));
					}
				}
			}
			if (listId.equals("2")) {
				if (listId.equals(id)) {
					for (int j = 0; j < publish.get(i).getList().size(); ++j) {
						details.addAll((Collection) publish.get(i).getList().get(j));
					}
				}
			}
			if (listId.equals("4")) {
				if (listId.equals(id)) {
					for (int j = 0; j < publish.get(i).getList().size(); ++j) {
						details.addAll((Collection) publish.get(i).getList().get(j));
					}
				}
			}
			if (listId.equals("3")) {
				if (listId.equals(id)) {
					for (int j = 0; j < publish.get(i).getList().size(); ++j) {
						details.addAll((Collection) publish.get(i).getList().get(j));
					}
				}
			}
		}

		titles = new ArrayList<String>();
		// titles is built in the same order as details, so spinner position i maps to
		// details.get(i).
		for (int i = 0; i < details.size(); i++) {
			titles.add(getPulishListDal.removeQuotatoinMarks(details.get(i)
					.getTitle()));
		}
		final ArrayAdapter<String> newAdapter = new ArrayAdapter<String>(
				DemoApplication.app, R.layout.text_item);
		newAdapter.addAll(titles);
		// Adapter and listener are set on the main thread because this callback can arrive from
		// the presenter's worker thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hwname_fhsp.setAdapter(newAdapter);
				hwname_fhsp
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								// The selected position indexes details directly, relying on the
								// order shared with titles.
								fabuid = details.get(arg2).getId();
								Log.e("tedu",
										"onItemSelected+getId"
												+ details.get(arg2).getId());
								Log.e("tedu",
										"onItemSelected+getTitle"
												+ details.get(arg2).getTitle());
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {

							}
						});
			}
		});

	}

	@Override
	public void onhandlePublish(JSONObject obj) {

	}

	/**
	 * Category id of the record being edited, used to preselect the matching spinner entry.
	 */
	private String catid_Selected;

	/**
	 * In edit mode prefills the form from the /uall/ record matching the myfabu_id extra; in both
	 * modes wires the publish button.
	 */
	@Override
	public void onhandleUAll(JSONArray array) {
		final List<UAllDetail> list = getPulishListDal
				.ParseUAllByJSonArray(array);
		final String id = getIntent().getStringExtra("myfabu_id");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (getIntent().getStringExtra("modify") != null) {
					for (int i = 0; i < list.size(); i++) {
						// The extra is compared to the record id after quotes are removed; in edit
						// mode a missing myfabu_id extra makes id null and equals throws.
						if (id.equals(getPulishListDal.removeQuotatoinMarks(list
								.get(i).getId()))) {
							Log.e("tedu", "onhandleUAll+getId()equal");
							catid_Selected = getPulishListDal
									.removeQuotatoinMarks(list.get(i)
											.getCat_id());
							scale_service
									.setText(getPulishListDal
											.removeQuotatoinMarks(list.get(i)
													.getFanwei()));
							region_service.setText(getPulishListDal
									.removeQuotatoinMarks(list.get(i).getQuyu()));
							code_service.setText(getPulishListDal
									.removeQuotatoinMarks(list.get(i)
											.getCode()));
							zhucejiage.setText(getPulishListDal
									.removeQuotatoinMarks(list.get(i)
											.getMoney()));
							jiageDanwei.setText(getPulishListDal
									.removeQuotatoinMarks(list.get(i)
											.getMoney_dw()));
							if (list.get(i).getSex().equals("男")) {
								rg_sex_male.setChecked(true);
							} else {
								rg_sex_female.setChecked(true);
							}
							// Stops at the first match, so only one record fills the form.
							break;
						}
					}
					// Preselection works only if onhandlePublish has already filled details; if it
					// arrives later the spinner stays on its first entry.
					if (details != null) {
						for (int i = 0; i < details.size(); i++) {
							if (catid_Selected != null) {
								if (catid_Selected.equals(details.get(i)
										.getId())) {
									hwname_fhsp.setSelection(i);
									break;
								}
							}
						}
					}
				}
				// The publish button receives its listener only here, after the /uall/ data has
				// been handled.
				fabu = (Button) findViewById(R.id.fabujinali);
				fabu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Log.e("tedu", "fabuid" + fabuid);
						Log.e("tedu", "listDbs3" + listDbs3);
						Log.e("tedu", "list" + list);
						// checkEdit runs first because it fills the fields that the submit methods
						// read.
						boolean check = checkEdit();
						yanzhen(check, list);
					}
				});
			}
		});

	}

	/**
	 * Validates the form in a fixed order, toasts at the first missing or invalid field and
	 * returns false; each field that passes is copied into its member field on the way.
	 */
	protected boolean checkEdit() {
		boolean check = false;
		final EditText lxred = (EditText) findViewById(R.id.zhuce_xinming);
		final EditText zhuce_jiage = (EditText) findViewById(R.id.zhuce_jiage);
		final EditText zhuce_shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
		final Spinner zhuce_fuwuxiangmu = (Spinner) findViewById(R.id.zhuce_fuwuxiangmu);
		final EditText zhuce_quyu = (EditText) findViewById(R.id.zhuce_quyu);
		final EditText zhuce_fanwei2 = (EditText) findViewById(R.id.zhuce_fanwei2);
		final EditText zhuce_shuoming = (EditText) findViewById(R.id.zhuce_shuoming);
		RadioButton nan = (RadioButton) findViewById(R.id.zhuce_nan);
		RadioButton nv = (RadioButton) findViewById(R.id.zhuce_nv);
		// Sex is set before any check, so it is updated even when validation later fails.
		if (nan.isChecked()) {
			sex = "男";
		} else {
			sex = "女";
		}
		if (lxred.getText().toString().equals("")) {
			Toast.makeText(FabuXinxiActivity.this, "请输入姓名", 1000).show();
		} else {
			lxr = lxred.getText().toString();
			if (zhuce_shoujihao.getText().toString().equals("")) {
				Toast.makeText(FabuXinxiActivity.this, "请输入手机号", 1000).show();
			} else {
				shoujihao = zhuce_shoujihao.getText().toString();
				if (zhuce_jiage.getText().toString().equals("")) {
					Toast.makeText(FabuXinxiActivity.this, "请输入价格", 1000).show();
				} else {
					jiage = zhuce_jiage.getText().toString();
					if (jiageDanwei.getText().toString().equals("")) {
						Toast.makeText(FabuXinxiActivity.this, "请输入价格单位",
								1000).show();
					} else {
						jiagedanwei = jiageDanwei.getText().toString();
						// The phone must be 7 to 11 characters inclusive: a 6-character number
						// fails and a 7-character one passes.
						if (zhuce_shoujihao.getText().toString().length() > 11
								|| zhuce_shoujihao.getText().toString()
										.length() < 7) {
							Toast.makeText(FabuXinxiActivity.this, "请正确填写电话号码",
									1000).show();
						} else {
							// An empty spinner has no selected item and counts as missing.
							if (hwname_fhsp.getSelectedItem() == null
									|| hwname_fhsp.getSelectedItem().toString()
									.equals("")) {
								Toast.makeText(FabuXinxiActivity.this, "请输入服务项目",
										1000).show();
							} else {
								// Only the title is saved here; the id sent as cat_id comes from
								// fabuid.
								fuwuxiangmu = zhuce_fuwuxiangmu
										.getSelectedItem().toString();
								if (zhuce_quyu.getText().toString()
										.equals("")) {
									Toast.makeText(FabuXinxiActivity.this,
											"请输入区域 ", 1000).show();
								} else {
									quyu = zhuce_quyu.getText().toString();
									if (zhuce_fanwei2.getText().toString()
											.equals("")) {
										Toast.makeText(FabuXinxiActivity.this,
												"请输入范围  ", 1000).show();
									} else {
										fanwei = zhuce_fanwei2.getText()
												.toString();
										if (zhuce_shuoming.getText().toString()
												.equals("")) {
											Toast.makeText(
													FabuXinxiActivity.this,
													"请输入说明", 1000).show();
										} else {
											shuoming = zhuce_shuoming.getText()
													.toString();
											edit_shouji = (EditText) findViewById(R.id.zhuce_shoujihao);
											edit_shouji
													.getText()
													.toString()
													.equals(IsLogin
															.getName(FabuXinxiActivity.this));
											check = true;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return check;
	}
}
