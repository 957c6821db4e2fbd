/*
 * Presents a menu of posting categories and sends each tap to the matching screen, after checking
 * login state and a stored review status. On creation a background thread runs once and passes the
 * saved username and password to CheckPassStatusDao. Taps arrive in myon. Most categories open an
 * entry screen directly and finish this activity. Two categories first query the server at
 * pd_chaoshi/ and hand the outcome to pHandler, which picks the next screen on the main thread.
 * The ids parsed from those replies are kept in chaoshiId and peiSongId and are also saved through
 * IsLogin.
 */
package com.hyphenate.chatuidemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.ui.FabuXinxiActivity;
import com.hyphenate.chatuidemo.ui.GoodsListActivity;
import com.hyphenate.chatuidemo.ui.Login2Activity;
import com.hyphenate.chatuidemo.ui.LvYouXinXiActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.hyphenate.chatuidemo.ui.ShangWuCreate;
import com.hyphenate.chatuidemo.ui.ShangWuListActivity;
import com.hyphenate.chatuidemo.ui.ZhuceActivity;
import com.hyphenate.chatuidemo.utils.CheckPassStatusDao;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;

public class FabuNewActivity extends Activity {
	private Context context;
	private Activity activity;
	private Intent intent;
	private boolean looper;
	/**
	 * Started once in onCreate; onDestroy only drops this reference.
	 */
	private MyUpdate update;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabu_new);
		looper=true;
		context=this;
		activity=this;
		update=new MyUpdate();
		update.start();
	}
	/**
	 * Runs checkPassStatus a single time off the main thread, then the thread ends.
	 */
	public class MyUpdate extends Thread{
		@Override
		public void run() {
			super.run();
			checkPassStatus();
		}
	}
	/**
	 * 检测用户密码的变化，
	 */
	private void checkPassStatus() {
		Log.e("tedu","每秒更新"+IsLogin.getIsSheHe(activity).toString());
		// Only a logged-in user's stored credentials are sent; otherwise the method just logs the
		// review status.
		if(IsLogin.isLogin){
			  String username = IsLogin.getUserName(context);
			  String passwword = IsLogin.getPassword(context);
			  Log.e("tedu","保存的username"+username);
			 	  
			  // Passes the application instance rather than this activity as the context.
			  CheckPassStatusDao.zhuce(username,passwword,DemoApplication.app);
			  }
	}
	
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * may start activities. The server callbacks in myon reach the UI only through the what codes
	 * below.
	 */
	@SuppressWarnings("unused")
	Handler pHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 123 and 456 come from the ll_shangwu query: an ok reply opens ShangWuListActivity
			// with id "6", and any other reply opens ShangWuCreate.
			case 123:
				looper=false;
				Intent intent2=new Intent();
				intent2.putExtra("id", "6");
				intent2.setClass(context, ShangWuListActivity.class);
				startActivity(intent2);	
				break;
				case 456:
				looper=false;
				Intent intent3=new Intent();
				intent3.setClass(context, ShangWuCreate.class);
				startActivity(intent3);	
				break;
			// 888 and 999 come from the ll_peisong query; 888 passes the parsed chaoshiId as the
			// grid extra. Unlike the direct categories, none of these cases finishes this
			// activity.
			case 888:
				looper=false;
				Intent intent=new Intent();
				intent.setClass(context, GoodsListActivity.class);
				intent.putExtra("grid", chaoshiId);
				intent.putExtra("id", "228");
				startActivity(intent);	
				break;
			case 999:
			    looper=false;
				Intent intent4=new Intent();
				intent4.setClass(context, PictureUP.class);
				startActivity(intent4);	
				break;
			}
		};
	};
	/**
	 * Shown when the review status is "2". The 否 button returns to MainActivity and finishes this
	 * screen; the 是 button opens ZhuceActivity and leaves this screen on the back stack.
	 */
	public void isWanShan(){
		AlertDialog.Builder buidler=new AlertDialog.Builder(context);
		buidler.setMessage("提交身份信息有误，请先修改完善资料后发布信息");
		buidler.setPositiveButton("否", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				looper=false;
					Intent intent = new Intent(FabuNewActivity.this,MainActivity.class);
			        startActivity(intent);
			        FabuNewActivity.this.finish();
			        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
		buidler.setNegativeButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				looper=false;
				Intent intents=new Intent(context,ZhuceActivity.class);
				startActivity(intents);
				FabuNewActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		buidler.show();
	}
	/**
	 * Takes the tapped View and branches on its id. Without login, every id goes to
	 * Login2Activity. With login, each branch first checks the review status, and a value of "2"
	 * shows isWanShan instead of navigating. Ids not listed do nothing.
	 */
	public void myon(View view){
		Intent intent=new Intent();
		if(!IsLogin.isLogin){
			looper=false;
			intent.setClass(context, Login2Activity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
		}else{
		switch (view.getId()) {
		case R.id.ll_rencai:	
			if(IsLogin.getIsSheHe(FabuNewActivity.this).equals("2")){
				isWanShan();
			}else{
			looper=false;
			// Direct categories pass an id extra from "0" to "5" and, for FabuXinxiActivity and
			// LvYouXinXiActivity, a display name, then finish this activity.
			intent.setClass(context, FabuShowActivity.class);
			intent.putExtra("id", "0");
			startActivity(intent);	
			FabuNewActivity.this.finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
			break;
		case R.id.ll_jiazheng:
			if(IsLogin.getIsSheHe(FabuNewActivity.this).equals("2")){
				isWanShan();
			}else{
			looper=false;
			intent.setClass(context, FabuXinxiActivity.class);
			intent.putExtra("id", "1");
			intent.putExtra("name", "家政服务");
			startActivity(intent);	
			FabuNewActivity.this.finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
			break;
		case R.id.ll_qinjie:
			if(IsLogin.getIsSheHe(FabuNewActivity.this).equals("2")){
				isWanShan();
			}else{
			looper=false;
			intent.setClass(context, FabuXinxiActivity.class);
			intent.putExtra("name", "清洗服务");
			intent.putExtra("id", "2");
			startActivity(intent);	
			FabuNewActivity.this.finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
			break;
		case R.id.ll_peisong:
			Log.e("tedu","peisong"+IsLogin.getIsSheHe(FabuNewActivity.this).toString());
			if(IsLogin.getIsSheHe(FabuNewActivity.this).equals("2")){
				isWanShan();
			}else{	
		    looper=false;
			HttpParams parms=new HttpParams();
			parms.put("uid", IsLogin.getId(context));
			parms.put("fid", 228);
			
			// The reply text arrives in onFailure. If it contains ok, it is split on & and the
			// third part becomes chaoshiId: for ok&a&42 the parts are ok, a, 42, so chaoshiId is
			// 42. With fewer than three parts the previous value, initially empty, is saved and
			// sent on.
			HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),"pd_chaoshi/", parms,new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(String result, int statusCode,String errorResponse) {
					if (result.toString()
							.contains("ok")) {
						  
						 String[] arr = result
								.split("&");
						if(arr.length > 2){
							 chaoshiId = arr[2];
						}
						
						 IsLogin.saveChaoshiId(context,chaoshiId);
						 
						Log.e("超市Id", chaoshiId);
						Log.e("当前登陆用户uid",IsLogin.getId(context));
						Message msg = new Message();
						msg.what = 888;
						// Navigation is left to pHandler instead of starting activities from
						// inside the callback.
						pHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 999;
						pHandler.sendMessage(msg);
					}
				}
			}, context);
			}
			
			break;
		case R.id.ll_shangwu:
			if(IsLogin.getIsSheHe(FabuNewActivity.this).equals("2")){
				isWanShan();
			}else{
		    looper=false;
			HttpParams parmss=new HttpParams();
			parmss.put("uid", IsLogin.getId(context));
			IsLogin.getFuWuCatId(FabuNewActivity.this);
			parmss.put("fid", 6);
			
			// Same request and parsing as the ll_peisong branch, but with fid 6. The third part is
			// stored with saveFuWuId, and the outcome maps to code 123 or 456.
			HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),"pd_chaoshi/", parmss,new AsyncHttpResponseHandler() {
				
				@Override
				public void onFailure(String result, int statusCode,
						String errorResponse) {

					if (result.toString()
							.contains("ok")) {
						  
						 String[] arr = result
								.split("&");
						if(arr.length > 2){
							 peiSongId = arr[2];
						}
						
						 IsLogin.saveFuWuId(context,peiSongId);
						 
						Log.e("配送服务Id", peiSongId);
						Log.e("当前登陆用户uid",IsLogin.getId(context));
						Message msg = new Message();
						msg.what = 123;
						pHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 456;
						pHandler.sendMessage(msg);
					}
				
				}
			}, context);
			
			}
			break;
		case R.id.ll_weixiu:
			if(IsLogin.getIsSheHe(FabuNewActivity.this).equals("2")){
				isWanShan();
			}else{
			looper=false;
			intent.setClass(context, FabuXinxiActivity.class);
			intent.putExtra("name", "安装维修服务");
			intent.putExtra("id", "3");
			startActivity(intent);	
			FabuNewActivity.this.finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
			break;
		case R.id.ll_xuexi:
			if(IsLogin.getIsSheHe(FabuNewActivity.this).equals("2")){
				isWanShan();
			}else{
			looper=false;
			intent.setClass(context, FabuXinxiActivity.class);
			intent.putExtra("name", "学习辅助");
			intent.putExtra("id", "4");
			startActivity(intent);	
			FabuNewActivity.this.finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
			break;
		case R.id.ll_lvyou:
			if(IsLogin.getIsSheHe(FabuNewActivity.this).equals("2")){
				isWanShan();
			}else{
			looper=false;
			intent.setClass(context, LvYouXinXiActivity.class);
			intent.putExtra("id", "5");
			intent.putExtra("name", "旅游交通运输服务");
			startActivity(intent);	
			FabuNewActivity.this.finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
			break;
		default:
			break;
		}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always returns to MainActivity with a slide animation and finishes this screen;
		// returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			looper=false;
			Intent intent = new Intent(FabuNewActivity.this,MainActivity.class);
	        startActivity(intent);
	        FabuNewActivity.this.finish();
	        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		looper=false;
		if(update!=null){
			update=null;
		}
	}
	/**
	 * Both start empty and are overwritten only when an ok reply has at least three &-separated
	 * parts.
	 */
	String chaoshiId = "";
	String peiSongId = "";
}
