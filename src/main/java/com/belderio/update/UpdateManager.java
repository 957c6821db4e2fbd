package com.belderio.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;

import org.json.JSONObject;

/**
 * The launch screen's update check. It asks the site (MyData.getBSXSZ()) for the newest version:
 * {versionCode, versionName, url, huanyin}, and keeps the welcome image it names for the next
 * launch. A newer version than the installed one is offered for download, unless the user has put
 * that version off before ("updata" preferences); after that, or when there is none or the site
 * can't be reached, it hands on to the launch screen's Loading (the device's chat account, then
 * MainActivity).
 */
public class UpdateManager {

	private static final String IGNORED_VERSION = "ignoredVersion";

	private Context mContext;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	public void checkUpdate() {
		HttpClientUtils.getInstance().get(MyData.getBSXSZ(), "", new HttpParams(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(final JSONObject jsonObject) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						check(jsonObject);
					}
				});
			}

			@Override
			public void onFailure(String result, int statusCode, String errorResponse) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						goOn();
					}
				});
			}
		}, mContext);
	}

	private void check(JSONObject jsonObject) {
		IsLogin.saveHuanyin(mContext, jsonObject.optString("huanyin"));
		final int newest = jsonObject.optInt("versionCode");
		if (newest > getVersionCode() && newest != PreferenceUtil.getint(mContext, IGNORED_VERSION)) {
			showNoticeDialog(newest, jsonObject.optString("versionName"), jsonObject.optString("url"));
		} else {
			goOn();
		}
	}

	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	private void showNoticeDialog(final int newest, String versionName, final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件更新");
		builder.setMessage("发现新版本 " + versionName + "，是否下载更新？");
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				goOn();
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PreferenceUtil.putInt(mContext, IGNORED_VERSION, newest);
				goOn();
			}
		});
		builder.setCancelable(false);
		builder.show();
	}

	/** On to the launch screen's Loading, which opens the main screen after the chat account. */
	private void goOn() {
		((HuanyinActivity) mContext).new Loading().run();
	}
}
