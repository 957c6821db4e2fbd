/*
 * Shows a login form and sends the entered name and password to the server with HttpClientUtils.
 * Before that, it fills the form from stored IsLogin values or from intent extras. The reply is
 * parsed by searchJSON into the fields code, msg, id and list. A Message with what 111 (the code
 * contains "ok") or 112 is then sent to handler. On 111, handler saves the id, name and password
 * through IsLogin. It also turns the "1" to "31" entries of list into a comma-separated string of
 * positions and saves it through Util.saveList. The fields mz and mm carry the submitted name and
 * password from decide to handler.
 */
package com.hyphenate.chatuidemo.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.R;
import com.belderio.update.IsLogin;
import com.belderio.update.LoadingProgressDialog;
import com.belderio.update.MyData;
import com.belderio.update.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DengluActivity extends Activity{
	/**
	 * code, msg and id hold the fields of the latest login reply, written by searchJSON before
	 * handler reads them.
	 */
	String code="",msg="",id="";
	/**
	 * Hold the values of list keys "1" to "31" as read by searchJSON1. Their order in list2 gives
	 * each one its 1-based position in the saved string.
	 */
	String item1,item2,item3,item4,item5,item6,item7,item8,item9,item10,item11,item12,item13,item14,item15,item16,item17,item18,item19,item20,item21,item22,item23,item24,
	item25,item26,item27,item28,item29,item30,item31;
	/**
	 * mm holds the submitted password and mz the submitted name, so handler can store them once a
	 * success reply arrives.
	 */
	String mm,mz;
	/**
	 * The reply's "list" object, or an empty JSONObject when it is missing or not an object.
	 */
	JSONObject list;
	List<String> list2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_denglu);
		EditText name_e=(EditText) findViewById(R.id.userName);
		EditText mima_e=(EditText) findViewById(R.id.passWord);
		rem_pw=(CheckBox) findViewById(R.id.rem_pw);
		int ifzhuce;
		Intent intent=getIntent();
		// A nonzero "id" extra means the caller also passed "name" and "mima" extras to fill the
		// form. The default 0 means there are none.
		ifzhuce=intent.getIntExtra("id", 0);
		// The fields are filled in this order: stored name, then intent extras, then remembered
		// credentials when that flag is set. Each later step overrides the earlier ones.
		if(!IsLogin.getName(this).equals("")){
			name_e.setText(IsLogin.getName(this));
		}else{
			name_e.setText("");
		}
		if(ifzhuce!=0){
			name=intent.getStringExtra("name");
			mima=intent.getStringExtra("mima");
			name_e.setText(name);
			mima_e.setText(mima);
		}
		if(IsLogin.getJJMima(this)==true){
			rem_pw.setChecked(true);
			name_e.setText(IsLogin.getName(this));
			mima_e.setText(IsLogin.getMima(this));
		}
		// Each toggle is saved at once through IsLogin.saveJJMima, whether or not a login later
		// succeeds.
		rem_pw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(rem_pw.isChecked()){
					System.out.println("记住密码已选中");
					IsLogin.saveJJMima(DengluActivity.this, true);
				}
				else{
					System.out.println("记住密码没有选中");
					IsLogin.saveJJMima(DengluActivity.this, false);
				}
			}
		});
	}
	
	private LoadingProgressDialog progressDialog;
	private CheckBox rem_pw;
	String name;
	String mima;
	/**
	 * Dispatches clicks by the id of the clicked view.
	 */
	public void myon(View v){
		switch (v.getId()){
		case R.id.fanhui_Loginbtn:
			onBackPressed();
			finish();
			break;
		case R.id.zhuce:
			Intent i=new Intent();
			i.setClass(this, ZhuceActivity.class);
			startActivity(i);
			// Finishing after starting ZhuceActivity removes this screen from the back stack.
			finish();
			break;
		case R.id.login_btn:
			EditText name_e=(EditText) findViewById(R.id.userName);
			EditText mima_e=(EditText) findViewById(R.id.passWord);
			// decide only starts an asynchronous request. The dialog shown next is cancelled later
			// by handler in case 111 or 112.
			decide(name_e.getText().toString(), mima_e.getText().toString());
			progressDialog = new LoadingProgressDialog("正在提交，请等待...", this);
			progressDialog.showDialog();
			break;
		}
	}
	@SuppressWarnings("deprecation")
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){

		@SuppressLint({ "ShowToast", "NewApi" })
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				progressDialog.cancelDialog();
				// 1000 is passed as the toast's duration argument.
				Toast.makeText(DengluActivity.this, "登录成功", 1000).show();
				IsLogin.getInstance().isLogin=true;
				IsLogin.saveId(DengluActivity.this, id);
				IsLogin.saveName(DengluActivity.this, mz);
				IsLogin.saveMima(DengluActivity.this, mm);
				// finish() only schedules the close, so the rest of this case still runs.
				finish();
				Log.e("xlp", "uid:"+IsLogin.getId(DengluActivity.this)+"   userName:"+IsLogin.getName(DengluActivity.this));
				try {
					// Example: list {"1":"1","2":"0","3":"1"} gives item1="1", item2="0",
					// item3="1" and "" for every other item, so ss becomes "1,3,". Absent keys
					// never match "1".
					searchJSON1(list);
					list2 = new ArrayList<String>();
					list2.add(item1);
					list2.add(item2);
					list2.add(item3);
					list2.add(item4);
					list2.add(item5);
					list2.add(item6);
					list2.add(item7);
					list2.add(item8);
					list2.add(item9);
					list2.add(item10);
					list2.add(item11);
					list2.add(item12);
					list2.add(item13);
					list2.add(item14);
					list2.add(item15);
					list2.add(item16);
					list2.add(item17);
					list2.add(item18);
					list2.add(item19);
					list2.add(item20);
					list2.add(item21);
					list2.add(item22);
					list2.add(item23);
					list2.add(item24);
					list2.add(item25);
					list2.add(item26);
					list2.add(item27);
					list2.add(item28);
					list2.add(item29);
					list2.add(item30);
					list2.add(item31);
					String ss="";
					for(int i=0;i<list2.size();i++){
						if(list2.get(i).equals("1")){
							ss=ss+(i+1)+",";
						}
					}
					Util.saveList(DengluActivity.this, ss, Util.nowtime());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs even when parsing threw a JSONException above.
				Util.saveTiao(DengluActivity.this, "1");
				break;
			case 112:
				progressDialog.cancelDialog();
				// msg here is the activity field (the reply's msg or the failure result), not the
				// Message parameter, hence the qualified name.
				Toast.makeText(DengluActivity.this, "失败"+DengluActivity.this.msg, 1000).show();
				break;
			}
		}
		
	};

	private void decide(String name, String mima) {
		HttpParams params = new HttpParams();
		// The server receives the fields user, sub and pwd. sub is always the literal "sub".
		params.put("user", name);
		params.put("sub", "sub");
		params.put("pwd", mima);
		mz=name;
		mm=mima;
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "/login/", params, new AsyncHttpResponseHandler() {  
            @Override
            public void onSuccess(JSONObject response) {
            	Message m=new Message();
            	String t=searchJSON(response);
            	m.obj=msg;
            	// Any code that contains "ok" counts as success.
            	if(t.contains("ok"))
            		m.what=111;
            	else
            		m.what=112;
            	handler.sendMessage(m);
            }
            
            @Override
            public void onFailure(String result, int statusCode, String errorResponse) {
            	// Stores the failure text in msg so the 112 toast can show it.
            	msg=result;
            	handler.sendEmptyMessage(112);
            }
        }, this);
	}
	String date="";
	/**
	 * Copies code, msg and uid into the fields and returns code. For a success code it also saves
	 * value.jf_yu through Util.saveJfen, keyed by the name already stored in IsLogin; handler
	 * updates that name only afterwards.
	 */
	private String searchJSON(JSONObject json) {
		code = json.optString("code");
		msg = json.optString("msg");
		id = json.optString("uid");
		if (code.contains("ok")) {
			JSONObject json2;
			try {
				json2 = json.getJSONObject("value");
				String jf_yu=json2.optString("jf_yu");
				Util.saveJfen(this, jf_yu, IsLogin.getName(this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			// json.get throws when "list" is absent, which the catch handles. Non-object values
			// also fall back to an empty object, so list is never null afterwards.
			if(json.get("list") instanceof JSONObject)
				list=(JSONObject)json.get("list");
			else
				list=new JSONObject();
		} catch (JSONException e2) {
			list=new JSONObject();
			e2.printStackTrace();
		}
		return code;
	}
	/**
	 * 解析固定格式
	 * 
	 * @param list
	 * @throws JSONException
	 */
	private void searchJSON1(JSONObject list) throws JSONException {
		// optString returns "" for absent keys, so no item field is left null.
		date = list.optString("date");
		item1 = list.optString("1");
		item2 = list.optString("2");
		item3 = list.optString("3");
		item4 = list.optString("4");
		item5 = list.optString("5");
		item6 = list.optString("6");
		item7 = list.optString("7");
		item8 = list.optString("8");
		item9 = list.optString("9");
		item10 = list.optString("10");
		item11 = list.optString("11");
		item12 = list.optString("12");
		item13 = list.optString("13");
		item14 = list.optString("14");
		item15 = list.optString("15");
		item16 = list.optString("16");
		item17 = list.optString("17");
		item18 = list.optString("18");
		item19 = list.optString("19");
		item20 = list.optString("20");
		item21 = list.optString("21");
		item22 = list.optString("22");
		item23 = list.optString("23");
		item24 = list.optString("24");
		item25 = list.optString("25");
		item26 = list.optString("26");
		item27 = list.optString("27");
		item28 = list.optString("28");
		item29= list.optString("29");
		item30 = list.optString("30");
		item31 = list.optString("31");
	}
}
