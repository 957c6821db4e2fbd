/*
 * Screen that registers a new supermarket for the logged-in user, with a paid order placed first
 * when the server says so. On start it loads the store categories from the cache or the server
 * into a spinner. Submitting checks the form, verifies an SMS code if the phone number differs
 * from the login name, then asks the server about payment. That answer either places an order and
 * opens the payment screen, or posts the store and opens the store list. Network callbacks reach
 * the UI only through Handler messages, and a separate path picks, compresses, shows and uploads a
 * photo.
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
import android.graphics.drawable.Drawable;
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

public class ShangWuCreate extends Activity implements View.OnClickListener {
	/**
	 * Progress dialog made by fasong(); mHandler dismisses it on message 111 or 3333.
	 */
	private ProgressDialog wait;
	TimeCountUtil timeCountUtil;
	/**
	 * Scratch fields that the JSON parsers overwrite on each call; msg here is the field that
	 * searchJSON fills.
	 */
	String  id,title, count, cod,code1,msg;
	ImageView fanhui_regbtn;
	private byte[] mContent;
	ProgressDialog mProgressDialog;
	private CubeImageView zhaopian;
	/**
	 * Collects header rows from searchJSON1; the spinner reads only list_kinds.
	 */
	List<XinxiDB> list_info = new ArrayList<XinxiDB>();
	/**
	 * Category entries behind the spinner. It is never cleared, so each parse appends to it, and
	 * spinner positions are matched back to it by title.
	 */
	List<XinxiDB> list_kinds=new ArrayList<XinxiDB>()	;
	/**
	 * Message 222 carries the category JSON, whether from the cache or from the server. It parses
	 * the JSON, then fills the spinner with one title per entry in list_kinds, in list order.
	 */
	Handler handler2 = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 222:
				searchJSON1((JSONObject) msg.obj);
				if (list_kinds.size() != 0) {
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							ShangWuCreate.this, R.layout.text_item);

						// If list_kinds is empty, the adapter is never set and the spinner stays
						// empty.
						for (int i = 0; i < list_kinds.size(); i++) {
						adapter.add(list_kinds.get(i).getTitle());
					}
					leibiePinner.setAdapter(adapter);
				}
				break;

			}
		}
	};

	Spinner leibiePinner;
	 LinearLayout yanzhenma_id;
	Button fasong,tijiao_btn;
	EditText chaoshi_name, chaoshi_lxr, zhuce_shoujihao;// 超市名字//联系人
	/**
	 * Handles the SMS-code flow: 111 means the code was sent, 3333 means refused with a reason,
	 * and 333 means the code was wrong.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@SuppressLint("ShowToast")
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 111:
				wait.dismiss();
				Toast.makeText(ShangWuCreate.this, "短信发送成功", 1000).show();
				// The countdown runs 60000 ms in 1000 ms ticks on the send button. onDestroy
				// cancels it if it was started.
				timeCountUtil = new TimeCountUtil(ShangWuCreate.this, 60000,
						1000, fasong);
				timeCountUtil.start();
				break;
			case 3333:
				wait.dismiss();
				Toast.makeText(ShangWuCreate.this, msg.obj.toString(), 1000)
						.show();

				break;

			case 333:
				Toast.makeText(ShangWuCreate.this, "验证码错误额", 1000).show();
				break;
			}
		}
	};
	/**
	 * Id and title of the spinner's current category; createSupermarket and xiaDan send them.
	 */
	String   cat_lei_bie_id,cat_name;
	/**
	 * Order total shown on the payment screen; it falls back to "ss" when the reply gives none.
	 */
	String resultMoneys="";
	/**
	 * Handles the add_dd/ reply: 555 opens the payment screen for the new order, and 666 shows the
	 * server's text.
	 */
	Handler xHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 555:
				// 下单
				String resule = (String) msg.obj;
				// The reply is split on "&". With more than three parts the last is the total and
				// the one before it the order id. For example "ok&x&123&240" gives xiaDanID "123"
				// and resultMoneys "240".
				String[] array = resule.split("&");
				if (array.length > 3) {
					Log.e("MMMMM", array[array.length - 1]);
					resultMoneys = array[array.length - 1];
					xiaDanID = array[array.length - 2];
					if (resultMoneys.trim() == "") {
						resultMoneys = "ss";
					}
					Log.e("uuu", array.toString());
				} else {
					xiaDanID = array[array.length - 1];
					resultMoneys = "ss";
				}
				Log.e("订单ID", xiaDanID);
				Log.e("result的值", resule);
				Intent intents = new Intent(ShangWuCreate.this,
						ShangWuJiaoFeiActivity.class);
				// 商品名称
				intents.putExtra("goodsName", cat_name);
				intents.putExtra("xiadanID", xiaDanID);
				intents.putExtra("price", "240");
				intents.putExtra("kinds", "mr");
				intents.putExtra("jiagedanwei", "0");
				// 购买商品数量
				intents.putExtra("goodsNumber", "1");
				// 总金额
				intents.putExtra("totalJIaMoney", resultMoneys);
				startActivity(intents);
				break;
			case 666:
				// The first three characters of the reply are dropped, so "xx&text" shows "text".
				// The reply must be at least three characters long.
				Toast.makeText(ShangWuCreate.this, msg.obj.toString().substring(3, msg.obj.toString().length()), 1000)
						.show();
				break;
			}
		}
	};

	/**
	 * Set from the two radio buttons in isEmptyAll before any request that sends it.
	 */
	String sex;
	/**
	 * Handles the pd_m4/ answer. 111 marks the user as needing payment and places an order; 222
	 * marks payment done and creates the store. The second "&" field, if there is one, is shown
	 * first.
	 */
	Handler chandlerss = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				String[] arr = ((String) msg.obj).split("&");
				if (arr.length >= 2) {
					Toast.makeText(ShangWuCreate.this, arr[1], 1000).show();
				}
				IsLogin.saveJiaoFie(ShangWuCreate.this, false);
				xiaDan();
				break;
			case 222:
				String[] arrs = ((String) msg.obj).split("&");
				if (arrs.length >= 2) {
					Toast.makeText(ShangWuCreate.this, arrs[1], 1000).show();
				}
				IsLogin.saveJiaoFie(ShangWuCreate.this, true);
				createSupermarket();
				break;
			}

		}
	};
	 /**
	  * Handles the add_chaoshi/ reply: 777 for a refusal, 666 for success.
	  */
	 Handler cHandler =new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 777:
				// Shows characters 3 to 6 only, so "ok&abcdXYZ" shows "abcd". A reply shorter than
				// seven characters throws here.
				Toast.makeText(ShangWuCreate.this, msg.obj.toString().substring(3, 7), 1000).show();
				break;
			case 666:
				//创建超市成功之后，跳到新页面的超市管理界面
				Toast.makeText(ShangWuCreate.this, msg.obj.toString().substring(3, 7), 1000).show();
				// Finishing after opening the list keeps Back from returning to the filled-in
				// form.
				Intent intent=new Intent();
				intent.setClass(ShangWuCreate.this, ShangWuListActivity.class);
				 startActivity(intent);
				 finish();
				break;
			}
		}
	};
	  /**
	   * xiaDanID is the order id parsed from add_dd/. strJson is the address JSON built in
	   * onCreate and sent as dz by xiaDan.
	   */
	  String xiaDanID,strJson;
	/**
	 * Three strings that JsonUtil turns into the dz address JSON, in field order sheng, shi, qu.
	 */
	class Addresses{
		String sheng;
		String shi;
		String qu;
		public Addresses(String sheng, String shi, String qu) {
			super();
			this.sheng = sheng;
			this.shi = shi;
			this.qu = qu;
		}
		
		
	}
	/**
	 * Builds the address JSON and wires the form. It then fills the category spinner from the
	 * cached reply, or requests it when nothing is cached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // saveDir is set by a field initializer before onCreate runs, so the folder that photo
		 // results are written to exists before any picture is taken.
		 File localFile = new File(saveDir);
		 if (!localFile.exists())
		 {
		 localFile.mkdirs();
		  }
		setContentView(R.layout.activity_add_shangwu);
		Gson gson=new Gson();
		// When the stored country is empty, the city value fills the first field too, so the JSON
		// is never sent with that field empty.
		if(IsLogin.getCountrys(getApplicationContext()).equals("")){
			Addresses adds=new Addresses(IsLogin.getCitys(getApplicationContext()),IsLogin.getCitys(getApplicationContext()),IsLogin.getDistricts(getApplicationContext()));
			
			strJson = JsonUtil.toJson(adds);
		}else{
			Addresses adds=new Addresses(IsLogin.getCountrys(getApplicationContext()),IsLogin.getCitys(getApplicationContext()),IsLogin.getDistricts(getApplicationContext()));
			
			strJson = JsonUtil.toJson(adds);
		}
		
	
		chaoshi_name = (EditText) findViewById(R.id.zhuce_chaoshiname);
		chaoshi_lxr = (EditText) findViewById(R.id.zhuce_lxr);
		zhuce_shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
		yanzhenma_id=(LinearLayout)findViewById(R.id.yanzhenma_id);
		fasong = (Button) findViewById(R.id.fasong);
		leibiePinner = (Spinner) findViewById(R.id.chaoshi_lei_biess);// 超市类别
        tijiao_btn=(Button)findViewById(R.id.sure);
		// The phone field starts as the login name. Leaving it unchanged skips the SMS check in
		// isEmptyAll.
		zhuce_shoujihao.setText(IsLogin.getName(this));
		leibiePinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
	if(list_kinds!=null){
		 // Finds the entry whose title equals the selected text. There is no break, so with
		 // duplicate titles the last match sets the id and name. The id is also saved through
		 // IsLogin.
		 for (int i = 0; i < list_kinds.size(); i++) {
						if (leibiePinner.getSelectedItem().toString()
								.equals(list_kinds.get(i).getTitle())) {
							cat_lei_bie_id = list_kinds.get(i).getId();
							cat_name = list_kinds.get(i).getTitle();
							IsLogin.saveFuWuCatId(ShangWuCreate.this, cat_lei_bie_id);
						}				}		return ;	}			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		/*******提交注册******/
		tijiao_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				  isEmptyAll();
			}
		});	  
		zhuce_shoujihao.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// The code row and send button appear only while the typed number differs from the
				// login name.
				if(!zhuce_shoujihao.getText().toString().equals(IsLogin.getName(ShangWuCreate.this))){
					yanzhenma_id.setVisibility(View.VISIBLE);
					fasong.setVisibility(View.VISIBLE);
					
				}else{
					yanzhenma_id.setVisibility(View.GONE);
					fasong.setVisibility(View.GONE);
					
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
				
			}
		});
		fasong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (zhuce_shoujihao.getText().toString().equals("")) {
					Toast.makeText(ShangWuCreate.this, "请输入手机号", 2000).show();
				} else if (zhuce_shoujihao.getText().toString()
						.length() != 11) {
					Toast.makeText(ShangWuCreate.this, "您输入的手机号码不正确",
							1000).show();
				} else {
					fasong();
				}
			}
			});
		
		zhuce_image_shangchuantupian =(CubeImageView)findViewById(R.id.zhuce_image_shangchuantupian);
		// options must be built before initImageLoader, which installs this static field as the
		// loader's default options.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showStubImage(R.drawable.shenwukong120x120)
				.showImageForEmptyUri(R.drawable.shenwukong120x120)
				.showImageOnFail(R.drawable.shenwukong120x120)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new RoundedBitmapDisplayer(8)).build();

		initImageLoader(getApplicationContext());
		String mimas=IsLogin.getMima(ShangWuCreate.this);
		// A cached category reply skips the network and goes straight to handler2, exactly as a
		// fresh reply would.
		JSONObject jsonObjectshi=ACache.get(this).getAsJSONObject("58_list_libiao2");
		if(jsonObjectshi==null){
			firstJiaZhai();
		}else{
		Message msg = new Message();
		msg.what = 222;
		msg.obj = jsonObjectshi;
		handler2.sendMessage(msg);}
	}

	/**
	 * Requests the category list from /cats/. The reply is cached under the same key read in
	 * onCreate, so later visits load offline.
	 */
	private void firstJiaZhai() {
		HttpParams params = new HttpParams();
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),
				"/cats/", params, new AsyncHttpResponseHandler() {
					public void onSuccess(final JSONObject result) {
						ACache.get(ShangWuCreate.this).put("58_list_libiao2",
								result);
						Message msg = new Message();
						msg.obj = result;
						msg.what = 222;
						handler2.sendMessage(msg);

					}
				}, this);
	}
		/**
		 * Reads the object under key "6". Each pass of the first loop re-reads the same fields of
		 * that object, so list_info gains two entries per key, the first carrying the count from
		 * before the read. Each element of its "list" array then becomes a list_kinds entry with
		 * its own id and title plus the header's count and cod.
		 */
		private ArrayList<XinxiDB> searchJSON1(JSONObject jsonObject) {
			JSONObject js = null;
			try {
				js = jsonObject.getJSONObject("6");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			JSONArray list = null;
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
		 * Keeps code and msg in fields. A refused object reply in fasong() toasts that msg field.
		 */
		private String searchJSON(JSONObject jsonObject2) {
			code1 = jsonObject2.optString("code");
			msg = jsonObject2.optString("msg");
			return code1;
		}
		/**
		 * Sends an SMS code request for the typed number. Every reply ends as message 111 or 3333
		 * on mHandler, and both dismiss the progress dialog.
		 */
		private void fasong() {
			wait = new ProgressDialog(ShangWuCreate.this);
			wait.setTitle("");
			wait.setMessage("拼命加载中,请稍等...");
			wait.show();

			String sj = zhuce_shoujihao.getText().toString();
			HttpParams params = new HttpParams();
			params.put("sj", sj);
			HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),
					"/dx/", params, new AsyncHttpResponseHandler() {
						// An array reply counts as sent when its text contains "ok" anywhere;
						// otherwise the whole text is shown.
						public void onSuccess(final JSONArray result) {
							if (result.toString().contains("ok")) {
								Message msg = new Message();
								msg.what = 111;
								mHandler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.what = 3333;
								msg.obj = result.toString();
								mHandler.sendMessage(msg);
							}

						}

						// An object reply is judged by its code field, read through searchJSON.
						public void onSuccess(final JSONObject result) {
							if (searchJSON(result).contains("ok")) {
								Message msg = new Message();
								msg.what = 111;
								mHandler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.what = 3333;
								// The local Message named msg hides the field, so the field is
								// reached through ShangWuCreate.this.
								msg.obj = ShangWuCreate.this.msg;
								mHandler.sendMessage(msg);
							}

						}

						// A failure result string is still checked for "ok", so a success body
						// that arrives through this callback still starts the countdown.
						@Override
						public void onFailure(String result, int statusCode,
								String errorResponse) {
							super.onFailure(result, statusCode, errorResponse);
							if (result.contains("ok")) {
								Message msg = new Message();
								msg.what = 111;
								mHandler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.what = 3333;
								msg.obj = result;
								mHandler.sendMessage(msg);
							}
						}
					}, this);
		}	
    // 判断是否有空值
		public void isEmptyAll() {
			if (chaoshi_name.getText().toString().equals("")) {
				Toast.makeText(ShangWuCreate.this, "请输入超市名字", 1000).show();
			}else if (chaoshi_lxr.getText().toString().equals("")) {
				Toast.makeText(ShangWuCreate.this, "请输入联系人", 1000).show();
			}else if(zhuce_shoujihao.getText().toString().equals("")){
				Toast.makeText(ShangWuCreate.this, "请输入手机号", 1000).show();
			} else {
				// sex is "男" only when the first radio button is checked; any other state,
				// including none checked, gives "女".
				RadioButton m=(RadioButton) findViewById(R.id.zhuce_nan);
				RadioButton v=(RadioButton) findViewById(R.id.zhuce_nv);
				if(m.isChecked()){
					sex="男";
				}else{
					sex="女";
				}
			// A number other than the login name must pass its SMS code first.
			if(zhuce_shoujihao.getText().toString().equals(IsLogin.getName(ShangWuCreate.this))){
				isJiaoFei();
			}else{
				yanzhen();
			}
		
			}
		}
		/**
		 * Posts the code to /yzdx/. A reply containing "ok" goes on to isJiaoFei; any other reply
		 * sends 333.
		 */
		private void yanzhen() {
			HttpParams params = new HttpParams();
			params.put("sub", "sub");
			params.put("shoujihao", zhuce_shoujihao.getText().toString());
			params.put("shoujiCode", ((EditText) findViewById(R.id.yanzhengma)).getText().toString());
			// Only array replies are handled. A reply delivered to any other callback leaves the
			// user with no message.
			HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
					"/yzdx/", params, new AsyncHttpResponseHandler() {
						public void onSuccess(final JSONArray result) {
							if (result.toString().contains("ok")) {
								isJiaoFei();
							} else {
								Message msg = new Message();
								msg.what = 333;
								mHandler.sendMessage(msg);
							}
						}
					}, this);
		}
		/**
		 * Places the registration order through add_dd/. The fixed amount "240" is sent as money
		 * and repeated inside code and in the extras of the payment screen.
		 */
		public void xiaDan() {
			HttpParams parms = new HttpParams();
			// With cat_name "A" this gives "A||240 ||1;".
			String  code = cat_name+"||"+ "240" + " ||1;";
			// The stored value is split on "_". Only exactly two parts send lat and lng, so
			// "1.5_2.5" sends "1.5" and "2.5", and a value with no "_" sends neither.
			String[] split = IsLogin.getJingweidu(ShangWuCreate.this).split("_");
			Log.e("vvvvvvvvvvvv", IsLogin.getJingweidu(ShangWuCreate.this));
			if(split.length==2){
				parms.put("lat",split[0]);
				parms.put("lng", split[1]);
			}
			Log.e("strjson",strJson);
			Log.e("user", IsLogin.getName(ShangWuCreate.this));
			parms.put("money", "240");
			parms.put("uid", IsLogin.getId(ShangWuCreate.this));
			parms.put("code", code);
			parms.put("sub", "sub");
			parms.put("touid", IsLogin.getId(ShangWuCreate.this));
			parms.put("tolxr", IsLogin.getName(ShangWuCreate.this));
			parms.put("touser", IsLogin.getName(ShangWuCreate.this));
			parms.put("dz", strJson);
			parms.put("lxr", IsLogin.getUserAllName(ShangWuCreate.this));
			parms.put("user", IsLogin.getName(ShangWuCreate.this));
			HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
					"add_dd/", parms, new AsyncHttpResponseHandler() {

						public void onFailure(String result, int statusCode,
								String errorResponse) {
							// Only onFailure is overridden, and its result string is treated as
							// the reply. Any text containing "ok" counts as an order.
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
					}, ShangWuCreate.this);
		}
// 判断是否缴费
		public void isJiaoFei() {
			// Asks pd_m4/ about this uid. Only onFailure is handled, and its result string carries
			// the answer.
			HttpParams parms = new HttpParams();
			parms.put("uid", IsLogin.getId(ShangWuCreate.this));
			HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "pd_m4/",
					parms, new AsyncHttpResponseHandler() {

						public void onFailure(String result, int statusCode,
								String errorResponse) {
							// Any text containing "no" leads to an order; every other text,
							// including an empty one, goes straight to store creation.
							if (result.contains("no")) {
								Message msg = new Message();
								msg.obj = result;
								msg.what = 111;
								chandlerss.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.obj = result;
								msg.what = 222;
								chandlerss.sendMessage(msg);
							}
						}
					}, ShangWuCreate.this);			
		}

/**
 * Posts the form, the chosen category, the stored job number and the lat/lng pair to add_chaoshi/.
 * cat_lei_bie_id is null if the spinner never reported a selection.
 */
public void  createSupermarket(){
	String cslxr,sj,csname;
	cslxr=chaoshi_lxr.getText().toString();
	sj=zhuce_shoujihao.getText().toString();
	csname=chaoshi_name.getText().toString();
	HttpParams parms=new HttpParams();
	parms.put("uid", IsLogin.getId(ShangWuCreate.this));
	parms.put("cat_id",cat_lei_bie_id);
	parms.put("sname", csname);
	parms.put("sub", "sub");
	parms.put("lxr", cslxr );
	parms.put("sex",sex );
	parms.put("sj", sj);
	parms.put("fid", "6");
	parms.put("gh", IsLogin.getGonghao(ShangWuCreate.this));
	// Same "_" split as in xiaDan: lat and lng are sent only when there are exactly two parts.
	String[] split = IsLogin.getJingweidu(ShangWuCreate.this).split("_");
	if (split.length == 2) {
		parms.put("lat", split[0]);
		parms.put("lng", split[1]);
	}
	
	 HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "add_chaoshi/"	, parms, new AsyncHttpResponseHandler() {	
														// A reply containing "ok" with at least three "&"
														// parts saves the third part through saveFuWuId. For
														// example "ok&x&42" saves "42", and it then goes to
														// cHandler as 666.
														@Override		public void onFailure(String result, int statusCode,															String errorResponse) {													if(result.toString().contains("ok")){						String[] arr=result.split("&");						if (arr.length>2) {							IsLogin.saveFuWuId(ShangWuCreate.this, arr[2]);						}																							Log.e("saveFuWuId", result);						Message  msg=new Message();						msg.what=666;						msg.obj=result;						cHandler.sendMessage(msg);					}else{						Message  msg=new Message();						msg.what=777;						msg.obj=result;						cHandler.sendMessage(msg);					}				}			}, ShangWuCreate.this);
}
	/**
	 * Static, so the display options built in onCreate outlive the activity and are shared with
	 * initImageLoader.
	 */
	static DisplayImageOptions options;
	CubeImageView zhuce_image_shangchuantupian;
	// 初始化图片加载器
	public static void initImageLoader(Context context) {
		// Reads the static options as its defaults, so calling it before options is built leaves
		// the default null.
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

		// Connect timeout 500 ms and read timeout 5000 ms for image downloads.
		config.imageDownloader(new BaseImageDownloader(context, 500, 5000));

		config.defaultDisplayImageOptions(options);

		ImageLoader.getInstance().init(config.build());
	}
	
	/**
	 * Storage state is read once, when the activity is constructed. The gallery button tests this
	 * snapshot, while the camera button reads the state again.
	 */
	final String start = Environment.getExternalStorageState();
	AlertDialog.Builder builder;
	boolean shifou_istouxiang = true;
	boolean isfan = false;
	/**
	 * Handles a click on the photo view by offering camera, gallery or cancel.
	 */
	public void oncl(View v) {
		switch (v.getId()) {
		case  R.id.zhuce_image_shangchuantupian:
			isfan = false;
			shifou_istouxiang = true;
			builder = new AlertDialog.Builder(this);
			builder.setTitle("上传照片");
			builder.setNeutralButton("相机", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					// The storage check runs on a new thread, and the toast is moved back to the
					// UI thread through runOnUiThread.
					new Thread() {
						public void run() {

							String status = Environment
									.getExternalStorageState();
							if (status.equals(Environment.MEDIA_MOUNTED)) {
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
				public void onClick(DialogInterface arg0, int arg1) {
					// newid names the temp JPEG that onActivityResult writes for request 0: the
					// timenow string plus one random digit 0–9.
					if (start.equals(Environment.MEDIA_MOUNTED)) {
						String time = timenow();
						newid = time
								+ String.valueOf((int) (Math.random() * 10));
						Intent getImage = new Intent(Intent.ACTION_PICK);
						getImage.setType("image/*");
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
		
		}
	}
	/**
	 * Accepts 4 to 40 ASCII letters or digits only, so "abc1" matches while "ab" and "a-b12" do
	 * not.
	 */
	public static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern.compile("^[A-Za-z0-9]{4,40}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	@Override
	public void onClick(View arg0) {
	}
	public void back(View v) {
		finish();
	}

	// 图片的名字

	private String localTempImgDir = "/wuba/chaoshi";
	private String newid = "";
	/**
	 * External storage path plus localTempImgDir; onCreate creates it.
	 */
	private String saveDir = Environment.getExternalStorageDirectory()
			.getPath() + localTempImgDir;

	/**
	 * Starts the camera with request 123 after setting newid, which the result code uses to name
	 * the saved file.
	 */
	public void pz_pzscInfo3() {
		String time = timenow();
		newid = time + String.valueOf((int) (Math.random() * 10));
		Intent localIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A newly built Intent has no data, so this branch always runs. It inserts a MediaStore
		// row titled newid and passes its Uri as EXTRA_OUTPUT, and onActivityResult later reads
		// that Uri.
		if (localIntent.getData() == null) {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put(MediaStore.Images.Media.TITLE, newid);
			this.photoUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					localContentValues);
			localIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.photoUri);
		}
		startActivityForResult(localIntent, 123);
	}

	public static String timenow() {

		// Uses hh, the 12-hour clock, so a morning and an evening time can give the same string.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
		String date = sDateFormat.format(new java.util.Date());
		date = date.replaceAll("\\s", "");
		return date;

	}
	public String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		// Ten time digits plus Random.nextInt, cut to 15 characters with any "-" removed. A
		// negative int therefore leaves 14 characters, and the random part must supply at least
		// five characters or substring throws.
		key = key.substring(0, 15).replace("-", "");
		return key;
	}

	Uri photoUri = null;
	String q = "";

	/**
	 * Request 123 is the camera and 0 is the gallery. Each path writes the picture to saveDir
	 * under newid, shows it, and uploads that file on a background thread.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);// 相机
		if (requestCode == 123 && resultCode == RESULT_OK) {

			String sdStatus = Environment.getExternalStorageState();
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				return;
			}
			// A camera result with data uses the small bitmap in the "data" extra. Without data,
			// the full picture is read from photoUri.
			if (data != null) {
				Bundle extras = data.getExtras();
				Bitmap bitmap = (Bitmap) extras.get("data");
				FileOutputStream bout = null;
				String filename = saveDir + "/" + newid + ".jpg";
				try {
					bout = new FileOutputStream(filename);
					bitmap = FileUtil.zoomBitmap(bitmap, bitmap.getWidth(),
							bitmap.getHeight());
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bout);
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
				// The JPEG just written is decoded again from disk for display, so a failed write
				// leaves a null bitmap behind the drawable.
				Bitmap bm = BitmapFactory.decodeFile(Environment
						.getExternalStorageDirectory()
						+ "/"
						+ localTempImgDir
						+ "/" + newid + ".jpg", null);
				Drawable drawable = new BitmapDrawable(bm);
			
					
					zhuce_image_shangchuantupian.setVisibility(View.VISIBLE);
					zhuce_image_shangchuantupian.setBackgroundDrawable(drawable);
					
					
				
				q = "s";
				// The upload runs off the UI thread. Its reply is handed to handler1 as message
				// 333 because the UI may only be touched there.
				new Thread() {
					public void run() {

						File picture = new File(Environment
								.getExternalStorageDirectory()
								+ "/"
								+ localTempImgDir + "/" + newid + ".jpg");
						Map<String, String> params = new HashMap<String, String>();
						{
							params.put("q", q);
						}
						// q is sent both in the URL query after uid and in the params map.
						String paizhaopDate = UploadUtil.uploadFile(picture,
								MyData.getHighway_OUT_URL() + "upsfz/"
										+ "uid=" + IsLogin.getId(ShangWuCreate.this)
										+ "&q=" + q, params, ShangWuCreate.this);
						Message msg = new Message();
						msg.obj = paizhaopDate;
						msg.what = 333;
						msg.obj = paizhaopDate;
						handler1.sendMessage(msg);
					}
				}.start();
			} else {
				if (photoUri != null) {
					Bitmap bitmap = null;
					ContentResolver cr = this.getContentResolver();
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 2 halves each side while decoding, so a 4000x3000 photo comes
					// back as 2000x1500.
					options.inSampleSize = 2;
					try {
						bitmap = BitmapFactory.decodeStream(
								cr.openInputStream(photoUri), null, options);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

					FileOutputStream bout = null;
					try {
						bout = new FileOutputStream(Environment
								.getExternalStorageDirectory()
								+ "/"
								+ localTempImgDir + "/" + newid + ".jpg");
						// Asks zoomBitmap for 1.25 times the decoded size, since x / 0.8 = 1.25x;
						// 2000x1500 becomes 2500x1875. The result is written as JPEG at quality
						// 60.
						bitmap = FileUtil.zoomBitmap(bitmap,
								bitmap.getWidth() / 0.8,
								bitmap.getHeight() / 0.8);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bout);
					
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally
					{
						try {
							if (bout != null) {
								bout.flush();
								bout.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					SimpleDateFormat sDateFormat = new SimpleDateFormat(
							"yyyyMMddHHmmss");
					java.util.Date date = new java.util.Date();
					String str = sDateFormat.format(date);
					// The 200x200 preview and the copy made by local are both taken before the
					// source bitmap is recycled below. Recycling first would hand them an unusable
					// bitmap.
					Bitmap bitmap1 = scaleImg(bitmap, 200, 200);//
					path = local(bitmap, str);
					Drawable drawable = new BitmapDrawable(bitmap1);
					
					
					if (bitmap != null) {
						if (!bitmap.isRecycled()) {
							bitmap.recycle();
						}
					}
					
					
					
					zhuce_image_shangchuantupian .setVisibility(View.VISIBLE);
					zhuce_image_shangchuantupian.setBackgroundDrawable(drawable);
					
					q = "s";
					new Thread() {
						public void run() {

							File picture = new File(Environment
									.getExternalStorageDirectory()
									+ "/"
									+ localTempImgDir + "/" + newid + ".jpg");
							Map<String, String> params = new HashMap<String, String>();
							{
								params.put("q", q);
							}
							String paizhaopDate = UploadUtil.uploadFile(picture,
									MyData.getHighway_OUT_URL() + "upsfz/"
											+ "uid="+IsLogin.getId(ShangWuCreate.this)+ "&q=" + q,
											params, ShangWuCreate.this);
							Message msg = new Message();
							msg.obj = paizhaopDate;
							msg.what = 333;
							msg.obj = paizhaopDate;
							handler1.sendMessage(msg);
						}
					}.start();
				}
			}
		}
		// 图库
		if (requestCode == 0) {
			Uri uri;
			try {
				// A cancelled pick gives null data, and the exception from getData ends handling
				// here.
				uri = data.getData();
			} catch (Exception e) {

				return;
			}
			Bitmap bitmap = null;
			ContentResolver cr = this.getContentResolver();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			try {
				bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri),
						null, options);
				if (bitmap == null) {
					Log.e("mybitmap", "weikong");
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// An item that can't be opened or decoded ends handling here as a cancelled pick does.
			if (bitmap == null) {
				return;
			}

			FileOutputStream bout = null;
			try {
				bout = new FileOutputStream(Environment
						.getExternalStorageDirectory()
						+ "/"
						+ localTempImgDir
						+ "/" + newid + ".jpg");
				// Same 1.25x request and quality-60 JPEG as the camera Uri path, written under the
				// newid set when the gallery was chosen.
				bitmap = FileUtil.zoomBitmap(bitmap, bitmap.getWidth() / 0.8,
						bitmap.getHeight() / 0.8);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bout);
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally
			{
				try {
					if (bout != null) {
						bout.flush();
						bout.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			java.util.Date date = new java.util.Date();
			String str = sDateFormat.format(date);
			Bitmap bitmap1 = scaleImg(bitmap, 200, 200);//
			path = local(bitmap, str);
			Drawable drawable = new BitmapDrawable(bitmap1);
			
	
			
			zhuce_image_shangchuantupian.setVisibility(View.VISIBLE);
			zhuce_image_shangchuantupian.setBackgroundDrawable(drawable);
			
		
			if (bitmap != null) {
				if (!bitmap.isRecycled()) {
					bitmap.recycle(); 
				}
			}

			q = "s";
			new Thread() {
				public void run() {

					File picture = new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ localTempImgDir + "/" + newid + ".jpg");
					Map<String, String> params = new HashMap<String, String>();
					{
						params.put("q", q);
					}
					String paizhaopDate = UploadUtil
							.uploadFile(picture, MyData
									.getHighway_OUT_URL()
									+ "upsfz/"
									+ "uid=" + IsLogin.getId(ShangWuCreate.this) + "&q="
									+ q, params, ShangWuCreate.this);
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
	 * Handles upload replies. A reply containing "jpg" counts as success, and anything else, null
	 * included as "null", shows the failure toast.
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
					// Strips the "ok&" prefix, so "ok&a.jpg" stores "a.jpg" in imgid.
					imgid = string2.replace("ok&", "");

				} else {
					Toast.makeText(getApplication(), "提交失败！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	/**
	 * 将输入流转化成byte[]
	 * 
	 * @param inStream
	 * @return
	 * @throws Exception
	 */

	public static byte[] readStream(InputStream inStream) throws Exception {

		// Reads in 1024-byte chunks until read returns -1, then closes both streams. An empty
		// stream yields a zero-length array.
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
	 * 用byte[]生成Bitmap图片
	 * 
	 * @param bytes
	 * @return
	 */
	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		// Null bytes give null. Null opts decode with default options.
		if (bytes != null)
			if (opts != null) {

				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {

				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		return null;
	}

	String imgid = "";
	String path;

	/**
	 * 将图片存到SD卡
	 * 
	 * @param bitmap
	 * @param i
	 * @return
	 */
	@SuppressLint("SdCardPath")
	public static String local(Bitmap bitmap, String i) {
		String saveFilePath = null;

		String sdStatus = Environment.getExternalStorageState();
		// When storage is not mounted nothing is written and null is returned.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {

		} else {
			File file = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/cs/");
			if (!file.exists()) {
				file.mkdirs();
			}
			saveFilePath = Environment.getExternalStorageDirectory().getPath()
					+ "/cs/" + i + ".jpg";

			try {
				FileOutputStream fileOutputStream = new FileOutputStream(
						saveFilePath);
				// Writes a quality-100 JPEG to the /cs/ folder named by i. The path is returned
				// even if writing threw, since the exception is only printed.
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
						fileOutputStream)) {
					fileOutputStream.flush();
					fileOutputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();

			}

		}
		return saveFilePath;
	}

	public static Bitmap scaleImg(Bitmap bm, int newWidth, int newHeight) {

		// 获得图片的宽，高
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timeCountUtil exists only after an SMS was sent; cancelling it stops ticks to a
		// destroyed screen.
		if (timeCountUtil != null) {
			timeCountUtil.cancel();
		}
	}
}
