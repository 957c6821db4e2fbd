/*
 * Collects what is needed to create a supermarket record (contact, phone, name) plus an optional
 * photo, then sends the creation request and moves on to the goods list. onCreate binds the views
 * and prefills the phone with the logged-in name. A text watcher shows the verification-code row
 * only while the phone differs from that name. Photo results arrive in onActivityResult: each is
 * shown locally, written to a file and uploaded on a background thread, which hands the server
 * reply to handler1 on the main thread. createChaoShi posts the form asynchronously and reports
 * back through cHandler, while mHandler drives the send-code toasts and countdown.
 */
package com.hyphenate.chatuidemo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.example.daojishi.TimeCountUtil;
import com.hyphenate.chatuidemo.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belderio.update.FileUtil;
import com.belderio.update.IsLogin;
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
import java.util.Map;

import org.json.JSONObject;

public class MineFirshtChaoShiActivity extends Activity {
	Button next_btn;
	CubeImageView zhaopian;
	EditText edit_chaoshilxr, edit_shoujihao, edit_chaoshiname;
	AlertDialog.Builder builder;
	/**
	 * code and msg keep the last fields extracted by searchJSON.
	 */
	String code, msg;
	TimeCountUtil timeCountUtil = null;
	EditText yanzhengma;
	/**
	 * Built with the no-argument constructor while the activity is created on the main thread, so
	 * messages run on the main looper. Its what 333 means a wrong code and 111 a sent SMS. These
	 * never collide with handler1's 333, because each Handler receives only messages sent to it.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		@SuppressLint("ShowToast")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 333:
				Toast.makeText(MineFirshtChaoShiActivity.this, "验证码错误",
						1000).show();
				break;
			
			case 111:
				// The fasong field is assigned only here; onCreate binds a local of the same name,
				// so the field stays null until a 111 message arrives.
				fasong = (Button) findViewById(R.id.fasong);

				Toast.makeText(MineFirshtChaoShiActivity.this, "短信发送成功",
						1000).show();
				// 启动定时功能
				timeCountUtil = new TimeCountUtil(
						MineFirshtChaoShiActivity.this, 60000, 1, fasong);// 倒计时一分钟
				timeCountUtil.start();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Captured once when the activity object is built; the camera branch queries the storage state
	 * again instead.
	 */
	final String start = Environment.getExternalStorageState();
	// 定义图片保存路径的相关变量
	private String localTempImgDir = "/wuba/chaoshi";// 图片文件夹
	/**
	 * Set just before each camera launch; it names the JPEG saved in the 123 branch and is read
	 * again by that branch's upload thread.
	 */
	private String newid = "";
	private String saveDir = Environment.getExternalStorageDirectory().getPath()
			+ localTempImgDir; // 图片所在文件夹
	Button fasong;

	/**
	 * Receives 666 or 777 from the createChaoShi response callback and turns them into a success
	 * or failure toast.
	 */
	Handler cHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 666:
				Toast.makeText(MineFirshtChaoShiActivity.this, "创建成功", 1000)
						.show();
				break;
			case 777:
				Toast.makeText(MineFirshtChaoShiActivity.this, "创建失败", 1000)
						.show();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_chaoshi);
		next_btn = (Button) findViewById(R.id.next_btn);
		zhaopian = (CubeImageView) findViewById(R.id.zhuce_chaoshi_image);
		edit_chaoshilxr = (EditText) findViewById(R.id.zhuce_xinming);
		edit_shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
		// The watcher is attached only after this setText, so prefilling does not fire it, and the
		// starting visibility of the code row comes from the layout.
		edit_shoujihao.setText(IsLogin.getName(MineFirshtChaoShiActivity.this));
		edit_chaoshiname = (EditText) findViewById(R.id.chaoshi_name);
		final LinearLayout yanzhenma_id = (LinearLayout) findViewById(R.id.yanzhenma_id);

		final Button fasong = (Button) findViewById(R.id.fasong);
		yanzhengma = (EditText) findViewById(R.id.yanzhengma);

		edit_shoujihao.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// 手机号与登录账号不同时才需要验证码
				if (edit_shoujihao.getText().toString()
						.equals(IsLogin.getName(MineFirshtChaoShiActivity.this))) {
					// For example, with login name "123" and field "12" (one digit deleted) the
					// texts differ and both rows show; typing the digit back hides them again.
					yanzhenma_id.setVisibility(View.GONE);
					fasong.setVisibility(View.GONE);
				} else {
					yanzhenma_id.setVisibility(View.VISIBLE);
					fasong.setVisibility(View.VISIBLE);

				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

	}

	/**
	 * optString yields an empty string for a missing key, so code and msg become "" rather than
	 * null; the method returns the code.
	 */
	private String searchJSON(JSONObject jsonObject2) {

		code = jsonObject2.optString("code");

		msg = jsonObject2.optString("msg");
		return code;

	}

	/**
	 * An empty field is caught first; any other length than 11 gets the second toast, and an
	 * 11-digit number passes both checks without a toast.
	 */
	public void myon(View v) {
		switch (v.getId()) {

		case R.id.fasong:

			EditText edit_shouji = (EditText) findViewById(R.id.zhuce_shoujihao);
			if (edit_shouji.getText().toString().equals("")) {
				Toast.makeText(this, "请输入手机号", 2000).show();
			}

			else if (edit_shouji.getText().toString().length() != 11) {

				Toast.makeText(this, "您输入的手机号码不正确", 1000).show();

			}
			break;
		}
	}

	public void pz_pzscInfo1() {
		zhaopian = (CubeImageView) findViewById(R.id.zhaopian_paizhaoeiv);

		String timenow = timenow();
		// timenow gives 14 digits and (int)(Math.random()*10) adds one digit from 0 to 9, so a
		// random value of 0.73 appends "7" and newid has 15 characters.
		newid = timenow + String.valueOf((int) (Math.random() * 10));

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// onActivityResult has cases only for request codes 0 and 123, so a result for 100 reaches
		// its default branch.
		startActivityForResult(intent, 100);
	}

	/**
	 * 启动相机拍照
	 */
	public void paiZhaoGetPicture() {
		String timenow = timenow();
		newid = timenow + String.valueOf((int) (Math.random() * 10));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, 123);
	}

	public void zhuce(View v) {
		switch (v.getId()) {
		case R.id.zhuce_chaoshi_image:
			builder = new AlertDialog.Builder(MineFirshtChaoShiActivity.this);
			builder.setTitle("上传照片");

			// With a null listener, each of these buttons only closes the dialog.
			builder.setNeutralButton("相机", null);
			builder.setNegativeButton("相册", null);
			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
			builder.show();
			break;
		// 下一步
		case R.id.next_btn:
			// Checks run in the order contact, name, phone; only the first empty field is
			// reported.
			if (edit_chaoshilxr.getText().toString().equals("")) {
				Toast.makeText(this, "请输入超市联系人", 1000).show();
			} else {
				if (edit_chaoshiname.getText().toString().equals("")) {
					Toast.makeText(this, "请输入超市名称", 1000).show();
				} else {
					if (edit_shoujihao.getText().toString().equals("")) {
						Toast.makeText(this, "请输入手机号", 1000).show();
					} else {
						// The request is asynchronous, so the goods list opens immediately and the
						// created or failed toast from cHandler arrives later.
						createChaoShi();
						Intent intent = new Intent();
						intent.setClass(MineFirshtChaoShiActivity.this,
								GoodsListActivity.class);
						startActivity(intent);
					}
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 启动相机拍照
	 */
	public void pz_pzscInfo3() {

		// 用户点击了从照相机获取

		String timenow = timenow();
		newid = timenow + String.valueOf((int) (Math.random() * 10));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, 123);
	}

	private byte[] mContent;
	String imgid="";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		// Request 0 carries a picked image's Uri; its bytes are shown right away and uploaded in
		// the background.
		case 0:
			if (data == null) {
				break;
			}
			Uri originalUri = data.getData(); // 获得图片的uri
			Log.e("图片路径", originalUri.toString() + ".jpg");
			ContentResolver cr = this.getContentResolver();

			try {
				// If opening or reading fails, mContent keeps its previous value, which is null on
				// first use, and getPicFromBytes then returns null.
				mContent = readStream(cr.openInputStream(Uri
						.parse(originalUri.toString())));

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Bitmap myBitmap = getPicFromBytes(mContent, null);

			zhaopian.setImageBitmap(myBitmap);
			// Copied into a final local so the thread can use it; reassigning mContent later does
			// not change what this thread saves.
			final byte[] content = mContent;
			new Thread() {
				@Override
				public void run() {

					File file = saveBytes(content, new File(
							MineFirshtChaoShiActivity.this.getCacheDir(), "chaoshi.jpg"));
					// saveBytes returns null on any write error, including null bytes, and the
					// thread then ends without uploading.
					if (file == null) {
						return;
					}
					Log.e("路径2", file.getPath());
					Map<String, String> map = new HashMap<String, String>();

					map.put("q", "c");
					// 上传成功后,取出返回的信息
					String paizhaopDate = UploadUtil.uploadFile(file,
							MyData.getHighway_OUT_URL() + "upsfz/uid="
									+ IsLogin.getId(MineFirshtChaoShiActivity.this)
									+ "&q=" + "c", map, MineFirshtChaoShiActivity.this);

					// 将返回的信息(paizhaopDate)发送给主线程
					Message msg = new Message();

					msg.obj = paizhaopDate;
					msg.what = 333;
					msg.obj = paizhaopDate;
					// The reply string goes to handler1, which decides success by looking for
					// "jpg" in it.
					handler1.sendMessage(msg);

				};

			}.start();

			break;

		case 123:
			// Both checks must pass; otherwise the camera result is dropped without a message.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				if (data != null) {

					// Without an output Uri on the capture intent, the camera returns a thumbnail
					// Bitmap under the "data" extra.
					Bitmap bm = (Bitmap) data.getExtras().get("data");
					FileOutputStream fos = null;
					try {
						// The folder under localTempImgDir is created first when absent. If opening
						// still throws FileNotFoundException, the exception is only logged, no file
						// is written, and bm1 below decodes to null.
						new File(Environment.getExternalStorageDirectory() + "/"
								+ localTempImgDir).mkdirs();
						fos = new FileOutputStream(Environment
								.getExternalStorageDirectory()
								+ "/"
								+ localTempImgDir + "/" + newid + ".jpg");
						bm = FileUtil.zoomBitmap(bm, bm.getWidth(),
								bm.getHeight());
						bm.compress(Bitmap.CompressFormat.JPEG, 100,
								fos);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						if (fos != null) {
							try {
								fos.flush();
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

					// 加载图片
					Bitmap bm1 = BitmapFactory.decodeFile(Environment
							.getExternalStorageDirectory() + "/"
							+ localTempImgDir + "/" + newid + ".jpg", null);
					// If the file was not written, bm1 is null and the drawable has no bitmap.
					BitmapDrawable bmpDraw = new BitmapDrawable(bm1);
					zhaopian.setBackgroundDrawable(bmpDraw);
					// 上传图片
					new Thread() {
						@Override
						public void run() {
							// The path is rebuilt from the newid field when the thread runs, so it
							// must still match the name used when the file was saved above.
							File file = new File(
									Environment
											.getExternalStorageDirectory()
											+ "/"
											+ localTempImgDir
											+ "/"
											+ newid + ".jpg");

							Map<String, String> map = new HashMap<String, String>();

							map.put("q", "c");

							// 上传成功后,取出返回的信息
							String paizhaopDate = UploadUtil.uploadFile(
									file,
									MyData.getHighway_OUT_URL() + "upsfz/uid="
											+ IsLogin
													.getId(MineFirshtChaoShiActivity.this)
											+ "&q=" + "c", map,
									MineFirshtChaoShiActivity.this);

							// 将返回的信息(paizhaopDate)发送给主线程
							Message msg = new Message();

							msg.obj = paizhaopDate;
							msg.what = 333;
							msg.obj = paizhaopDate;
							handler1.sendMessage(msg);

						};

					}.start();

				}
			}
			break;
		default:
			break;

		}
	}

	/**
	 * Main-thread receiver for upload replies from both image branches of onActivityResult.
	 */
	private Handler handler1 = new Handler() {
		@Override
		@SuppressLint("ShowToast")
		public void handleMessage(android.os.Message msg1) {
			switch (msg1.what) {
			case 333:

				if (msg1.obj.toString().trim().contains("jpg")) {
					Toast.makeText(getApplication(), "上传成功！", Toast.LENGTH_SHORT).show();

					String obj = msg1.obj.toString().trim();
					// For a reply of "ok&x.jpg", imgid becomes "x.jpg".
					imgid =obj.replace("ok&", "");
					// The preview reloads from a fixed address built from MyData.getZhaopian(),
					// the user id and "_cs.jpg", not from imgid.
					ImageLoader.getInstance().displayImage(MyData.getZhaopian()+IsLogin.getId(MineFirshtChaoShiActivity.this)+"_cs.jpg",zhaopian);

				} else {
					Toast.makeText(getApplication(), "提交失败！", Toast.LENGTH_SHORT).show();

				}
				break;
			}
		};
	};

	/*
	 * 将字节数组解码为图片
	 */
	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		// Returns null for null bytes; opts is optional and only passed on when given.
		if (bytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		return null;
	}

	/*
	 * Function : 读取输入流的全部字节并关闭流
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		// Copies the stream in 1024-byte chunks until read returns -1, then closes both streams
		// after a successful read.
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
	 * Returns the same File on success and null on any exception; the stream is closed in finally
	 * either way.
	 */
	private static File saveBytes(byte[] bytes, File file) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(bytes);
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	

	/**
	 * 创建超市
	 */

	  public void createChaoShi() {
		  Log.e("3", "3");
		String chaoshilxr = edit_chaoshilxr.getText().toString();
	            final String shoujihao = edit_shoujihao.getText().toString();
		  final String csname = edit_chaoshiname.getText().toString();
		  
		  // The request carries the user id, a fixed cat_id of 229, the name and the gonghao
		  // value; chaoshilxr and shoujihao are read above but not added.
		  HttpParams parms = new HttpParams();
		  parms.put("uid", IsLogin.getId(MineFirshtChaoShiActivity.this));
		  parms.put("cat_id", 229);
		  parms.put("sname", csname);
		  parms.put("sub", "sub");
		  parms.put("gh", IsLogin.getGonghao(MineFirshtChaoShiActivity.this));
		  
		  String jinwei = IsLogin.getJingweidu(MineFirshtChaoShiActivity.this);
		  
		  String[] jing1=jinwei.split("_");
		  
		  // Coordinates are sent only for exactly two parts: "30.5_114.3" gives lat 30.5 and lng
		  // 114.3, while "30.5" or "a_b_c" sends neither.
		  if(jing1.length==2){
			  parms.put("lat", jing1[0]);
			  parms.put("lng", jing1[1]);
		  }
		  
		  HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "add_chaoshi/",parms,  new AsyncHttpResponseHandler() {
		   
		   @Override
		   public void onSuccess(JSONObject result) {
			   // The test runs on the whole serialized JSON, so "ok" in any key or value counts as
			   // success; on success the returned id is stored for later screens.
			   if (result.toString().contains("ok")) {
				   IsLogin.saveChaoshiId(MineFirshtChaoShiActivity.this, result.optString("id"));   
				   
				   Message msga = new Message();
					msga.what = 666;
					cHandler.sendMessage(msga);
			 }else{
				 Message msga = new Message();
					msga.what = 777;
					cHandler.sendMessage(msga);
			 }
		   }
		  },MineFirshtChaoShiActivity.this);
		 
		 
		 }
	    /*
	     * Function : 获取当前系统时间
	     */
	    public static String timenow() {
	            // The pattern yields 14 digits with a 12-hour hour field, so 9 AM and 9 PM give
	            // the same value; the whitespace removal leaves this output unchanged.
	            SimpleDateFormat sDateFormat = new SimpleDateFormat(
	                            "yyyyMMddhhmmss");
	            String data = sDateFormat.format(new Date());
	            String timenow = data.replaceAll("\\s", "");
	            return timenow;
	    }
}
