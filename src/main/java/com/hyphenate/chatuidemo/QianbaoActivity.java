/*
 * Shows the logged-in user's balance. onCreate calls zhuce, which posts a login built from IsLogin
 * values and a device id, copies the returned "u" object into fields, and has mHandler either show
 * money_yu in the yue view or toast the response. queryBasic instead posts the stored id to
 * "yecx/" and passes the extracted money_yu to handler, whose setValue appends it to the same
 * view. Both handlers belong to the main thread that creates the activity, so the network
 * callbacks reach the views only through messages.
 */
package com.hyphenate.chatuidemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.belderio.update.BiaoshiInstallationID;
import com.belderio.update.IsLogin;
import com.belderio.update.MD5;
import com.belderio.update.MyData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QianbaoActivity extends Activity {
	
	
	String msg;
	String id;
	String gh;
	String user;
	String pwd;
	String mid;
	String qx;
	String lxr;
	String sex;
	String zfb;
	String weixin;
	String sj;
	String ndizi;
	String sfz;
	String money_yu;
	String money;
	String fw;
	String addtime;
	String uptime;
	String ip;

	JSONObject u;

	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:// 后台 返回数据结束
				
				setValue(msg.obj.toString());
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * Message 1111 reads money_yu from the field that searchJSON(JSONObject) filled; message 3333
	 * carries the raw response text in obj.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		@SuppressLint("ShowToast")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1111:// 登录成功，显示余额
				
				 TextView gongsi	= (TextView)findViewById(R.id.yue);
				 // If the response's u object had no money_yu, optString left the field empty and
				 // the label reads 余额：￥元.
				 gongsi.setText("余额：￥"+money_yu+"元");
				
				break;
			case 3333:// 登录失败，显示返回信息
				Toast.makeText(QianbaoActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qianbao);
		zhuce();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.qianbao, menu);
		return true;
	}
	
	/**
	 * Only the back view reacts; any other id falls through and does nothing.
	 */
	public void myon(View v) {

		switch (v.getId()) {
		case R.id.back:
			this.onBackPressed();
			this.finish();
			break;

		default:
			break;
		}

	}
	
	
	public void queryBasic() {//获取网络数据
		
		HttpParams params = new HttpParams();//设置请求参数
		params.put("id", IsLogin.getId(this));//注册后返回的id号
		params.put("sub","sub");
		String stru="yecx/";
		HttpClientUtils.getInstance().post(
				MyData.getHighway_OUT_URL(),stru, params,
				new AsyncHttpResponseHandler() {
					@Override   
					public void onSuccess(JSONObject jsonObject) {
						Message message = new Message();
						message.what = 111;// 表示后台正常返回结束
						message.obj =  searchJSON(jsonObject.toString());
						handler.sendMessage(message);
					}
					

				}, QianbaoActivity.this);
		return;

	}
	/**
	 * Uses optString, so a missing money_yu gives an empty string. On a parse error it prints the
	 * trace and returns whatever money already held, which is null if nothing has been parsed yet.
	 */
	private   String searchJSON(String jsonData)
	{
		
		try {
			JSONObject jsonObject2 = new JSONObject(jsonData);
			  money=jsonObject2.optString("money_yu");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return money;
	}
	
	
	
	private void zhuce() {
		
		
		String stringid = BiaoshiInstallationID.GetBiaoshiID(this);
		HttpParams params = new HttpParams();
		
		params.put("sub", "sub");
		
		
		params.put("mid", stringid);
		
		params.put("user", IsLogin.getName(this));

		String mima=IsLogin.getMima(this);
		// The password goes through MD5.md5 twice, with the IsLogin.getWeiYibujiami value appended
		// each time. With password p and that value s, the server receives md5(md5(p+s)+s), so
		// both ends must use this exact nesting.
		mima=MD5.md5(mima+IsLogin.getWeiYibujiami(this));
		mima=MD5.md5(mima+IsLogin.getWeiYibujiami(this));
		
		
		params.put("pwd", mima);//加密

		
		HttpClientUtils.getInstance().post(
				MyData.getHighway_OUT_URL(), "/login/", params,
				new AsyncHttpResponseHandler() {
					@Override   
					public void onSuccess(JSONObject jsonArray) {
						// This is a plain substring test on the whole serialized object, so "ok"
						// anywhere in any key or value counts as success.
						if(jsonArray.toString().contains("ok")){
						try {
							// getJSONObject throws if "u" is missing or is not an object. The
							// catch below only prints the trace, so neither 1111 nor 3333 is sent
							// and the screen shows nothing.
							searchJSON(jsonArray);

						
						Message message = new Message();
						message.what = 1111;
					
						mHandler.sendMessage(message);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						}else{//失败
							
							Message message = new Message();
							message.what = 3333;
							message.obj = jsonArray.toString();
							mHandler.sendMessage(message);
						} 
					}

					@Override
					public void onSuccess(JSONArray jsonArray) {
						Message message = new Message();
						message.what = 3333;
						message.obj = jsonArray.toString();
						mHandler.sendMessage(message);
						
					}

				}, QianbaoActivity.this);
		return;

	}
	
	
	private   String searchJSON(JSONObject r) throws JSONException
	{
		
		msg=r.optString("msg");
		u = r.getJSONObject("u");
		
		
		
		if(u!=null){
			
			 id= u.optString("id");
			 gh= u.optString("gh");
			 user= u.optString("user");
			 pwd= u.optString("pwd");
			 mid=u.optString("mid");
			 
			 
			 qx=u.optString("qx");
			 lxr=u.optString("lxr");
			sex=u.optString("sex");
			zfb=u.optString("zfb");
			weixin=u.optString("weixin");
			
			
			sj=u.optString("sj");
			sfz=u.optString("sfz");
			ndizi=u.optString("ndizi");
			money_yu= u.optString("money_yu");
			 	
			 fw=u.optString("fw");
			 addtime=u.optString("addtime");
			 uptime= u.optString("uptime");
			 ip=u.optString("ip");
			 
		}
		
		
			return id;		 
		
	}
	
	
	/**
	 * Appends rather than replaces. If the view reads 余额：￥12元 and bean is 12, it becomes 余额：￥12元
	 * 余额：￥12元.
	 */
	private void setValue(String bean) {

		
		if(bean !=null){
			
			
			TextView gongsi= (TextView)findViewById(R.id.yue);
			String string=gongsi.getText().toString();
			gongsi.setText(string+"   余额：￥"+bean+"元");
		
		}
		
		
	}
	
	

}
