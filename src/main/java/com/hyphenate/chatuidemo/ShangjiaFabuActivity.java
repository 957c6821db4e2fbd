/*
 * Shows a form where a logged-in merchant publishes a service listing or edits an existing one,
 * with the mode chosen by the launching intent. onCreate posts a message to handler1, which either
 * fills the category spinner with fixed entries or loads the stored Fabu row and prefills the
 * form. myon checks each field in turn, copies the values into fields, then calls jiexi_fabu or
 * jiexi_fabu2 to post them. Server replies also come back through handler1, which shows a toast
 * and closes the screen. After an edit, it also writes the values into the local Fabu table.
 */
package com.hyphenate.chatuidemo;

import ASimpleCache.org.afinal.simplecache.ACache;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class ShangjiaFabuActivity extends Activity {

	String count;
	String id;
	String gongzuoquyu_t;
	String lxr_t;
	String shoujihao_t;
	String zhuce_nianfen_t;
	String zhiweileibie_t;
	String zhuce_xueli_t;
	String zhuce_pinjia_t;
	JSONArray list;
	/**
	 * Category id sent as cat_id; only case 3333 sets it, from the stored row's getCid().
	 */
	String fabuid;
	String uid;
	String title;
	TextView first_name;
	String sex;
	TextView zhuce_xinming;
	/**
	 * Created on the main thread while the activity is built, so messages run on the main looper
	 * and network callbacks can update views and show toasts safely. Codes: 111 publish done, 1111
	 * edit done, 333 default categories, 3333 load stored record.
	 */
	Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				// msg.obj is the middle segment of the server reply taken in jiexi_fabu.
				Toast.makeText(ShangjiaFabuActivity.this, msg.obj.toString(),
						1000).show();
				finish();
				break;
			case 1111:
				Toast.makeText(ShangjiaFabuActivity.this, "修改成功",
						1000).show();
				// finish() only schedules closing; the local table work below still runs.
				finish();
				
				List<Fabu> list3 = DD.get(Fabu.class,
						new SeLectInfo().selection("id = ?").selectionArgs(
								new String[] { cid + "" }));

				// With no local row for this id, the edited values are saved as a new row keyed by
				// cid; otherwise only the columns that pass the checks below are updated.
				if (list3.size() == 0) {
					DD.saveSingle(new Fabu(
							cid, lxr_t, sex, shoujihao_t, "", zhiweileibie_t,
							gongzuoquyu_t, zhuce_pinjia_t,
							zhuce_nianfen_t, fabuid,
							 "", "",
							 uid,  "3",zhuce_xueli_t, "","", "",""));
				} else {
					ContentValues cv = new ContentValues();
					// Apart from the category, a null field is not skipped: String.valueOf turns
					// it into "null", which passes the check.
					if (!TextUtils.isEmpty(zhiweileibie_t)) {
						cv.put("fanwei", zhiweileibie_t);
					}
					if (!TextUtils.isEmpty("".toString())) {
						cv.put("jiage", "");
					}
					if (!TextUtils.isEmpty(String.valueOf(lxr_t))) {
						cv.put("lxr", lxr_t);
					}
					
					if (!TextUtils.isEmpty(String.valueOf(gongzuoquyu_t))) {
						cv.put("quyu", gongzuoquyu_t);
					}
					if (!TextUtils.isEmpty(String.valueOf(sex))) {
						cv.put("sex", sex);
					}
					if (!TextUtils.isEmpty(String.valueOf(shoujihao_t))) {
						cv.put("shoujihao", shoujihao_t);
					}
					if (!TextUtils.isEmpty(String.valueOf(zhuce_pinjia_t))) {
						cv.put("shuoming", zhuce_pinjia_t);
					}
					if (!TextUtils.isEmpty(zhiweileibie_t)) {
						cv.put("fuwuxiangmu", zhiweileibie_t);
					}
					if (!TextUtils.isEmpty(String.valueOf(zhuce_nianfen_t))) {
						// ContentValues keeps the last put per key, so this value replaces the one
						// put for "fanwei" above.
						cv.put("fanwei", zhuce_nianfen_t);
					}
					
				
					DD.update(Fabu.class, cv, "id=?",
							new String[] { cid + "" });
				}
				
				
				
				break;
			case 333:
				ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
						ShangjiaFabuActivity.this, R.layout.text_item);
				spinnerAdapter.add("超市");
				spinnerAdapter.add("餐厅");
				// The list is fixed; message.obj, which jiexi3 sets to the fetched categories, is
				// not read here.
				hwname_fhsp.setAdapter(spinnerAdapter);
				break;
				
			
				
			case 3333:
				List<Fabu> list2 = DD.get(Fabu.class,
						new SeLectInfo().selection("id = ?").selectionArgs(
								new String[] { cid }));

				EditText zhuce_lianxiren = (EditText) findViewById(R.id.zhuce_xinming);
				Spinner zhuce_fuwu = (Spinner) findViewById(R.id.zhuce_gangwei);
				EditText zhuce_yuangongquyu = (EditText) findViewById(R.id.zhuce_quyu);
				EditText zhuce_nianfen1 = (EditText) findViewById(R.id.zhuce_nianfen);
				EditText zhuce_shoujihao1 = (EditText) findViewById(R.id.zhuce_shoujihao);
				EditText zhuce_geren = (EditText) findViewById(R.id.zhuce_pinjia);
				
				// Without a stored row the form keeps only the login name and the spinner gets the
				// default categories.
				if (list2 == null || list2.size() == 0) {
					handler1.sendEmptyMessage(333);
				}
				

				if (list2 != null & list2.size() != 0) {
					zhuce_shoujihao1.setText(list2.get(0).getShoujihao());
					zhuce_lianxiren.setText(list2.get(0).getLxr());
					zhuce_yuangongquyu.setText(list2.get(0).getQuyu());
					zhuce_geren.setText(list2.get(0).getShuoming());
					zhuce_nianfen1.setText(list2.get(0).getFanwei());
					ArrayAdapter<String> zhiweileibie = new ArrayAdapter<String>(
							ShangjiaFabuActivity.this, R.layout.text_item);
					// The spinner gets only the stored category, so it cannot be changed while
					// editing.
					zhiweileibie.add(list2.get(0).getFuwuxiangmu());
					zhuce_fuwu.setAdapter(zhiweileibie);
					
					
					
					fabuid = list2.get(0).getCid();
					// From here cid holds the stored row's id, which case 1111 uses to find the
					// row again.
					cid = list2.get(0).getId();
				}
				break;
			default:
				break;
			}
		}

	};

	String name = "商务";
	private Spinner hwname_fhsp;
	/**
	 * Record id for local lookups by id: in edit mode it comes from the intent, case 3333 may
	 * replace it, and a successful publish sets it from the server reply.
	 */
	String cid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shangjia_fabu);
		zhuce_xinming = (TextView) findViewById(R.id.zhuce_xinming);
		zhuce_xinming.setText(IsLogin.getMinzi(ShangjiaFabuActivity.this));
		first_name = (TextView) findViewById(R.id.first_name);
		hwname_fhsp = (Spinner) findViewById(R.id.zhuce_gangwei);
		// An int extra "id" equal to 1 selects edit mode; any other value, or no extra, selects
		// publishing.
		if (getIntent().getIntExtra("id", 0) == 1) {
			cid = getIntent().getStringExtra("cid");
			idxiugai = true;
			first_name.setText("修改资料");
			Message message = new Message();
			message.what = 3333;
			handler1.sendMessage(message);
		} else {
			first_name.setText("商家");
			idxiugai = false;
			Message message = new Message();
			message.what = 333;
			handler1.sendMessage(message);
		}

	}

	public static boolean isEmail(String strEmail) {
		String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	public static boolean isMobileNO(String mobiles) {
		// Only 4 to 40 ASCII letters or digits: "abc1" passes, "123" and anything with a space or
		// "+" fail.
		Pattern p = Pattern.compile("^[A-Za-z0-9]{4,40}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public static boolean isSHM(String mobiles) {
		// The range covers the common CJK ideographs; because of {0,} an empty string also
		// matches.
		Pattern p = Pattern.compile("^[一-龥]{0,}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public void jiexi3() {
		HttpParams params = new HttpParams();
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),
				"/cat/", params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray response) {
						Message message = new Message();
						// The raw category array is cached under this key before being handed to
						// the handler.
						ACache.get(ShangjiaFabuActivity.this).put(
								"58_list_liebiao", response);
						message.obj = response;
						message.what = 333;
						handler1.sendMessage(message);

					}
				}, this);
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fabu_xinxi, menu);
		return true;
	}

	/**
	 * True in edit mode; decides whether myon posts to the edit or the publish endpoint.
	 */
	boolean idxiugai = false;

	/**
	 * Handles the back button and the submit button.
	 */
	public void myon(View aV) {
		switch (aV.getId()) {
		case R.id.back:
			onBackPressed();
			finish();
			break;

		case R.id.fabujinali:
			EditText zhuce_lianxiren = (EditText) findViewById(R.id.zhuce_xinming);
			Spinner zhuce_fuwu = (Spinner) findViewById(R.id.zhuce_gangwei);
			Spinner zhuce_fuwufanwei = (Spinner) findViewById(R.id.zhuce_gangwei2);
			EditText zhuce_shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
			EditText zhuce_yuangongquyu = (EditText) findViewById(R.id.zhuce_quyu);
			EditText zhuce_nianfen = (EditText) findViewById(R.id.zhuce_nianfen);
			EditText zhuce_xueli = (EditText) findViewById(R.id.zhuce_xueli);
			EditText zhuce_geren = (EditText) findViewById(R.id.zhuce_pinjia);

			// Checks run in form order; each failure shows a toast and breaks out of the switch,
			// so later checks and the request are skipped.
			if (zhuce_lianxiren.getText().toString().equals("")) {
				Toast.makeText(ShangjiaFabuActivity.this, "请输入姓名", 1000).show();
				break;
			} else {
				lxr_t = zhuce_lianxiren.getText().toString();
			}

			// The selected item's text is used as the category sent as-is.
			if (zhuce_fuwu.getSelectedItem().toString().equals("")) {
				Toast.makeText(ShangjiaFabuActivity.this, "请输入服务项目", 1000)
						.show();
				break;
			} else {
				zhiweileibie_t = zhuce_fuwu.getSelectedItem().toString();
			}

			if (zhuce_shoujihao.getText().toString().equals("")) {
				Toast.makeText(ShangjiaFabuActivity.this, "请输入手机号", 1000).show();
				break;
			} else {
				shoujihao_t = zhuce_shoujihao.getText().toString();
			}

			if (zhuce_yuangongquyu.getText().toString().equals("")) {
				Toast.makeText(ShangjiaFabuActivity.this, "请输入工作区域", 1000)
						.show();
				break;
			} else {
				gongzuoquyu_t = zhuce_yuangongquyu.getText().toString();
			}

			if (zhuce_yuangongquyu.getText().toString().equals("")) {
				Toast.makeText(ShangjiaFabuActivity.this, "请输入工作区域", 1000)
						.show();
				break;
			} else {
				gongzuoquyu_t = zhuce_yuangongquyu.getText().toString();
			}

			// Only the length is checked: "1234567" (7) passes, a 12-character number is rejected.
			if (zhuce_shoujihao.getText().toString().length() <= 11
					&& zhuce_shoujihao.getText().toString().length() >= 7) {

			} else {
				Toast.makeText(ShangjiaFabuActivity.this, "请正确填写电话号码", 1000)
						.show();
				break;
			}

			if (zhuce_nianfen.getText().toString().equals("")) {
				Toast.makeText(ShangjiaFabuActivity.this, "请输入出生年份", 1000)
						.show();
				break;
			} else {
				zhuce_nianfen_t = zhuce_nianfen.getText().toString();
			}

			if (zhuce_xueli.getText().toString().equals("")) {
				Toast.makeText(ShangjiaFabuActivity.this, "请输入学历 ", 1000).show();
				break;
			} else {
				zhuce_xueli_t = zhuce_xueli.getText().toString();
			}

			if (zhuce_geren.getText().toString().equals("")) {
				Toast.makeText(ShangjiaFabuActivity.this, "请输入自我评价", 1000)
						.show();
				break;
			} else {
				zhuce_pinjia_t = zhuce_geren.getText().toString();
			}

			RadioButton txt_nan = (RadioButton) findViewById(R.id.zhuce_nan);
			RadioButton txt_nv = (RadioButton) findViewById(R.id.zhuce_nv);
			// Anything other than the male button checked, including neither checked, counts as
			// female.
			if (txt_nan.isChecked()) {// 男
				sex = "男";
			} else {
				sex = "女";
			}

			// The values stored in fields above are what both request methods and handler case
			// 1111 read.
			if (idxiugai) {
				jiexi_fabu2();
			} else {
				jiexi_fabu();
			}

			break;
		default:
			break;
		}

	}

	public void jiexi_fabu() {
		HttpParams params = new HttpParams();

		String jw = IsLogin.getJingweidu(this);
		// Coordinates are sent only when the stored string splits into exactly two parts;
		// "30.5_114.3" gives lat "30.5" and lng "114.3", otherwise both are omitted.
		String[] split = jw.split("_");
		if (split.length == 2) {
			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}

		params.put("uid",IsLogin.getId(this));
		params.put("lxr", lxr_t);
		params.put("sex", sex);
		params.put("sj", shoujihao_t);
		params.put("money", "");
		params.put("gh", IsLogin.getGonghao(this));
		params.put("cat_id", fabuid);
		// The quyu key carries the zhuce_nianfen text and fanwei carries the zhuce_quyu text.
		params.put("quyu",  zhuce_nianfen_t);
		params.put("fanwei", gongzuoquyu_t);
		params.put("mingc", zhuce_xueli_t);
		params.put("code", zhuce_pinjia_t);
		params.put("zt", "3");
		params.put("sub", "sub");

		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"/add_grfw/", params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray response) {
						// JSONArray.toString keeps brackets and quotes, so a reply ["ok&Done&42"]
						// becomes text ["ok&Done&42"], splitting into ["ok, Done and 42"].
						// Dropping the last two characters leaves cid as 42, and Done is shown as
						// the toast.
						String[] sp = response.toString().split("&");
						// Replies without "ok" or without exactly three parts are ignored, so the
						// screen stays open and nothing is shown.
						if (response.toString().contains("ok") & sp.length == 3) {
							cid = sp[2];
							cid = cid.substring(0, cid.length() - 2);
							Message message = new Message();
							message.obj = sp[1];
							message.what = 111;
							handler1.sendMessage(message);
						}
					}
				}, this);

	}

	/**
	 * Sends the same fields as jiexi_fabu except money, to the edit endpoint; the local copy is
	 * updated only after the server reply passes.
	 */
	public void jiexi_fabu2() {
		HttpParams params = new HttpParams();

		String jw = IsLogin.getJingweidu(this);
		String[] split = jw.split("_");
		if (split.length == 2) {
			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}

		params.put("uid",IsLogin.getId(this));
		params.put("lxr", lxr_t);
		params.put("sex", sex);
		params.put("sj", shoujihao_t);
		params.put("gh", IsLogin.getGonghao(this));
		params.put("cat_id", fabuid);
		params.put("quyu",  zhuce_nianfen_t);
		params.put("fanwei", gongzuoquyu_t);
		params.put("mingc", zhuce_xueli_t);
		params.put("zt", "3");
		params.put("code", zhuce_pinjia_t);
		params.put("sub", "sub");

		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"/edit_grfw/", params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray response) {
						// Any reply containing "ok" leads to case 1111; other replies are ignored
						// and the form stays open.
						if (response.toString().contains("ok")) {
							Message message = new Message();
							message.what = 1111;
							handler1.sendMessage(message);
						}
					}
				}, this);

	}
}
