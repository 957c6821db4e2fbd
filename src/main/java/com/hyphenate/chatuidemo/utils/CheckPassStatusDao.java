/*
 * Keeps the user record from a login or registration reply in static fields and copies a few of
 * them into IsLogin and DemoApplication. checkPass and checkPassByReturnId read the same keys from
 * the reply's "u" object. checkPass catches its own JSONException and also saves is_sh.
 * checkPassByReturnId lets the exception reach its caller and returns the parsed id. zhuce posts a
 * registration request and hands a matching reply to checkPass, so each parse overwrites the
 * previous values process-wide.
 */
package com.hyphenate.chatuidemo.utils;

import android.content.Context;
import android.util.Log;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.video.util.JsonUtil;
import com.belderio.update.BiaoshiInstallationID;
import com.belderio.update.IsLogin;
import com.belderio.update.MD5;
import com.belderio.update.MyData;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPassStatusDao {
	/**
	 * 登录返回的各种用户信息
	 */
	private static JSONObject userJson;
	private static String gh;
	private static String id;
	private static String user;
	private static String sex;
	private static String sj;
	private static String mid;
	private static String zfb;
	private static String weixin;
	private static String sfz;
	private static String money_yu;
	private static String lxr;
	private static String ndizi;// 地址
	private static String pwd;
	private static String hx;
	private static String hxmm;

	private static String sfz_shenhe;
	private static String qx;
	private static String fw;
	private static String addtime;
	private static String uptime;
	private static String ip;

	/** json完整串 */
	private static String strJson;


	/**
	 * 存储登录后的信息
	 */
	public static void checkPass(JSONObject result, Context context) {
		try {
			// getJSONObject throws when "u" is missing or is not an object, so the catch below
			// leaves every field as the previous parse left it.
			userJson = result.getJSONObject("u");

			if (userJson != null) {
				// 环信
				hx = userJson.optString("hx");
				// The credential pair is written both to this class and to IsLogin's static
				// fields.
				IsLogin.hX = hx;
				hxmm = userJson.optString("hxmm");
				IsLogin.hxMM = hxmm;
				id = userJson.optString("id");
				sfz_shenhe = userJson.optString("is_sh");// 认证
				gh = userJson.optString("gh");
				user = userJson.optString("user");
				pwd = userJson.optString("pwd");
				mid = userJson.optString("mid");
				qx = userJson.optString("qx");
				lxr = userJson.optString("lxr");
				sex = userJson.optString("sex");
				zfb = userJson.optString("zfb");
				weixin = userJson.optString("weixin");
				sj = userJson.optString("sj");
				sfz = userJson.optString("sfz");
				ndizi = userJson.optString("ndizi");
				fw = userJson.optString("fw");
				addtime = userJson.optString("addtime");
				uptime = userJson.optString("uptime");
				money_yu = userJson.optString("money_yu");
				ip = userJson.optString("ip");
				Log.e("tedu", "hx"+hx);
				Log.e("tedu", "sfz_shenhe"+sfz_shenhe);

				// optString returns an empty string for a missing key, so is_sh is saved even when
				// the reply lacks it.
				if (sfz_shenhe != null) {
					IsLogin.saveIsSheHe(context, sfz_shenhe);
					DemoApplication.SH = sfz_shenhe;
				}
			}

		} catch (JSONException e) {
			// A malformed reply is only printed; the caller gets no sign that nothing was stored.
			e.printStackTrace();
		}
	}


	/**
	 * 存储登录后的信息并返回用户id
	 */
	public static String checkPassByReturnId(JSONObject result) throws JSONException {


			// Unlike checkPass, a missing "u" throws JSONException out to the caller, and is_sh is
			// not saved to IsLogin or DemoApplication.
			userJson = result.getJSONObject("u");
			if (userJson != null) {
				// hx环信
				hx = userJson.optString("hx");
				IsLogin.hX = hx;
				hxmm = userJson.optString("hxmm");
				IsLogin.hxMM = hxmm;
				id = userJson.optString("id");

				sfz_shenhe = userJson.optString("is_sh");// 认证
				gh = userJson.optString("gh");
				user = userJson.optString("user");
				pwd = userJson.optString("pwd");
				mid = userJson.optString("mid");
				qx = userJson.optString("qx");
				lxr = userJson.optString("lxr");
				sex = userJson.optString("sex");
				zfb = userJson.optString("zfb");
				weixin = userJson.optString("weixin");
				sj = userJson.optString("sj");
				sfz = userJson.optString("sfz");
				ndizi = userJson.optString("ndizi");
				fw = userJson.optString("fw");
				addtime = userJson.optString("addtime");
				uptime = userJson.optString("uptime");
				money_yu = userJson.optString("money_yu");
				ip = userJson.optString("ip");
			}

		// Returns the id just parsed, or an empty string when "u" has no id key.
		return id;
	}

	/**
	 * Holds three address parts that zhuce turns into JSON with JsonUtil.toJson and sends as the
	 * dz parameter.
	 */
	public static class Addresses {
		String sheng;
		String shi;
		String qu;

		public Addresses(String sheng, String shi, String qu) {
			this.sheng = sheng;
			this.shi = shi;
			this.qu = qu;
		}

	}

	/**
	 * 实现注册
	 * 
	 */
	public static void zhuce(final String username, final String mima,
			final Context context) {
		// With no stored country, the city fills the first two slots: country "", city C and
		// district D give Addresses(C, C, D).
		if(IsLogin.getCountrys(context).equals("")){
			Addresses adds = new Addresses(IsLogin.getCitys(context),IsLogin.getCitys(context),IsLogin.getDistricts(context));
			strJson = JsonUtil.toJson(adds);
		}else{
			Addresses adds = new Addresses(IsLogin.getCountrys(context),IsLogin.getCitys(context),IsLogin.getDistricts(context));
			strJson = JsonUtil.toJson(adds);
		}
		
		String stringid = BiaoshiInstallationID.GetBiaoshiID(context);
		HttpParams parms = new HttpParams();
		parms.put("sub", "sub");
		parms.put("mid", stringid);
		parms.put("user", username);
		String mima2 = mima;
		// The password is hashed twice with the same IsLogin.getWeiYibujiami suffix s, giving
		// md5(md5(mima + s) + s).
		mima2 = MD5.md5(mima2 + IsLogin.getWeiYibujiami(context));
		mima2 = MD5.md5(mima2 + IsLogin.getWeiYibujiami(context));
		parms.put("pwd", mima2);
		parms.put("dz", strJson);
		// The stored position is read as "lat_lng": "30.1_120.2" sends lat 30.1 and lng 120.2,
		// while any other number of parts sends neither.
		String[] split = IsLogin.getJingweidu(context).split("_");
		if (split.length==2) {
			parms.put("lat",split[0]);
			parms.put("lng", split[1]);
		}

		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"/login/", parms, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(String result, int requestCode,
							String errorMsg) {

					}

					@Override
					public void onSuccess(JSONObject result) {

						// "ok" is searched for in the whole serialized reply, and the "u" check
						// ensures checkPass finds the object it reads.
						if (result.toString().contains("ok") && result.optJSONObject("u") != null) {
							// 存储登录后的信息
							checkPass(result, context);

							IsLogin.saveUserName(context, username);
							// Saves mima as it was passed in, not the hashed value sent as pwd.
							IsLogin.savePassword(context, mima);

						}

					}
				}, context);

	}

}
