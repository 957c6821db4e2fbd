/*
 * Shows and edits a user profile form. On creation it logs in with the stored name and password,
 * parses the returned "u" object into the *1 fields and fills the form through xhandler on the
 * main thread. Tapping one of the three image slots (t head, z ID front, f ID back) records the
 * slot and starts a camera or gallery request. onActivityResult re-encodes the picture, shows it
 * as that slot's background and uploads it on a worker thread, whose reply reaches handler1. 确定
 * runs register(), which checks each field in turn and posts the form to edit_user/; an ok reply
 * leads to a second login (zhuce1), whose data mHandler stores before opening MainActivity.
 */
package com.hyphenate.chatuidemo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.utils.Dao;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.belderio.update.BiaoshiInstallationID;
import com.belderio.update.FileUtil;
import com.belderio.update.IsLogin;
import com.belderio.update.MD5;
import com.belderio.update.MyData;
import com.belderio.update.UploadUtil;

import in.srain.cube.image.CubeImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All form state lives in fields shared by the login replies, register() and the photo callbacks,
 * so the order in which these run decides what gets shown and sent.
 */
public class ZhuceActivity extends Activity{
	/**
	 * register() fills these from the form and searchJSON() from the second login. tijiao()
	 * receives the first eight as arguments and reads nicheng and qm straight from the fields.
	 */
	String lxr, sex, zfb, sj, weixin, sfz, fw, ndizhi, ndizi, nicheng, qm;
	/**
	 * Holds the last parsed "u" object from either login reply; each parse overwrites it.
	 */
	JSONObject userInfo;
	/**
	 * These are the three photo slots. register() requires each to have a background drawable
	 * before it submits.
	 */
	private CubeImageView zhaopian, zhaopian2,zhucezhaopian;
	/**
	 * Status code chosen in the spinner (1 空闲, 2 忙碌, 3 隐身) and sent as "line". It stays 0 until an
	 * item with one of those labels is selected.
	 */
	int line;
	/**
	 * Status read from the first login reply; xhandler maps 1, 2 and 3 to spinner positions 0, 1
	 * and 2.
	 */
	int line1;
	
	 /**
	  * Accepts exactly 15 digits, or 17 digits followed by one more digit or x/X. For example, 17
	  * digits plus "X" passes and 16 digits fails. Only the shape is checked, with no checksum.
	  */
	 public boolean checkIdCard(String id) { 
		 String   isId= "^(\\d{15}|\\d{17}[xX0-9])$";
		   Pattern   p   =   Pattern.compile(isId);
		   return   p.matcher(id).matches();   
		 } 
	 
	 /**
	  * Accepts a run of 0 to 17 digits, so the empty string matches and an 18-digit string does
	  * not.
	  */
	 public boolean checkIdnumber(String iddnmber){
		 String isIddnmber= "^(\\d{0,17})$";
		 Pattern   p   =   Pattern.compile(isIddnmber);
		 return   p.matcher(iddnmber).matches();
	 }
	 
	 
		/**
		 * Shared by all instances. It must be built before initImageLoader runs, because that call
		 * hands the current value to the loader as its default.
		 */
		static DisplayImageOptions options;

		/**
		 * Configures the process-wide ImageLoader singleton. Decoded images in memory are bounded
		 * to 150 × 150, and disc copies are re-saved as JPEG at quality 75. The memory cache holds
		 * 8 MB and the disc cache 50 MB or 1000 files. Downloads use a 500 ms connect timeout and
		 * a 5000 ms read timeout.
		 */
		public static void initImageLoader(Context context) {

			ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
					context);
			config.threadPriority(4);
			config.memoryCacheExtraOptions(150, 150);
			config.discCacheExtraOptions(150, 150, Bitmap.CompressFormat.JPEG, 75, null);
			config.memoryCacheSize(8 * 1024 * 1024); // 缓存字节
			config.threadPoolSize(5); // 线程池最大值
			config.discCacheSize(50 * 1024 * 1024); // 设置SD卡的缓存大小为50M
			config.discCacheFileCount(1000); // 缓存一千张图片
			config.denyCacheImageMultipleSizesInMemory(); // 当同一个uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
			// Disc cache file names come from each URI's hash code.
			config.discCacheFileNameGenerator(new HashCodeFileNameGenerator());
			config.imageDownloader(new BaseImageDownloader(context, 500, 5000));
			// Captures whatever options holds at this moment; onCreate assigns it just before
			// calling here.
			config.defaultDisplayImageOptions(options);
			ImageLoader.getInstance().init(config.build());
		}
		
		/**
		 * Logs in with the given name and password and, on an ok reply, fills the form from the
		 * returned user. The reply counts as ok when its JSON text contains "ok" anywhere.
		 */
		private void zhuce(String shouji,String mima) {
			// The installation id is sent as mid with each request in this class.
			String stringid = BiaoshiInstallationID.GetBiaoshiID(this);
			HttpParams params=new HttpParams();
			params.put("sub", "sub");
			params.put("mid", stringid);
			params.put("user", shouji);
			String mima2=mima;
			// The password is hashed twice with the same suffix s from IsLogin.getWeiYibujiami:
			// md5(md5(mima + s) + s). zhuce1 builds the same value, so the two must stay in step.
			mima2 = MD5.md5(mima2+IsLogin.getWeiYibujiami(this));
			mima2 = MD5.md5(mima2+IsLogin.getWeiYibujiami(this));
			params.put("pwd", mima2);
			// getHighway_OUT_URL() gives the base address and "/login/" the path. The last
			// argument passes this activity as the context.
			HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "/login/", params,new AsyncHttpResponseHandler(){

				// Runs on the network callback's thread. Only the 1111 message touches views, and
				// it does so on the main thread through xhandler.
				@Override
				public void onSuccess(JSONObject jsonArray) {
					if (jsonArray.toString().contains("ok")) {
						try {
							Log.e("tedu", "得到数据"+jsonArray);
							// If "u" is missing, the JSONException is printed and 1111 is still
							// sent, so the form is filled from whatever fields were set before the
							// throw.
							searchJSON1(jsonArray);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Message message = new Message();
						message.what = 1111;
						xhandler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = 3333;
						message.obj = jsonArray.toString();
						xhandler.sendMessage(message);
					}
				}
			},this);
		}
		
		/**
		 * Created as a field during construction on the main thread, so its messages run on the
		 * main looper, where views may be changed.
		 */
		Handler xhandler = new Handler() {
			
			public void handleMessage(final Message msg) {
				switch (msg.what) {
				// Copies the *1 fields parsed by searchJSON1 into the form, looking up each view
				// again every time.
				case 1111:
					
					RadioButton nan = (RadioButton) findViewById(R.id.zhuce_nan);
					RadioButton nv = (RadioButton) findViewById(R.id.zhuce_nv);
					EditText lxred = (EditText) findViewById(R.id.zhuce_xinming);//姓名
					EditText zhuce_nicheng = (EditText) findViewById(R.id.zhuce_nicheng);//昵称
					Spinner zhuce_line = (Spinner) findViewById(R.id.zhuce_line);//线路
					EditText zhuce_zhufubao = (EditText) findViewById(R.id.zhuce_zhufubao);//支付宝
					EditText zhuce_weixinhao = (EditText) findViewById(R.id.zhuce_weixinhao);//微信号
					EditText zhuce_shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);//手机号
					EditText zhuce_fuwuxiangmu = (EditText) findViewById(R.id.zhuce_fuwuxiangmu);//服务项目
					EditText zhuce_fuwujiage = (EditText) findViewById(R.id.zhuce_fuwujiage);//服务范围
					EditText zhuce_xianjuzhudi = (EditText) findViewById(R.id.zhuce_xianjuzhudi);//现居住地
					EditText zhuce_qm = (EditText) findViewById(R.id.zhuce_qm);//签名
					
					// Any value other than "男", including an empty one, checks nv.
					if (sex1.equals("男")) {
						nan.setChecked(true);
					} else {
						nv.setChecked(true);
					}
					 
					// line1 is 0 when the reply lacks "line" (the optInt default), which leaves
					// the spinner unchanged. For example, line1 = 2 selects position 1.
					switch (line1) {
					case 1:
						zhuce_line.setSelection(0);
						break;
					case 2:
						zhuce_line.setSelection(1);
						break;
					case 3:
						zhuce_line.setSelection(2);
						break;

					default:
						break;
					}
				
					lxred.setText(lxr1);
					// The full name from this first reply is also stored locally.
					IsLogin.saveUserAllName(ZhuceActivity.this, lxr1);
					zhuce_nicheng.setText(nicheng1);
					zhuce_qm.setText(qm1);
					zhuce_zhufubao.setText(zfb1);
					zhuce_weixinhao.setText(weixin1);
					zhuce_shoujihao.setText(sj1);
					
					// When the reply has no "sj", optString gave "", so the login name from the
					// reply is shown in the phone field instead.
					if(sj1.equals("")){
						zhuce_shoujihao.setText(user);
					}
					
					// zhengjianhaoma is the field assigned in onCreate, which runs before any
					// reply can arrive.
					zhengjianhaoma.setText(sfz1);
					zhuce_fuwuxiangmu.setText(fw1);
					zhuce_fuwujiage.setText(fanwei);
					zhuce_xianjuzhudi.setText(ndizi1);
					
					zhaopian = (CubeImageView) findViewById(R.id.zhaopian_paizhaoeiv);
					zhaopian2 = (CubeImageView) findViewById(R.id.zhaopian_paizhaoeiv2);
					zhucezhaopian = (CubeImageView) findViewById(R.id.zhuce_image_shangchuantupian);

					
					// Loads the current server copies by user id with suffixes _t, _z and _f,
					// which match the photoSlot values t, z and f.
					ImageLoader.getInstance().displayImage(MyData.getZhaopian()+IsLogin.getId(ZhuceActivity.this)+"_t.jpg", zhucezhaopian);
					ImageLoader.getInstance().displayImage(MyData.getZhaopian()+IsLogin.getId(ZhuceActivity.this)+"_z.jpg", zhaopian);
					ImageLoader.getInstance().displayImage(MyData.getZhaopian()+IsLogin.getId(ZhuceActivity.this)+"_f.jpg", zhaopian2);
			      
					break;
				}
			};
		};
		
		// 登录返回的数据
		String msg = "";
		/**
		 * Fields filled from the login replies. The *1 names come only from the first reply, while
		 * id, gh, user and the rest are overwritten by both.
		 */
		String id = "";
		String gh = "";
		String user = "";
		String pwd = "";
		String mid = "";
		String qx = "";
		String lxr1 = "";
		String nicheng1 = "";
		String sex1 = "";
		String zfb1 = "";
		String weixin1 = "";
		String sj1 = "";
		String sfz1 = "";
		String ndizi1 = "";
		String fw1 = "";
		String fanwei="";
		String addtime = "";
		String uptime = "";
		String ip = "";
		String qm1 = "";
		/**
		 * Copies the reply's "u" object into the *1 fields and the shared fields, then returns the
		 * id. getJSONObject throws JSONException when "u" is absent or not an object. For missing
		 * keys, optString gives "" and optInt gives 0, so absent values become empty rather than
		 * null.
		 */
		private String searchJSON1(JSONObject jsonObject2) throws JSONException {
			msg = jsonObject2.optString("msg");
			userInfo = jsonObject2.getJSONObject("u");
			if (userInfo != null) {

				id = userInfo.optString("id");
				gh = userInfo.optString("gh");
				user = userInfo.optString("user");
				pwd = userInfo.optString("pwd");
				mid = userInfo.optString("mid");
				qx = userInfo.optString("qx");
				lxr1 = userInfo.optString("lxr");
				nicheng1 = userInfo.optString("nc");
				line1 = userInfo.optInt("line");
				sex1 = userInfo.optString("sex");
				zfb1 = userInfo.optString("zfb");
				weixin1 = userInfo.optString("weixin");
				sj1 = userInfo.optString("sj");
				sfz1 = userInfo.optString("sfz");
				ndizi1 = userInfo.optString("ndizi");
				fw1 = userInfo.optString("fwxm");
				fanwei = userInfo.optString("fanwei");
				addtime = userInfo.optString("addtime");
				uptime = userInfo.optString("uptime");
				ip = userInfo.optString("ip");
				qm1=userInfo.optString("qm");
			}
			return id;
		}
		
		
		/**
		 * Click handler for the two ID photo slots. While IsLogin.getIsSheHe is "1" (审核), it shows
		 * a toast and returns before anything changes. Otherwise it records the slot both in
		 * photoSlot and through IsLogin.saveZhaopian, because most onActivityResult branches read
		 * the slot back from IsLogin. It then shows a dialog with camera, gallery and cancel
		 * buttons.
		 */
		public void myon1(View v) {
			switch (v.getId()) {
			case R.id.zhaopian_paizhaoeiv:
				if(IsLogin.getIsSheHe(ZhuceActivity.this).equals("1")){//审核
					Toast.makeText(ZhuceActivity.this, "不能修改", Toast.LENGTH_SHORT).show();
					return;
				}
				shifou_istouxiang = false;
				photoSlot="z";
				IsLogin.saveZhaopian(this, photoSlot);
				isfan=false;
				builder = new AlertDialog.Builder(this);
				builder.setTitle("上传照片");
				builder.setNeutralButton("相机", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {//相机
						// The storage check and the Dao camera call run on a new thread. A failure
						// toast is moved back to the UI thread with runOnUiThread.
						new Thread() {
							public void run() {
								if (Environment.getExternalStorageState().equals(
										Environment.MEDIA_MOUNTED)) {
									dao.startPickPhotoByCamera(activity);
								} else {
									runOnUiThread(new Runnable() {
										public void run() {
											Toast.makeText(getApplication(), "SD卡不可用", Toast.LENGTH_LONG).show();
										}
									});
								}
							};
						}.start();
					}
				});
				builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {//相册
						// start holds the storage state read when the activity object was built,
						// not the current one.
						if (start.equals(Environment.MEDIA_MOUNTED)) {
							String str = timenow();
							// newid becomes the local file stem: timenow()'s 14 characters plus
							// one random digit from 0 to 9, so 15 characters. The picked image
							// returns in onActivityResult with request code 0.
							newid = str
									+ String.valueOf((int) (Math.random() * 10));
							Intent getImage = new Intent(Intent.ACTION_PICK);
							getImage.setType("image/*");
							startActivityForResult(getImage, 0);
						}
					}
				});
				builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
				builder.show();
				break;
			// Same flow as the front slot, for slot f; isfan is set to true here instead of false.
			case R.id.zhaopian_paizhaoeiv2:
				if(IsLogin.getIsSheHe(ZhuceActivity.this).equals("1")){//审核
					Toast.makeText(ZhuceActivity.this, "不能修改", Toast.LENGTH_SHORT).show();
					return;
				}
				photoSlot = "f";
				IsLogin.saveZhaopian(this, photoSlot);
				shifou_istouxiang = false;
				isfan=true;
				builder = new AlertDialog.Builder(this);
				builder.setTitle("上传照片");
				builder.setNeutralButton("相机", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {//相机
						new Thread() {
							public void run() {
								if (Environment.getExternalStorageState().equals(
										Environment.MEDIA_MOUNTED)) {
									dao.startPickPhotoByCamera(activity);
								} else {
									runOnUiThread(new Runnable() {
										public void run() {
											Toast.makeText(getApplication(), "SD卡不可用", Toast.LENGTH_LONG).show();
										}
									});
								}
							};
						}.start();
					}
				});
				builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {//相册
						if (start.equals(Environment.MEDIA_MOUNTED)) {
							String str = timenow();
							newid = str
									+ String.valueOf((int) (Math.random() * 10));
							Intent getImage = new Intent(Intent.ACTION_PICK);
							getImage.setType("image/*");
							startActivityForResult(getImage, 0);
						}
					}
				});
				builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
				builder.show();
				break;
			default:
				break;
			}
		}
		
		
	/**
	 * Reused by each photo dialog; every tap replaces it with a new builder.
	 */
	AlertDialog.Builder builder;
	ProgressDialog mProgressDialog;
	Button reset;
	/**
	 * ID-number field. Its text watcher, the reset button and the 审核 status decide whether it is
	 * editable.
	 */
	EditText zhengjianhaoma;
	EditText chongfumima,youxiang,mima;
	EditText ed_name;
	ImageView fanhui_regbtn;
	Button tijiao_btn;
	TextView text_denglu_zhuce;
	
	/**
	 * Keeps the background thread started in onCreate looping. Both 确定 and onDestroy clear it.
	 */
	private boolean looper;
	private Activity activity;
	private Context context;
	private Dao dao;
	/**
	 * Builds the UI, wires the ID field, spinner and submit button, and configures the image
	 * loader. It starts the login that fills the form last, after all views exist.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 在SD卡中创建保存头像的目录
		File file = new File(saveDir);
		// saveDir is a field initialiser, so it already holds the external-storage path here.
		// mkdirs does nothing when the folder exists.
		file.mkdirs();

		setContentView(R.layout.activity_zhuce);
		looper = true;
		activity = this;
		context = this;
		dao = new Dao(context);
		reset = (Button) findViewById(R.id.btn_reset_id_number);
		sure = (Button) findViewById(R.id.sure);
		zhengjianhaoma = (EditText) findViewById(R.id.zhengjianhaoma);
		zhengjianhaoma.setClickable(true);
		zhengjianhaoma.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			// Past 18 characters the field is locked and the reset button is shown. For example,
			// pasting 19 characters disables input until reset is tapped, while text of 18 or
			// fewer leaves the state as it is.
			@Override
			public void afterTextChanged(Editable arg0) {
				String s = arg0.toString();
				if (s.length()>18){
					zhengjianhaoma.setEnabled(false);
					reset.setVisibility(View.VISIBLE);
					Toast.makeText(context, "长度超过18位，请重新点击输入", Toast.LENGTH_SHORT).show();
				}
				
				Log.e("tedu", "afterTextChanged"+arg0);
			}
		});
		// Re-registers the same click listener on reset on each pass of the loop, for as long as
		// looper is true.
		new Thread(){
			public void run() {
				while(looper){
					
					reset.setOnClickListener(new View.OnClickListener() {
						
						// Clears and re-enables the field only while it still holds more than 18
						// characters; otherwise the tap does nothing.
						@Override
						public void onClick(View arg0) {
							Log.e("tedu", "点击咯");
							if (zhengjianhaoma.getText().toString().length() > 18){
								zhengjianhaoma.setText("");
								zhengjianhaoma.setEnabled(true);
								reset.setVisibility(View.GONE);
							
								
							}
							
						}
					});
				}
			};
		}.start();
		// Tapping the field enables it again.
		zhengjianhaoma.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				zhengjianhaoma.setEnabled(true);
				
			}
		});
		
		
		
		// Under 审核 status "1" the ID number can't be edited; the same status blocks the ID photo
		// dialogs in myon1.
		if(IsLogin.getIsSheHe(ZhuceActivity.this).equals("1")){//审核
			zhengjianhaoma.setEnabled(false);
		}
		zhuce_image_shangchuantupian = (CubeImageView) findViewById(R.id.zhuce_image_shangchuantupian);
		// 确定 checks these slots, so they are found here and not only once the login reply is shown
		zhaopian = (CubeImageView) findViewById(R.id.zhaopian_paizhaoeiv);
		zhaopian2 = (CubeImageView) findViewById(R.id.zhaopian_paizhaoeiv2);
		zhucezhaopian = (CubeImageView) findViewById(R.id.zhuce_image_shangchuantupian);

		Spinner zhuce_line = (Spinner) findViewById(R.id.zhuce_line);
		zhuce_line
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					// Maps the selected label to line: 空闲 gives 1, 忙碌 gives 2 and 隐身 gives 3. Any
					// other label leaves line unchanged. The println runs before the update, so it
					// shows the previous value.
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
					
						arg0.getItemAtPosition(arg2).toString();
						System.out.println("spinner_line========>" + line);
						if (arg0.getItemAtPosition(arg2).toString().equals("空闲")) {
							line = 1;
						} else if (arg0.getItemAtPosition(arg2).toString().equals("忙碌")) {
							line = 2;
						} else if (arg0.getItemAtPosition(arg2).toString().equals("隐身")) {
							line = 3;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// Built before initImageLoader, which reads it as the default. Images load sampled down,
		// show the same placeholder while loading, for empty URIs and on failure, and are drawn
		// with corners rounded by 8 pixels.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showStubImage(R.drawable.shenwukong120x120)
				.showImageForEmptyUri(R.drawable.shenwukong120x120)
				.showImageOnFail(R.drawable.shenwukong120x120)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new RoundedBitmapDisplayer(8)).build();
		initImageLoader(getApplicationContext());

		// register() runs first, and looper is cleared even when validation stops with a toast.
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				register();
				looper=false;
			}
		});
		// The login uses the stored name and password, and its reply fills the form through
		// xhandler.
		zhuce(IsLogin.getName(this), IsLogin.getMima(this));

	}

	/**
	 * Stops the listener thread started in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		looper = false;
	}

	/**
	 * Folder, relative to external storage, where the picture named by newid is written before
	 * upload. saveDir names the same folder as an absolute path.
	 */
	private String localTempImgDir = "/wuba/zhuce";
	private String newid = "";
	/**
	 * Evaluated when the activity object is constructed, before onCreate runs.
	 */
	private String saveDir = Environment.getExternalStorageDirectory()
			.getPath() + "/wuba/zhuce";
	/**
	 * Storage state read once at construction; the gallery buttons test this stored value.
	 */
	final String start = Environment.getExternalStorageState();
	boolean shifou_istouxiang = true;
	boolean isfan = false;
	/**
	 * Click handler for the head-image slot. It marks slot t in IsLogin and in photoSlot, then
	 * shows the same camera, gallery and cancel dialog. Unlike myon1, it has no 审核 status check.
	 */
	public void oncl(View v) {
		switch (v.getId()) {

		case R.id.zhuce_image_shangchuantupian:
			IsLogin.saveZhaopian(this, "t");//设置要上传的照片为头像
			photoSlot = "t";
			isfan=false;
			shifou_istouxiang = true;
			builder = new AlertDialog.Builder(this);
			builder.setTitle("上传照片");
			builder.setNeutralButton("相机", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {//相机
					new Thread() {
						public void run() {
							if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {
								dao.startPickPhotoByCamera(activity);
							} else {
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(getApplication(), "SD卡不可用", Toast.LENGTH_LONG).show();
									}
								});
							}
						};
					}.start();
				}
			});
			builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {//相册
					if (start.equals(Environment.MEDIA_MOUNTED)) {
						String str = timenow();
						newid = str
								+ String.valueOf((int) (Math.random() * 10));
						Intent getImage = new Intent(Intent.ACTION_PICK);
						getImage.setType("image/*");
						startActivityForResult(getImage, 0);
					}
				}
			});
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
				}
			});
			builder.show();
			break;

		default:
			break;
		}

	}
	/**
	 * Posts the checked form to edit_user/. Besides its arguments, it sends nicheng, fanwei and qm
	 * from the fields register() just set, line from the spinner, the stored login name and id,
	 * and the installation id. Only the JSONArray callback is overridden. It reports 111 when the
	 * text contains "ok" and 112 otherwise.
	 */
	private void tijiao(String lxr, String sex, String zfb, String sj,
			String weixin, String sfz, String fw, String ndizhi) {
		String stringid = BiaoshiInstallationID.GetBiaoshiID(this);
		HttpParams params = new HttpParams();
		params.put("user", IsLogin.getName(this));//手机号
		params.put("nc", nicheng);//昵称
		
		// Sends the spinner's code, or 0 when no matching label was chosen.
		params.put("line", line);
		System.out.println("line========>"+line);
		params.put("sub", "sub");
		// uid comes from the stored id, which mHandler saves via IsLogin.saveId after a login.
		params.put("uid", IsLogin.getId(this));//id
		params.put("mid", stringid);
		params.put("lxr", lxr);//姓名
		params.put("sex", sex);
		params.put("zfb", zfb);
		params.put("sj", sj);
		
		params.put("weixin", weixin);
		params.put("sfz", sfz);
		params.put("fwxm", fw);//服务项目
		params.put("fanwei", fanwei);//服务范围
		params.put("ndizi", ndizhi);
		params.put("qm", qm);//签名
		 
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"edit_user/", params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONArray jsonArray) {
						Message message = new Message();
						if (jsonArray.toString().contains("ok")) {
							
							message.what = 111;
							message.obj = jsonArray;
						} else {
							message.what = 112;
							message.obj = jsonArray;
						}
						handler.sendMessage(message);
					}
				}, this);
	}

	/**
	 * Handles the edit reply on the main thread. 111 logs in again through zhuce1 so the stored
	 * profile is refreshed; 112 shows the server's text.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			// The progress dialog is dismissed only when one has been assigned.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			switch (msg.what) {
			case 111:
				zhuce1();

				break;
			case 112:
				String results = msg.obj.toString();
				Toast.makeText(ZhuceActivity.this, results,
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(ZhuceActivity.this, "访问失败，稍后请重试.",
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	/**
	 * Handles the second login's outcome. On 1111 it stores the parsed id, employee code and a
	 * short form of address, then opens MainActivity and closes this screen. On 3333 it shows the
	 * server text, and on 333 it closes the screen.
	 */
	Handler mHandler = new Handler() {
		@SuppressLint("ShowToast")
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1111:
				// Marks the process-wide login flag and stores the password again.
				IsLogin.isLogin = true;
				IsLogin.saveMima(ZhuceActivity.this, IsLogin.getMima(ZhuceActivity.this));
				
				IsLogin.saveId(ZhuceActivity.this, id);
				IsLogin.saveGongsi(ZhuceActivity.this, "");
				IsLogin.saveGonghao(ZhuceActivity.this, gh);
				
				// The form of address is the first character of lxr plus 先生 or 女士. For example,
				// lxr "张三" with sex "男" gives "张先生". substring(0, 1) needs lxr to hold at least
				// one character. Both values come from searchJSON, which ran just before this
				// message was sent.
				String minzi;
				
				if(sex.equals("男")){
					minzi = lxr.substring(0, 1) + "先生";
				}else{
					minzi = lxr.substring(0, 1) + "女士";
				}
				IsLogin.saveMinzi(ZhuceActivity.this, minzi);//保存名字
				IsLogin.saveGonghao(ZhuceActivity.this, gh);//员工代号
				// With status "2", a fresh instance of this screen is started first. The code
				// below then still opens MainActivity and finishes this one.
				if (IsLogin.getIsSheHe(ZhuceActivity.this).equals("2")) {//加载上传页面

					Intent intent = new Intent();
					intent.setClass(ZhuceActivity.this, ZhuceActivity.class);
					startActivity(intent);

					
				}
				
				Toast.makeText(ZhuceActivity.this, "保存成功", 1000).show();//加载完成提示
				Intent intents = new Intent(ZhuceActivity.this, MainActivity.class);
				startActivity(intents);
				finish();
				break;
			case 3333:// 错误的处理
				Toast.makeText(ZhuceActivity.this, msg.obj.toString(), 1000)
						.show();
				break;
			case 333:
				finish();
				break;
			}
		}
	};

	/**
	 * Logs in again after a successful edit, hashing the stored password exactly as zhuce does. A
	 * JSONArray reply is always treated as an error (3333). A JSONObject reply containing "ok" is
	 * parsed by searchJSON and reported as 1111. If that parse throws, no message is sent at all.
	 */
	private void zhuce1() {
		String stringid = BiaoshiInstallationID.GetBiaoshiID(this);
		HttpParams params = new HttpParams();
		params.put("sub", "sub");
		params.put("mid", stringid);
		params.put("user", IsLogin.getName(this));
		String mima2=IsLogin.getMima(this);
		mima2 = MD5.md5(mima2+IsLogin.getWeiYibujiami(this));
		mima2 = MD5.md5(mima2+IsLogin.getWeiYibujiami(this));
		params.put("pwd", mima2);
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "/login/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray jsonArray) {
						Message message = new Message();
						message.what = 3333;
						message.obj = jsonArray.toString();
						mHandler.sendMessage(message);
					}

					@Override
					public void onSuccess(JSONObject jsonArray) {
						if (jsonArray.toString().contains("ok")) {
							try {
								searchJSON(jsonArray);
								Message message = new Message();
								message.what = 1111;
								mHandler.sendMessage(message);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Message message = new Message();
							message.what = 3333;
							message.obj = jsonArray.toString();
							mHandler.sendMessage(message);
						}
					}
				},this);
	}

	
	/**
	 * Like searchJSON1, but it fills the unsuffixed fields (lxr, sex, zfb and others) that
	 * register() also writes; mHandler then reads sex and lxr from them. The full name is stored
	 * as soon as it is read. getJSONObject throws when "u" is absent.
	 */
	private String searchJSON(JSONObject jsonObject2) throws JSONException {
		msg = jsonObject2.optString("msg");
		userInfo = jsonObject2.getJSONObject("u");
		if (userInfo != null) {

			id = userInfo.optString("id");
			gh = userInfo.optString("gh");
			user = userInfo.optString("user");
			pwd = userInfo.optString("pwd");
			mid = userInfo.optString("mid");
			qx = userInfo.optString("qx");
			lxr = userInfo.optString("lxr");
			IsLogin.saveUserAllName(ZhuceActivity.this, lxr);
			sex = userInfo.optString("sex");
			zfb = userInfo.optString("zfb");
			weixin = userInfo.optString("weixin");
			sj = userInfo.optString("sj");
			sfz = userInfo.optString("sfz");
			ndizi = userInfo.optString("ndizi");
			fw = userInfo.optString("fwxm");
			fanwei = userInfo.optString("fanwei");
			addtime = userInfo.optString("addtime");
			uptime = userInfo.optString("uptime");
			ip = userInfo.optString("ip");
		}
		return id;
	}

	public static boolean isEmail(String strEmail) {
		String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();

	}

	/**
	 * 手机号验证
	 * 
	 * @param str
	 * @return 验证通过返回true
	 */
	public static boolean isMobileNO(String str) {
		// Any 4 to 40 ASCII letters or digits pass: "abc1" matches, while "abc" and "ab-12" fail.
		Pattern p = Pattern.compile("^[A-Za-z0-9]{4,40}$");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	
	
	
	/**
	 * Head-image slot looked up in onCreate; zhucezhaopian refers to the same view.
	 */
	CubeImageView zhuce_image_shangchuantupian;

	/**
	 * Assigned in register(), which also reads it for the 11-character length check.
	 */
	EditText zhuce_shoujihao;

	Button sure;

	/**
	 * Checks the form in a fixed order and shows a toast for the first problem. Name, nickname,
	 * Alipay, WeChat, phone, ID, service items, range, signature and address must be non-empty.
	 * Then the ID must pass checkIdCard, the phone must be exactly 11 characters, and the front,
	 * back and head slots must each have a background. Each value is stored as it passes, so
	 * earlier fields change even when a later check fails.
	 */
	public void register() {
		
		RadioButton nan = (RadioButton) findViewById(R.id.zhuce_nan);//男
		EditText lxred = (EditText) findViewById(R.id.zhuce_xinming);//姓名
		EditText zhuce_nicheng = (EditText) findViewById(R.id.zhuce_nicheng);//昵称
		EditText zhuce_zhufubao = (EditText) findViewById(R.id.zhuce_zhufubao);
		EditText zhuce_weixinhao = (EditText) findViewById(R.id.zhuce_weixinhao);
		zhuce_shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
		// A local lookup of the same view as the field zhengjianhaoma.
		EditText zhengjianhaoma = (EditText) findViewById(R.id.zhengjianhaoma);
		EditText zhuce_fuwuxiangmu = (EditText) findViewById(R.id.zhuce_fuwuxiangmu);
		EditText zhuce_fuwujiage = (EditText) findViewById(R.id.zhuce_fuwujiage);//范围...
		EditText zhuce_xianjuzhudi = (EditText) findViewById(R.id.zhuce_xianjuzhudi);
		EditText zhuce_qm = (EditText) findViewById(R.id.zhuce_qm);
	
		// sex is set before any check, from the nan button alone.
		if (nan.isChecked()) {
			sex = "男";
		} else {
			sex = "女 ";
		}
		if (lxred.getText().toString().equals("")) {
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
		} else {
			lxr = lxred.getText().toString();//姓名

			if (zhuce_nicheng.getText().toString().equals("")) {
				Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
			} else {
				nicheng = zhuce_nicheng.getText().toString();//昵称

				if (zhuce_zhufubao.getText().toString().equals("")) {
					Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
				} else {
					zfb = zhuce_zhufubao.getText().toString();

					if (zhuce_weixinhao.getText().toString().equals("")) {
						Toast.makeText(this, "请输入微信账号", Toast.LENGTH_SHORT).show();
					} else {
						weixin = zhuce_weixinhao.getText().toString();

						if (zhuce_shoujihao.getText().toString().equals("")) {
							Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
						} else {
							sj = zhuce_shoujihao.getText().toString();
							// The phone is saved as the login name here, before the remaining
							// checks, so it is kept even when submission stops later.
							IsLogin.saveName(this, sj);

							if (zhengjianhaoma.getText().toString().equals(
									"")) {
								Toast.makeText(this, "请输入身份证号",
										Toast.LENGTH_SHORT).show();
							} else {
								sfz = zhengjianhaoma.getText().toString();

								if (zhuce_fuwuxiangmu.getText().toString()
										.equals("")) {
									Toast.makeText(this, "请输入服务项目",
											Toast.LENGTH_SHORT).show();
								} else {
									fw = zhuce_fuwuxiangmu.getText()
											.toString();
									
									
									if (zhuce_fuwujiage.getText().toString()
											.equals("")) {
										Toast.makeText(this, "请输入服务范围",
												Toast.LENGTH_SHORT).show();
									}else{
										fanwei = zhuce_fuwujiage.getText()
												.toString();
										
										if (zhuce_qm.getText().toString()
												.equals("")) {
											Toast.makeText(this, "请输入签名",
													Toast.LENGTH_SHORT).show();
										}else{
											qm = zhuce_qm.getText()
													.toString();
											if (zhuce_xianjuzhudi.getText()
													.toString().equals("")) {
												Toast.makeText(this,
														"请输入先居住地",
														Toast.LENGTH_SHORT).show();
											}
											else if (!checkIdCard(zhengjianhaoma.getText().toString())) {//验证身份证号码
												Toast.makeText(this,
														"您输入的证件号码不正确",
														Toast.LENGTH_SHORT).show();
											} else if (zhuce_shoujihao.getText().toString().length() != 11){
												Toast.makeText(
														this,
														"您输入的电话号码不正确",
														Toast.LENGTH_SHORT).show();
											}
											
											else if (zhaopian.getBackground() == null) {
												Toast.makeText(this, "请上传身份证正面照",
														Toast.LENGTH_SHORT).show();
											}
											
											else if (zhaopian2.getBackground() == null) {
												Toast.makeText(this, "请上传身份证反面照",
														Toast.LENGTH_SHORT).show();
											}
											else if (zhucezhaopian.getBackground() == null) {
												Toast.makeText(this, "请上传头像",
														Toast.LENGTH_SHORT).show();
											}
											else {
												
												ndizhi = zhuce_xianjuzhudi.getText()
														.toString();
												tijiao(lxr, sex, zfb, sj, weixin,
														sfz, fw, ndizhi);
											}
										
										}
											
										}
										
									} 
								}
							}
						}
					}
				}
			}

	
		
	}
	/**
	 * Layout click handler that closes the screen with a slide-out animation, as the back key
	 * does.
	 */
	public void back(View view) {
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	
	
	/**
	 * Starts a camera capture that writes directly to newid.jpg in localTempImgDir, creating the
	 * folder first. The result arrives as request 10, which reads that same file. A toast is shown
	 * instead when storage is not mounted or no activity handles the capture intent.
	 */
	public void pz_pzscInfo() {
		zhaopian = (CubeImageView) findViewById(R.id.zhaopian_paizhaoeiv);
		String str = timenow();
		newid = str + String.valueOf((int) (Math.random() * 10));
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				File dir = new File(Environment.getExternalStorageDirectory()
						+ "/" + localTempImgDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The file name must match the one request 10 rebuilds from newid, so newid must
				// not change until the result returns.
				File f = new File(dir, newid + ".jpg");
				Uri imageUri = Uri.fromFile(f);

				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, 10);

			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
		}
	}
	Uri photoUri;
	/**
	 * Starts a camera capture whose result arrives as request 100, handled through dao.getPath.
	 */
	public void pz_pzscInfo1() {
		zhaopian = (CubeImageView) findViewById(R.id.zhaopian_paizhaoeiv);
		String str = timenow();
		newid = str + String.valueOf((int) (Math.random() * 10));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A newly built intent carries no data URI, so this insert branch is skipped and the
		// capture starts without EXTRA_OUTPUT.
		if (intent.getData() != null) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, newid);
			photoUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

		}
		startActivityForResult(intent, 100);
	}

	/**
	 * Formats the current time as 14 digits: yyyyMMdd, then 12-hour hh, mm and ss. Because hh is
	 * 12-hour, 1 PM and 1 AM give the same hour digits. The pattern produces no whitespace, so
	 * replaceAll leaves the text unchanged.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String timenow() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
		return sDateFormat.format(new java.util.Date()).replaceAll("\\s", "");
	}

	/**
	 * Joins 10 time digits (MMddHHmmss, 24-hour) with a random int, keeps the first 15 characters
	 * and then removes a minus sign. For example, with nextInt() = -123456789 the joined text has
	 * 20 characters, the first 15 end in "-1234", and the result has 14 characters.
	 */
	public String getOutTradeNo() {

		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		key = key + r.nextInt();
		// The random part must add at least five characters. With 42 the joined text is only 12
		// long, and substring throws StringIndexOutOfBoundsException.
		key = key.substring(0, 15);
		return key.replace("-", "");
	}

	/**
	 * Path of the copy that local() writes for gallery and request-2 results.
	 */
	String path;
	// 要上传的照片类型：t 头像，z 正面，f 反面
	String photoSlot = "";
	/**
	 * Most branches share one pattern. Re-encode the picture into newid.jpg under localTempImgDir
	 * and show it as the background of the slot from IsLogin.getZhaopian. Mirror that slot in
	 * photoSlot, then upload the file on a new thread to upsfz/ with uid and q=photoSlot. The
	 * server's text goes to handler1 as 333. resultCode is not consulted; each branch decides from
	 * data and the file alone.
	 */
	@SuppressLint("ShowToast")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request 123: the picture arrives as a Bitmap in the "data" extra. Nothing happens when
		// external storage is not mounted or data is null.
		if (requestCode == 123) {

			String sdStatus = Environment.getExternalStorageState();
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				return;
			}
			if (data != null) {
				Bundle bundle = data.getExtras();
				Bitmap bitmap1 = (Bitmap) bundle.get("data");

				// 压缩
				FileOutputStream bout = null;
				// The target file is overwritten if it exists; the folder must already exist,
				// otherwise FileNotFoundException is printed.
				try {
					bout = new FileOutputStream(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ localTempImgDir
							+ "/" + newid + ".jpg");
					// FileUtil.zoomBitmap is asked for each side divided by 0.6. For example, 300
					// × 240 becomes a target of 500 × 400.
					bitmap1 = FileUtil.zoomBitmap(bitmap1,bitmap1.getWidth() / 0.6, bitmap1.getHeight() / 0.6);
					bitmap1 = FileUtil.zoomBitmap(bitmap1, bitmap1.getWidth(),
							bitmap1.getHeight());
					bitmap1.compress(Bitmap.CompressFormat.JPEG, 60, bout);
					// 压缩
					bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, bout);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					try {
						bout.flush();
						bout.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// The preview is decoded back from the file just written, so it shows the
				// re-encoded picture.
				Bitmap bitmap11 = BitmapFactory.decodeFile(Environment
						.getExternalStorageDirectory() + "/"
						+ localTempImgDir + "/" + newid + ".jpg", null);

				zhaopian = (CubeImageView) findViewById(R.id.zhaopian_paizhaoeiv);
				zhaopian2 = (CubeImageView) findViewById(R.id.zhaopian_paizhaoeiv2);
				zhucezhaopian = (CubeImageView) findViewById(R.id.zhuce_image_shangchuantupian);
				
				BitmapDrawable drawable1 = new BitmapDrawable(bitmap11);

				// IsLogin.getZhaopian returns the slot stored by the click handler. Any value
				// other than t or z is treated as the back slot.
				if(IsLogin.getZhaopian(this).equals("t")){
					zhucezhaopian.setVisibility(View.VISIBLE);
					zhucezhaopian.setBackgroundDrawable(drawable1);
					photoSlot = "t";
				}else if(IsLogin.getZhaopian(this).equals("z")){
					zhaopian.setVisibility(View.VISIBLE);
					zhaopian.setBackgroundDrawable(drawable1);
					photoSlot = "z";
				}else{
					zhaopian2.setVisibility(View.VISIBLE);
					zhaopian2.setBackgroundDrawable(drawable1);
					photoSlot = "f";
				}
				
				// The upload runs off the main thread. Its reply text goes to handler1, which
				// reports the outcome and reloads the server images.
				new Thread() {
					public void run() {
						File f = new File(Environment
								.getExternalStorageDirectory()
								+ "/"
								+ localTempImgDir + "/" + newid + ".jpg");
						Map<String, String> map = new HashMap<String, String>();
						// q is sent both as a form field and in the query string.
						map.put("q", photoSlot);
						String paizhaopDate = UploadUtil
								.uploadFile(
										f,
										MyData.getHighway_OUT_URL()
												+ "upsfz/uid="+ IsLogin.getId(ZhuceActivity.this) +"&q=" + photoSlot,
										map, ZhuceActivity.this);

						Message msg = new Message();
						msg.obj = paizhaopDate;
						msg.what = 333;
						
						msg.obj = paizhaopDate;
						ZhuceActivity.this.handler1.sendMessage(msg);
					};
				}.start();

			}

		}
		
		// Request 10, after pz_pzscInfo. The camera wrote newid.jpg; it is copied into the
		// MediaStore, read back as a full Bitmap, scaled and rewritten over the same file at
		// quality 60.
		if (requestCode == 10) {
			File dir = new File(Environment.getExternalStorageDirectory() + "/"
					+ localTempImgDir);
			File f = new File(dir, newid + ".jpg");

			Uri imageUri;
			try {
				// insertImage throws FileNotFoundException when the camera left no file at that
				// path.
				imageUri = Uri.parse(MediaStore.Images.Media.insertImage(
						getContentResolver(), f.getAbsolutePath(), null, null));

				try {
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), imageUri);

					FileOutputStream bout = null;
					try {
						bout = new FileOutputStream(Environment
								.getExternalStorageDirectory()
								+ "/"
								+ localTempImgDir
								+ "/"
								+ newid
								+ ".jpg");

						// Each side is divided by 0.6, as in request 123, before writing at JPEG
						// quality 60.
						bitmap = FileUtil.zoomBitmap(bitmap,
								bitmap.getWidth() / 0.6, bitmap.getHeight() / 0.6);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bout);

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							bout.flush();
							bout.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					Bitmap bitmap11 = BitmapFactory.decodeFile(Environment
							.getExternalStorageDirectory() + "/"
							+ localTempImgDir + "/" + newid + ".jpg", null);

					zhaopian = (CubeImageView) findViewById(R.id.zhaopian_paizhaoeiv);
					zhaopian2 = (CubeImageView) findViewById(R.id.zhaopian_paizhaoeiv2);
					zhucezhaopian = (CubeImageView) findViewById(R.id.zhuce_image_shangchuantupian);
					
					BitmapDrawable drawable1 = new BitmapDrawable(bitmap11);

					if(IsLogin.getZhaopian(this).equals("t")){
						zhucezhaopian.setVisibility(View.VISIBLE);
						zhucezhaopian.setBackgroundDrawable(drawable1);
						photoSlot = "t";
					}else if(IsLogin.getZhaopian(this).equals("z")){
						zhaopian.setVisibility(View.VISIBLE);
						zhaopian.setBackgroundDrawable(drawable1);
						photoSlot = "z";
					}else{
						zhaopian2.setVisibility(View.VISIBLE);
						zhaopian2.setBackgroundDrawable(drawable1);
						photoSlot = "f";
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e2) {

				e2.printStackTrace();
			}

			// This upload sits after the try, so it starts even when the MediaStore steps failed,
			// and sends whatever is at the path.
			new Thread() {
				public void run() {
					File f = new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ localTempImgDir + "/" + newid + ".jpg");
					Map<String, String> map = new HashMap<String, String>();
					map.put("q", photoSlot);
					String paizhaopDate = UploadUtil
							.uploadFile(
									f,
									MyData.getHighway_OUT_URL()
											+ "upsfz/uid="+ IsLogin.getId(ZhuceActivity.this) +"&q=" + photoSlot,
									map, ZhuceActivity.this);
					Log.e("tedu", "这里1");
					Message msg = new Message();
					msg.obj = paizhaopDate;
					msg.what = 333;
					
					msg.obj = paizhaopDate;
					ZhuceActivity.this.handler1.sendMessage(msg);
				};
			}.start();

		}

		// Request 100: dao.getPath turns the result into a file, or null, in which case nothing
		// happens. Here the slot comes from photoSlot rather than IsLogin.
		if (requestCode == 100) {
			Log.e("tedu", "requestcode="+100+resultCode+data);
			File finalfile = dao.getPath(requestCode, resultCode,
					data, activity);

			if (finalfile != null) {
				// the slot shows the photo, as after a gallery pick, so that register() finds it there
				CubeImageView slot = (CubeImageView) findViewById(photoSlot.equals("t") ? R.id.zhuce_image_shangchuantupian
						: photoSlot.equals("z") ? R.id.zhaopian_paizhaoeiv : R.id.zhaopian_paizhaoeiv2);
				// The preview is scaled to 200 × 200, while the upload sends finalfile itself
				// rather than a re-encoded copy.
				slot.setBackgroundDrawable(new BitmapDrawable(scaleImg(BitmapFactory.decodeFile(finalfile.getPath()), 200, 200)));
				new Thread() {
					public void run() {

						Map<String, String> map = new HashMap<String, String>();
						map.put("q", photoSlot);
						String paizhaopDate = UploadUtil
								.uploadFile(
										finalfile,
										MyData.getHighway_OUT_URL()
												+ "upsfz/uid="+ IsLogin.getId(ZhuceActivity.this) +"&q=" + photoSlot,
										map, ZhuceActivity.this);
						Log.e("tedu", "这里2");
						Message msg = new Message();
						msg.obj = paizhaopDate;
						msg.what = 333;
						
						msg.obj = paizhaopDate;
						ZhuceActivity.this.handler1.sendMessage(msg);
					};
				}.start();
			}
		}

		// Request 0, from the gallery buttons. A cancelled pick delivers null data; calling
		// getData() on it throws, which ends handling here.
		if (requestCode == 0) {// 相册
				Uri uri1;
				try {
					uri1 = data.getData();
				} catch (Exception e) {
					return;
				}

				Bitmap myBitmap = null;

				ContentResolver resolver = getContentResolver();
				BitmapFactory.Options options = new BitmapFactory.Options();

				// inSampleSize 2 halves each side while decoding. For example, 4000 × 3000 decodes
				// to 2000 × 1500, a quarter of the pixels.
				options.inSampleSize = 2;
				try {
					myBitmap = BitmapFactory.decodeStream(
							resolver.openInputStream(uri1), null, options);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// An item that can't be opened or decoded ends handling here as a cancelled pick does.
				if (myBitmap == null) {
					return;
				}

				FileOutputStream bout = null;
				try {
					bout = new FileOutputStream(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ localTempImgDir
							+ "/" + newid + ".jpg");

					// Target sides are divided by 0.9, so 2000 × 1500 asks for about 2222 × 1666.
					// The result is written at JPEG quality 50.
					myBitmap = FileUtil.zoomBitmap(myBitmap,
							myBitmap.getWidth() / 0.9, myBitmap.getHeight() / 0.9);
					// 压缩
					myBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bout);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					try {
						// Guarded because the stream stays null when the file can't be opened.
						if (bout != null) {
							bout.flush();
							bout.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// The copy's name uses 24-hour HH, unlike timenow's 12-hour hh.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
																	// yyyyMMddHHmmss
				String str = sdf.format(curDate);
				// Both the 200 × 200 preview and the copy from local() are made from myBitmap
				// before it is recycled below.
				Bitmap bitmap11 = scaleImg(myBitmap, 200, 200);
				path = local(myBitmap, str);

				BitmapDrawable drawable1 = new BitmapDrawable(bitmap11);

				zhaopian = (CubeImageView) findViewById(R.id.zhaopian_paizhaoeiv);
				zhaopian2 = (CubeImageView) findViewById(R.id.zhaopian_paizhaoeiv2);
				zhucezhaopian = (CubeImageView) findViewById(R.id.zhuce_image_shangchuantupian);
				
				// Frees the decoded pixels now rather than waiting for garbage collection, so
				// myBitmap must not be used after this.
				if (myBitmap != null && !myBitmap.isRecycled()) {
					myBitmap.recycle();
				}
				if(IsLogin.getZhaopian(this).equals("t")){
					
					zhucezhaopian.setVisibility(View.VISIBLE);
					zhucezhaopian.setBackgroundDrawable(drawable1);
					photoSlot = "t";
					
				}else if(IsLogin.getZhaopian(this).equals("z")){
					zhaopian.setVisibility(View.VISIBLE);
					zhaopian.setBackgroundDrawable(drawable1);
					photoSlot = "z";
				}else{
					zhaopian2.setVisibility(View.VISIBLE);
					zhaopian2.setBackgroundDrawable(drawable1);
					photoSlot = "f";
				}
				new Thread() {
					public void run() {
						File f = new File(Environment
								.getExternalStorageDirectory()
								+ "/"
								+ localTempImgDir + "/" + newid + ".jpg");
						
						Log.e("tedu", "文件大小"+f.length());
						Map<String, String> map = new HashMap<String, String>();
						map.put("q", photoSlot);
						String paizhaopDate = UploadUtil
								.uploadFile(
										f,
										MyData.getHighway_OUT_URL()
												+ "upsfz/uid="+ IsLogin.getId(ZhuceActivity.this) +"&q=" + photoSlot,
										map, ZhuceActivity.this);
						Log.e("tedu", "这里6");
						Message msg = new Message();
						msg.obj = paizhaopDate;
						msg.what = 333;
						msg.obj = paizhaopDate;
						ZhuceActivity.this.handler1.sendMessage(msg);
					};
				}.start();
		}
		// Request 2 works like 123 but reads the Bitmap with getParcelableExtra and scales each
		// side by /0.8 before writing at quality 60. The file gets the zoomed bitmap, while the
		// 200 × 200 preview and the local() copy come from the unzoomed bitmap1, which is recycled
		// after both are made.
		if (requestCode == 2) {
			if (data != null) {
				Bitmap bitmap1 = data.getParcelableExtra("data");
				if (bitmap1 != null) {
						Bitmap bitmap = bitmap1;
						// 压缩
						FileOutputStream bout = null;
						try {
							bout = new FileOutputStream(Environment
									.getExternalStorageDirectory()
									+ "/"
									+ localTempImgDir
									+ "/" + newid + ".jpg");
							bitmap = FileUtil.zoomBitmap(bitmap,
									bitmap.getWidth() / 0.8, bitmap.getHeight() / 0.8);
							// 压缩
							bitmap.compress(Bitmap.CompressFormat.JPEG, 60,
									bout);

						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} finally {
							try {
								bout.flush();
								bout.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// 压缩
						Bitmap bitmap11 = scaleImg(bitmap1, 200, 200);

						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
						Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
						String str = sdf.format(curDate);
						path = local(bitmap1, str);
						BitmapDrawable drawable1 = new BitmapDrawable(bitmap11);

						zhaopian = (CubeImageView) findViewById(R.id.zhaopian_paizhaoeiv);
						zhaopian2 = (CubeImageView) findViewById(R.id.zhaopian_paizhaoeiv2);
						zhucezhaopian = (CubeImageView) findViewById(R.id.zhuce_image_shangchuantupian);
						
						if (bitmap1 != null && !bitmap1.isRecycled()) {
							bitmap1.recycle();
						}
						

						if(IsLogin.getZhaopian(this).equals("t")){
							zhucezhaopian.setVisibility(View.VISIBLE);
							zhucezhaopian.setBackgroundDrawable(drawable1);
							photoSlot = "t";
						}else if(IsLogin.getZhaopian(this).equals("z")){
							zhaopian.setVisibility(View.VISIBLE);
							zhaopian.setBackgroundDrawable(drawable1);
							photoSlot = "z";
						}else{
							zhaopian2.setVisibility(View.VISIBLE);
							zhaopian2.setBackgroundDrawable(drawable1);
							photoSlot = "f";
						}

						new Thread() {
							public void run() {
								File f = new File(Environment
										.getExternalStorageDirectory()
										+ "/"
										+ localTempImgDir + "/" + newid + ".jpg");
								Map<String, String> map = new HashMap<String, String>();
								map.put("q", photoSlot);
								String paizhaopDate = UploadUtil
										.uploadFile(
												f,
												MyData.getHighway_OUT_URL()
														+ "upsfz/uid="+ IsLogin.getId(ZhuceActivity.this) +"&q=" + photoSlot,
												map, ZhuceActivity.this);
								Log.e("tedu", "这里7");
								Message msg = new Message();
								msg.obj = paizhaopDate;
								msg.what = 333;
								msg.obj = paizhaopDate;
								ZhuceActivity.this.handler1.sendMessage(msg);
							};
						}.start();
				}
			}
		}
	}
	 /**
	  * Runs on the main thread for each upload result.
	  */
	 private Handler handler1 = new Handler(){
		 @SuppressLint("ShowToast")
		public void handleMessage(Message msg) {
			 switch (msg.what) {
				case 333:
					Log.e("tedu", "相机"+msg.obj);
					// A reply whose trimmed text contains "jpg" counts as success, and all three
					// slots then reload their server images. Any other text shows 提交失败.
					if(msg.obj.toString().trim().contains("jpg")){
						Toast.makeText(getApplication(),"上传成功！", Toast.LENGTH_SHORT).show();
						String string2 = msg.obj.toString().trim();
						// For example, "ok&name.jpg" leaves "name.jpg".
						imgid = string2.replace("ok&", "");
						
						ImageLoader.getInstance().displayImage(MyData.getZhaopian()+IsLogin.getId(ZhuceActivity.this)+"_t.jpg", zhucezhaopian);
						ImageLoader.getInstance().displayImage(MyData.getZhaopian()+IsLogin.getId(ZhuceActivity.this)+"_z.jpg", zhaopian);
						ImageLoader.getInstance().displayImage(MyData.getZhaopian()+IsLogin.getId(ZhuceActivity.this)+"_f.jpg", zhaopian2);
					
					}
					else{
						Toast.makeText(getApplication(),"提交失败！", Toast.LENGTH_SHORT).show();
					}
					break;
				}
		 }
	 };
	 /**
	  * Last successful upload reply with "ok&" removed, set in handler1.
	  */
	 String imgid = "";
				 
				 /**
				  * Copies the whole stream into memory in chunks of up to 1024 bytes until read
				  * returns -1, then closes both streams. For example, 2500 bytes arrive in reads
				  * of 1024, 1024 and 452.
				  */
				 public static byte[] readStream(InputStream inStream) throws Exception {
				 byte[] buffer = new byte[1024];
				 int len = -1;
				 ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				 while ((len = inStream.read(buffer)) != -1) {
				 outStream.write(buffer, 0, len);
				 }
				 byte[] data = outStream.toByteArray();
				 outStream.close();
				 inStream.close();
				 return data;
				 }

				 /**
				  * The else pairs with the inner if, so for non-null bytes one of the two decodes
				  * returns, and only null bytes reach return null. BitmapFactory itself returns
				  * null when the bytes are not an image.
				  */
				 public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
				 if (bytes != null)
				 if (opts != null) {
				 return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
				 opts);
				 } else {
				 return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				 }
				 return null;
				 }

				 /**
				  * Writes the bitmap as a JPEG at quality 100 to xiexin/<str>.jpg on external
				  * storage, creating the folder first, and returns that path. It returns null when
				  * storage is not mounted. An exception while writing is printed, and the path is
				  * still returned.
				  */
				 @SuppressLint("SdCardPath")
				public static String local(Bitmap bitmap, String str) {
				 String fileName = null;
				 if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

				 File file = new File(Environment.getExternalStorageDirectory()
				 .getPath()
				 + "/xiexin/");
				 if (!file.exists()) {
				 file.mkdirs();
				 }

				 fileName = Environment.getExternalStorageDirectory().getPath()
				 + "/xiexin/" +str + ".jpg";
				 try {

				 FileOutputStream fos = new FileOutputStream(fileName);// 打开存储为（str+.jpg）的文件
				 // 并打开输出流
				 if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
				 fos.flush();
				 fos.close();
				 }

				 } catch (Exception e) {

				 e.printStackTrace();

				 }

				 }

				return fileName;

				 }

				 // 缩放图片
				public static Bitmap scaleImg(Bitmap bm, int newWidth, int newHeight) {
				 // 获得图片的宽高
				 int width = bm.getWidth();
				 // scaleImg scales each side independently to newWidth × newHeight, so the aspect
				 // ratio is not kept; filtering is on for smoother results.
				 Log.i("gao", width + "");
				 int height = bm.getHeight();
				 Log.i("gao", height + "");
				 // 计算缩放比例
				 float scaleWidth = ((float) newWidth) / width;
				 // For example, 400 × 300 to 200 × 200 gives factors 0.5 and about 0.667.
				 float scaleHeight = ((float) newHeight) / height;
				 // 取得想要缩放的matrix参数
				 Matrix matrix = new Matrix();
				 matrix.postScale(scaleWidth, scaleHeight);
				 // 得到新的图片
				 Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				 true);
				 return newbm;
				 }
				 
				 
					/**
					 * The back key closes the screen with the same animation as back() and
					 * consumes the event; other keys get the default handling.
					 */
					@Override
					public boolean onKeyDown(int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							finish();
							overridePendingTransition(R.anim.in_from_left,
									R.anim.out_to_right);
							return true;

						} else {
							return super.onKeyDown(keyCode, event);
						}
					}
				}
