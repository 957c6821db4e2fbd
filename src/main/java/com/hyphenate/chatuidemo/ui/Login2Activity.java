/*
 * Logs a user in with a phone number and password in two stages: first a form post to the app
 * server, then a Hyphenate chat login using the credentials the server returns. login(View)
 * validates input, shows a progress dialog and calls zhuce. searchJSON copies the server reply
 * into this activity's fields, and each outcome reaches mHandler as a message code. Code 2222
 * saves the profile into IsLogin, returns RESULT_OK, finishes and posts 1111, which runs the chat
 * login() after 500 ms. That login's success posts 9999, which starts the location service.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.example.daojishi.TimerDingShi;
import com.example.service.AlwaysOnLineService;
import com.example.service.JingWeiDuService;
import com.example.service.OnLineTimer;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.CheckPassStatusDao;
import com.hyphenate.chatuidemo.video.util.JsonUtil;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.belderio.update.BiaoshiInstallationID;
import com.belderio.update.IsLogin;
import com.belderio.update.MD5;
import com.belderio.update.MyData;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 * 
 */
public class Login2Activity extends BaseActivity {
	public static final int REQUEST_CODE_SETNICK = 1;
	private static final String TAG = "LoginActivity";
	private EditText usernameEditText;
	private TextView findPassword;
	private EditText passwordEditText;

	/**
	 * Set true just before the chat login; the chat login error callback shows its toast only
	 * while this is true.
	 */
	private boolean progressShow;
	private boolean autoLogin = false;

	private String currentPassword;
	private String currentUsername;

	
	private ProgressDialog wait;
	private Context context;

	private Activity activity;

	private Timer timers;

	/**
	 * JSON text of the stored address, built once in onCreate and sent as the dz parameter of the
	 * login post.
	 */
	String strJson;

	String msg;

	String tp = "";

	String user;

	String pwd;

	String id;

	String mid;
	
	String sfz_shenhe;

	String qx;

	String lxr;

	String sex;

	String zfb;

	String weixin;

	String sj;

	String sfz;

	String ndizi;

	String fw;

	String addtime;

	String uptime;

	String money_yu;

	String ip;

	String gh;

	/**
	 * The profile fields around here are copied from the server's "u" object by searchJSON;
	 * optString turns a missing key into an empty string.
	 */
	JSONObject userInfo;

	/**
	 * Chat account name and password from the server reply; login() refuses to run while either is
	 * empty.
	 */
	private String hx;

	private String hxmm;

	/**
	 * Runs on the thread that created the activity, so the network and chat callbacks hand their
	 * outcomes here as message codes instead of touching views themselves.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1111) {
				
				// Waits 500 ms after the server login before starting the chat login.
				mHandler.postDelayed(new Loading(), 500);

			} else if(msg.what==9999){
				/**
				 * 启动经纬度服务
				 */
				Intent intent = new Intent(Login2Activity.this,
						JingWeiDuService.class);
				// TimerDingShi gets the application context rather than this activity, which has
				// already finished by the time 9999 arrives.
				TimerDingShi.mContext = DemoApplication.app;
				Login2Activity.this.startService(intent);
			}else if (msg.what == 2222) {
				
				if (wait != null)
					wait.cancel();
				Toast.makeText(Login2Activity.this, "登录成功", 1000).show();
				String minzi="";
				// The courtesy name is the first character of lxr plus a title chosen by sex: for
				// lxr "ABC" with sex "男" it is "A先生", any other sex gives "A女士", and an empty lxr
				// leaves it empty.
				if(sex.equals("男") && lxr!=null && !lxr.equals("")){
					minzi=lxr.substring(0,1)+"先生";
				}else if(lxr!=null && !lxr.equals("")) {
					minzi=lxr.substring(0,1)+"女士";
				}
				IsLogin.isLogin=true;
				// Every profile value is persisted through IsLogin before finishing, so it can be
				// read after this activity is gone.
				IsLogin.saveUserStatus(Login2Activity.this, IsLogin.isLogin);
				IsLogin.hX=hx;
				IsLogin.hxMM=hxmm;
				IsLogin.saveUserAllName(Login2Activity.this, lxr);
				IsLogin.saveIsSheHe(Login2Activity.this, sfz_shenhe);
				IsLogin.saveHx(Login2Activity.this, hx);
				IsLogin.saveHxMM(Login2Activity.this, hxmm);
				IsLogin.saveName(Login2Activity.this, user);
				// The password is read from the field again, untrimmed, rather than taken from
				// currentPassword.
				IsLogin.saveMima(Login2Activity.this, passwordEditText.getText().toString());
				IsLogin.saveId(Login2Activity.this, id);
				IsLogin.saveGongsi(Login2Activity.this, "");
				IsLogin.saveMinzi(Login2Activity.this, minzi);
				IsLogin.saveGonghao(Login2Activity.this, gh);
				IsLogin.saveYue(Login2Activity.this, money_yu);
				Intent it=Login2Activity.this.getIntent();
				it.putExtra("isOpen", "1");
				
				Login2Activity.this.setResult(RESULT_OK,it);
				// finish() does not clear the handler's queue, so the 1111 message sent below
				// still triggers the chat login.
				finish();
				Message mm=new Message();
				mm.what=1111;
				mm.obj="登录成功";
				mHandler.sendMessage(mm);
				try {
					// Parsed only for logging; a non-numeric review status is logged as raw text.
					int sh=Integer.parseInt(sfz_shenhe);
					Log.e("tedu", "sh"+sh);
				} catch (NumberFormatException e) {
					Log.e("tedu", "sh"+sfz_shenhe);
				}
				
			} else if (msg.what == 3333) {
				if (wait != null)
					wait.cancel();
				// Failure text from the HTTP layer; the toast omits its first three characters,
				// and an empty text shows nothing.
				String result=(String)msg.obj;
				Log.e("result", result);
				if(result.length()>0)
					Toast.makeText(Login2Activity.this, result.substring(3, result.length()), 3000).show();
			} else if (msg.what == 4444) {
				// 4444 covers a reply without "ok" and a reply whose "u" object could not be
				// parsed.
				if (wait != null)
					wait.cancel();
				if (msg.obj != null)
					Toast.makeText(Login2Activity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_login);
		activity = this;
		context = this;
		Gson js=new Gson();
		
		
		// With no stored country, the city value also fills the first slot, so Addresses is built
		// as (city, city, district).
		if(IsLogin.getCountrys(getApplicationContext()).equals("")){
			Addresses adds=new Addresses(IsLogin.getCitys(getApplicationContext()),
					IsLogin.getCitys(getApplicationContext()),
					IsLogin.getDistricts(getApplicationContext()));
			 strJson = JsonUtil.toJson(adds);
		}else{
			Addresses adds=new Addresses(IsLogin.getCountrys(getApplicationContext()),
					IsLogin.getCitys(getApplicationContext()),
					IsLogin.getDistricts(getApplicationContext()));
			 strJson = JsonUtil.toJson(adds);
		}
		// TimerDingShi gets the id IsLogin holds at creation time, before this login has run.
		TimerDingShi.setUid(IsLogin.getId(this));
		
		
		usernameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);
		findPassword = (TextView) findViewById(R.id.find_passwd);
		findPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Login2Activity.this, FindPasswdActivity.class);
				startActivity(intent);

			}
		});
		usernameEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit to the username clears the password field, so a password typed for one
				// account is not submitted with another.
				passwordEditText.setText(null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
	}

	/**
	 * Posts the login form to "/login/" and reports to mHandler: 2222 after a successful parse,
	 * 4444 for a reply without "ok" or a parse error, 3333 for a transport failure. The mima
	 * argument is not read.
	 */
	private void zhuce(String shouji,final String mima) {
		String stringid = BiaoshiInstallationID.GetBiaoshiID(this);
		HttpParams params = new HttpParams();
		params.put("sub", "sub");
		params.put("mid", stringid);
		params.put("user", shouji);
		String mima2=passwordEditText.getText().toString();
		// The password is sent as md5(md5(password + salt) + salt), with the same IsLogin value
		// appended both times.
		mima2=MD5.md5(mima2+IsLogin.getWeiYibujiami(this));
		mima2=MD5.md5(mima2+IsLogin.getWeiYibujiami(this));
		params.put("pwd", mima2);
		
		params.put("dz", strJson);
		// The stored position has the form "lat_lng"; lat and lng are sent only when splitting on
		// "_" gives exactly two parts.
		String []splits=IsLogin.getJingweidu(this).split("_");
		Log.e("vvvvvvvvvvvv", IsLogin.getJingweidu(this));
		if(splits.length==2){
			params.put("lat", splits[0]);
			params.put("lng", splits[1]);
		}
		
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "/login/", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject jsonobject) {
						// Success is decided by the substring "ok" anywhere in the reply's JSON
						// text, not by a specific field.
						if (jsonobject.toString().contains("ok")) {
							try {
								searchJSON(jsonobject);
								Message message = new Message();
								message.what = 2222;
								message.obj = "登录成功";
								mHandler.sendMessage(message);
								
							} catch (JSONException e) {
								e.printStackTrace();
								Message message = new Message();
								message.what = 4444;
								message.obj = "登录失败";
								mHandler.sendMessage(message);
							}
						} else {
							Message message = new Message();
							message.what = 4444;
							message.obj = "登录失败";
							mHandler.sendMessage(message);
						}
					}

					@Override
					public void onFailure(String result, int statusCode,
							String errorResponse) {
						Message message = new Message();
						message.what = 3333;
						message.obj = result;
						mHandler.sendMessage(message);
					}
				}, this);
	}

	/**
	 * Copies the "u" object into this activity's fields and into IsLogin's static hX/hxMM, then
	 * returns the user id. getJSONObject throws JSONException when "u" is missing, and zhuce turns
	 * that into message 4444.
	 */
	private String searchJSON(JSONObject jsonObject) throws JSONException {

		userInfo = jsonObject.getJSONObject("u");
		if (userInfo != null) {
			hx = userInfo.optString("hx");
			IsLogin.hX=hx;
			hxmm = userInfo.optString("hxmm");
			Log.e("hx", hx);
			IsLogin.hxMM = hxmm;
			id = userInfo.optString("id");
			Log.e("用户ID", id); // 用户的ID
			sfz_shenhe = userInfo.optString("is_sh"); // 审核状态
			gh = userInfo.optString("gh"); // 工号
			user = userInfo.optString("user");// 登陆的手机号
			pwd = userInfo.optString("pwd");// 用户的密码
			mid = userInfo.optString("mid");// 手机设备的唯一ID
			qx = userInfo.optString("qx");
			lxr = userInfo.optString("lxr");// 名字
			Log.e("联系人", lxr);
			sex = userInfo.optString("sex");// 性别
			zfb = userInfo.optString("zfb");// 支付宝
			weixin = userInfo.optString("weixin");// 微信
			sj = userInfo.optString("sj");// 手机
			sfz = userInfo.optString("sfz");// 身份证
			ndizi = userInfo.optString("ndizi");
			fw = userInfo.optString("fw");
			addtime = userInfo.optString("addtime");// 添加时间
			uptime = userInfo.optString("uptime");// 修改时间
			money_yu = userInfo.optString("money_yu");// 余额
			ip = userInfo.optString("ip");
		}

		return id;
	}

	/**
	 * Chat login with the server-issued hx/hxmm, reached through Loading after the server login.
	 * It closes the local DB and sets the current user name first. On success it loads groups and
	 * conversations, starts AlwaysOnLineService and posts 9999; on failure it only shows a toast.
	 */
	public void login() {

		if (!EaseCommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(hx)) {
			Toast.makeText(this, R.string.User_name_cannot_be_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(hxmm)) {
			Toast.makeText(this, R.string.Password_cannot_be_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}

		progressShow = true;
		
		DemoDBManager.getInstance().closeDB();


		// reset current user name before login
		DemoHelper.getInstance().setCurrentUserName(currentUsername);
		
		EMClient.getInstance().login(hx,hxmm,//
						new EMCallBack() {

							@Override
							public void onSuccess() {
								
								EMClient.getInstance().groupManager().loadAllGroups();
								EMClient.getInstance().chatManager().loadAllConversations();
								Intent intent = new Intent(Login2Activity.this,
										AlwaysOnLineService.class);
								// OnLineTimer gets the application context, since this activity
								// has already finished.
								OnLineTimer.mContext = DemoApplication.app;
								Login2Activity.this.startService(intent);
								
								Message message = new Message();
								message.what = 9999;
								message.obj = "登录成功";
								mHandler.sendMessage(message);
							}

							@Override
							public void onProgress(int progress, String status) {
								Log.d(TAG, "login: onProgress");
							}

							@Override
							public void onError(final int code, final String message) {
								Log.d(TAG, "login: onError: " + code);
								if (progressShow) {
									// The toast goes through runOnUiThread because this callback
									// may arrive off the UI thread.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(getApplicationContext(), "登录失败: " + message, Toast.LENGTH_SHORT).show();
										}
									});
								}
							}
						});
	}
	
	/**
	 * Posted to mHandler as a Runnable, so run() executes on the handler's thread; no separate
	 * thread is started.
	 */
	class Loading extends Thread {
		@Override
		public void run() {
			login();

		}
	}
	// 提示完善资料
	public void iswanshan(){
		// The negative button, labelled 是, opens ZhuceActivity; the positive button, labelled 否,
		// just closes the dialog.
		android.app.AlertDialog.Builder buidler=new AlertDialog.Builder(context);
		buidler.setMessage("提交身份信息有误，请先修改完善资料后发布信息");
		 buidler.setPositiveButton("否", null);
		 buidler.setNegativeButton("是", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setClass(Login2Activity.this, ZhuceActivity.class);
				startActivity(intent);
				
			}
		});
		 buidler.show();
	}
	
	/**
	 * On any broadcast it restarts AlwaysOnLineService, but only while the static IsLogin.isLogin
	 * flag is set; otherwise it just logs the flag.
	 */
	public class myReceiverAll extends BroadcastReceiver{

		@Override
		public void onReceive(Context receiverContext, Intent receivedIntent) {
			if(IsLogin.isLogin==false){
				Log.e("IsLogin.isLogin", IsLogin.isLogin+"");
			}else{
				Intent intent = new Intent(Login2Activity.this,
						AlwaysOnLineService.class);
				Login2Activity.this.startService(intent);
			}
		}
		
	}
	
	@Override
	public void back(View view) {
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	/**
	 * 登录
	 * 
	 * @param view
	 */
	public void login(View view) {
		if (!EaseCommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available,
					Toast.LENGTH_SHORT).show();
			return;
		}
		currentUsername = usernameEditText.getText().toString().trim();
		currentPassword = passwordEditText.getText().toString().trim();

		if (TextUtils.isEmpty(currentUsername)) {
			Toast.makeText(this, R.string.User_name_cannot_be_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(currentPassword)) {
			Toast.makeText(this, R.string.Password_cannot_be_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}
		wait = new ProgressDialog(this);
		wait.setTitle("");
		wait.setMessage("拼命加载中,请稍等...");
		wait.show();
		zhuce(currentUsername, currentPassword);

		CheckPassStatusDao.zhuce(currentUsername, currentPassword,context);

		DemoApplication.CURRENTUSERNAME = currentUsername;
		DemoApplication.PASSWORDEDIT = currentPassword;


	}
	
	public void register(View view) {
		startActivityForResult(new Intent(this, Register3Activity.class), 0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		if (autoLogin) {
			return;
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so the slide-out animation replaces the default exit; other keys
		// go to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Three address parts, stored in the order passed, serialized by JsonUtil into strJson in
	 * onCreate.
	 */
	class Addresses {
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
}
