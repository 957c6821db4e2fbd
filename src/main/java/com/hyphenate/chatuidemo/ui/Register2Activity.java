/*
 * Registers and signs in a chat account derived from the device's installation id, with no input
 * from the user. onCreate turns that id into a username by dropping hyphens, uses the id itself as
 * the password, and calls createAccount on a worker thread. Whether registration succeeds or
 * throws, login then runs on the UI thread with the same derived credentials. login closes the
 * local demo database, sets the current user name and calls EMClient login. On success it loads
 * groups and conversations, updates the nickname, requests the profile and opens MainActivity.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.belderio.update.BiaoshiInstallationID;

public class Register2Activity extends BaseActivity{
	private static final String TAG = "LoginActivity";
	private EditText userNameEditText;
	private EditText passwordEditText;
	private EditText confirmPwdEditText;
	private String currentUsername;
	private String currentPassword;
	private boolean progressShow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_splash);

		// An id such as "12-ab" gives username "12ab" and password "12-ab"; login derives the same
		// pair again.
		String uuid = BiaoshiInstallationID.GetBiaoshiID(this);
		//用户名
		final String username = uuid.replace("-", "");
		//密码
		final String pwd = uuid;
		//确认密码
		final String confirm_pwd = uuid;

		// All three values come from one id, so the empty checks fail only when the id is empty,
		// or for the username when the id holds nothing but hyphens; the two passwords are always
		// equal.
		if(TextUtils.isEmpty(username)) {
			Toast.makeText(this, getResources().getString(R.string.User_name_cannot_be_empty), Toast.LENGTH_SHORT).show();
			userNameEditText.requestFocus();
			return;
		} else if(TextUtils.isEmpty(pwd)) {
			Toast.makeText(this, getResources().getString(R.string.Password_cannot_be_empty), Toast.LENGTH_SHORT).show();
			passwordEditText.requestFocus();
			return;
		} else if(TextUtils.isEmpty(confirm_pwd)) {
			Toast.makeText(this, getResources().getString(R.string.Confirm_password_cannot_be_empty), Toast.LENGTH_SHORT).show();
			confirmPwdEditText.requestFocus();
			return;
		} else if (!pwd.equals(confirm_pwd)) {
			Toast.makeText(this, getResources().getString(R.string.Two_input_password), Toast.LENGTH_SHORT).show();
			return;
		}

		if(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)){

			new Thread(new Runnable() {
				public void run() {
					// createAccount is called on this worker thread, and both its success and
					// failure paths hop back to the UI thread.
					try {
						// 调用sdk注册方法
						EMClient.getInstance().createAccount(username, pwd);
						runOnUiThread(new Runnable() {
							public void run() {
								// Without braces this check guards only the name assignment; the
								// toast and login run even when the screen is finishing.
								if (!Register2Activity.this.isFinishing())
									// 保存用户名
									DemoHelper.getInstance().setCurrentUserName(username);
								Toast.makeText(getApplicationContext(), getResources().getString(R.string.Registered_successfully), Toast.LENGTH_SHORT).show();
								//直接登录
								login();
							}
						});
					} catch (final HyphenateException e) {
						//注册失败
						runOnUiThread(new Runnable() {
							public void run() {
								// The error code is read but not acted on; any registration
								// failure still leads to a login attempt.
								e.getErrorCode();
								login();
							}
						});
					}
				}
			}).start();
			
		}
	
	}
	public void login() {
		String uuid = BiaoshiInstallationID.GetBiaoshiID(this);
		// Without a network the method stops after the toast, before touching the database or the
		// session.
		if (!EaseCommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}
		//获取到的用户名
		currentUsername = uuid.replace("-", "");
		
		//获取到的密码，自定义的
		currentPassword = uuid;
		if (TextUtils.isEmpty(currentUsername)) {
			Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(currentPassword)) {
			Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// From here on onError may show its toast; the flag is never cleared in this class.
		progressShow = true;
		// After logout，the DemoDB may still be accessed due to async callback, so the DemoDB will be re-opened again.
		// close it before login to make sure DemoDB not overlap
		DemoDBManager.getInstance().closeDB();

		// reset current user name before login
		DemoHelper.getInstance().setCurrentUserName(currentUsername);
		
		final long start = System.currentTimeMillis();
		// 调用sdk登陆方法登陆聊天服务器
        Log.d(TAG, "EMClient.getInstance().login");
		EMClient.getInstance().login(currentUsername,currentPassword, new EMCallBack() {
			
			@Override
			public void onSuccess() {
                Log.d(TAG, "login: onSuccess");
				// 加载所有会话到内存
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				// A failed nickname update is only logged and does not stop entry to the main
				// screen.
				boolean updatenick = EMClient.getInstance().updateCurrentUserNick(DemoApplication.currentUserNick.trim());
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
				}

				DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                
				// 进入主页面
				Intent intent = new Intent(Register2Activity.this,
						MainActivity.class);
				startActivity(intent);
				// Finishing removes this screen, so pressing back in MainActivity does not return
				// here.
				finish();

			}
			
			@Override
			public void onProgress(int progress, String status) {
                Log.d(TAG, "login: onProgress");
			}
			
			@Override
			public void onError(final int code, final String message) {
                Log.d(TAG, "login: onError: " + code);
				if (!progressShow) {
					return;
				}
				Register2Activity.this.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
	
	@Override
	public void back(View view) {
		finish();
	}

}
