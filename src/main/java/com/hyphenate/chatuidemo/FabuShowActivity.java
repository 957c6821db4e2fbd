/*
 * A form screen where a logged-in user fills in a talent profile (contact, phone, area, birth
 * year, education, pay, years of work, self-assessment and a two-level service category). It
 * either posts the profile to /add_grfw/, or, when started with a "modify" extra, loads the user's
 * record from /uall/ and posts changes to /edit_grfw/. A presenter started on a worker thread
 * reports through the IPublishView callbacks: onhandlePublish fills the two spinners via
 * loadViews, and onhandleUAll wires the submit button. Network replies are turned into numbered
 * messages for handler1 (loading and navigation) or mHandler (SMS toasts and countdown). Shared
 * fields such as cid, fabuid, idxiugai, myFabu and listDbs3 carry state between these steps, so
 * the order in which they arrive matters.
 */
package com.hyphenate.chatuidemo;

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
import com.hyphenate.chatuidemo.publish.dao.getPulishListDal;
import com.hyphenate.chatuidemo.publish.entity.Publish;
import com.hyphenate.chatuidemo.publish.entity.PublishDetail;
import com.hyphenate.chatuidemo.publish.entity.UAllDetail;
import com.hyphenate.chatuidemo.publish.entity.newPublish;
import com.hyphenate.chatuidemo.publish.presenter.IPublishPresenterlmp;
import com.hyphenate.chatuidemo.publish.view.IPublishView;
import com.hyphenate.chatuidemo.ui.LiebiaoActivity;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;
import com.belderio.update.XinxiDB;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FabuShowActivity extends Activity implements IPublishView {
	/**
	 * Bound in onCreate; its listener keeps zhuce_nianxian_t equal to the shown item, and
	 * checkEdit reads this field again before a submit.
	 */
	Spinner worksYears;
	/**
	 * Bound in onCreate; its listener mirrors the selection into zhuce_xinzi_t, and checkEdit
	 * reads the selection again before sending.
	 */
	Spinner zhuce_xinzi;
	private List<Publish> publishLists;
	private List<PublishDetail> details;
	private List<newPublish> publish;
	private List<String> detailTitles;
	private List<String> titles;

	/**
	 * Categories from onhandlePublish that pass getPulishListDal.isTalent. Positions here line up
	 * with titles and with the first spinner's items, which loadViews relies on when it selects by
	 * index.
	 */
	private List<newPublish> TalentPublish;
	private Activity activity;
	private Button btn_fabu;
	private boolean looper;
	private Thread loadViews;
	private Object obj;
	private Thread update;

	/**
	 * Countdown started by mHandler once an SMS is sent; onDestroy cancels it so no tick touches
	 * the button after the screen is gone.
	 */
	private MyCount mc;
	EditText yanzhengma;
	/**
	 * Raw values of the record being edited, copied by jsonjiexi from the /uall/ reply; id, title,
	 * count, cod and list are also reused as scratch by searchJSON3 and searchJSON4.
	 */
	String id, title, count, cod, ids, uid, uids, cids, cats,
			lxrs, sexs, shoujihaos, jiages, xuelis, fanweis, jyans, quyus,
			code, shuomings, zts, fids, snames,
			jiageDanwei, fabuid;
	JSONArray list;
	List<XinxiDB> listDbs2;
	List<XinxiDB> listDbs3;
	TextView zhuce_xinming;
	ProgressDialog wait;
	Button fasong;
	String sex;
	String msg;
	/**
	 * Form values copied out of the views by checkEdit and the spinner listeners; jiexi_fabu and
	 * jiexi_fabu2 send them, so checkEdit must have returned true first.
	 */
	String lxr_t, shoujihao_t, zhuce_xinzi_t, gongzuoquyu_t,
			zhiweileibie_t, zhuce_xueli_t, zhuce_nianfen_t,
			zhuce_nianxian_t, zhuce_pinjia_t;
	TextView first_name;
	String fidd = null;
	/**
	 * Created while the activity object is built, so it runs on the main thread; code 123 starts
	 * the edit-mode load.
	 */
	Handler handlerss = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 123:
				// The dialog is cancelled, dismissed and then nulled, so when handler1's code 333
				// repeats the same steps it finds null and does nothing.
				if (wait != null) {
					wait.cancel();
				}
				if (wait != null) {
					wait.dismiss();
				}
				if (wait != null) {
					wait = null;
				}
				// The dialog is already closed here, so no wait dialog shows while the /uall/
				// request is in flight.
				jiexi_fabuAll();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * The record being edited, built by jsonjiexi; it stays null in add mode, and loadViews and
	 * handler1 check it before preselecting anything.
	 */
	MyFabu myFabu = null;
	String[] strArray = { "118", "119", "120", "121", "122", "123", "124",
			"125", "126" };
	List<String> listJianXuanObe = new ArrayList<String>();
	List<String> listJianXuanTwo = new ArrayList<String>();
	String fuwuxiangmu2 = null;
	String fuwuxiangmuName = null;

	/**
	 * Builds the form, then picks a mode from the intent: with a "modify" extra it loads the
	 * user's record by id, otherwise it loads the category list from the cache or /cat/. The
	 * presenter is started last on a worker thread, so its callbacks may arrive before or after
	 * the messages posted here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabu_show);
		activity = this;
		looper = true;
		obj = new Object();

		wait = new ProgressDialog(this);
		wait.setMessage("加载中...");
		// 0 is ProgressDialog.STYLE_SPINNER, an indeterminate wheel with no progress number.
		wait.setProgressStyle(0);
		wait.show();

		zhuce_xinming = (TextView) findViewById(R.id.zhuce_xinming);
		zhuce_xinming.setText(IsLogin.getMinzi(this));

		first_name = (TextView) findViewById(R.id.first_name);
		hwname_fhsp = (Spinner) findViewById(R.id.zhuce_gangwei);
		hwname_fhsp2 = (Spinner) findViewById(R.id.zhuce_gangwei2);
		worksYears = (Spinner) findViewById(R.id.worksYears);
		worksYears
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						zhuce_nianxian_t = worksYears.getSelectedItem()
								.toString();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		zhuce_xinzi = (Spinner) findViewById(R.id.zhuce_xinzi);
		zhuce_xinzi
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						zhuce_xinzi_t = zhuce_xinzi.getSelectedItem()
								.toString();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		// 获取到点击哪个修改的
		if (getIntent().getStringExtra("modify") != null) {
			// Edit mode: cid is the record id that jsonjiexi later matches against the /uall/
			// reply, and idxiugai routes the submit to /edit_grfw/.
			cid = getIntent().getStringExtra("id");
			idxiugai = true;
			first_name.setText("修改资料");

			// Posted instead of called directly, so jiexi_fabuAll runs only after onCreate has
			// returned.
			Message message = new Message();
			message.what = 123;
			handlerss.sendMessage(message);

		} else {
			// Add mode: name is the category title that searchJSON4 filters on; there an empty
			// title means the first category.
			name = getIntent().getStringExtra("name");
			first_name.setText("人才超市");
			idxiugai = false;

			// The /cat/ array cached under this key by jiexi3 or jiexi4 is reused. jiexi3 fetches
			// it only when nothing is cached, and both routes end in handler1 code 333.
			JSONArray aJsonArray = ACache.get(this).getAsJSONArray(
					"58_list_liebiao2");
			if (aJsonArray == null) {
				jiexi3();
			} else {
				Message message = new Message();
				message.what = 333;
				message.obj = aJsonArray;
				handler1.sendMessage(message);
			}
		}

		// Locals: this fasong shadows the field of the same name, which stays null until mHandler
		// code 111 assigns it for MyCount.
		final EditText textView = (EditText) findViewById(R.id.zhuce_shoujihao);
		final Button fasong = (Button) findViewById(R.id.fasong);
		final LinearLayout yanzhenma_id = (LinearLayout) findViewById(R.id.yanzhenma_id);
		textView.setText(IsLogin.getName(this));
		// Shows the code row and the send button whenever the number differs from the login name,
		// which is exactly the case in which yanzhen asks /yzdx/ to check a code.
		textView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!textView.getText().toString()
						.equals(IsLogin.getName(FabuShowActivity.this))) {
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

		// 在子线程中初始化presenter
		new Thread() {
			@Override
			public void run() {
				super.run();
				// The presenter is built and queried off the main thread; the callbacks below use
				// runOnUiThread before they touch views.
				initPresenter();
			}
		}.start();

	}

	/**
	 * 初始化presenter
	 */
	protected void initPresenter() {
		// Builds the presenter with this activity as its view and starts both requests; this runs
		// on the worker thread from onCreate.
		IPublishPresenterlmp p = new IPublishPresenterlmp(this);
		p.onGetPublish();
		p.onGetEdit(); // 获取这个人以前编辑个人资料
	}

	/**
	 * Fetches /uall/ for the logged-in user, adding lat and lng when a location is stored. On
	 * success jsonjiexi picks the record to edit, and handler1 code 3333 fills the form.
	 */
	public void jiexi_fabuAll() {
		HttpParams params = new HttpParams();
		String aString = IsLogin.getJingweidu(this);
		// The stored location has the form "lat_lng": "39.9_116.4" gives lat 39.9 and lng 116.4,
		// while an empty string splits into one part and both keys are left out.
		String[] split = aString.split("_");
		if (split.length == 2) {
			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}

		params.put("uid", IsLogin.getId(this));

		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),
				"/uall/", params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray jsonArray) {
						// jsonjiexi runs before the message is sent, so myFabu is already set when
						// handler1 handles code 3333.
						jsonjiexi(jsonArray);
						Message message2 = new Message();
						message2.what = 3333;
						handler1.sendMessage(message2);
					};

				}, this);
	}

	/**
	 * Scans the /uall/ array for the object whose id equals cid and copies its fields into the
	 * string fields and a new MyFabu; when nothing matches, myFabu keeps its old value.
	 */
	public void jsonjiexi(JSONArray jsonArray) {
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject optJSONObject = (JSONObject) jsonArray.get(i);
				// Compared as ints, so cid and every id must be decimal integers; "007" matches a
				// cid of "7". If several objects match, the last one wins.
				if (Integer.parseInt(cid) == Integer
						.parseInt(optJSONObject.optString("id"))) {
					ids = optJSONObject.optString("id");
					uids = optJSONObject.optString("uid");
					cids = optJSONObject.optString("cat_id");
					lxrs = optJSONObject.optString("lxr");
					sexs = optJSONObject.optString("sex");
					shoujihaos = optJSONObject.optString("sj");
					jiages = optJSONObject.optString("money");
					fanweis = optJSONObject.optString("chusheng");
					quyus = optJSONObject.optString("quyu");
					shuomings = optJSONObject.optString("code");
					zts = optJSONObject.optString("zt");
					cats = optJSONObject.optString("cat");
					xuelis = optJSONObject.optString("xueli");
					jyans = optJSONObject.optString("jyan");
					fids = optJSONObject.optString("fid");
					snames = optJSONObject.optString("sname");
					jiageDanwei = optJSONObject.optString("money_dw");

					myFabu = new MyFabu(ids, lxrs, sexs, shoujihaos, jiages,
							cats, quyus, shuomings, fanweis, cids, "", "",
							uids, zts, xuelis, jyans, fids, snames,
							jiageDanwei, "");
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 详细解析方法
	 */
	private ArrayList<XinxiDB> searchJSON4(JSONArray jsonArray) {

		// Puts one entry per category into listDbs2. listDbs3 gets the subcategories of the
		// category titled name, or of the first one when name is empty. It neither creates nor
		// clears the lists, so both must already exist and entries are appended.
		JSONArray jsonArrayInner = null;
		try {
			// Element 1 of the /cat/ reply holds the category array; each item carries id, title,
			// cod, count and a nested list of subcategories.
			jsonArrayInner = jsonArray.getJSONArray(1);
			for (int i = 0; i < jsonArrayInner.length(); i++) {
				JSONObject optJSONObject = jsonArrayInner.getJSONObject(i);
				id = optJSONObject.optString("id");
				title = optJSONObject.optString("title");
				cod = optJSONObject.optString("cod");

				XinxiDB xinxiDB = new XinxiDB(id, title, count, cod);
				listDbs2.add(xinxiDB);

				count = optJSONObject.optString("count");
				list = optJSONObject.getJSONArray("list");

				// 只拿name的数据
				if (title.equals(name)) {
					for (int j = 0; j < list.length(); j++) {
						JSONObject optJSONObject2 = list.getJSONObject(j);
						id = optJSONObject2.optString("id");
						title = optJSONObject2.optString("title");

						XinxiDB xinxiDB2 = new XinxiDB(id, title, count, cod);
						listDbs3.add(xinxiDB2);
					}
				}
				// 默认选择第一个
				if (name.equals("") && i == 0) {
					// Both branches can add the same sublist: with name empty, a first category
					// whose title is also empty is added twice.
					for (int j = 0; j < list.length(); j++) {
						JSONObject optJSONObject2 = list.getJSONObject(j);
						id = optJSONObject2.optString("id");
						title = optJSONObject2.optString("title");
						XinxiDB xinxiDB2 = new XinxiDB(id, title, count, cod);
						listDbs3.add(xinxiDB2);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (ArrayList<XinxiDB>) listDbs3;
	}

	/**
	 * Main-thread handler for the loading and submit replies. Its codes 3333, 333, 888, 111 and
	 * 1111 mean something different from mHandler's codes even where the numbers are the same.
	 */
	Handler handler1 = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			// Edit mode, after jsonjiexi: copies the stored record into the views, then loads the
			// category list the same way onCreate's add path does.
			case 3333:
				Log.e("tedu", "3333");

				EditText zhuce_xinming = (EditText) findViewById(R.id.zhuce_xinming);
				EditText zhuce_quyu = (EditText) findViewById(R.id.zhuce_quyu);
				EditText zhuce_nianfen = (EditText) findViewById(R.id.zhuce_nianfen);
				EditText zhuce_shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
				EditText zhuce_xueli = (EditText) findViewById(R.id.zhuce_xueli);
				Spinner zhuce_xinzi = (Spinner) findViewById(R.id.zhuce_xinzi);
				Spinner worksYears = (Spinner) findViewById(R.id.worksYears);
				EditText zhuce_pinjia = (EditText) findViewById(R.id.zhuce_pinjia);
				RadioButton zhuce_nv = (RadioButton) findViewById(R.id.zhuce_nv);
				// When no record matched cid, myFabu stays null, so the form is left blank and the
				// category load below is skipped too.
				if (myFabu != null) {
					zhuce_xueli.setText(myFabu.getXueli_zhiwei());

					String[] worksYears2 = getResources().getStringArray(
							R.array.worksYears);
					String[] zis = getResources().getStringArray(R.array.xinZis);
					// Selects the array item equal to the stored value; if getNian() returns the
					// third string of R.array.worksYears, index 2 is selected. With no match the
					// spinner keeps its current item.
					for (int i = 0; i < worksYears2.length; i++) {
						if (myFabu.getNian().equals(worksYears2[i])) {
							worksYears.setSelection(i);
						}
					}

					for (int i = 0; i < zis.length; i++) {
						if (myFabu.getJiage().equals(zis[i])) {
							zhuce_xinzi.setSelection(i);
						}
					}
					zhuce_shoujihao.setText(myFabu.getShoujihao());
					zhuce_xinming.setText(myFabu.getLxr());
					zhuce_quyu.setText(myFabu.getQuyu());
					zhuce_pinjia.setText(myFabu.getShuoming());
					zhuce_nianfen.setText(myFabu.getFanwei());
					// Only the exact value "女" checks the female button; any other value unchecks
					// it and leaves the male button untouched.
					zhuce_nv.setChecked(myFabu.getSex().equals("女"));
					// Spinners already filled are filled again, so loadViews picks the record's
					// category; otherwise loadViews does that when the categories arrive.
					if (hwname_fhsp.getAdapter() != null) {
						loadViews();
					}

					// Marks edit mode again, so the submit goes to jiexi_fabu2 with cid.
					idxiugai = true;
					JSONArray aJsonArray = ACache.get(FabuShowActivity.this)
							.getAsJSONArray("58_list_liebiao2");
					if (aJsonArray == null) {
						jiexi3();
					} else {
						Message message = new Message();
						message.what = 333;
						message.obj = aJsonArray;
						handler1.sendMessage(message);
					}

				}

				break;
			// Parses the /cat/ array into fresh listDbs2 and listDbs3, replacing whatever
			// onhandlePublish stored there, then closes the wait dialog if handlerss has not
			// already done so.
			case 333:
				Log.e("tedu", "333");
				searchJSON3((JSONArray) msg.obj);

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

			// Same parse as 333 but filtered by name; the wait dialog is not touched.
			case 888:
				Log.e("tedu", "888");
				searchJSON4((JSONArray) msg.obj);
				break;

			// Publish succeeded: shows the server's message from jiexi_fabu, opens the list screen
			// and finishes this one.
			case 111:
				Log.e("tedu", "111");
				Toast.makeText(FabuShowActivity.this,
						msg.obj.toString(), 1000).show();

				Intent intent = new Intent();
				intent.setClass(FabuShowActivity.this, LiebiaoActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				break;

			// Edit succeeded: shows a fixed message and closes the screen without opening another.
			case 1111:
				Log.e("tedu", "1111");
				Toast.makeText(FabuShowActivity.this, "修改成功", 1000)
						.show();
				FabuShowActivity.this.finish();
				FabuShowActivity.this.overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
				break;

			default:
				break;
			}

		};

	};

	int xuanzhe = 1;
	/**
	 * Category title from the intent in add mode; searchJSON4 keeps only that category's items,
	 * and "" selects the first category.
	 */
	String name = "";
	/**
	 * Id of the record being edited; set from the intent in edit mode and from the /add_grfw/
	 * reply after a publish.
	 */
	String cid = "";
	// 默认没修改
	boolean idxiugai = false;

	/**
	 * 详细解析方法
	 */
	private ArrayList<XinxiDB> searchJSON3(JSONArray jsonArray) {
		// New lists on each call, so repeated 333 messages do not pile up entries; unlike
		// searchJSON4, every category's sublist goes into listDbs3.
		listDbs2 = new ArrayList<XinxiDB>();
		listDbs3 = new ArrayList<XinxiDB>();
		JSONArray jsonArrayInner = null;
		try {
			jsonArrayInner = jsonArray.getJSONArray(1);
			for (int i = 0; i < jsonArrayInner.length(); i++) {
				JSONObject optJSONObject = jsonArrayInner.getJSONObject(i);
				id = optJSONObject.optString("id");
				title = optJSONObject.optString("title");
				cod = optJSONObject.optString("cod");

				XinxiDB xinxiDB = new XinxiDB(id, title, count, cod);
				listDbs2.add(xinxiDB);

				count = optJSONObject.optString("count");
				list = optJSONObject.getJSONArray("list");
				for (int j = 0; j < list.length(); j++) {
					JSONObject optJSONObject2 = list.getJSONObject(j);
					id = optJSONObject2.optString("id");
					title = optJSONObject2.optString("title");

					XinxiDB xinxiDB2 = new XinxiDB(id, title, count, cod);
					listDbs3.add(xinxiDB2);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// handler1 ignores this return value; callers read the result through listDbs2 and
		// listDbs3.
		return (ArrayList<XinxiDB>) listDbs2;
	}

	/**
	 * 校验邮箱地址是否合法
	 */
	public static boolean isEmail(String strEmail) {
		String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	/**
	 * 校验是否为4到40位的字母或数字
	 */
	public static boolean isMobileNO(String mobiles) {
		// Any 4 to 40 ASCII letters or digits: "abc1" passes, "abc" is too short, and
		// "+8613800138000" fails on the "+".
		Pattern p = Pattern.compile("^[A-Za-z0-9]{4,40}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 校验是否只含中文字符
	 */
	public static boolean isSHM(String mobiles) {
		// Accepts only characters from U+4E00 to U+9FA5 (the basic CJK unified ideographs).
		// Because of {0,}, an empty string also returns true.
		Pattern p = Pattern.compile("^[\u4E00-\u9FA5]{0,}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 主页面的解析1
	 */
	public void jiexi3() {
		// Fetches the category tree from /cat/ with no parameters, caches it under the key
		// onCreate and handler1 read, and hands it to handler1 as code 333.
		HttpParams params = new HttpParams();
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/cat/",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray jsonArray) {
						Log.e("tedu",
								"fabushow+58_list_liebiao2+jiexi3" + jsonArray);
						// 缓存所有信息最开始显示的大标题
						ACache.get(FabuShowActivity.this).put(
								"58_list_liebiao2", jsonArray);

						// The parse runs on the main thread through handler1, not inside this
						// callback.
						Message message = new Message();
						message.obj = jsonArray;
						message.what = 333;
						handler1.sendMessage(message);
					};

				}, this);
	}

	/**
	 * 主页面的解析1
	 */
	public void jiexi4() {
		// Same request and cache as jiexi3, but the reply goes to code 888, which calls
		// searchJSON4 and leaves the wait dialog alone.
		HttpParams params = new HttpParams();
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/cat/",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray jsonArray) {
						Log.e("tedu",
								"fabushow+58_list_liebiao2+jiexi4" + jsonArray);
						// 缓存所有信息最开始显示的大标题
						ACache.get(FabuShowActivity.this).put(
								"58_list_liebiao2", jsonArray);

						Message message = new Message();
						message.obj = jsonArray;
						message.what = 888;
						handler1.sendMessage(message);
					};

				}, this);
	}

	/**
	 * 主页面的解析1
	 */
	public void jiex20() {
		// Same /cat/ request, but the reply is dropped: nothing is cached or posted.
		HttpParams params = new HttpParams();
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/cat/",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray jsonArray) {
					};

				}, this);
	}

	/**
	 * Main-thread handler for the SMS flow: sent, failed and wrong code, plus code 222 after a
	 * code check passes, which only logs.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		@SuppressLint("ShowToast")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 222:
				if (idxiugai) {
					Log.e("tedu", "sjiexi_fabu2");
				} else {
					Log.e("tedu", "sjiexi_fabu");
				}

				break;

			case 111:
				// Sets the field that MyCount uses; onCreate only filled a local of the same name,
				// so without this the countdown would have no button to update.
				fasong = (Button) findViewById(R.id.fasong);
				Toast.makeText(FabuShowActivity.this, "短信发送成功",
						1000).show();
				// 30 seconds in 1-second steps; each tick shows the seconds left on the button and
				// keeps it unclickable.
				mc = new MyCount(30000, 1000);
				mc.start();
				break;

			// Send failed; the message text in msg.obj is not shown.
			case 3333:
				Toast.makeText(FabuShowActivity.this, "短信发送失败",
						1000).show();
				break;

			// /yzdx/ did not answer "ok" for the entered code.
			case 333:
				Toast.makeText(FabuShowActivity.this, "验证码错误",
						1000).show();
				break;

			default:
				break;
			}
		};
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.fabu_xinxi, menu);
		return true;
	}

	/**
	 * Click handler for the send-code and back buttons, selected by view id.
	 */
	public void myon(View view) {
		switch (view.getId()) {
		case R.id.fasong:
			Log.e("tedu", "fasong");
			// 获取输入的值
			EditText edit_shouji1 = (EditText) findViewById(R.id.zhuce_shoujihao);
			// The send button needs exactly 11 characters: "13800138000" sends, a 10-digit number
			// gets the error toast. checkEdit applies a looser 7 to 11 rule at submit time.
			if (edit_shouji1.getText().toString().equals("")) {
				Toast.makeText(this, "请输入手机号", 2000).show();
			} else if (!(edit_shouji1.getText().toString().length() == 11)) {
				Toast.makeText(this, "您输入的手机号码不正确", 1000).show();
			} else {
				// 发送验证码短信
				fasong();
			}
			break;

		case R.id.back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		default:
			break;
		}
	}

	/**
	 * Asks /dx/ to send a code to the number in the phone field. Each callback looks for "ok" (in
	 * the array text, the object's code field or the failure text) and posts 111 to start the
	 * countdown or 3333 for a failure toast.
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
						// A substring test on the whole array text, so "ok" anywhere in the reply
						// counts as sent.
						if (jsonArray.toString().contains("ok")) {
							Message message2 = new Message();
							message2.what = 111;
							mHandler.sendMessage(message2);
						} else {
							Message message2 = new Message();
							message2.what = 3333;
							message2.obj = jsonArray.toString();
							mHandler.sendMessage(message2);
						}
					};

					@Override
					public void onSuccess(JSONObject jsonObject) {
						// searchJSON also stores the reply's msg field, which the failure branch
						// passes along; a missing code reads as "" and counts as a failure.
						String searchJSON = searchJSON(jsonObject);
						if (searchJSON.contains("ok")) {
							Message message2 = new Message();
							message2.what = 111;
							mHandler.sendMessage(message2);
						} else {
							Message message2 = new Message();
							message2.what = 3333;
							message2.obj = msg;
							mHandler.sendMessage(message2);
						}
					};

					@Override
					public void onFailure(String result, int statusCode,
							String errorResponse) {
						super.onFailure(result, statusCode, errorResponse);
						// Even in onFailure, a result text that contains "ok" is treated as a sent
						// message.
						if (result.contains("ok")) {
							Message message2 = new Message();
							message2.what = 111;
							mHandler.sendMessage(message2);
						} else {
							Message message2 = new Message();
							message2.what = 3333;
							message2.obj = msg;
							mHandler.sendMessage(message2);
						}
					};
				}, this);
	}

	/**
	 * Stores the reply's code and msg in fields and returns code; optString gives "" for a missing
	 * key.
	 */
	private String searchJSON(JSONObject jsonObject2) {
		code = jsonObject2.optString("code");
		msg = jsonObject2.optString("msg");
		return code;
	}

	/**
	 * Checks the entered code with /yzdx/ for the current number; "ok" posts 222, anything else
	 * posts 333 with the reply text.
	 */
	private void yanzhen() {
		EditText edit_shouji = (EditText) findViewById(R.id.zhuce_shoujihao);
		String sj = edit_shouji.getText().toString();

		yanzhengma = (EditText) findViewById(R.id.yanzhengma);
		String shoujiCode = yanzhengma.getText().toString();
		HttpParams params5 = new HttpParams();
		params5.put("sub", "sub");
		params5.put("shoujihao", sj);
		params5.put("shoujiCode", shoujiCode);
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"/yzdx/", params5, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray jsonArray) {
						if (jsonArray.toString().contains("ok")) {
							Message message2 = new Message();
							message2.what = 222;
							mHandler.sendMessage(message2);
						} else {
							Message message2 = new Message();
							message2.what = 333;
							message2.obj = jsonArray.toString();
							mHandler.sendMessage(message2);
						}
					}
				}, this);
	}

	/**
	 * 解析发布的方法
	 */
	public void jiexi_fabu() {
		// Posts a new profile to /add_grfw/ from the fields checkEdit filled, with the zt, sub and
		// money_dw fields fixed to constants.
		HttpParams params = new HttpParams();
		String aString = IsLogin.getJingweidu(this);
		String[] split = aString.split("_");
		// Same "lat_lng" rule as in jiexi_fabuAll: lat and lng are sent only when the stored
		// string has exactly two parts.
		if (split.length == 2) {
			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}
		params.put("uid", IsLogin.getId(this));
		params.put("lxr", lxr_t);
		params.put("sex", sex);
		params.put("sj", shoujihao_t);
		params.put("money", zhuce_xinzi_t);
		params.put("gh", IsLogin.getGonghao(this));
		// fabuid is set only by the second spinner's listener, so the categories must have been
		// shown before a submit.
		params.put("cat_id", fabuid);
		params.put("quyu", gongzuoquyu_t);
		params.put("fanwei", ""); // 招聘范围
		params.put("xinzi", zhuce_xinzi_t);
		params.put("xueli", zhuce_xueli_t);
		params.put("chusheng", zhuce_nianfen_t);
		params.put("jyan", zhuce_nianxian_t);
		params.put("code", zhuce_pinjia_t);
		params.put("zt", "0");
		params.put("sub", "sub");
		params.put("money_dw", "");

		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"/add_grfw/", params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray jsonArray) {
						// Success needs "ok" and exactly three "&"-separated parts. For a reply
						// printing as ["ok&发布成功&57"], split[1] is "发布成功", shown as the toast, and
						// split[2] is 57"].
						String aString = jsonArray.toString();
						String[] split = aString.split("&");
						if (jsonArray.toString().contains("ok")
								&& split.length == 3) {

							cid = split[2];
							// Removes the two characters the array's text form adds at the end,
							// the quote and the bracket, leaving "57" as the new cid.
							cid = cid.substring(0, cid.length() - 2);

							Message message2 = new Message();
							message2.obj = split[1];
							message2.what = 111;
							handler1.sendMessage(message2);
						}
					};

				}, this);
	}

	/**
	 * 解析发布修改
	 */
	public void jiexi_fabu2() {
		// Same fields as jiexi_fabu plus id=cid, posted to /edit_grfw/; only a reply containing
		// "ok" reaches handler1, and nothing is shown otherwise.
		HttpParams params = new HttpParams();
		String aString = IsLogin.getJingweidu(this);
		String[] split = aString.split("_");
		if (split.length == 2) {
			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}
		params.put("uid", IsLogin.getId(this));
		params.put("lxr", lxr_t);
		params.put("id", cid);
		params.put("sex", sex);
		params.put("sj", shoujihao_t);
		params.put("money", zhuce_xinzi_t);
		params.put("gh", IsLogin.getGonghao(this));
		params.put("cat_id", fabuid);
		params.put("quyu", gongzuoquyu_t);
		params.put("fanwei", ""); // 招聘范围
		params.put("xinzi", zhuce_xinzi_t);
		params.put("xueli", zhuce_xueli_t);
		params.put("chusheng", zhuce_nianfen_t);
		params.put("jyan", zhuce_nianxian_t);
		params.put("code", zhuce_pinjia_t);
		params.put("zt", "0");
		params.put("sub", "sub");
		params.put("money_dw", "");
		Log.e("tedu", "修改里的fabuid" + fabuid);

		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"/edit_grfw/", params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray jsonArray) {
						Log.e("tedu", "修改+jsonArray" + jsonArray);
						if (jsonArray.toString().contains("ok")) {

							Message message2 = new Message();
							message2.what = 1111;
							handler1.sendMessage(message2);
							Log.e("tedu", "修改成功");
						}
					};

				}, this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles back itself: clears the thread references, finishes with the reverse slide and
		// returns true, so the default back handling does not also run.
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
		// Stops the countdown so onTick and onFinish never touch the button after the activity is
		// destroyed.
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

	@Override
	public void onhandlePublish(final JSONArray array) {
		// Turns the presenter's array into publish entries, keeps those getPulishListDal.isTalent
		// accepts, and rebuilds titles, listDbs2 and listDbs3 from them before filling the
		// spinners.
		titles = new ArrayList<String>();
		publish = getPulishListDal.getPublishDetail(array);
		TalentPublish = new ArrayList<newPublish>();
		for (int i = 0; i < publish.size(); i++) {
			String listId = publish.get(i).getId();
			if (getPulishListDal.isTalent(listId)) {
				TalentPublish.add(publish.get(i));
			}
		}

		listDbs2 = new ArrayList<XinxiDB>();
		listDbs3 = new ArrayList<XinxiDB>();
		for (int i = 0; i < TalentPublish.size(); i++) {
			XinxiDB xinxiDB = new XinxiDB(TalentPublish.get(i).getId(),
					TalentPublish.get(i).getTitle(), TalentPublish.get(i)
							.getCount(), TalentPublish.get(i).getCod());
			listDbs2.add(xinxiDB);
			titles.add(TalentPublish.get(i).getTitle());

			// Only the first inner list of each category is read, so getList() must not be empty;
			// each item's count is the number of inner lists, not the number of items.
			for (int j = 0; j < TalentPublish.get(i).getList().get(0).size(); j++) {
				XinxiDB xinxiDB2 = new XinxiDB(TalentPublish.get(i).getList()
						.get(0).get(j).getId(), TalentPublish.get(i).getList()
						.get(0).get(j).getTitle(), String.valueOf(TalentPublish
						.get(i).getList().size()), TalentPublish.get(i)
						.getCod());
				listDbs3.add(xinxiDB2);
			}
		}

		// The lists are built on the calling thread; only the spinner work moves to the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				loadViews();
			}
		});
	}

	/**
	 * The JSONObject form of this callback does nothing here.
	 */
	@Override
	public void onhandlePublish(JSONObject obj) {
	}

	/**
	 * uall调用的接口
	 */
	@Override
	public void onhandleUAll(final JSONArray array) {
		// Parses the array on the UI thread and wires the submit button; until this runs, the
		// button has no listener and clicks do nothing.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final List<UAllDetail> list = getPulishListDal
						.ParseUAllByJSonArray(array);
				btn_fabu = (Button) findViewById(R.id.fabujinali);
				btn_fabu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.e("tedu", "fabuid" + fabuid);
						Log.e("tedu", "listDbs3" + listDbs3);
						Log.e("tedu", "list" + String.valueOf(list));
						// checkEdit runs first and fills the *_t fields; yanzhen sends nothing
						// when it returns false.
						boolean edit = checkEdit();
						yanzhen(edit, list);
					}
				});
			}
		});
	}

	private EditText edit_shouji;

	private void yanzhen(boolean edit, final List<UAllDetail> list) {
		edit_shouji = (EditText) findViewById(R.id.zhuce_shoujihao);
		// Nothing is sent unless checkEdit passed. A number equal to the login name skips SMS
		// verification and posts directly. A changed number must first pass /yzdx/ with the
		// entered code. A reply without "ok" goes to mHandler as code 333.
		if (edit_shouji.getText().toString().equals(IsLogin.getName(this))) {
			if (edit) {
				if (idxiugai) {
					Log.e("tedu", "idxiugai" + idxiugai);
					jiexi_fabu2();

				} else {
					Log.e("tedu", "idxiugai" + idxiugai);
					jiexi_fabu();
				}
			}
		} else if (edit) {
			String sj = edit_shouji.getText().toString();
			yanzhengma = (EditText) findViewById(R.id.yanzhengma);
			String shoujiCode = yanzhengma.getText().toString();
			HttpParams params5 = new HttpParams();
			params5.put("sub", "sub");
			params5.put("shoujihao", sj);
			params5.put("shoujiCode", shoujiCode);
			HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
					"/yzdx/", params5, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(JSONArray jsonArray) {
							Log.e("tedu", "验证结果" + jsonArray);
							if (jsonArray.toString().contains("ok")) {
								// idxiugai is read when the /yzdx/ reply arrives, not when the
								// button was pressed.
								if (idxiugai) {
									Log.e("tedu", "idxiugai" + idxiugai);
									jiexi_fabu2();
									Log.e("tedu", "修改");
								} else {
									Log.e("tedu", "idxiugai" + idxiugai);
									Log.e("tedu", "发布");
									jiexi_fabu();

								}
							} else {
								Message message2 = new Message();
								message2.what = 333;
								message2.obj = jsonArray.toString();
								mHandler.sendMessage(message2);
							}
						}
					}, this);
		}
	}

	/**
	 * Validates the form in a fixed order and stops at the first empty or bad field with a toast.
	 * Each field that passes is copied into its *_t field, so a failed check can leave the earlier
	 * fields updated. Returns true only when every check passes.
	 */
	private boolean checkEdit() {
		EditText zhuce_xinming = (EditText) findViewById(R.id.zhuce_xinming);
		Spinner zhuce_gangwei = (Spinner) findViewById(R.id.zhuce_gangwei);
		Spinner zhuce_gangwei2 = (Spinner) findViewById(R.id.zhuce_gangwei2);
		EditText zhuce_shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
		EditText zhuce_quyu = (EditText) findViewById(R.id.zhuce_quyu);
		EditText zhuce_nianfen = (EditText) findViewById(R.id.zhuce_nianfen);
		EditText zhuce_xueli = (EditText) findViewById(R.id.zhuce_xueli);

		EditText zhuce_pinjia = (EditText) findViewById(R.id.zhuce_pinjia);
		if (zhuce_xinming.getText().toString().equals("")) {
			Toast.makeText(this, "请输入姓名", 1000).show();
		} else {
			lxr_t = zhuce_xinming.getText().toString();
			// getSelectedItem() returns null while the spinner has no items, so the categories
			// must have loaded before a submit.
			if (zhuce_gangwei.getSelectedItem().toString().equals("")) {
				Toast.makeText(this, "请输入服务项目", 1000).show();
			} else {
				if (listDbs3 != null) {

					for (int i = 0; i < listDbs3.size(); i++) {
						if (zhuce_gangwei2.getSelectedItem().toString()
								.equals(listDbs3.get(i).getTitle())) {
						}
					}
				}

				if (zhuce_shoujihao.getText().toString().equals("")) {
					Toast.makeText(this, "请输入手机号", 1000).show();
				} else {
					shoujihao_t = zhuce_shoujihao.getText().toString();
					if (zhuce_quyu.getText().toString().equals("")) {
						Toast.makeText(this, "请输入工作区域", 1000).show();
					} else {
						gongzuoquyu_t = zhuce_quyu.getText().toString();
						if (zhuce_quyu.getText().toString().equals("")) {
							Toast.makeText(this, "请输入工作区域", 1000).show();
						} else {
							gongzuoquyu_t = zhuce_quyu.getText().toString();

							// Accepts 7 to 11 characters: "1234567" passes, "123456" and a
							// 12-character number fail.
							if (zhuce_shoujihao.getText().toString().length() > 11
									|| zhuce_shoujihao.getText().toString()
											.length() < 7) {
								Toast.makeText(this, "请正确填写电话号码", 1000).show();
							} else {
								if (zhuce_nianfen.getText().toString()
										.equals("")) {
									Toast.makeText(this, "请输入出生年份", 1000)
											.show();
								} else {
									zhuce_nianfen_t = zhuce_nianfen.getText()
											.toString();
									if (zhuce_xueli.getText().toString()
											.equals("")) {
										Toast.makeText(this, "请输入学历 ", 1000)
												.show();
									} else {
										zhuce_xueli_t = zhuce_xueli.getText()
												.toString();
										if (zhuce_xinzi.getSelectedItem()
												.toString().equals("")) {
											Toast.makeText(this, "请输入薪资",
													1000).show();
										} else {
											zhuce_xinzi_t = zhuce_xinzi
													.getSelectedItem()
													.toString();
											if (worksYears.getSelectedItem()
													.toString().equals("")) {
												Toast.makeText(this, "请输入工作年限",
														1000).show();
											} else {
												zhuce_nianxian_t = worksYears
														.getSelectedItem()
														.toString();
												if (zhuce_pinjia.getText()
														.toString().equals("")) {
													Toast.makeText(this,
															"请输入自我评价",
															1000).show();
												} else {
													zhuce_pinjia_t = zhuce_pinjia
															.getText()
															.toString();
													RadioButton r1 = (RadioButton) findViewById(R.id.zhuce_nan);
													RadioButton r2 = (RadioButton) findViewById(R.id.zhuce_nv);
													// Any state other than the male button checked,
													// including neither button checked, sends "女".
													if (r1.isChecked()) {
														sex = "男";
													} else {
														sex = "女";
													}
													return true;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		return false;
	}

	private Spinner hwname_fhsp;
	private Spinner hwname_fhsp2;
	private String catId;
	private String kinds_id;

	/**
	 * 填充spinner的Views
	 */
	private void loadViews() {
		// Rebuilds the first spinner from titles; in edit mode it also selects the category whose
		// id equals myFabu.getFu_id().
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				DemoApplication.app, R.layout.text_item);
		adapter.addAll(titles);
		hwname_fhsp.setAdapter(adapter);
		for (int i = 0; myFabu != null && i < TalentPublish.size(); i++) {
			if (myFabu.getFu_id().equals(TalentPublish.get(i).getId())) {
				hwname_fhsp.setSelection(i);
			}
		}
		hwname_fhsp
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Runs for the spinner's current selection as well as for later user
						// changes; it rebuilds the second spinner from the chosen category's first
						// inner list.
						String selected = hwname_fhsp.getSelectedItem()
								.toString();
						List<List<PublishDetail>> talentdetails = null;
						detailTitles = new ArrayList<String>();
						details = new ArrayList<PublishDetail>();

						Log.e("tedu", "selected" + selected);
						// The spinner text is compared with each title after removing quotation
						// marks; the first match wins.
						for (int i = 0; i < TalentPublish.size(); i++) {
							String title = getPulishListDal
									.removeQuotatoinMarks(TalentPublish.get(i)
											.getTitle());// 去掉引号
							Log.e("tedu", "title" + title);
							if (title.equals(selected)) {
								// 当判断成功时，即找到了我们要的data
								talentdetails = TalentPublish.get(i).getList();
								break;
							}
						}
						Log.e("tedu", "talentdetails" + talentdetails);
						// talentdetails stays null when no title matches, so the selected text
						// must equal one of the category titles.
						for (int i = 0; i < talentdetails.get(0).size(); i++) {
							details.add(new PublishDetail(talentdetails.get(0)
									.get(i).getId(), talentdetails.get(0).get(i)
									.getTitle()));
						}
						// 添加下拉列表二的数据
						for (int i = 0; i < details.size(); i++) {
							detailTitles.add(details.get(i).getTitle());
						}

						ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
								DemoApplication.app, R.layout.text_item);
						adapter1.addAll(detailTitles);
						hwname_fhsp2.setAdapter(adapter1);
						// In edit mode selects the subcategory whose id equals myFabu.getCid();
						// with no match the second spinner keeps its first item.
						for (int i = 0; myFabu != null && i < details.size(); i++) {
							if (myFabu.getCid().equals(details.get(i).getId())) {
								hwname_fhsp2.setSelection(i);
							}
						}
						hwname_fhsp2
								.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
									@Override
									public void onItemSelected(
											AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
										// arg2标记着集合里实体的索引值
										catId = details.get(arg2).getId();
										// Finds the subcategory with the selected title under the
										// selected category and stores its id in fabuid, which
										// jiexi_fabu and jiexi_fabu2 send as cat_id.
										for (int i = 0; i < TalentPublish
												.size(); i++) {
											String title = hwname_fhsp
													.getSelectedItem()
													.toString();
											if (title
													.equals(TalentPublish.get(i)
															.getTitle())) {
												for (int k = 0; k < TalentPublish
														.get(i).getList().get(0).size(); k++) {
													if (hwname_fhsp2
															.getSelectedItem() != null) {
														String title2 = hwname_fhsp2
																.getSelectedItem()
																.toString();
														if (title2
																.equals(TalentPublish
																		.get(i)
																		.getList()
																		.get(0)
																		.get(k)
																		.getTitle())) {
															fabuid = TalentPublish
																	.get(i)
																	.getList()
																	.get(0)
																	.get(k)
																	.getId();
															break;
														}

													}
												}
											}
										}

									}

									@Override
									public void onNothingSelected(
											AdapterView<?> arg0) {
									}
								});
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

	}

	/**
	 * Drives the send button's countdown text; it reads the fasong field, so mHandler code 111
	 * must set that field before start().
	 */
	class MyCount extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive {@link #onTick(long)}
		 *            callbacks.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Makes the button usable again and offers a resend.
			fasong.setClickable(true);
			fasong.setText("重新发送");
		}

		@Override
		public void onTick(long arg0) {
			fasong.setClickable(false);
			// arg0 is the milliseconds left; integer division shows whole seconds, so 29500 ms
			// shows as 29.
			fasong.setText("发送成功" + "(" + arg0 / 1000 + ")...");
		}

	}

}
