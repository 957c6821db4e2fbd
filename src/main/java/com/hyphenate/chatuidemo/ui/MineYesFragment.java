/*
 * Shows the account page: it switches between logged-in and logged-out panels, fills the profile
 * text and avatar from values read through IsLogin, and appends a balance fetched from the server.
 * onActivityCreated wires the views and click handlers, builds the JSON address string, registers
 * a receiver for "neworder" broadcasts and sets up the shared ImageLoader. onResume then calls
 * changeui, which always ends with queryBasic. Network replies are handed to Handlers (mHandler,
 * handler, myHandler) that update views on the thread that created the fragment. A new-order
 * broadcast updates the badge and starts a background thread that posts a redraw message every 100
 * ms until onDestroy interrupts it.
 */
package com.hyphenate.chatuidemo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.pays.demo.PayDemoActivitys;
import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.google.gson.Gson;
import com.hyphenate.chatuidemo.FabuNewActivity;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.video.util.JsonUtil;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.belderio.update.BiaoshiInstallationID;
import com.belderio.update.IsLogin;
import com.belderio.update.MD5;
import com.belderio.update.MyData;

import in.srain.cube.image.CubeImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class MineYesFragment extends Fragment implements View.OnClickListener {
	/**
	 * Static and shared by all instances. It is built in onActivityCreated just before
	 * initImageLoader reads it as the default display options, so that order must be kept.
	 */
	static DisplayImageOptions options;
    public static int myOrderNumbers = 0;
	private View view;
	private Button btn_fabu;
	private ImageView iamge;
	private RelativeLayout chaoshi;
	private RelativeLayout shezhi;
	private RelativeLayout denglu;
	private Activity activity;
	/**
	 * Last balance parsed by searchJSON(String). It keeps its previous value when parsing fails.
	 */
	String money;
	/**
	 * Registered with the activity in onActivityCreated and unregistered in onDestroy.
	 */
	myOrderNumberBrocadst myReceier;
	CubeImageView touxiang;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mine_yes_, null);
		activity = getActivity();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A restored state with isConflict true skips all setup below, including receiver
		// registration and image loader init.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false))
			return;

		Gson gson = new Gson();
		// With no stored country, the city fills both of the first two address fields. For
		// example, country "", city "A" and district "B" give sheng=A, shi=A, qu=B. The JSON built
		// here is sent as "dz" by denglu.
		if (IsLogin.getCountrys(getActivity()).equals("")) {
			Addresses adds = new Addresses(IsLogin.getCitys(getActivity()),
					IsLogin.getCitys(getActivity()),
					IsLogin.getDistricts(getActivity()));
			strJson = JsonUtil.toJson(adds);
		} else {
			Addresses adds = new Addresses(IsLogin.getCountrys(getActivity()),
					IsLogin.getCitys(getActivity()),
					IsLogin.getDistricts(getActivity()));
			strJson = JsonUtil.toJson(adds);
		}

		btn_fabu = (Button) getView().findViewById(R.id.fabu);
		// 发帖
		Log.e("tedu", IsLogin.getIsSheHe(getActivity()));
		// Logged-in users whose stored review status is anything but "2" go to FabuNewActivity,
		// and status "2" shows the iswanshan prompt. Logged-out users trigger a background login
		// with the stored credentials and are also sent to Login2Activity.
		btn_fabu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (IsLogin.isLogin == true) {

					if (!IsLogin.getIsSheHe(getActivity()).equals("2")) {

						Intent fabuIntent = new Intent();
						fabuIntent
								.setClass(getActivity(), FabuNewActivity.class);
						startActivity(fabuIntent);

						activity.overridePendingTransition(R.anim.in_from_right,
								R.anim.out_to_left);

					} else {
						iswanshan();
					}
				} else {
					denglu();
					Intent pushpublish_intent = new Intent();
					pushpublish_intent.setClass(getActivity(),
							Login2Activity.class);
					startActivity(pushpublish_intent);
				}
			}
		});
		order_number = (TextView) getView().findViewById(R.id.myneworder);

		// ordernumbers starts as "", and an empty value hides the badge.
		if (ordernumbers.equals("")) {
            order_number.setVisibility(View.INVISIBLE);
		}else{
			order_number.setVisibility(View.VISIBLE);
			order_number.setText(ordernumbers);
		}

        IntentFilter filter=new IntentFilter();//创建IntentFilter对象
        filter.addAction("neworder");
        myReceier= new myOrderNumberBrocadst();
        // only this app's own broadcasts reach the receiver
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(myReceier, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 33, a broadcast is delivered only if its sender holds the permission named
            // after this package.
            getActivity().registerReceiver(myReceier, filter, getActivity().getPackageName() + ".permission.OWN_BROADCAST", null);
        }

		shezhi = (RelativeLayout) getView().findViewById(R.id.shezhi);
		shezhi.setOnClickListener(this);

		denglu = (RelativeLayout) getView().findViewById(R.id.denglu2);
		denglu.setOnClickListener(this);
		// These lookups search the whole activity hierarchy, not only this fragment's view.
		iamge = (ImageView) getActivity().findViewById(R.id.right_jiantou);
		iamge.setOnClickListener(this);

		LinearLayout dengluhou = (LinearLayout) getActivity().findViewById(
				R.id.dengluhou);
		RelativeLayout denglu = (RelativeLayout) getActivity().findViewById(
				R.id.denglu2);
		RelativeLayout tuichu = (RelativeLayout) getActivity().findViewById(
				R.id.tuichu);
		touxiang = (CubeImageView) getActivity().findViewById(R.id.touxiang);
		touxiang.setOnClickListener(this);

		options = new DisplayImageOptions.Builder()
				// 设置图片缩放方式
				// EXACTLY :图像将完全按比例缩小的目标大小
				// EXACTLY_STRETCHED:图片会缩放到目标大小完全
				// IN_SAMPLE_INT:图像将被二次采样的整数倍
				// IN_SAMPLE_POWER_OF_2:图片将降低2倍，直到下一减少步骤，知道图片大小小于目标大小
				// NONE:图片不会调整
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showStubImage(R.drawable.shenwukong120x120)
				// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.shenwukong120x120)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.shenwukong120x120)
				// 设置图片加载或解码过程中发生错误显示的图片
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				// 设置图片的解码类型//
				.displayer(new RoundedBitmapDisplayer(8))
				.build();
		// 构建完成

		initImageLoader(getContext());
		Log.e("IsLogin.getNewOrderNumber(getActivity())", IsLogin.getNewOrderNumber(getActivity()));
	}

	@Override
	public void onResume() {
		super.onResume();
		// changeui runs on every resume, and also when mHandler's 1111 case calls onResume after a
		// background login.
		changeui();
	}

	/**
	 * 未完善提示
	 */
	public void iswanshan() {
		// The "否" button has a null listener, so it only closes the dialog. Only "是" opens
		// ZhuceActivity.
		AlertDialog.Builder buidler = new AlertDialog.Builder(activity);
		buidler.setMessage("提交身份信息有误，请先修改完善资料后发布信息");
		buidler.setPositiveButton("否", null);
		buidler.setNegativeButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intents = new Intent(activity, ZhuceActivity.class);
				startActivity(intents);
				activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		buidler.show();
	}

	/**
	 * Logs in again with the stored user name and password. The password is hashed twice as
	 * md5(md5(pwd + s) + s), where s comes from IsLogin.getWeiYibujiami.
	 */
	private void denglu() {
		String stringid = BiaoshiInstallationID.GetBiaoshiID(getActivity());

		HttpParams params = new HttpParams();
		params.put("sub", "sub");
		params.put("mid",stringid);

		params.put("user", IsLogin.getName(getActivity()));

		String mima2 = IsLogin.getMima(getActivity());
		mima2 = MD5.md5(mima2 + IsLogin.getWeiYibujiami(getActivity()));
		mima2 = MD5.md5(mima2 + IsLogin.getWeiYibujiami(getActivity()));

		params.put("pwd", mima2);
		params.put("dz", strJson);
		// The stored location has the form "lat_lng", so "30.1_120.2" sends lat 30.1 and lng
		// 120.2. Any other part count omits both fields.
		String[] split = IsLogin.getJingweidu(getActivity()).split("_");
		Log.e("vvvvvvvvvvvv", IsLogin.getJingweidu(getActivity()));
		if (split.length == 2) {
			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}

		// 请求的主机地址
		String url = MyData.getHighway_OUT_URL();
		// 请求的相对路径
		String methodPath = "/login/";

		HttpClientUtils.getInstance().post(url, methodPath, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject jsonArray) {
						// 判断是否包含文字
						if (jsonArray.toString().contains("ok")) {
							try {
								searchJSON(jsonArray);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							IsLogin.isLogin = true;
							Message message = new Message();
							message.what = 1111;

							mHandler.sendMessage(message);

						} else {
							// The raw reply is attached under 3333, but mHandler takes no action
							// for that code.
							Message message = new Message();
							message.what = 3333;
							message.obj = jsonArray.toString();

							mHandler.sendMessage(message);

						}
					}
				}, getActivity());

	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@SuppressLint("ShowToast")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1111:
				// Re-runs onResume only while the fragment is still attached.
				if (getActivity() != null) {
					onResume();
				}
				break;

			case 2222:

				break;

			case 3333:
				break;

			}
		}
	};

	/**
	 * Last parsed user object and its "sh" value, which is the review status that the publish
	 * button compares with "2".
	 */
	JSONObject u;
	String shs;

	private String searchJSON(JSONObject jsonObject2) throws JSONException {
		// getJSONObject throws when "u" is missing. optString below yields "" when "sh" is absent,
		// and that value is then saved.
		u = jsonObject2.getJSONObject("u");
		// 判断从网络获取到的信息是否为空
		if (u != null) {
			// 这里将转过来的json对象 用json对象里面的optString方法将数据内容解析出来
			shs = u.optString("sh");
			IsLogin.saveIsSheHe(activity, shs);
			Log.e("审核状态", shs);
		}
		// 将用户的信息传递
		return shs;

	}

	/**
	 * Configures the app-wide ImageLoader singleton. The downloader uses a 500 ms connect timeout
	 * and a 5000 ms read timeout. The caches are capped at 8 MB in memory (8*1024*1024 = 8388608
	 * bytes), 50 MB on disk and 1000 files.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		config.threadPriority(Thread.NORM_PRIORITY - 1);
		// 内存缓存的最大大小
		config.memoryCacheExtraOptions(150, 150);
		config.discCacheExtraOptions(150, 150, Bitmap.CompressFormat.JPEG, 75, null);
		// 设置要使用的内存缓存，如
		config.memoryCacheSize(8 * 1024 * 1024);
		config.threadPoolSize(5);
		config.discCacheSize(50 * 1024 * 1024); // 可用空间50 MB
		config.discCacheFileCount(1000); // 1000个文件
		// 禁止在内存中缓存图像的多个大小。
		config.denyCacheImageMultipleSizesInMemory();
		// 确定的磁盘保存的文件名
		config.discCacheFileNameGenerator(new HashCodeFileNameGenerator());
		config.imageDownloader(new BaseImageDownloader(context, 500, 5000));

		config.defaultDisplayImageOptions(options);

		ImageLoader.getInstance().init(config.build());
	}


	/**
	 * Toggles the logged-in panel, the login row and the logout row. Avatar and arrow clicks are
	 * enabled only when logged in. Both branches end in queryBasic.
	 */
	public void changeui() {
		LinearLayout dengluhou = (LinearLayout) getActivity().findViewById(
				R.id.dengluhou);
		RelativeLayout denglu = (RelativeLayout) getActivity().findViewById(
				R.id.denglu2);
		RelativeLayout tuichu = (RelativeLayout) getActivity().findViewById(
				R.id.tuichu);

		if (IsLogin.isLogin == true) {
			dengluhou.setVisibility(View.VISIBLE);
			denglu.setVisibility(View.GONE);
			tuichu.setVisibility(View.VISIBLE);
			touxiang.setClickable(true);
			iamge.setClickable(true);

			// The avatar URL is MyData.getZhaopian() + id + "_t.jpg". For example, id "42" gives
			// the prefix followed by "42_t.jpg".
			ImageLoader.getInstance().displayImage(
					MyData.getZhaopian() + IsLogin.getId(getActivity()) + "_t" + ".jpg",
					touxiang);
			TextView gongsi = (TextView) getActivity().findViewById(
					R.id.gongsi);
			TextView name = (TextView) getActivity()
					.findViewById(R.id.mingzia);
			TextView gonghao = (TextView) getActivity().findViewById(
					R.id.gonghao);

			if (!IsLogin.getGongsi(getActivity()).equals("")) {
				gongsi.setText("公司：" + IsLogin.getGongsi(getActivity()));
			} else {
				gongsi.setText("个人 ");
			}

			if (!IsLogin.getMinzi(getActivity()).equals("")) {
				name.setText(IsLogin.getMinzi(getActivity()));
			} else {
				name.setText("---");
			}
			if (!IsLogin.getGonghao(getActivity()).equals("")) {
				gonghao.setText("工号 ：" + IsLogin.getGonghao(getActivity()));
			} else {
				// Because this runs on every resume, an empty employee number opens ZhuceActivity
				// each time the page comes back.
				gonghao.setText("---");
				Intent intent = new Intent();
				intent.setClass(getActivity(), ZhuceActivity.class);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}

		} else {
			dengluhou.setVisibility(View.GONE);
			denglu.setVisibility(View.VISIBLE);
			tuichu.setVisibility(View.GONE);
			touxiang.setClickable(false);
			iamge.setClickable(false);
		}
		queryBasic();

	}

	/**
	 * Posts the stored user id to "yecx/". The reply's money_yu value is passed to handler as
	 * message 111.
	 */
	public void queryBasic() {
		HttpParams params = new HttpParams();

		params.put("id", IsLogin.getId(getActivity()));
		params.put("sub", "sub");

		// 请求的相对路径
		String methodPath = "yecx/";
		// 请求的主机地址
		String url = MyData.getHighway_OUT_URL();
		HttpClientUtils.getInstance().post(url, methodPath, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						Message message = new Message();
						message.what = 111;
						message.obj = searchJSON(jsonObject.toString());
						handler.sendMessage(message);
					}

				}, getActivity());

	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				// msg.obj holds the balance string returned by searchJSON(String).
				String str = msg.obj.toString();
				setValue(str);
				break;

			}
		}
	};

	// 通过json对象解析数据
	private String searchJSON(String str) {

		try {

			JSONObject jsonObject2 = new JSONObject(str);
			// 获取的转过来的json对象
			// 这里将转过来的json对象 用json对象里面的optString方法将数据内容解析出来
			money = jsonObject2.optString("money_yu");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return money;

	}

	private void setValue(String bean) {

		// 在公司信息后追加余额
		if (bean != null && getActivity() != null) {
			TextView gongsi = (TextView) getActivity().findViewById(
					R.id.gongsi);
			String string = gongsi.getText().toString();
			// Removes any earlier balance suffix so refreshes do not stack it. For example, "公司：X
			// 余额：￥5元" becomes "公司：X" and is then written as "公司：X   余额：￥7元".
			int idx = string.indexOf("   余额：");
			if (idx >= 0) {
				string = string.substring(0, idx);
			}

			gongsi.setText(string + "   余额：￥" + bean + "元");
		}
	}

	/**
	 * Dispatches clicks by view id, and unmatched ids do nothing. The fabu case opens
	 * FabuNewActivity directly, without the login and review checks made by the button listener.
	 */
	public void myon(View v) {

		switch (v.getId()) {
		case R.id.back: {
			getActivity().onBackPressed();
			getActivity().finish();

			break;
		}
		case R.id.zaixian_chongzhi: {
			//跳转到充值Activity
			Intent intent11 = new Intent();
			intent11.setClass(getActivity(),
					PayDemoActivitys.class);
			startActivity(intent11);

			activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

			break;
		}

		case R.id.xindingdan: {
			// 新订单: my orders, after logging in
			Intent intent4 = new Intent();
			// Logged-in users go to their orders, and everyone else goes to login.
			intent4.setClass(getActivity(), IsLogin.isLogin ? OrderActivity.class : Login2Activity.class);
			startActivity(intent4);

			activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}

		case R.id.tuichu: {
			// 退出登录
			IsLogin.isLogin = false;
			// Clears the in-memory flag and the persisted status, then changeui redraws the
			// logged-out panels.
			IsLogin.saveUserStatus(getActivity(), false);
			changeui();
			break;
		}

		case R.id.fabu: {
			// 发帖
			Intent intent3 = new Intent();
			intent3.setClass(getActivity(), FabuNewActivity.class);
			startActivity(intent3);

			activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}

		default:
			break;
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		case R.id.right_jiantou:
			Intent zhuce_intent2 = new Intent();
			zhuce_intent2.setClass(getActivity(), ZhuceActivity.class);
			startActivity(zhuce_intent2);

			activity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);

			break;

		case R.id.touxiang:
			Intent zhuce_intent = new Intent();
			zhuce_intent.setClass(getActivity(), ZhuceActivity.class);
			startActivity(zhuce_intent);

			activity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);

			break;

		case R.id.shezhi:

			Intent intent = new Intent();
			intent.setClass(getActivity(), ShezhiActivity.class);
			startActivity(intent);

			activity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);

			break;
		case R.id.denglu2:
			Intent intent1 = new Intent();
			intent1.setClass(getActivity(), Login2Activity.class);
			startActivity(intent1);

			activity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;

		default:
			break;
		}



	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(myReceier);
		if (gameThread != null) {
			gameThread.interrupt();
		}
		myHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Holds the three address parts that onActivityCreated serializes with JsonUtil.toJson into
	 * strJson.
	 */
	class Addresses {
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
	 * Latest badge text from the broadcast. "" means hidden.
	 */
	String    ordernumbers="";
	/**
	 * Started by the receiver, and only one runs at a time. onDestroy interrupts it.
	 */
	private Thread gameThread;
	private TextView order_number;
    /**
     * Built in onActivityCreated and read by denglu as "dz".
     */
    String    strJson;
	public class myOrderNumberBrocadst extends BroadcastReceiver{
        @Override
        public void onReceive(Context arg0, Intent intent) {
            Log.e("接收到广播", "true");
            // Reads the "ordernumber" extra. An empty value hides the badge, and any other text is
            // shown.
            ordernumbers=intent.getExtras().getString("ordernumber");
            if ("".equals(ordernumbers)) {
                order_number.setVisibility(View.INVISIBLE);
            } else {
                order_number.setVisibility(View.VISIBLE);
                order_number.setText(ordernumbers);
            }
            // A new thread starts only when none is alive, so repeated broadcasts do not add
            // threads.
            if (gameThread == null || !gameThread.isAlive()) {
                gameThread = new Thread(new GameThread());
                gameThread.start();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 111:
                    // Forces the badge to redraw on the handler's thread.
                    order_number.invalidate();
                    break;

            }
        }
    };
    /**
     * Posts message 111 every 100 ms, about ten per second, until the thread is interrupted.
     */
    class GameThread implements Runnable{
        @Override
        public void run() {
            while(!Thread.currentThread().isInterrupted()){
                Message message=new Message();
                message.what=111;
                myHandler.sendMessage(message);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // Catching InterruptedException clears the flag, so setting it again lets the
                    // while check end the loop.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
