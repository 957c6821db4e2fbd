/*
 * Runs a two-step login. The send button checks the number's length and asks the server for a
 * code. The login button posts the number, the code and the device id. Both HTTP replies arrive on
 * worker threads, and send turns them into messages for handler, which does every toast, the
 * countdown and the saved login on the main thread. Message 2222 is sent only after denglu finds
 * "ok" in the reply, and handler then reads the reply's "u" object.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belderio.update.BiaoshiInstallationID;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;
import com.example.daojishi.TimeCountUtil;
import com.example.service.AlwaysOnLineService;
import com.example.service.JingWeiDuService;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.R;
import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手机验证码登陆: logs in with the phone number and the SMS code sent to it. Like Login2Activity it keeps
 * the user in IsLogin, logs in to the chat and answers RESULT_OK with "isOpen" = "1".
 */
public class ZhuOne extends BaseActivity
{
	private EditText phone;
	private EditText code;
	private Button fasong;

	/**
	 * The handler is created with the activity, so handleMessage runs on the main thread; that is
	 * why the HTTP callbacks queue messages here instead of touching views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 111:// 短信发送成功
				Toast.makeText(ZhuOne.this, "短信发送成功", Toast.LENGTH_SHORT).show();
				// Once a code has gone out, the send button is handed to TimeCountUtil for a 60000
				// ms countdown in 1000 ms steps.
				new TimeCountUtil(ZhuOne.this, 60000L, 1000L, fasong).start();
				break;
			case 2222:// 登录成功
				// msg.obj is the whole login reply, and the user record is its "u" object.
				saveUser(((JSONObject) msg.obj).optJSONObject("u"));
				Toast.makeText(ZhuOne.this, "登录成功", Toast.LENGTH_SHORT).show();
				// The result goes back on the intent this screen was started with, so the caller
				// gets its own extras plus isOpen.
				Intent it = getIntent();
				it.putExtra("isOpen", "1");
				setResult(RESULT_OK, it);
				finish();
				break;
			case 3333:// 错误提示
				// Strips the "no&" prefix that fasong puts before server messages, leaving only
				// the message text.
				Toast.makeText(ZhuOne.this, msg.obj.toString().replace("no&", ""), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhu_one);
		phone = (EditText) findViewById(R.id.zhuone_phone);
		code = (EditText) findViewById(R.id.zhuone_code);
		fasong = (Button) findViewById(R.id.zhuone_fasong);
		fasong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Only the length is checked here, so any 11 characters pass, for example
				// "1380000000a".
				if (phone.getText().toString().length() != 11)
					Toast.makeText(ZhuOne.this, "您输入的手机号码不正确", Toast.LENGTH_SHORT).show();
				else
					fasong();
			}
		});
		findViewById(R.id.zhuone_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The same 11-character check as the send button comes first, then a non-empty
				// code; the code itself is not checked locally.
				if (phone.getText().toString().length() != 11)
					Toast.makeText(ZhuOne.this, "您输入的手机号码不正确", Toast.LENGTH_SHORT).show();
				else if (code.getText().toString().equals(""))
					Toast.makeText(ZhuOne.this, "请输入验证码", Toast.LENGTH_SHORT).show();
				else
					denglu();
			}
		});
	}

	/**
	 * Bridges from the HTTP worker thread to handler by wrapping what and obj in a Message and
	 * queueing it.
	 */
	private void send(int what, Object obj)
	{
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		handler.sendMessage(message);
	}

	/** Asks the server to send a code to the phone; it may answer with an array, an object or text. */
	private void fasong()
	{
		HttpParams params = new HttpParams();
		params.put("sj", phone.getText().toString());
		// All three reply shapes end in onFailure, so one line decides the outcome. For example,
		// {"code":"ok"} becomes "ok" and gives 111, while {"code":"err","msg":"x"} becomes "no&x",
		// gives 3333 and is shown as "x".
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/dx/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONArray jsonArray)
			{
				// An array reply is judged only by its text: it counts as sent if "ok" appears
				// anywhere in it.
				onFailure(jsonArray.toString(), 200, "");
			}

			@Override
			public void onSuccess(JSONObject jsonObject)
			{
				onFailure(jsonObject.optString("code").contains("ok") ? "ok" : "no&" + jsonObject.optString("msg"), 200, "");
			}

			@Override
			public void onFailure(String result, int statusCode, String errorResponse)
			{
				// Network errors also land here with the exception text, which is shown as a toast
				// unless it contains "ok".
				send(result.contains("ok") ? 111 : 3333, result);
			}
		}, this);
	}

	/** Logs in with the phone and the code ("/login/" takes the code in place of the password). */
	private void denglu()
	{
		HttpParams params = new HttpParams();
		params.put("sub", "sub");
		// mid carries the device's installation id alongside the phone number and code.
		params.put("mid", BiaoshiInstallationID.GetBiaoshiID(this));
		params.put("user", phone.getText().toString());
		params.put("code", code.getText().toString());
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "/login/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject jsonObject)
			{
				// Success means "ok" appears anywhere in the serialized reply, not in a particular
				// field. The whole object is passed on because saveUser needs its "u" part.
				send(jsonObject.toString().contains("ok") ? 2222 : 3333, jsonObject);
			}

			@Override
			public void onFailure(String result, int statusCode, String errorResponse)
			{
				// Any failure text is shown as is, apart from a leading "no&".
				send(3333, result);
			}
		}, this);
	}

	/** Keeps the user as Login2Activity does, then logs in to the chat and starts the online services. */
	private void saveUser(JSONObject u)
	{
		// minzi is the contact name's first character plus 先生 when sex is "男", else 女士; a name
		// starting with 王 gives 王先生. An empty name leaves minzi empty.
		String lxr = u.optString("lxr");
		String minzi = "";
		if (!lxr.equals(""))
			minzi = lxr.substring(0, 1) + (u.optString("sex").equals("男") ? "先生" : "女士");
		// Both the static IsLogin fields and the save calls are set; the chat login below reads
		// the static hX and hxMM.
		IsLogin.isLogin = true;
		IsLogin.saveUserStatus(this, true);
		IsLogin.hX = u.optString("hx");
		IsLogin.hxMM = u.optString("hxmm");
		IsLogin.saveUserAllName(this, lxr);
		IsLogin.saveIsSheHe(this, u.optString("is_sh"));
		IsLogin.saveHx(this, IsLogin.hX);
		IsLogin.saveHxMM(this, IsLogin.hxMM);
		IsLogin.saveName(this, u.optString("user"));
		IsLogin.saveId(this, u.optString("id"));
		IsLogin.saveGongsi(this, "");
		IsLogin.saveMinzi(this, minzi);
		IsLogin.saveGonghao(this, u.optString("gh"));
		IsLogin.saveYue(this, u.optString("money_yu"));
		// The application context is captured because the chat callback may run after this
		// activity has finished, which happens right after saveUser returns.
		final Context app = getApplicationContext();
		EMClient.getInstance().login(IsLogin.hX, IsLogin.hxMM, new EMCallBack() {
			@Override
			public void onSuccess()
			{
				// The two services start only after the chat login succeeds; onError does nothing,
				// so a failed chat login leaves the user saved but starts no services.
				app.startService(new Intent(app, AlwaysOnLineService.class));
				app.startService(new Intent(app, JingWeiDuService.class));
			}

			@Override
			public void onProgress(int progress, String status)
			{
			}

			@Override
			public void onError(int code, String message)
			{
			}
		});
	}
}
