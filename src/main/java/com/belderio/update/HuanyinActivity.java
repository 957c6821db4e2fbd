/*
 * Shows a start screen that checks connectivity, checks for an app update when online, and loads a
 * stored image into the layout. In onCreate, when neither connectivity check passes, it shows a
 * toast, opens MainActivity and finishes. Otherwise it posts message 444 to handler, which builds
 * an UpdateManager and calls checkUpdate on the main thread after onCreate returns. The image step
 * compares two stored values from IsLogin and, when they differ, copies the current one into the
 * second slot so the next launch takes the other branch. login() logs into EMClient with stored
 * credentials, and getRequestData builds a form-encoded body.
 */
package com.belderio.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.symezo.myhttp.IsConnectNet;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.hyphenate.chatuidemo.ui.Register2Activity;

import java.net.URLEncoder;
import java.util.Map;

@SuppressLint("NewApi")
public class HuanyinActivity extends Activity {
	UpdateManager manager;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_huanyin);

		// Offline is assumed only when both the Wi-Fi check and the general network check fail.
		if (!IsConnectNet.isWifiConnected(HuanyinActivity.this) && !IsConnectNet.isNetworkConnected(getApplication())) {

			Toast.makeText(getApplication(), "网络未连接", Toast.LENGTH_LONG).show();
			startActivity(new Intent(HuanyinActivity.this, MainActivity.class));
			finish();
		} else {

			Toast.makeText(getApplication(), "网络正常", Toast.LENGTH_LONG).show();
			Log.e("进入", "true");
			// handler is a field, so it is already built when onCreate runs; the update check is
			// queued rather than run inline.
			Message msg = new Message();
			msg.what = 444;

			handler.sendMessage(msg);

		}
		ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
		boolean huanyin2 = IsLogin.getHuanyin2(this).equals(IsLogin.getHuanyin(this));
		Bitmap bitmap = null;
		// 解析图片

		if (!huanyin2) {
			try {
				Save_Huanyin_bitmap.get58Tupian(IsLogin.getHuanyin(this), imageView1, this);
				IsLogin.saveHuanyin2(this, IsLogin.getHuanyin(this));
			} catch (Exception e) {
			}
		} else {
			try {
				if (bitmap != null) {
					bitmap.recycle();
				}
				Save_Huanyin_bitmap.get58Tupian(IsLogin.getHuanyin2(this), imageView1, this);
			} catch (Exception e) {
			}
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 111:
				// Loadings extends Thread but is posted as a Runnable, so its run() and login()
				// execute on the handler's thread and no new thread is started.
				handler.postDelayed(new Loadings(), 500);

				break;
			case 444:
				manager = new UpdateManager(HuanyinActivity.this);
				// 检查软件更新
				manager.checkUpdate();

				break;
			default:
				break;
			}

		};

	};

	public void login() {

		// The local database is closed before the chat login starts.
		DemoDBManager.getInstance().closeDB();
		if (IsLogin.getHx(this) != null && IsLogin.getHxMM(this) != null) {
			EMClient.getInstance().login(IsLogin.getHx(this), IsLogin.getHxMM(this), new EMCallBack() {// 回调
						@Override
						public void onSuccess() {
							EMClient.getInstance().groupManager().loadAllGroups();
							EMClient.getInstance().chatManager().loadAllConversations();
							Log.e("HuanyinActivity聊天登陆成功？", "是");
						}

						@Override
						public void onProgress(int progress, String status) {
							Log.d("", "login: onProgress");
						}

						@Override
						public void onError(final int code, final String message) {
							Log.d("", "login: onError: " + code);
							runOnUiThread(new Runnable() {
								public void run() {

								}
							});
						}
					});
		} else {
			// Without stored credentials, both the static flag and the saved login status are
			// reset to false.
			com.belderio.update.IsLogin.isLogin = false;
			com.belderio.update.IsLogin.saveUserStatus(HuanyinActivity.this, false);
		}

	}

	class Loading extends Thread {
		public void run() {

			startActivity(new Intent(HuanyinActivity.this, Register2Activity.class));

			finish();
		};
	}

	class Loadings extends Thread {
		public void run() {

			login();

		};
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	/**
	 * Joins entries as key=encodedValue in map iteration order, for example {a=1, b="x y"} with
	 * UTF-8 gives "a=1&b=x+y". An empty map makes deleteCharAt(-1) throw, which is caught, so an
	 * empty buffer is returned.
	 */
	public static StringBuffer getRequestData(Map<String, String> params, String encode) {
		StringBuffer stringBuffer = new StringBuffer(); // 存储封装好的请求体信息
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				stringBuffer.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), encode)).append("&");
			}
			stringBuffer.deleteCharAt(stringBuffer.length() - 1); // 删除最后的一个"&"

		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringBuffer;
	}

}
