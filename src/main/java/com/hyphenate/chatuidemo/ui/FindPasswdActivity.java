/*
 * Runs a password-recovery screen in two stages. First it sends an SMS code to the entered phone
 * number with a GET to /dx/. Then findpw checks the form and posts the code to /yzdx/, and an "ok"
 * reply makes the handler post the new password to /mima/. Every network callback turns its
 * outcome into a Message code on mHandler, which shows a toast, dismisses the shared wait dialog,
 * starts the resend countdown or closes the activity. The wait dialog, the timer and the fields
 * filled by searchJSON are shared across these callbacks.
 */
package com.hyphenate.chatuidemo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.example.daojishi.TimeCountUtil;
import com.hyphenate.chatuidemo.R;
import com.belderio.update.BiaoshiInstallationID;
import com.belderio.update.MyData;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindPasswdActivity<CountUtil> extends Activity {

	private EditText phonenumber;
	private EditText find_password01;
	private EditText find_password02;
	private Button findpw_back;
	private Register3Activity.MyCount mc;
	private Button find_pwd_btn;
	private EditText yanzhengma_find;
	/**
	 * Declared as the class's type parameter, so every use casts it to CountDownTimer. It stays
	 * null until an SMS send succeeds, and onDestroy checks for that.
	 */
	CountUtil timeCountUtil;
	 /**
	  * Shared progress dialog. fasong and xiugai each create a new one, and handler cases 111,
	  * 1111, 3333 and 5555 dismiss whichever instance was assigned last.
	  */
	 private ProgressDialog wait; 




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password);
		phonenumber = (EditText) findViewById(R.id.phone_number);
		yanzhengma_find = (EditText) findViewById(R.id.yanzhengma_find);
		find_password01 = (EditText) findViewById(R.id.find_password01);
		find_password02 = (EditText) findViewById(R.id.find_password02);
		findpw_back = (Button) findViewById(R.id.findpw_back);
		find_pwd_btn = (Button) findViewById(R.id.findpw_btn);
		
		
		
		// Requests the SMS code. Only the length is checked, so "1380013800" (10 characters) is
		// rejected, while any 11 characters, digits or not, pass.
		find_pwd_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (phonenumber.getText().toString().equals("")) {
					Toast.makeText(FindPasswdActivity.this, "请输入手机号", 2000).show();
				} else if (phonenumber.getText().toString().length()!=11) {
					Toast.makeText(FindPasswdActivity.this, "您输入的手机号码不正确", 1000).show();
				} else {

					fasong();

				}
			}
		});
		findpw_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
				finish();
			}
		});
	}

/**
 * Checks run in order and only the first failure is shown. For example, an empty password gives
 * the password prompt even if the phone length is also wrong, because the length check comes after
 * the two password checks.
 */
public void findpw(View view){
	if (phonenumber.getText().toString().equals("")) {
		Toast.makeText(this, "请输入手机号", 1000).show();
	} else if (find_password01.getText().toString().equals("")) {
		Toast.makeText(this, "请输入密码 ", 1000).show();
	} else if (!find_password02.getText().toString().equals(find_password01.getText().toString())) {
		Toast.makeText(this, "两次密码输入不一致", 1000).show();
	
	} else if (phonenumber.getText().toString().length()!=11) {
		Toast.makeText(this, "您输入电话号码不正确", 1000).show();
	} else if (yanzhengma_find.getText().toString().equals("")) {
		Toast.makeText(this, "请输入验证码", 1000).show();
	}else{
		findyanzhen();
	}
}


	/**
	 * Message codes: 111 means the code was sent, 333 a verification reply without "ok", 4444 that
	 * verification passed, 5555 that the password changed, and 3333 any other failure, with the
	 * reply text in msg.obj.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		@SuppressLint("ShowToast")
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 111:
				wait.dismiss();
				Toast.makeText(FindPasswdActivity.this, "短信发送成功", 1000).show();
				// Countdown of 60000 ms ticking every 1000 ms, with find_pwd_btn passed in, so 60
				// ticks before it finishes.
				timeCountUtil = (CountUtil) new TimeCountUtil(FindPasswdActivity.this, 60000L, 1000L, find_pwd_btn);//构造CountDownTimer对象
				((CountDownTimer) timeCountUtil).start();
				break;
			
			case 333:
				Toast.makeText(FindPasswdActivity.this, "验证码错误额", 1000).show();

				break;
			case 1111:
				wait.dismiss();
				Toast.makeText(FindPasswdActivity.this, "注册成功", 1000).show();
				finish();

				break;
			case 3333:
				wait.dismiss();
				Toast.makeText(FindPasswdActivity.this, String.valueOf(msg.obj), 1000).show();

				break;
			case 4444:
				// The password change starts only after /yzdx/ has answered "ok", so xiugai always
				// follows a passed verification.
				xiugai();

				break;
			case 5555:
				
				wait.dismiss();
				Toast.makeText(FindPasswdActivity.this, "密码修改成功", 1000).show();
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Posts the phone number and the entered code for checking. Success is any reply whose whole
	 * JSON array text contains "ok". This handler overrides no onFailure, so failed requests post
	 * no message here.
	 */
	private void findyanzhen(){
		
		final String shoujiCode = yanzhengma_find.getText().toString();
		final String sj = phonenumber.getText().toString();
		HttpParams paramsss = new HttpParams();
		paramsss.put("sub", "sub");
		paramsss.put("shoujihao", sj);
		paramsss.put("shoujiCode", shoujiCode);
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"/yzdx/", paramsss, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray arg0) {
						// A substring test on the array text: a reply such as ["ok"] matches, and
						// so does any other text that contains those letters.
						if (arg0.toString().contains("ok")) {

							Message m = new Message();
							m.what = 4444;
							mHandler.sendMessage(m);

						} else {
							Message m = new Message();
							m.what = 333;
							m.obj = arg0.toString();
							mHandler.sendMessage(m);
						}
					}
					}, FindPasswdActivity.this);
	}
	
	/**
	 * Shows the wait dialog first so that the 5555 and 3333 cases have a dialog to dismiss. It
	 * sends the installation id, phone, code and both password fields to /mima/.
	 */
	private void xiugai(){
		wait = new ProgressDialog(FindPasswdActivity.this); 
	    wait.setTitle(""); 
	    wait.setMessage("拼命加载中,请稍等..."); 
	    wait.show(); 
		String uid= BiaoshiInstallationID.GetBiaoshiID(FindPasswdActivity.this);
		String pwd = find_password01.getText().toString();
		String pwd1=find_password02.getText().toString();
		String code=yanzhengma_find.getText().toString();	
		HttpParams paramsss = new HttpParams();
		paramsss.put("sub", "sub");
		paramsss.put("uid", uid);
		paramsss.put("user", phonenumber.getText().toString());
		paramsss.put("code", code);
		paramsss.put("pwd", pwd);
		paramsss.put("pwd1", pwd1);
		
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"/mima/", paramsss, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray arg0) {
						if (arg0.toString().contains("ok")) {

							Message m = new Message();
							m.what = 5555;
							mHandler.sendMessage(m);

						} else {
							Message m = new Message();
							m.what = 3333;
							m.obj = arg0.toString();
							mHandler.sendMessage(m);
						}
					}

					@Override
					public void onFailure(String arg0, int arg1, String arg2) {
						super.onFailure(arg0, arg1, arg2);
						Message m = new Message();
						m.what = 3333;
						m.obj = arg0;
						mHandler.sendMessage(m);
					}
				}, FindPasswdActivity.this);
	}
	
	/**
	 * Sends the phone number as "sj". The outcome can arrive through the array, object or failure
	 * callback, and each one maps "ok" to 111 and anything else to 3333.
	 */
	private void fasong(){
		wait = new ProgressDialog(FindPasswdActivity.this); 
	    wait.setTitle(""); 
	    wait.setMessage("拼命加载中,请稍等..."); 
	    wait.show(); 
		final String sj = phonenumber.getText().toString();
		HttpParams paramsss = new HttpParams();
		paramsss.put("sj", sj);
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),
				"/dx/", paramsss, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray arg0) {
						if (arg0.toString().contains("ok")) {

							Message m = new Message();
							m.what = 111;
							mHandler.sendMessage(m);

						} else {
							Message m = new Message();
							m.what = 3333;
							m.obj = arg0.toString();
							mHandler.sendMessage(m);
						}
					}
					
		            @Override
		            public void onSuccess(JSONObject response) {
		            	 // searchJSON returns the reply's "code" field and also stores its "msg"
		            	 // field, which the else branch below sends as the toast text.
		            	 String json = searchJSON(response);
		    			if (json.contains("ok")) {
		    				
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
						// The failure callback applies the same "ok" test to its first argument,
						// so a failure whose text contains "ok" still counts as a successful send.
						if (arg0.contains("ok")) {
		    				
		    				Message m = new Message();
			 				m.what = 111;
			 				mHandler.sendMessage(m);
			 				
		    			} else {
		    				Message m = new Message();
		 	            	m.what = 3333;
		 	            	m.obj = arg0;
		 	            	mHandler.sendMessage(m);
		    			}
					}
				}, FindPasswdActivity.this);
	}
	
	@Override
	protected void onDestroy() {
		// Cancels a running countdown so it stops ticking against a destroyed activity. If no SMS
		// was ever sent, the field is still null and the cancel is skipped.
		if (timeCountUtil != null) {
			((CountDownTimer) timeCountUtil).cancel();
		}
		super.onDestroy();
	}

	String code1;
	String msg;
	/**
	 * This also stores code1 and msg as fields. The object reply's 3333 branch in fasong sends the
	 * msg stored here.
	 */
	private String searchJSON(JSONObject response) {
		// optString gives "" for a missing key, so a reply without "code" never contains "ok" and
		// goes to the 3333 branch. If "msg" is missing too, that branch shows an empty toast.
		code1 = response.optString("code");
		msg = response.optString("msg");
		return code1;
	}
	

}
