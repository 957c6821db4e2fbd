package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.FabuNewActivity;
import com.hyphenate.chatuidemo.MyFabu;
import com.hyphenate.chatuidemo.R;
import com.dortefen.adapter.LiebiaoAdapter;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a list from "/uall/" and shows it through LiebiaoAdapter. jiexi_fabu shows a spinner and
 * sends uid, plus lat and lng when the stored location splits into two parts. On success jsonjiexi
 * builds liFabus from the array, then message 111 closes the spinner and binds the adapter when
 * liFabus exists. myon switches on the clicked view's id: back leaves the screen and fabu opens
 * FabuNewActivity.
 */
public class LiebiaoActivity extends Activity {
	ListView listView;
	/**
	 * Null until the first successful reply; each reply replaces it with a new list.
	 */
	List<MyFabu> liFabus;
	/**
	 * The fields from id to jiageDanWei are scratch space for jsonjiexi. After parsing they hold
	 * the last element's values.
	 */
	String id;
	String uid;
	String cid;
	String lxr;
	String sex;
	String shoujihao;
	String jiage;
	String fanwei;
	String quyu;
	String shuoming;
	String zt;
	String mb;
	String cat;
	String xueli;
	String jyan;
	String fid;
	String sname;
	String jiageDanWei;
	ProgressDialog wait;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liebiao);

		listView = (ListView) findViewById(R.id.list_liebiao);

		jiexi_fabu();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	Handler handler1= new Handler(){
		@Override
		   public void handleMessage(Message msg) {
			   switch (msg.what) {
			case 111:
				// The check lets 111 be handled even if the dialog was never created.
				if(wait!=null)
					wait.cancel();
				if(liFabus!=null){
				LiebiaoAdapter adapter = new LiebiaoAdapter(liFabus,LiebiaoActivity.this);
				listView.setAdapter(adapter);
				}
				break;

			default:
				break;
			}	   
		   }
	};
	
		public void jsonjiexi(JSONArray array){
			// A new list on every call, so entries from an earlier reply do not carry over.
			liFabus = new ArrayList<MyFabu>();

					JSONObject jsonObject;
					// The try wraps the whole loop, so a JSONException stops parsing but keeps the
					// entries already added.
					try {
						for(int i = 0; i < array.length(); i++){
							jsonObject = (JSONObject) array.get(i);
							id = jsonObject.optString("id");
							uid = jsonObject.optString("uid");
							cid = jsonObject.optString("cat_id");
							lxr = jsonObject.optString("lxr");
							sex = jsonObject.optString("sex");
							shoujihao = jsonObject.optString("sj");
							jiage = jsonObject.optString("money");
							fanwei = jsonObject.optString("fanwei");
							quyu = jsonObject.optString("quyu");
							// The "code" key is stored in shuoming.
							shuoming = jsonObject.optString("code");
							zt = jsonObject.optString("zt");
							mb = jsonObject.optString("mb");
							Log.e("mb的值", mb);
							cat = jsonObject.optString("cat");
							xueli = jsonObject.optString("xueli");
							jyan = jsonObject.optString("jyan");
							fid = jsonObject.optString("fid");
							sname = jsonObject.optString("sname");
							jiageDanWei = jsonObject.optString("money_dw");
							// Arguments follow the constructor's order, not the read order: cat is
							// 6th, cid 10th, the two empty strings 11th and 12th, uid 13th, and mb
							// last at 20th.
							liFabus.add(new MyFabu(id,lxr, sex, shoujihao, jiage, cat, quyu, shuoming,fanwei ,cid,"","",uid,zt,xueli,jyan,fid,sname,jiageDanWei,mb));
					}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
		}

	/**
	 * 请求网络，解析json
	 */
	public void jiexi_fabu() {
		// A new dialog on each call; handler1 cancels whichever one was created last.
		wait = new ProgressDialog(this);
		wait.setMessage("加载中...");
		wait.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		wait.show();
		HttpParams params = new HttpParams();

		String string = IsLogin.getJingweidu(this);// 得到经纬度
		// A value like "30.5_120.1" splits into two parts and adds lat and lng. Any other shape,
		// such as an empty string (one part), sends uid only.
		String[] split = string.split("_");
		if (split.length == 2) {
			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}
		params.put("uid", IsLogin.getId(this));// 传递的值

		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/uall/",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray jsonArray) {
						// The tag "tedu" with "uall" prefixed lets this log line be matched to the
						// request.
						Log.e("tedu", "uall" + jsonArray);
						jsonjiexi(jsonArray);
					Message message1= new Message();

						message1.what = 111;
						handler1.sendMessage(message1);
					}

					@Override
					public void onFailure(String result, int statusCode, String errorResponse) {
						// 111 closes the dialog; with no list parsed it shows nothing.
						handler1.sendEmptyMessage(111);
					}

				}, this);
	}

	public void myon(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			finish();
			break;
		// No finish() here, so this screen stays below FabuNewActivity and comes back when that
		// one closes.
		case R.id.fabu: 
			Intent intent = new Intent();
			intent.setClass(LiebiaoActivity.this, FabuNewActivity.class);
			startActivity(intent);
			break;
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.liebiao, menu);
		return true;
	}
}
