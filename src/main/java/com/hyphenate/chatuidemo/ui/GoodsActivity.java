/*
 * Lets a user add a goods item: it picks or shoots a photo, saves a compressed copy under external
 * storage and previews it, then posts the item's fields to the server. After the server accepts
 * the item, a background thread uploads the saved photo for the returned id. The fields newid and
 * shangCuanLuJing carry state from the picker launchers, through onActivityResult, to the upload.
 * Server replies reach the UI through the handler's what codes: 111 opens the continue-adding
 * dialog, 222 shows an error text, and 666 reports the photo upload.
 */
package com.hyphenate.chatuidemo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.symezo.myhttp.AsyncHttpClient;
import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpParams;
import com.example.filter.InputFilterMoney;
import com.hyphenate.chatuidemo.R;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GoodsActivity extends Activity {
	
	String chaoShiId = "";
	private EditText goods_name;
	private EditText goods_price;
	private EditText goods_code;
	private Button sure_btn;

	AlertDialog.Builder builder;

	private CubeImageView cubImageView;
	String imgid="";
	/**
	 * Built by a field initializer, so it binds to the looper of the thread that creates the
	 * activity, and messages from the upload thread are handled there.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 111:
				Intent intent = new Intent(GoodsActivity.this, GoodsListActivity.class);
				tes3(intent);
				break;
			case 222:
				String result = (String) msg.obj;
				Toast.makeText(GoodsActivity.this, result, 1000).show();
				break;
			
			case 333:
				// Case 333 has no break, so after its toast it continues into the 666 handling
				// below.
				if (msg.obj.toString().trim().contains("jpg")) {
					Toast.makeText(getApplication(), "上传成功！", Toast.LENGTH_SHORT)
							.show();
				}
			case 666:
				if (msg.obj.toString().trim().contains("jpg")) {
					Toast.makeText(getApplication(), "上传成功！", Toast.LENGTH_SHORT)
							.show();
					String string = msg.obj.toString().trim();
					// Whatever the reply holds after removing the "ok&" marker is kept as imgid.
					imgid = string.replace("ok&", "");
					
				} else {
					Toast.makeText(getApplication(), "提交失败！", Toast.LENGTH_SHORT).show();
				}
			default:
				break;

			}
		};
	};

	
	/**
	 * Resolves to "/wuba/goods"; it is appended both to saveDir and to the paths built in
	 * onActivityResult.
	 */
	private String localTempImgDir = new StringBuilder("/wuba").append("/goods").toString(); // 存放照片的文件夹
	/**
	 * Set just before a picker is launched and reused as the saved file's base name when the
	 * result arrives.
	 */
	private String newid = "";
	private String saveDir = new StringBuilder().append(Environment.getExternalStorageDirectory().getPath()).toString() + localTempImgDir;
	
	Uri photoUri;
	
	/**
	 * Path of the compressed photo written in onActivityResult; insertNewGoods uploads this file,
	 * and it is still empty if no photo was chosen.
	 */
	String shangCuanLuJing="";
	byte mContent[];
	/**
	 * Storage state captured once at construction; the gallery option checks this snapshot, not
	 * the current state.
	 */
	final String start = Environment.getExternalStorageState();
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		File f = new File(saveDir);
		// Creates the photo folder up front so the FileOutputStream calls in onActivityResult can
		// open files in it.
		f.mkdirs();

		setContentView(R.layout.goods_insert_activity);
		goods_name = (EditText) findViewById(R.id.zhuce_nicheng);
		cubImageView = (CubeImageView) findViewById(R.id.zhuce_image_shangchuantupian);
		goods_price = (EditText) findViewById(R.id.zhuce_jiage);
		goods_code = (EditText) findViewById(R.id.goods_code);
		InputFilterMoney.setXiaoShu(goods_price);
		findViewById(R.id.insert).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Name and price are required; the code field may be empty and is sent as is.
				if(goods_name.getText().toString().equals("")){
					Toast.makeText(GoodsActivity.this,"请输入商品名称", 1000).show();
				}else if(goods_price.getText().toString().equals("")){
					Toast.makeText(GoodsActivity.this,"请输入商品价格", 1000).show();
				}else{
					insertNewGoods();
				}
			}
		});
	}

	/**
	 * Pattern uses hh, a 12-hour clock, so a time such as 14:05:09 formats with hour 02.
	 */
	public static String timenow() {
		// 获取当前系统时间
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
		String date = sDateFormat.format(new java.util.Date());
		return date.replaceAll("\\s", "");
	}

	public void pz_pzscInfo3() {
		String str1 = timenow();
		// Math.random() is below 1.0, so this yields one digit 0 to 9, appended to the timestamp
		// to form newid.
		int str2 = (int) (Math.random() * 10.0D);
		newid = str1 + String.valueOf(str2);
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// A newly built intent has no data, so this branch always runs: a MediaStore row titled
		// newid is inserted and passed as the output target, and the camera result is read back
		// through photoUri.
		if (intent.getData() == null) {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("title", newid);
			photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
			intent.putExtra("output", photoUri);
		}
		startActivityForResult(intent, 123);
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes both the buffer and
	 * the input stream.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		byte[] data = outSteam.toByteArray();
		outSteam.close();
		inStream.close();
		return data;
	}

	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		// Null bytes give null instead of a decode attempt.
		if (bytes != null) {
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		}
		return null;
	}

	public static Bitmap scaleImg(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽高
		int width = bm.getWidth();
		Log.i("gao", width + "");
		int height = bm.getHeight();
		Log.i("gao", height + "");
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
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
	 * Returns null only when storage is not mounted; otherwise it returns the path even if
	 * compress or the write fails.
	 */
	@SuppressLint("SdCardPath")
	public static String local(Bitmap bitmap, String name) {
		String path = null;
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return null;
		}
		File file0 = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/gs/");

		if (!file0.exists()) {
			file0.mkdirs();
		}
		FileOutputStream fos = null;
		path = Environment.getExternalStorageDirectory().getPath() + "/gs/"
				+ name + ".jpg";
		try {
			fos = new FileOutputStream(path);
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
				fos.flush();
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}
	String path ;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap myBitmap = null;
		switch (requestCode) {
		// Request code 0 is the gallery pick started in oncl.
		case 0:
			Uri selectedImage = null;
			try {
				// A cancelled pick can deliver null data, whose NullPointerException is caught
				// here to leave the case.
				selectedImage = data.getData();
			} catch (Exception e) {
				break;
			}
			ContentResolver resolver = getContentResolver();
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 1;
				myBitmap = BitmapFactory.decodeStream(resolver.openInputStream(selectedImage), null, opts);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// An item that can't be opened or decoded ends this case as a cancelled pick does.
			if (myBitmap == null) {
				break;
			}
			shangCuanLuJing = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid + ".jpg";
			 FileOutputStream bout = null;
			  
			  try {
			bout = new FileOutputStream(shangCuanLuJing);
			// Target size is the original divided by 0.8, so an 800x600 bitmap is passed as
			// 1000.0x750.0 before being written as JPEG at quality 60.
			myBitmap = FileUtil.zoomBitmap(myBitmap, myBitmap.getWidth()/0.8,
						myBitmap.getHeight()/0.8);
			myBitmap.compress(Bitmap.CompressFormat.JPEG, 60, bout);
			} catch (FileNotFoundException e) {
			e.printStackTrace();
			}finally{
			try {
			if (bout != null) {
				bout.flush();
				bout.close();
			}
			} catch (IOException e) {
			e.printStackTrace();
			}
			}

			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			
			String date2 = sDateFormat.format(new Date());

			// The 200x200 preview and the /gs/ copy are both made before the full bitmap is
			// recycled below.
			Bitmap bitmapSuoLueTu = scaleImg(myBitmap, 200, 200);
			path = local(myBitmap, date2);

			BitmapDrawable drawable = new BitmapDrawable(bitmapSuoLueTu);

			if (myBitmap != null && !myBitmap.isRecycled()) {
				myBitmap.recycle();
			}
			cubImageView.setVisibility(View.VISIBLE);
			cubImageView.setBackgroundDrawable(drawable);

			break;
		// Request code 123 is the camera capture started by pz_pzscInfo3.
		case 123:
			String sDStateString = Environment.getExternalStorageState();
			if (sDStateString.equals(Environment.MEDIA_MOUNTED) && resultCode == RESULT_OK) {
				// Null data means the camera wrote to photoUri, so the full image is read from
				// there; otherwise only the small bitmap in the "data" extra is available.
				if (data == null) {
					ContentResolver localContentResolver = getContentResolver();
					if (photoUri != null) {
						final BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inSampleSize = 1;
						try {
							myBitmap = BitmapFactory.decodeStream(localContentResolver.openInputStream(photoUri), null, opts);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						
						
						shangCuanLuJing = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid + ".jpg";
						FileOutputStream bout123 = null;
						  
						  try {
							bout123 = new FileOutputStream(shangCuanLuJing);
						    myBitmap = FileUtil.zoomBitmap(myBitmap, myBitmap.getWidth()/0.8,
									myBitmap.getHeight()/0.8);
						    myBitmap.compress(Bitmap.CompressFormat.JPEG, 60, bout123);
						  } catch (FileNotFoundException e) {
							  e.printStackTrace();
						  }finally{
							  try {
								if (bout123 != null) {
									bout123.flush();
									bout123.close();
								}
							  } catch (IOException e) {
								e.printStackTrace();
							  }
						  }
						SimpleDateFormat sDateFormat2 = new SimpleDateFormat("yyyyMMddHHmmss");
						
						String date3 = sDateFormat2.format(new Date());
						Bitmap bitmapSuoLueTu2 = scaleImg(myBitmap, 200, 200);
						path = local(myBitmap, date3);

						BitmapDrawable drawable2 = new BitmapDrawable(bitmapSuoLueTu2);

						if (myBitmap != null && !myBitmap.isRecycled()) {
							myBitmap.recycle();
						}
						cubImageView.setVisibility(View.VISIBLE);
						cubImageView.setBackgroundDrawable(drawable2);
					}
				} else {
					// Same file as shangCuanLuJing, since saveDir is the storage root plus
					// localTempImgDir.
					String str3 = new StringBuilder(String.valueOf(saveDir)).append("/").append(newid).append(".jpg").toString();
					Bundle localBundle = data.getExtras();
					Bitmap localBitmap = (Bitmap) localBundle.get("data");
					File localFile = new File(saveDir);
					localFile.mkdirs();
					FileOutputStream localFileOutputStream = null;
					try {
						localFileOutputStream = new FileOutputStream(str3);
						// Dividing by 0.2 enlarges the target fivefold, e.g. a 160x120 preview is
						// passed as 800.0x600.0, then written at quality 100.
						localBitmap = FileUtil.zoomBitmap(localBitmap, localBitmap.getWidth()/0.2,
								localBitmap.getHeight()/0.2);
						localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localFileOutputStream);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (localFileOutputStream != null) {
								localFileOutputStream.flush();
								localFileOutputStream.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
					shangCuanLuJing = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid + ".jpg";
					
					// The preview is decoded back from the saved file, not from localBitmap.
					Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/"
							+ newid + ".jpg",null);
					BitmapDrawable drawable2 = new BitmapDrawable(bitmap);
					cubImageView.setVisibility(View.VISIBLE);
					cubImageView.setBackgroundDrawable(drawable2);
					
					Log.e("图片1", shangCuanLuJing);
				}
			}
			break;
		}
	}

	/**
	 * Handles clicks on the image view and offers camera or gallery as the photo source.
	 */
	public void oncl(View v) {
		switch (v.getId()) {
		case R.id.zhuce_image_shangchuantupian:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("上传照片");
			builder.setNeutralButton("相机", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// The camera path runs on a new thread, so the storage warning has to be
					// posted back with runOnUiThread.
					new Thread() {
						@Override
						public void run() {
							if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {
								pz_pzscInfo3();
							} else {
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(getApplication(), "SD卡不可用",
												1000).show();
									}
								});
							}
						};
					}.start();
				}
			});

			builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if (start.equals(Environment.MEDIA_MOUNTED)) {
						String str1 = timenow();
						int str2 = (int) (Math.random() * 10.0D);
						// newid is set before the picker launches so the result handler can name
						// the saved file.
						newid = str1 + String.valueOf(str2);
						Intent i = new Intent(Intent.ACTION_PICK);
						i.setType("image/*");
						startActivityForResult(i, 0);
					}
				}

			});
			builder.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity; the goods list is then started explicitly.
		super.onBackPressed();
		  Intent inetn = new Intent();
	    	inetn.setClass(this, GoodsListActivity.class);
	    	startActivity(inetn);
	}
	String gid ="";
	String q = null;
	/**
	 * Confirm clears name and price for another entry and keeps the code field; cancel opens the
	 * given list intent and finishes.
	 */
	public void tes3(final Intent intent){
		new AlertDialog.Builder(this)
		.setIcon(R.drawable.ic_launcher)
		.setMessage("添加成功，继续添加吗？")
		.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				goods_price.setText("");
				goods_name.setText("");
				dialog.dismiss();
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(intent);
				finish();
			}
		})
		.show();
	}
	/**
	 * The login id and the supermarket id come from IsLogin; the fields go to the add_cp/ endpoint
	 * under MyData's base URL.
	 */
	public void insertNewGoods() {

		HttpParams parms = new HttpParams();
		String uid = IsLogin.getId(this);
		parms.put("sub", "sub");
		parms.put("grid", IsLogin.getChaoshiId(this));
		parms.put("title", goods_name.getText().toString());
		parms.put("money", goods_price.getText().toString());
		parms.put("uid", uid);
		parms.put("code", goods_code.getText().toString());
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, Locale.CHINA);
		// 然后调用format进行格式化
		String formatDate = df.format(new Date());
		AsyncHttpClient.getInstance()
				.post(MyData.getHighway_OUT_URL(), "add_cp/", parms,
						new AsyncHttpResponseHandler() {
							// The reply is examined in this callback; a reply containing "ok"
							// counts as success.
							public void onFailure(String result,
									int statusCode,
									String errorResponse) {

								if (result.contains("ok")) {

									Log.e("添加成功", "true");

									// Everything from index 8 on is taken as the new goods id,
									// e.g. a 12-character reply yields its last four characters.
									gid = result.substring(8, result.length());
									Log.e("商品Id", gid);
									new Thread(){

										@Override
										public void run() {
											// Runs off the UI thread because UploadUtil.uploadFile
											// is called synchronously here and its reply is passed
											// back as message 666.
											File file=new File(shangCuanLuJing);
											Map<String, String> params = new HashMap<String, String>();
											params.put("id", gid);
											String paizhaopDate = UploadUtil.uploadFile(file,MyData.getHighway_OUT_URL()+"add_tcp/grid="+IsLogin.getChaoshiId(GoodsActivity.this)+
							                		"&id="+gid, params,GoodsActivity.this);
											
											Message msg = new Message();
											msg.obj = paizhaopDate;
											msg.what = 666;
											msg.obj = paizhaopDate;
											handler.sendMessage(msg);
										}
										
									}.start();

									Log.e("result", result);

									// Sent right after starting the upload, so the continue dialog
									// appears without waiting for the photo upload to finish.
									Message msg = new Message();
											msg.what = 111;
											handler.sendMessage(msg);
								}else{
									
									// Any reply without "ok" is shown to the user as is through
									// message 222.
									Message msg = new Message();
									msg.what = 222;
									msg.obj = result;
									handler.sendMessage(msg);
								}
							}

						}, this);

	}

}
