/*
 * Drives a form for publishing or editing a listing: two category spinners, contact and profile
 * fields, and an optional SMS check when the phone number differs from the login name. The
 * category list comes from the "58_list_liebiao" cache entry or from a GET to "/cat/", and reaches
 * the spinners through handler1. myon validates the form into the *_t fields, then either posts
 * directly or first verifies a code, with mHandler relaying those replies. jiexi_fabu and
 * jiexi_fabu2 send the form fields to "/add_grfw/" or "/edit_grfw/" and hand the result back to
 * handler1. fabuid, cid, idxiugai and name are shared across all of these steps.
 */
package com.hyphenate.chatuidemo.ui;

import ASimpleCache.org.afinal.simplecache.ACache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.symezo.db.Fabu;
import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hans.mydb.in.DD;
import com.hans.mydb.model.SeLectInfo;
import com.hyphenate.chatuidemo.R;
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

public class FabuXinxi2Activity extends Activity {
	
	/**
	 * Runs on the main thread. 333 fills the top-level spinner, 888 fills the subcategory spinner,
	 * 111 and 1111 finish a publish or an edit, and 3333 fills the form in edit mode. mHandler
	 * reuses some of these numbers with different meanings.
	 */
	Handler handler1 = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 333:

				// searchJSON3 rebuilds both listDbs2 and listDbs3 from msg.obj before the adapter
				// is built, so the spinner gets one item per top-level entry, in response order.
				searchJSON3((JSONArray) msg.obj);
				if (listDbs2.size() != 0) {
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(FabuXinxi2Activity.this,
							R.layout.text_item);
					for (int i = 0; i < listDbs2.size(); i++) {
						adapter.add(listDbs2.get(i).getTitle());
					}
					hwname_fhsp.setAdapter(adapter);
					if (idxiugai) {
						// In edit mode, weizhi finds the position of the top-level entry whose
						// children contain fabuid. The listener set in onCreate then reacts to
						// that selection.
						hwname_fhsp.setSelection(weizhi((JSONArray) msg.obj));
					}
				}

				break;
			case 888:

				searchJSON4((JSONArray) msg.obj);
				if (listDbs2.size() != 0) {
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(FabuXinxi2Activity.this,
							R.layout.text_item);
					for (int i = 0; i < listDbs3.size(); i++) {
						adapter.add(listDbs3.get(i).getTitle());
					}
					hwname_fhsp2.setAdapter(adapter);
					if (idxiugai) {
						for (int i = 0; i < listDbs3.size(); i++) {
							// The loop does not break, so if several children share fabuid, the
							// last one found is the one selected.
							if (String.valueOf(listDbs3.get(i).getId()).equals(fabuid)) {
								hwname_fhsp2.setSelection(i);
							}
						}
					}
				}

				break;
			case 111:


				// msg.obj is the middle "&" segment of the reply parsed in jiexi_fabu.
				Toast.makeText(FabuXinxi2Activity.this, msg.obj.toString(),
						1000).show();



				Intent intent = new Intent();
				intent.setClass(FabuXinxi2Activity.this, LiebiaoActivity.class);
				startActivity(intent);
				finish();

				// DD.saveSingle is called with a Fabu built from the form fields only when DD.get
				// returns no row for the id. Otherwise a toast is shown instead.
				List<Fabu> list2 = DD.get(Fabu.class, new SeLectInfo()
						.selection("id = ?").selectionArgs(
								new String[] { Fabu.getcId() + "" }));

				if (list2.size() == 0) {
					DD.saveSingle(new Fabu(cid, lxr_t, sex, shoujihao_t,
							zhuce_xinzi_t, zhiweileibie_t, gongzuoquyu_t,
							zhuce_pinjia_t, zhuce_nianfen_t, fabuid, "", "",
							uid, "1", zhuce_xueli_t, zhuce_nianxian_t, "", "", ""));
				} else {

					Toast.makeText(FabuXinxi2Activity.this, "该条已经加入", 2000)
							.show();
				}

				break;

			case 1111:


				Toast.makeText(FabuXinxi2Activity.this, "修改成功", 1000).show();



				finish();

				// An empty result is handled as in case 111. A non-empty one gets a ContentValues
				// holding the form fields that pass the emptiness checks, which DD.update applies
				// where id equals cid.
				List<Fabu> list3 = DD.get(Fabu.class, new SeLectInfo()
						.selection("id = ?").selectionArgs(
								new String[] { cid + "" }));

				if (list3.size() == 0) {
					DD.saveSingle(new Fabu(cid, lxr_t, sex, shoujihao_t,
							zhuce_xinzi_t, zhiweileibie_t, gongzuoquyu_t,
							zhuce_pinjia_t, zhuce_nianfen_t, fabuid, "", "",
							uid, "1", zhuce_xueli_t, zhuce_nianxian_t, "", "", ""));
				} else {
					ContentValues cv = new ContentValues();
					if (!TextUtils.isEmpty(new StringBuilder(String.valueOf(zhiweileibie_t))
							.toString()))
						cv.put("fanwei", zhiweileibie_t);
					if (!TextUtils.isEmpty(new StringBuilder(String.valueOf(zhuce_xinzi_t))
							.toString()))
						cv.put("jiage", zhuce_xinzi_t);
					if (!TextUtils.isEmpty(new StringBuilder(String.valueOf(lxr_t))
							.toString()))
						cv.put("lxr", lxr_t);
					if (!TextUtils.isEmpty(new StringBuilder(String.valueOf(gongzuoquyu_t))
							.toString()))
						cv.put("quyu", gongzuoquyu_t);
					if (!TextUtils.isEmpty(new StringBuilder(String.valueOf(sex))
							.toString()))
						cv.put("sex", sex);
					if (!TextUtils.isEmpty(new StringBuilder(String.valueOf(shoujihao_t))
							.toString()))
						cv.put("shoujihao", shoujihao_t);
					if (!TextUtils.isEmpty(new StringBuilder(String.valueOf(zhuce_pinjia_t))
							.toString()))
						cv.put("shuoming", zhuce_pinjia_t);
					if (!TextUtils.isEmpty(new StringBuilder(String.valueOf(zhiweileibie_t))
							.toString()))
						cv.put("fuwuxiangmu", zhiweileibie_t);
					// Both this check and the category check write "fanwei". A later put replaces
					// the earlier one, so a non-empty year wins.
					if (!TextUtils.isEmpty(new StringBuilder(String.valueOf(zhuce_nianfen_t))
							.toString()))
						cv.put("fanwei", zhuce_nianfen_t);
					DD.update(Fabu.class, cv, "id=?",
							new String[] { cid + "" });
				}

				break;

			case 3333:

				// Edit-mode entry point, posted from onCreate. The first row DD.get returns for
				// cid supplies the form values.
				List<Fabu> list = DD.get(Fabu.class, new SeLectInfo().selection(
						"id = ?").selectionArgs(new String[] { cid }));
				EditText zhuce_xinming = (EditText) findViewById(R.id.zhuce_xinming);
				Spinner zhuce_gangwei = (Spinner) findViewById(R.id.zhuce_gangwei);
				EditText zhuce_quyu = (EditText) findViewById(R.id.zhuce_quyu);
				EditText zhuce_nianfen = (EditText) findViewById(R.id.zhuce_nianfen);
				EditText zhuce_shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
				EditText zhuce_pinjia = (EditText) findViewById(R.id.zhuce_pinjia);
				EditText zhuce_xueli = (EditText) findViewById(R.id.zhuce_xueli);

				Spinner zhuce_xinzi = (Spinner) findViewById(R.id.zhuce_xinzi);
				Spinner worksYears = (Spinner) findViewById(R.id.worksYears);

				// With no stored row there is nothing to fill, but the categories still load.
				if (list == null || list.size() == 0) {
					jiexi3();
				}
				if (list != null & list.size() != 0) {


					zhuce_xueli.setText(list.get(0).getXueli_zhiwei());


					// The spinner entries come from these string arrays, so a stored value is
					// restored by finding the index whose text equals it. If no entry matches, the
					// current selection stays.
					final String[] worksYears1 = getResources().getStringArray(
							R.array.worksYears);
					final String[] xinZis = getResources().getStringArray(
							R.array.xinZis);

					for (int i = 0; i < worksYears1.length; i++) {

						if (list.get(0).getNian().equals(worksYears1[i])) {
							worksYears.setSelection(i);
						}
					}
					for (int i = 0; i < xinZis.length; i++) {

						if (list.get(0).getJiage().equals(xinZis[i])) {
							zhuce_xinzi.setSelection(i);
						}
					}

					zhuce_shoujihao.setText(list.get(0).getShoujihao());

					zhuce_xinming.setText(list.get(0).getLxr());

					zhuce_quyu.setText(list.get(0).getQuyu());
					zhuce_pinjia.setText(list.get(0).getShuoming());
					zhuce_nianfen.setText(list.get(0).getFanwei());

					// From here on, fabuid holds the row's category id and cid holds the row id.
					// jiexi_fabu2 later sends both.
					fabuid = list.get(0).getCid();
					cid = list.get(0).getId();
					idxiugai = true;
					// Same cache-or-network choice as in onCreate: a cached array is posted
					// straight to 333, and a cache miss triggers jiexi3.
					JSONArray data = ACache.get(FabuXinxi2Activity.this)
							.getAsJSONArray("58_list_liebiao");
					if (data == null) {
						jiexi3();
					} else {
						Message msgt = new Message();
						msgt.what = 333;
						msgt.obj = data;
						handler1.sendMessage(msgt);
					}

				}

				break;
			}
		}

	};

	/**
	 * hwname_fhsp shows top-level categories from listDbs2, and hwname_fhsp2 shows subcategories
	 * from listDbs3.
	 */
	private Spinner hwname_fhsp, hwname_fhsp2;
	Spinner worksYears, zhuce_xinzi;
	List<XinxiDB> listDbs2, listDbs3;
	EditText yanzhengma;
	Button fasong;
	/**
	 * id, title, count and cod are scratch fields that the JSON parsers overwrite for every entry
	 * they read.
	 */
	String id, title, count, cod, uid;
	JSONArray list;

	TextView zhuce_xinming, first_name;
	String zhuce_xinzi_t, zhiweileibie_t, gongzuoquyu_t, zhuce_nianxian_t,
			zhuce_xueli_t, lxr_t, zhuce_pinjia_t, zhuce_nianfen_t,
			shoujihao_t, sex;
	int xuanzhe = 1;
	/**
	 * Title of the selected top-level category. searchJSON4 keeps only that entry's children, or
	 * the first entry's children when name is empty.
	 */
	String name = "";

	private MyCount mc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabu_xinxi2);

		zhuce_xinming = (TextView) findViewById(R.id.zhuce_xinming);
		zhuce_xinming.setText(IsLogin.getMinzi(FabuXinxi2Activity.this));

		first_name = (TextView) findViewById(R.id.first_name);
		hwname_fhsp = (Spinner) findViewById(R.id.zhuce_gangwei);
		hwname_fhsp2 = (Spinner) findViewById(R.id.zhuce_gangwei2);

		// An int extra "id" equal to 1 selects edit mode. Any other value, including the default 0
		// when it is missing, starts a new listing that takes its heading from the "name" extra.
		if (getIntent().getIntExtra("id", 0) == 1) {
			cid = getIntent().getStringExtra("cid");
			idxiugai = true;
			first_name.setText("修改资料");
			// Posting 3333 instead of filling the form here defers that work until after onCreate
			// returns. By then the spinner listeners below are attached.
			Message msgt = new Message();
			msgt.what = 3333;
			handler1.sendMessage(msgt);
		} else {
			name = getIntent().getStringExtra("name");
			first_name.setText(name);
			idxiugai = false;

			JSONArray data = ACache.get(FabuXinxi2Activity.this).getAsJSONArray(
					"58_list_liebiao");
			if (data == null) {
				jiexi3();
			} else {
				Message msgt = new Message();
				msgt.what = 333;
				msgt.obj = data;
				handler1.sendMessage(msgt);
			}
		}
		worksYears = (Spinner) findViewById(R.id.worksYears);
		// These listeners keep zhuce_nianxian_t and zhuce_xinzi_t in step with the spinners. myon
		// still re-reads both spinners on submit.
		worksYears
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(
							AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						zhuce_nianxian_t = worksYears
								.getSelectedItem().toString();
					}

					@Override
					public void onNothingSelected(
							AdapterView<?> arg0) {

					}
				});
		zhuce_xinzi = (Spinner) findViewById(R.id.zhuce_xinzi);
		zhuce_xinzi
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(
							AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						zhuce_xinzi_t = zhuce_xinzi
								.getSelectedItem().toString();
					}

					@Override
					public void onNothingSelected(
							AdapterView<?> arg0) {

					}
				});

		hwname_fhsp
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(
							AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {


						// listDbs2 stays null until the first category load. The loop finds the
						// entry whose title matches the selection, records it in name, and reloads
						// the subcategories through 888, from the cache or via jiexi4.
						if(listDbs2!=null){
							for (int i = 0; i < listDbs2.size(); i++) {
								if (hwname_fhsp.getSelectedItem().toString()
										.equals(listDbs2.get(i).getTitle())) {
									name = hwname_fhsp
											.getSelectedItem()
											.toString();
									JSONArray data = ACache.get(
											FabuXinxi2Activity.this)
											.getAsJSONArray(
													"58_list_liebiao");
									if (data == null) {
										jiexi4();
									} else {
										Message msgt = new Message();
										msgt.what = 888;
										msgt.obj = data;
										handler1.sendMessage(msgt);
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
		final EditText textView = (EditText) findViewById(R.id.zhuce_shoujihao);
		final Button fasong = (Button) findViewById(R.id.fasong);
		final LinearLayout yanzhenma_id = (LinearLayout) findViewById(R.id.yanzhenma_id);

		textView.setText(IsLogin.getName(FabuXinxi2Activity.this));
		// The phone field starts with the login name. Any edit that makes it differ shows the code
		// row and the send button, and restoring the text hides them again. myon uses the same
		// comparison to decide whether verification is needed.
		textView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				if (!textView.getText().toString()
						.equals(IsLogin.getName(FabuXinxi2Activity.this))) {
					yanzhenma_id.setVisibility(View.VISIBLE);
					fasong.setVisibility(View.VISIBLE);
				} else {
					yanzhenma_id.setVisibility(View.GONE);
					fasong.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * jiexi4 and jiexi3 fetch the same "/cat/" list and cache it. The only difference is the
	 * message they post: 888 rebuilds the subcategory spinner, and 333 rebuilds the top-level one.
	 */
	public void jiexi4() {

		HttpParams params = new HttpParams();

		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),
				"/cat/", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONArray response) {


						// Caching before posting lets later selections read the list without
						// another request.
						ACache.get(FabuXinxi2Activity.this).put(
								"58_list_liebiao", response);

						Message msgt = new Message();
						msgt.obj = response;
						msgt.what = 888;
						handler1.sendMessage(msgt);
					}
				}, FabuXinxi2Activity.this);
	}

	public static boolean isEmail(String strEmail) {
		String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	/**
	 * Accepts 4 to 40 ASCII letters or digits. "abc1" matches, while "abc" (3 characters) and
	 * "ab-12" do not.
	 */
	public static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern.compile("^[A-Za-z0-9]{4,40}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * Matches only characters in the range U+4E00 to U+9FA5. Because the quantifier is {0,}, an
	 * empty string also matches.
	 */
	public static boolean isSHM(String mobiles) {
		Pattern p = Pattern.compile("^[\u4e00-\u9fa5]{0,}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public void jiexi3() {


		HttpParams params = new HttpParams();
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),
				"/cat/", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONArray response) {



						ACache.get(FabuXinxi2Activity.this).put(
								"58_list_liebiao", response);
						Message msgt = new Message();
						msgt.obj = response;
						msgt.what = 333;
						handler1.sendMessage(msgt);
					}
				}, FabuXinxi2Activity.this);
	}

	/**
	 * Returns the index within data[1] of the first top-level entry whose "list" holds a child
	 * with id equal to fabuid, or 0 if there is none. For example, with
	 * [{list:[{id:"5"}]},{list:[{id:"9"}]}] and fabuid "9", the result is 1. This index matches
	 * the spinner position because case 333 adds one item per entry in the same order.
	 */
	private int weizhi(JSONArray data) {
		JSONArray j = data.optJSONArray(1);
		if (j != null) {
			for (int i = 0; i < j.length(); i++) {
				JSONObject o = j.optJSONObject(i);
				JSONArray l = o == null ? null : o.optJSONArray("list");
				for (int k = 0; l != null && k < l.length(); k++) {
					JSONObject c = l.optJSONObject(k);
					if (c != null && c.optString("id").equals(fabuid)) {
						return i;
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Expects element 1 of the response to be an array of objects carrying id, title, cod, count
	 * and a nested "list". listDbs2 receives every top-level entry, and listDbs3 receives the
	 * children of all of them. A JSONException stops parsing, and the entries added so far remain.
	 */
	private ArrayList<XinxiDB> searchJSON3(JSONArray jsonArray) {

		listDbs2 = new ArrayList<XinxiDB>();
		listDbs3 = new ArrayList<XinxiDB>();
		try {

			JSONArray j = jsonArray.getJSONArray(1);
			for (int i = 0; i < j.length(); i++) {
				JSONObject jsonObject = j.getJSONObject(i);
				id = jsonObject.optString("id");
				title = jsonObject.optString("title");
				cod = jsonObject.optString("cod");
				// count is read before this add, so each top-level entry and its children below
				// carry its own count.
				count = jsonObject.optString("count");
				listDbs2.add(new XinxiDB(id, title, count, cod));

				list = jsonObject.getJSONArray("list");
				for (int k = 0; k < list.length(); k++) {
					JSONObject jsonObject1 = list.getJSONObject(k);
					id = jsonObject1.optString("id");
					title = jsonObject1.optString("title");
					listDbs3.add(new XinxiDB(id, title, count, cod));
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return (ArrayList<XinxiDB>) listDbs2;
	}

	/**
	 * Keeps every top-level entry in listDbs2, but adds to listDbs3 only the children of the entry
	 * titled name, or of the first entry when name is empty. Returns listDbs3.
	 */
	private ArrayList<XinxiDB> searchJSON4(JSONArray jsonArray) {

		listDbs2 = new ArrayList<XinxiDB>();
		listDbs3 = new ArrayList<XinxiDB>();
		try {

			JSONArray j = jsonArray.getJSONArray(1);
			for (int i = 0; i < j.length(); i++) {
				JSONObject jsonObject = j.getJSONObject(i);
				id = jsonObject.optString("id");
				title = jsonObject.optString("title");
				cod = jsonObject.optString("cod");
				listDbs2.add(new XinxiDB(id, title, count, cod));

				count = jsonObject.optString("count");
				list = jsonObject.getJSONArray("list");
				// title is compared here, before the inner loop overwrites it with child titles.
				if (title.equals(name)) {
					for (int k = 0; k < list.length(); k++) {
						JSONObject jsonObject1 = list.getJSONObject(k);
						id = jsonObject1.optString("id");
						title = jsonObject1.optString("title");
						listDbs3.add(new XinxiDB(id, title, count, cod));
					}
				}
				if (name.equals("") && i == 0) {
					for (int k = 0; k < list.length(); k++) {
						JSONObject jsonObject1 = list.getJSONObject(k);
						id = jsonObject1.optString("id");
						title = jsonObject1.optString("title");
						listDbs3.add(new XinxiDB(id, title, count, cod));
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return (ArrayList<XinxiDB>) listDbs3;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fabu_xinxi, menu);
		return true;
	}

	String fabuid;
	String cid = "";

	boolean idxiugai = false;

	/**
	 * Dispatches on the clicked view's id: back, publish (fabujinali), or send code (fasong). Each
	 * failed check shows a toast and stops.
	 */
	public void myon(View view) {

		switch (view.getId()) {
		case R.id.back:
			this.onBackPressed();
			finish();
			break;
		case R.id.fabujinali:

			EditText zhuce_xinming = (EditText) findViewById(R.id.zhuce_xinming);
			Spinner zhuce_gangwei = (Spinner) findViewById(R.id.zhuce_gangwei);
			Spinner zhuce_gangwei2 = (Spinner) findViewById(R.id.zhuce_gangwei2);
			EditText zhuce_shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
			EditText zhuce_quyu = (EditText) findViewById(R.id.zhuce_quyu);

			EditText zhuce_nianfen = (EditText) findViewById(R.id.zhuce_nianfen);

			EditText zhuce_xueli = (EditText) findViewById(R.id.zhuce_xueli);
			EditText zhuce_pinjia = (EditText) findViewById(R.id.zhuce_pinjia);

			if (zhuce_xinming.getText().toString().equals("")) {
				Toast.makeText(FabuXinxi2Activity.this, "请输入姓名", 1000).show();
				return;

			} else {
				lxr_t = zhuce_xinming.getText().toString();
			}
			// The subcategory is found by matching the second spinner's text against the titles in
			// listDbs3. If nothing matches, fabuid and zhiweileibie_t keep their earlier values.
			if (!zhuce_gangwei.getSelectedItem().toString().equals("")) {

				if (listDbs3 != null) {
					for (int i = 0; i < listDbs3.size(); i++) {
						if (zhuce_gangwei2.getSelectedItem().toString()
								.equals(listDbs3.get(i).getTitle())) {
							fabuid = listDbs3.get(i).getId();
							zhiweileibie_t = listDbs3.get(i).getTitle();
						}
					}
				}

			} else {
				Toast.makeText(FabuXinxi2Activity.this, "请输入服务项目", 1000).show();
				return;
			}

			if (zhuce_shoujihao.getText().toString().equals("")) {
				Toast.makeText(FabuXinxi2Activity.this, "请输入手机号", 1000).show();
				return;

			} else {
				shoujihao_t = zhuce_shoujihao.getText().toString();
			}

			if (zhuce_quyu.getText().toString().equals("")) {
				Toast.makeText(FabuXinxi2Activity.this, "请输入工作区域", 1000).show();
				return;

			} else {
				gongzuoquyu_t = zhuce_quyu.getText().toString();
			}

			if (zhuce_quyu.getText().toString().equals("")) {
				Toast.makeText(FabuXinxi2Activity.this, "请输入工作区域", 1000).show();
				return;
			} else {
				gongzuoquyu_t = zhuce_quyu.getText().toString();
			}
			// Accepts 7 to 11 characters. For example, "12345678" (8 characters) passes, whereas
			// the send-code path further down demands exactly 11.
			if (zhuce_shoujihao.getText().toString().length() > 11
					|| zhuce_shoujihao.getText().toString().length() < 7) {
				Toast.makeText(FabuXinxi2Activity.this, "请正确填写电话号码", 1000)
						.show();
				return;
			}
			if (zhuce_nianfen.getText().toString().equals("")) {
				Toast.makeText(FabuXinxi2Activity.this, "请输入出生年份", 1000).show();
				return;

			} else {
				zhuce_nianfen_t = zhuce_nianfen.getText().toString();
			}

			if (zhuce_xueli.getText().toString().equals("")) {
				Toast.makeText(FabuXinxi2Activity.this, "请输入学历 ", 1000).show();
				return;

			} else {
				zhuce_xueli_t = zhuce_xueli.getText().toString();
			}

			if (zhuce_xinzi.getSelectedItem().toString().equals("")) {
				Toast.makeText(FabuXinxi2Activity.this, "请输入薪资", 1000).show();
				return;

			} else {
				zhuce_xinzi_t = zhuce_xinzi.getSelectedItem().toString();
			}

			if (worksYears.getSelectedItem().toString().equals("")) {
				Toast.makeText(FabuXinxi2Activity.this, "请输入工作年限", 1000).show();
				return;

			} else {
				zhuce_nianxian_t = worksYears.getSelectedItem().toString();
			}

			if (zhuce_pinjia.getText().toString().equals("")) {
				Toast.makeText(FabuXinxi2Activity.this, "请输入自我评价", 1000).show();
				return;

			} else {
				zhuce_pinjia_t = zhuce_pinjia.getText().toString();
			}

			RadioButton zhuce_nan = (RadioButton) findViewById(R.id.zhuce_nan);
			RadioButton zhuce_nv = (RadioButton) findViewById(R.id.zhuce_nv);
			// Any state other than the male button being checked is recorded as "女".
			if (zhuce_nan.isChecked()) {
				sex = "男";
			} else {
				sex = "女";
			}

			EditText edit_shouji = (EditText) findViewById(R.id.zhuce_shoujihao);
			// If the phone still equals the login name, verification is skipped and the listing is
			// posted directly. Otherwise yanzhen checks the code, and mHandler's case 222 does the
			// posting.
			if (edit_shouji.getText().toString()
					.equals(IsLogin.getName(FabuXinxi2Activity.this))) {

				if (idxiugai) {
					jiexi_fabu2();
				} else {
					jiexi_fabu();

				}

			} else {
				yanzhen();
			}

			break;
		case R.id.fasong:

			EditText edit_shouji1 = (EditText) findViewById(R.id.zhuce_shoujihao);
			if (edit_shouji1.getText().toString().equals("")) {
				Toast.makeText(FabuXinxi2Activity.this, "请输入手机号", 2000).show();
				break;
			}
			// Sending a code needs exactly 11 characters, stricter than the 7 to 11 that
			// publishing accepts.
			if ((edit_shouji1.getText().toString().length()) != 11) {
				Toast.makeText(FabuXinxi2Activity.this, "您输入的手机号码不正确", 1000)
						.show();
				break;
			}
			fasong();

			break;

		default:

			break;
		}
	}

	String code, msg;

	/**
	 * Sends sj to "/dx/". Whichever callback fires, a reply containing "ok" posts 111, which
	 * starts the countdown, and anything else posts 3333, which shows the text.
	 */
	private void fasong() {

		EditText edit_shouji = (EditText) findViewById(R.id.zhuce_shoujihao);

		String sj = edit_shouji.getText().toString();

		HttpParams params = new HttpParams();
		params.put("sj", sj);

		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),
				"/dx/", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONArray response) {



						if (response.toString().contains("ok")) {
							Message msg = new Message();
							msg.what = 111;
							mHandler.sendMessage(msg);

						} else {
							Message msg = new Message();
							// mHandler shows this text in a toast when it is not null.
							msg.what = 3333;
							msg.obj = response.toString();
							mHandler.sendMessage(msg);
						}

					}

					@Override
					public void onSuccess(JSONObject response) {



						// searchJSON also stores msg, and that stored msg is what the else branch
						// shows.
						if (searchJSON(response).contains("ok")) {
							Message msg = new Message();
							msg.what = 111;
							mHandler.sendMessage(msg);

						} else {
							Message msg = new Message();
							msg.what = 3333;
							msg.obj = FabuXinxi2Activity.this.msg;
							mHandler.sendMessage(msg);
						}

					}

					@Override
					public void onFailure(String error_msg, int error_code,
							String error) {

						super.onFailure(error_msg, error_code, error);

						// Failure text that happens to contain "ok" is still treated as a
						// successful send.
						if (error_msg.contains("ok")) {
							Message msg = new Message();
							msg.what = 111;
							mHandler.sendMessage(msg);

						} else {
							Message msg = new Message();
							msg.what = 3333;
							msg.obj = error_msg;
							mHandler.sendMessage(msg);
						}

					}
				}, FabuXinxi2Activity.this);
	}

	/**
	 * Stores code and msg in fields as a side effect. The msg field is what the object reply's
	 * non-ok branch sends.
	 */
	private String searchJSON(JSONObject jsonObject) {

		code = jsonObject.optString("code");
		msg = jsonObject.optString("msg");

		return code;
	}

	/**
	 * Posts the phone number and the typed code to "/yzdx/". A reply containing "ok" leads to 222,
	 * which submits the listing; anything else leads to 333 and an error toast.
	 */
	private void yanzhen() {

		EditText edit_shouji = (EditText) findViewById(R.id.zhuce_shoujihao);

		String sj = edit_shouji.getText().toString();
		yanzhengma = (EditText) findViewById(R.id.yanzhengma);
		String shoujiCode = yanzhengma.getText().toString();

		HttpParams params = new HttpParams();

		params.put("sub", "sub");
		params.put("shoujihao", sj);
		params.put("shoujiCode", shoujiCode);

		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"/yzdx/", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONArray response) {



						if (response.toString().contains("ok")) {
							Message msg = new Message();
							msg.what = 222;
							mHandler.sendMessage(msg);

						} else {
							Message msg = new Message();
							msg.what = 333;
							msg.obj = response.toString();
							mHandler.sendMessage(msg);
						}

					}
				}, FabuXinxi2Activity.this);
	}

	/**
	 * 111 starts the resend countdown, 222 submits once the code is accepted, 333 reports a wrong
	 * code, and 3333 shows the text carried in obj, if any.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@SuppressLint("ShowToast")
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 111:
				fasong = (Button) findViewById(R.id.fasong);
				Toast.makeText(FabuXinxi2Activity.this, "短信发送成功", 1000).show();
				// 30000 ms in total with a tick every 1000 ms, so the button counts down for about
				// 30 seconds.
				mc = new MyCount(30000, 1000);
				mc.start();
				break;
			case 222:
				if (idxiugai) {
					jiexi_fabu2();
				} else {
					jiexi_fabu();
				}

				break;
			case 333:
				Toast.makeText(FabuXinxi2Activity.this, "验证码错误", 1000).show();
				break;
			case 3333:
				if (msg.obj != null) {
					Toast.makeText(FabuXinxi2Activity.this, msg.obj.toString(), 1000).show();
				}
				break;

			default:
				break;
			}
		}
	};

	/* 定义一个倒计时的内部类 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * When the countdown ends, the button is made clickable again so the user can request a
		 * new code.
		 */
		@Override
		public void onFinish() {
			fasong.setClickable(true);
			fasong.setText("重新发送");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			fasong.setClickable(false);
			// With 29500 ms left, integer division gives 29, so the label reads "发送成功(29)...".
			fasong.setText("发送成功(" + millisUntilFinished / 1000 + ")...");
		}
	}

	/**
	 * Reads the *_t fields, fabuid and sex that myon filled, so it has to run only after the form
	 * has passed validation.
	 */
	public void jiexi_fabu() {

		HttpParams params = new HttpParams();

		String jwd = IsLogin.getJingweidu(this);
		// The stored location is expected as "lat_lng", and lat and lng are sent only when the
		// split gives exactly two parts.
		String[] split = jwd.split("_");
		if (split.length == 2) {

			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}

		params.put("uid", IsLogin.getId(FabuXinxi2Activity.this));

		params.put("lxr", lxr_t);
		params.put("sex", sex);
		params.put("sj", shoujihao_t);
		params.put("money", zhuce_xinzi_t);
		params.put("gh", IsLogin.getGonghao(FabuXinxi2Activity.this));
		params.put("cat_id", fabuid);
		params.put("quyu", zhuce_nianfen_t);
		params.put("fanwei", gongzuoquyu_t);
		params.put("xinzi", zhuce_xinzi_t);
		params.put("xueli", "");
		params.put("chusheng", "");
		params.put("mingc", zhuce_xueli_t);
		params.put("jyan", zhuce_nianxian_t);
		params.put("code", zhuce_pinjia_t);

		params.put("zt", "1");

		params.put("sub", "sub");

		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"/add_grfw/", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONArray response) {



						// For example, a reply ["ok&Saved&42"] prints as ["ok&Saved&42"], which
						// splits into three parts. str[2] is 42"], and dropping its last two
						// characters leaves cid "42".
						String[] str = response.toString().split("&");
						if (response.toString().contains("ok") && str.length == 3) {

							cid = str[2];
							cid = cid.substring(0, cid.length() - 2);
							Message msg = new Message();
							msg.obj = str[1];
							msg.what = 111;
							handler1.sendMessage(msg);
						}

					}
				}, FabuXinxi2Activity.this);
	}

	/**
	 * Sends the same fields as jiexi_fabu plus id=cid to "/edit_grfw/". Only a reply containing
	 * "ok" posts 1111, and any other reply produces no message.
	 */
	public void jiexi_fabu2() {

		HttpParams params = new HttpParams();
		String jwd = IsLogin.getJingweidu(this);
		String[] split = jwd.split("_");
		if (split.length == 2) {

			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}
		params.put("uid", IsLogin.getId(FabuXinxi2Activity.this));
		params.put("id", cid);
		params.put("lxr", lxr_t);
		params.put("sex", sex);
		params.put("sj", shoujihao_t);
		params.put("money", zhuce_xinzi_t);
		params.put("gh", IsLogin.getGonghao(FabuXinxi2Activity.this));
		params.put("cat_id", fabuid);
		params.put("quyu", zhuce_nianfen_t);
		params.put("fanwei", gongzuoquyu_t);
		params.put("xinzi", zhuce_xinzi_t);
		params.put("xueli", "");
		params.put("chusheng", "");
		params.put("mingc", zhuce_xueli_t);
		params.put("jyan", zhuce_nianxian_t);
		params.put("zt", "1");
		params.put("code", zhuce_pinjia_t);
		params.put("sub", "sub");

		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"/edit_grfw/", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONArray response) {



						if (response.toString().contains("ok")) {

							Message msg = new Message();
							msg.what = 1111;
							handler1.sendMessage(msg);
						}

					}

				}, FabuXinxi2Activity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops onTick and onFinish from changing the button after the
		// activity is destroyed.
		if (mc != null) {
			mc.cancel();
		}
	}
}
