/*
 * A registration screen that takes a phone number, password, confirmation and SMS code, then calls
 * three endpoints in order: "/dx/" sends the code, "/yzdx/" checks it, and "/reg/" creates the
 * account. Each network callback posts a what-code to mHandler, which updates the UI, shows toasts
 * and chains the next step. An agreement text, taken from ACache or fetched from "xy/", goes into
 * user_need_know through whandler, and next shows or hides it. A separate photo path takes a
 * camera shot or a gallery crop, writes it to external storage, and uploads camera shots on a
 * background thread that reports through handler.
 */
package com.hyphenate.chatuidemo.ui;

import ASimpleCache.org.afinal.simplecache.ACache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.google.gson.Gson;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.video.util.JsonUtil;
import com.belderio.update.BiaoshiInstallationID;
import com.belderio.update.FileUtil;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;
import com.belderio.update.UploadUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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

@SuppressLint({ "ShowToast", "HandlerLeak" })
public class Register3Activity extends Activity {
	private EditText userNameEditText;
	private EditText passwordEditText;
	private EditText confirmPwdEditText;
	private EditText edit_shouji;
	Button fasong;
	TextView user_need_know, next;
	CheckBox is_opens;
	EditText yanzhengma;
	// Holds "0" while the agreement text is hidden and "1" while it is shown; only the next click
	// listener flips it.
	String isoo = "0";

	private ProgressDialog wait;

	// Built once in onCreate and sent unchanged as the "dz" parameter in zhuce.
	String strJson;
	// Set from local() after a crop; stays null when external storage is not mounted.
	String path;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_register3);
		Gson gson = new Gson();
		// When the stored country string is empty, the city value fills the first slot as well, so
		// the address JSON still carries three values.
		if (IsLogin.getCountrys(getApplicationContext()).equals("")) {
			Addresses adds = new Addresses(IsLogin.getCitys(getApplicationContext()),
					IsLogin.getCitys(getApplicationContext()), IsLogin.getDistricts(getApplicationContext()));
			strJson = JsonUtil.toJson(adds);
		} else {
			Addresses adds = new Addresses(IsLogin.getCountrys(getApplicationContext()),
					IsLogin.getCitys(getApplicationContext()), IsLogin.getDistricts(getApplicationContext()));
			strJson = JsonUtil.toJson(adds);
		}

		userNameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);
		confirmPwdEditText = (EditText) findViewById(R.id.confirm_password);
		fasong = (Button) findViewById(R.id.fasong);
		edit_shouji = (EditText) findViewById(R.id.edit_shouji);
		user_need_know = (TextView) findViewById(R.id.user_need_know);
		next = (TextView) findViewById(R.id.next);

		is_opens = (CheckBox) findViewById(R.id.is_open);

		yanzhengma = (EditText) findViewById(R.id.yanzhengma);

		// 服务协议
		JSONObject aJsonArray = ACache.get(this).getAsJSONObject("58_list_liebiao3");
		// A cache miss triggers the server request; a hit posts the cached "code" value as what
		// 111, so both sources reach user_need_know through the same handler case.
		if (aJsonArray == null) {
			getUserKnow();
		} else {
			Message msg = new Message();
			msg.what = 111;
			msg.obj = aJsonArray.optString("code");
			whandler.sendMessage(msg);
		}
		// 显示协议
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isoo.equals("0")) {
					isoo = "1";
					user_need_know.setVisibility(View.VISIBLE);
				} else {
					isoo = "0";
					user_need_know.setVisibility(View.GONE);
				}
			}
		});
	}

	// Cases 111 and 222 both set the agreement text; 111 carries only the "code" field, while 222
	// carries the whole response JSON.
	Handler whandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				String result = (String) msg.obj;
				user_need_know.setText(result);
				break;
			case 222:
				String results = (String) msg.obj;
				user_need_know.setText(results);

				break;

			default:
				break;
			}
		}

	};

	// Written by searchJSON and read back by the JSONObject callback in fasong; the field msg is
	// what that callback sends as the error text.
	String code;
	String msg;

	public void getUserKnow() {

		HttpParams parms = new HttpParams();
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "xy/", parms, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				// The test looks for "code" anywhere in the serialized text, not only as a key; if
				// getString then throws, msg.obj stays null.
				if ((jsonObject.toString().contains("code"))) {
					Message msg = new Message();
					msg.what = 111;
					try {

						msg.obj = jsonObject.getString("code");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					whandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 222;
					msg.obj = jsonObject.toString();
					whandler.sendMessage(msg);
				}

			}

		}, this);

	}

	// 发送短信验证 提交数据
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		// 1111 means registration succeeded, 111 means the SMS was sent, 222 means verification
		// passed and starts zhuce, 333 means a wrong code, and 3333 shows server text. 333 does
		// not touch wait, because yanzhen opens no dialog.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 1111:// 注册成功
				wait.dismiss();
				Toast.makeText(Register3Activity.this, "注册成功", 1000).show();
				finish();
				break;
			case 111:// 短信发送成功
				wait.dismiss();
				Toast.makeText(Register3Activity.this, "短信发送成功", 1000).show();

				fasong = (Button) findViewById(R.id.fasong);
				// With 30000 ms and 1000 ms steps the button is disabled and counts down, for
				// example "(29)" at 29000 ms left, and onFinish enables it again; keeping the
				// timer in mc lets onDestroy cancel it.
				mc = new MyCount(30000, 1000);
				mc.start();

				break;
			case 222:// 验证成功可以提交注册了
				zhuce();
				break;
			case 333:// 验证不成功
				Toast.makeText(Register3Activity.this, "验证码错误", 1000).show();

				break;
			case 3333:// 错误的返回的信息提示
				wait.dismiss();
				// obj is the raw response text, or the "msg" field that searchJSON extracts when
				// the reply was an object.
				Toast.makeText(Register3Activity.this, msg.obj.toString(), 1000).show();
				break;

			default:
				break;
			}

		};
	};

	// The wait dialog opens before the request; each of the three overridden callbacks posts
	// either 111 or 3333, and both of those cases dismiss it.
	private void fasong() {
		wait = new ProgressDialog(this);
		wait.setTitle("");
		wait.setMessage("拼命加载中,请稍等...");
		wait.show();
		String sj = edit_shouji.getText().toString();
		HttpParams params = new HttpParams();
		params.put("sj", sj);

		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/dx/", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				// Success means the substring "ok" appears anywhere in the array's text.
				if (jsonArray.toString().contains("ok")) {
					Message message = new Message();
					message.what = 111;
					mHandler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = 3333;

					message.obj = jsonArray.toString();
					mHandler.sendMessage(message);

				}
			}

			@Override
			public void onSuccess(JSONObject jsonArray) {
			    // searchJSON stores both "code" and "msg"; the code decides success and the stored
			    // msg becomes the toast text on failure.
			    if(searchJSON(jsonArray).contains("ok")){
					Message message = new Message();
					message.what = 111;
					mHandler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = 3333;

					message.obj = msg;
					mHandler.sendMessage(message);

			    }
			}

			@Override
			public void onFailure(String result, int statusCode, String errorResponse) {
				super.onFailure(result, statusCode, errorResponse);
				// Failure text that still contains "ok" is treated as a sent SMS.
				if (result.contains("ok")) {
					Message message = new Message();
					message.what = 111;
					mHandler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = 3333;

					message.obj = result;
					mHandler.sendMessage(message);

				}

			};
		}, this);

	}

	// /解析提交是否成功
	private String searchJSON(JSONObject jsonObject2) {

		// optString returns "" for an absent key, so a reply without "code" fails the "ok" test
		// and takes the error path.
		code = jsonObject2.optString("code");

		msg = jsonObject2.optString("msg");

		return code;

	}

	private MyCount mc;

	// 利用正则表达式判断字符串是否是邮箱地址
	public static boolean isEmail(String strEmail) {
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	// Drives the fasong button label during the 30-second resend wait started by mHandler case
	// 111.
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			fasong.setClickable(true);
			fasong.setText("重新发送");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			fasong.setClickable(false);
			fasong.setText("发送成功(" + millisUntilFinished / 1000 + ")...");
		}
	}

	public static boolean isMobileNO(String mobiles) {

		// Accepts only 4 to 40 ASCII letters or digits: "abc123" matches, while "12-34" and "abc"
		// do not.
		Pattern p = Pattern.compile("^[A-Za-z0-9]{4,40}$");
		Matcher m = p.matcher(mobiles);

		return m.matches();
	}

	public static boolean isSHM(String mobiles) {

		// The range U+4E00 to U+9FA5 covers CJK unified ideographs, and {0,} also lets the empty
		// string match.
		Pattern p = Pattern.compile("^[\u4E00-\u9FA5]{0,}$");
		Matcher m = p.matcher(mobiles);

		return m.matches();
	}

	public void myon(View view) {
		// A shared click handler that branches on the clicked view's id.
		switch (view.getId()) {
		case R.id.fasong:
			if (edit_shouji.getText().toString().equals("")) {
				Toast.makeText(Register3Activity.this, "请输入手机号", 2000).show();
			} else if (edit_shouji.getText().toString().length() != 11) {
				Toast.makeText(Register3Activity.this, "您输入的手机号码不正确", 1000).show();
			} else {
				fasong();
			}

			break;

		case R.id.paizhao_paizhaobtn:// 拍照
			builder = new AlertDialog.Builder(Register3Activity.this);
			builder.setTitle("上传照片"); // 自定义标题

			builder.setNeutralButton("相机", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					new Thread() {
						public void run() {
							// The storage check runs on a new thread, so the unmounted toast goes
							// back to the UI thread through runOnUiThread.
							if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 判断SDCard是否存在
																											// 并且是可用的

								pz_pzscInfo();

							} else {
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(getApplication(), "SD卡不可用", Toast.LENGTH_LONG).show();
									}
								});
							}
						}
					}.start();
				}

			});
			builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {

					// start was read when the activity object was built, so this checks the
					// storage state at that moment, not at the time of the click.
					if (start.equals(Environment.MEDIA_MOUNTED)) {
						Intent GetImage = new Intent("android.intent.action.PICK");
						GetImage.setType("image/*");
						// The picked image comes back in onActivityResult under SELECET_IMG_CODE
						// (0).
						startActivityForResult(GetImage, SELECET_IMG_CODE);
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

		case R.id.back: // 返回主界面
			onBackPressed();
			this.finish();
			break;

		}

	}

	// 点击提交按钮
	public void register(View view) {

		// Checks run in a fixed order and stop at the first failure: phone set, password set,
		// confirmation equal, phone length 11, code set, agreement ticked; only then does yanzhen
		// run.
		if (edit_shouji.getText().toString().equals("")) {
			Toast.makeText(Register3Activity.this, "请输入手机号", 1000).show();
		}

		else if (passwordEditText.getText().toString().equals("")) {
			Toast.makeText(Register3Activity.this, "请输入密码 ", 1000).show();
		}

		else if (!confirmPwdEditText.getText().toString().equals(passwordEditText.getText().toString())) {
			Toast.makeText(Register3Activity.this, "两次密码输入不一致", 1000).show();
		} else if (edit_shouji.getText().toString().length() != 11) {
			Toast.makeText(Register3Activity.this, "您输入电话号码不正确", 1000).show();
		} else if (yanzhengma.getText().toString().equals("")) {
			Toast.makeText(Register3Activity.this, "请输入验证码", 1000).show();

		}
		// 是否同意注册条约。
		else if (is_opens.isChecked()) {
			yanzhen();// 校验短信验证码，成功后提交注册
		} else {
			Toast.makeText(Register3Activity.this, "协议未接受", 1000).show();
		}

	}

	// Only the JSONArray success callback is overridden, so an "ok" reply posts 222, which runs
	// zhuce, and anything else posts 333.
	private void yanzhen() {
		String sj = edit_shouji.getText().toString();
		String shoujiCode = yanzhengma.getText().toString();
		HttpParams params = new HttpParams();
		params.put("sub", "sub");
		params.put("shoujihao", sj);
		params.put("shoujiCode", shoujiCode);

		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "/yzdx/", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONArray jsonArray) {
						if (jsonArray.toString().contains("ok")) {
							Message message = new Message();
							message.what = 222;
							mHandler.sendMessage(message);
						} else {
							Message message = new Message();
							message.what = 333;
							message.obj = jsonArray.toString();
							mHandler.sendMessage(message);

						}
					}
				}, this);
	}

	private void zhuce() {
		// A new wait dialog replaces the earlier reference; mHandler cases 1111 and 3333 dismiss
		// it.
		wait = new ProgressDialog(this);
		wait.setTitle("");
		wait.setMessage("拼命加载中,请稍等...");
		wait.show();
		String stringid = BiaoshiInstallationID.GetBiaoshiID(this);
		String sj = edit_shouji.getText().toString();
		HttpParams params = new HttpParams();

		params.put("sub", "sub");
		params.put("mid", stringid);
		params.put("user", edit_shouji.getText().toString());
		params.put("pwd", passwordEditText.getText().toString());
		params.put("dz", strJson);

		/*** 经纬度 ***/
		String[] split = IsLogin.getJingweidu(this).split("_");
		Log.e("vvvvvvvvvvvv", IsLogin.getJingweidu(this));
		if (split.length == 2) {
			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}

		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "/reg/", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONArray jsonArray) {
						if (jsonArray.toString().contains("ok")) {

							Message message = new Message();
							message.what = 1111;
							mHandler.sendMessage(message);
						} else {
							Message message = new Message();
							message.what = 3333;
							message.obj = jsonArray.toString();
							mHandler.sendMessage(message);

						}
					}

					@Override
					public void onFailure(String result, int statusCode, String errorResponse) {
						Message message = new Message();
						message.what = 3333;
						message.obj = result;
						mHandler.sendMessage(message);
					}
				}, this);
	}

	// Holds the three strings given in onCreate; JsonUtil.toJson turns an instance into strJson.
	class Addresses {
		String sheng, shi, qu;

		public Addresses(String sheng, String shi, String qu) {
			this.sheng = sheng;
			this.shi = shi;
			this.qu = qu;
		}

	}

	public void back(View view) {
		finish();
	}

	private ImageView zhaopian;
	// Camera files go to external storage under this directory as newid + ".jpg"; saveDir spells
	// out the same location as an absolute path.
	private String localTempImgDir = "/kaoqin/kehu_image";
	private String newid = "";
	// 上传照片带参数开始>>>>>>>>>>>
	private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/kaoqin/kehu_image";
	// Separate from mHandler, so its 333 means an upload result; a reply containing "jpg" counts
	// as success and "ok&" is stripped, so "ok&123.jpg" gives imgid "123.jpg".
	private Handler handler = new Handler() {
		@SuppressLint("ShowToast")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 333:
				if (msg.obj.toString().trim().contains("jpg")) {
					Toast.makeText(getApplication(), "上传成功！", Toast.LENGTH_SHORT).show();
					String string2 = msg.obj.toString().trim();

					imgid = string2.replace("ok&", "");
					// 获取图片文件的ID编号

				} else {

					Toast.makeText(getApplication(), "提交失败！", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		};
	};
	String imgid = "";

	// 上传照片带参数结束<<<<<<<<<<<<<<<<<<<<
	public void pz_pzscInfo() {
		zhaopian = (ImageView) findViewById(R.id.zhaopian_paizhaoeiv);

		String time = timenow();
		// (int)(Math.random() * 10.0) adds one digit from 0 to 9 to the 14-character time; newid
		// must stay unchanged until onActivityResult reads it to find the file.
		newid = time + String.valueOf((int) (Math.random() * 10.0));
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				File dir = new File(Environment.getExternalStorageDirectory() + "/" + localTempImgDir);

				if (!dir.exists())
					dir.mkdirs();// 创建文件夹

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				File f = new File(dir, newid + ".jpg");

				Uri u = Uri.fromFile(f);

				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, u);// 直接保存到指定的位置
				// Request code 10 is matched in onActivityResult; EXTRA_OUTPUT tells the camera to
				// write the full image to f.
				startActivityForResult(intent, 10);

			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
			}

		} else {
			Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
		}
	}

	public static String timenow() {
		// "hh" is the hour from 01 to 12 with no AM/PM marker; replaceAll removes any whitespace
		// from the formatted text.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
		String date = sDateFormat.format(new java.util.Date());

		return date.replaceAll("\\s", "");
	}

	// 用来获取图片的唯一的名字 使用时间流水编号。
	public String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		// nextInt may be negative, and the "-" is removed after the cut: "0312143005" + "-1234567"
		// cut to 15 characters is "0312143005-1234", which becomes "03121430051234".
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key.replace("-", "");

	}

	// Request codes in use: 0 for gallery pick, 2 for crop, and the literal 10 for camera.
	private static final int SELECET_IMG_CODE = 0;
	private static final int PIC_CROP = 2;
	AlertDialog.Builder builder;
	final String start = Environment.getExternalStorageState();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// The shot is copied into MediaStore, read back as a bitmap, shrunk to a quarter of each
		// side (4000x3000 becomes 1000x750), rewritten over the same file at JPEG quality 60,
		// shown, and then uploaded.
		if (requestCode == 10 && resultCode == RESULT_OK) { // 相机

			File dir = new File(Environment.getExternalStorageDirectory() + "/" + localTempImgDir);

			File f = new File(dir, newid + ".jpg");

			try {
				Uri u = Uri.parse(
						MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(), null, null));
				try {

					Bitmap bitmaps = MediaStore.Images.Media.getBitmap(getContentResolver(), u);

					/***** 开始压缩图片 ******/

					FileOutputStream out = null;
					try {
						out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + localTempImgDir
								+ "/" + newid + ".jpg");

						bitmaps = FileUtil.zoomBitmap(bitmaps, bitmaps.getWidth() / 4, bitmaps.getHeight() / 4);
						bitmaps.compress(Bitmap.CompressFormat.JPEG, 60, out);// 降低保存的文件质量
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (out != null) {
								out.flush();
								out.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					/***** 结束压缩图片 ******/

					// 压缩后的图片
					Bitmap bm1 = BitmapFactory
							.decodeFile(Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid
									+ ".jpg", null);
					zhaopian.setVisibility(View.VISIBLE);
					zhaopian.setImageBitmap(bm1);

					bitmaps.recycle();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}

			// 开始发送到服务器
			new Thread() {
				// The upload runs on its own thread whether or not compression succeeded, and
				// reports through handler as what 333.
				public void run() {

					// 取出压缩处理后的照片文件
					File f = new File(Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid
							+ ".jpg");
					Map<String, String> map = new HashMap<String, String>();
					map.put("sub", "sub");
					map.put("id", newid);
					String actionUrl = MyData.getHighway_OUT_URL() + "baifang_image/";

					String paizhaopDate = UploadUtil.uploadFile(f,actionUrl, map, Register3Activity.this);

					Message msg = new Message();
					msg.obj = paizhaopDate;
					msg.what = 333;
					msg.obj = paizhaopDate;

					handler.sendMessage(msg);

				}

			}.start();

		}

		// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

		if (requestCode == SELECET_IMG_CODE && data != null) { // 相册
			// Handles request code 0 whenever data is present, regardless of resultCode, and
			// starts a 1:1 crop of 250x250 that returns the bitmap in the "data" extra.
			Uri imageUri = data.getData();

			// 裁剪图片开始

			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(imageUri, "image/*");
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 250);
			intent.putExtra("outputY", 250);
			intent.putExtra("outputFormat", "JPEG");// 返回格式
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("return-data", true);

			startActivityForResult(intent, PIC_CROP);

			// 裁剪图片结束

		}
		// The crop result is scaled to 200x200 and rounded for display, while local() saves the
		// unscaled crop under a yyyyMMddHHmmss name.
		if (requestCode == PIC_CROP) {// 裁切
			if (data != null) {
				// 这个地方拿到的是数字图片
				Bitmap bitmap2 = data.getParcelableExtra("data");

				if (bitmap2 != null) {
					// 对获取到的图片二次处理
					Bitmap roundBitmap = getRoundBitmap(scaleImg(bitmap2, 200, 200));
					SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
					Date curDate = new Date(System.currentTimeMillis());

					String nowPhoto = formatter.format(curDate);

					// 保存裁剪后的图片
					path = local(bitmap2, nowPhoto);

					// 把圆形图片显示到imageView中
					BitmapDrawable bd = new BitmapDrawable(roundBitmap);
					if (zhaopian == null) {
						zhaopian = (ImageView) findViewById(R.id.zhaopian_paizhaoeiv);
					}
					zhaopian.setVisibility(View.VISIBLE);
					zhaopian.setBackgroundDrawable(bd);
				}
			}

		}

	}

	/**
	 * 保存图片到本地，以传入的名称命名
	 *
	 * @param bitmap
	 * @return 保存的文件路径，没有储存卡时为null
	 */
	@SuppressLint("SdCardPath")
	public static String local(Bitmap bitmap, String imgname) {

		// Writes to the "xiexin" folder on external storage at JPEG quality 100; the path is
		// returned even if the write throws, provided storage is mounted.
		String path = null;
		boolean sdExist = android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
		if (!sdExist) {// 如果不存在,
		} else {
			File file = new File(Environment.getExternalStorageDirectory().getPath() + "/xiexin/");
			if (!file.exists()) {
				file.mkdirs();
			}
			path = Environment.getExternalStorageDirectory().getPath() + "/xiexin/" + imgname + ".jpg";
			FileOutputStream out;
			try {
				out = new FileOutputStream(path);

				if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
					out.flush();
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	/**
	 * 设置圆角头像
	 *
	 * @param bitmap
	 * @return
	 */
	public static Bitmap getRoundBitmap(Bitmap bitmap) {

		// Paints a filled 360-degree arc over the bitmap's bounds, then SRC_IN keeps source pixels
		// only inside it; a 200x200 input gives a circle of radius 100, and null input returns
		// null.
		Bitmap output = null;

		if (null != bitmap) {
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			final Paint paint = new Paint();
			Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

			RectF rectF = new RectF(src);
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff424242);
			paint.setStrokeWidth(20);
			canvas.drawArc(rectF, 180, 360, true, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, src, dst, paint);
		}
		return output;
	}

	/**
	 * 调整bitmap的大小
	 *
	 * @return
	 */
	public static Bitmap scaleImg(Bitmap bm, int newWidth, int newHeight) {

		// 获得图片的宽高
		int width = bm.getWidth();
		Log.i("gao", width + "");
		int height = bm.getHeight();
		Log.i("gao", height + "");
		// 计算缩放比例
		float scaleWidth = 1, scaleHeight = 1;

		// Each side is scaled on its own, so aspect ratio is not kept: 250x250 to 200x200 gives
		// 0.8 for both, while 300x200 to 200x200 gives about 0.667 and 1.0.
		scaleWidth = ((float) newWidth) / width;
		scaleHeight = ((float) newHeight) / height;

		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();

		matrix.postScale(scaleWidth, scaleHeight);

		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

		return newbm;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onTick and onFinish from writing to the button after the activity is
		// destroyed.
		if (mc != null) {
			mc.cancel();
		}
	}
}
