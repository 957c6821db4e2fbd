/*
 * Lets a user add a goods item with a name, a price, an optional code and an optional photo,
 * sending ids taken from IsLogin. A photo comes from the gallery (request 0) or the camera
 * (request 123). onActivityResult decodes it, writes a compressed JPEG named by newid under
 * external storage, keeps that path in shangCuanLuJing and shows a 200x200 preview. Pressing
 * insert checks the name and price, then insertNewGoods posts the fields. When the reply contains
 * "ok", it uploads the saved photo on a background thread against the returned goods id. Results
 * come back to the main thread through handler messages 111, 222 and 666.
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ShangWuAddGoods extends Activity {
	private Button sure_btn;
	private EditText goods_name, goods_price, goods_code;
	String chaoShiId = "";
	String imgid = "";
	/**
	 * Built during activity construction on the main thread, so the background threads in
	 * insertNewGoods post here to touch views. Message 111 offers to add another item, 222 shows
	 * the server reply text, and 666 shows the upload outcome and keeps the reply in imgid.
	 */
	Handler handler = new Handler() {
		@SuppressLint("Override")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 111:
				Intent intent = new Intent(ShangWuAddGoods.this,
						ShangWuListActivity.class);

				tes3(intent);

				break;
			case 222:
				String result = (String) msg.obj;
				Toast.makeText(ShangWuAddGoods.this, result, 1000).show();
				break;
			case 333:
				if (msg.obj.toString().trim().contains("jpg")) {
					Toast.makeText(getApplication(), "上传成功！", Toast.LENGTH_SHORT)
							.show();

				}
				// falls through to the upload result handling
			case 666:
				if (msg.obj.toString().trim().contains("jpg")) {
					Toast.makeText(getApplication(), "上传成功！", Toast.LENGTH_SHORT)
							.show();
					String string2 = msg.obj.toString().trim();

					// For a reply such as "ok&abc.jpg", imgid becomes "abc.jpg"; every "ok&"
					// occurrence is removed, not only a leading one.
					imgid = string2.replace("ok&", "");
				} else {
					Toast.makeText(getApplication(), "提交失败！", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}
		};
	};
	private byte[] mContent;
	private CubeImageView cubImageView;
	/**
	 * Relative to external storage. saveDir and shangCuanLuJing both append it, the latter after
	 * an extra slash, so both name the same folder.
	 */
	private String localTempImgDir = "/wuba/goods";
	/**
	 * Name of the photo file for the current pick or capture. It is set before each
	 * startActivityForResult and read again in onActivityResult to rebuild the same path.
	 */
	private String newid = "";
	AlertDialog.Builder builder;
	/**
	 * Computed once when the instance is created.
	 */
	private String saveDir = Environment.getExternalStorageDirectory().getPath()
			+ localTempImgDir;
	String gid = "";
	String q = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creating the folder up front lets the later FileOutputStream calls on paths inside it
		// open without a missing-directory error.
		File file = new File(saveDir);
		file.mkdirs();// 创建照片的存储目录
		setContentView(R.layout.goods_insert_activity);
		goods_name = (EditText) findViewById(R.id.zhuce_nicheng);
		cubImageView = (CubeImageView) findViewById(R.id.zhuce_image_shangchuantupian);
		goods_price = (EditText) findViewById(R.id.zhuce_jiage);
		goods_code = (EditText) findViewById(R.id.goods_code);
		InputFilterMoney.setXiaoShu(goods_price);
		findViewById(R.id.insert).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only the name and price are required; an empty code is sent as an empty string.
				if (goods_name.getText().toString().equals("")) {
					Toast.makeText(ShangWuAddGoods.this, "请输入商品名称", 1000).show();
				} else if (goods_price.getText().toString().equals("")) {
					Toast.makeText(ShangWuAddGoods.this, "请输入商品价格", 1000).show();
				} else {
					insertNewGoods();
				}
			}
		});
	}

	/**
	 * Formats the current time as 14 digits. The hh field is the 12-hour clock, so the same clock
	 * reading in the morning and the afternoon gives equal strings. The pattern contains no
	 * spaces, so the whitespace removal leaves the string unchanged.
	 */
	public static String timenow() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
		String date = sDateFormat.format(new java.util.Date());
		date = date.replaceAll("\\s", "");
		return date;
	}

	Uri photoUri;

	public void pz_pzscInfo3() {
		String str = timenow();
		// Appends one random digit from 0 to 9 (a double in [0,10) truncated), which gives a
		// 15-character id.
		newid = str + String.valueOf((int) (Math.random() * 10));
		// 添加图片
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// A newly built intent carries no data, so the camera is always given photoUri to write the
		// full photo to; request 123 reads it back from there.
		if (intent.getData() == null) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, newid);
			// The new MediaStore row gives the camera a place to write the full-size photo. The
			// no-intent branch of request 123 reads it back through photoUri.
			photoUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		}
		startActivityForResult(intent, 123);
	}
/**
 * Copies the stream to its end in 1024-byte reads, then closes the input stream as well, so
 * callers cannot reuse it.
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
 * Returns null for null bytes; with null opts it decodes with default options.
 */
public static Bitmap getPicFromBytes(byte[] bytes,

	BitmapFactory.Options opts) {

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
 * Scales each axis on its own to the exact target size, so the aspect ratio is not kept. For
 * example, a 400x300 bitmap taken to 200x200 uses factors 0.5 and about 0.667.
 */
public static Bitmap scaleImg(Bitmap bm, int newWidth, int newHeight) {
	int width = bm.getWidth();

	Log.i("gao", String.valueOf(width));

	int height = bm.getHeight();

	Log.i("gao", String.valueOf(height));

	float scaleWidth = 0;

	float scaleHeight = 0;

	scaleWidth = (float) newWidth / width;

	scaleHeight = (float) newHeight / height;

	// 缩放图片动作

	Matrix matrix = new Matrix();

	matrix.postScale(scaleWidth, scaleHeight);

	Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

	return newbm;

	}

	/**
	 * Saves the bitmap as a quality-100 JPEG named num.jpg in a gs folder under external storage.
	 * It returns null only when storage is not mounted. Because exceptions are only printed, the
	 * path is returned even if writing fails.
	 */
	@SuppressLint("SdCardPath")
	public static String local(Bitmap bitmap, String num) {
		String sd = Environment.getExternalStorageState();
		if (!sd.equals(Environment.MEDIA_MOUNTED)) {
			return null;
		}
		File file = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/gs/");
		if (!file.exists()) {
			file.mkdirs();
		}
		String filename = Environment.getExternalStorageDirectory().getPath()
				+ "/gs/" + num + ".jpg";
		try {
			FileOutputStream fos;
			fos = new FileOutputStream(filename);
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
				fos.flush();
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return filename;
	}

	/**
	 * Path of the gs-folder copy that local wrote for the latest image.
	 */
	String path;

	/**
	 * Path of the JPEG that insertNewGoods uploads; it stays empty until a photo is saved.
	 */
	String shangCuanLuJing = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		Uri uri;

		switch (requestCode) {

		// For a cancelled pick, data can be null and getData throws. The catch then ends this case
		// with no state changed.
		case 0: {// 选择照片
			try {
				uri = data.getData();
			} catch (Exception e) {
				break;
			}
			Bitmap map = null;

			ContentResolver contentResolver = getContentResolver();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// An inSampleSize of 2 decodes at half the width and half the height, which is a
			// quarter of the pixels.
			options.inSampleSize = 2;
			try {

				InputStream input = contentResolver.openInputStream(uri);

				map = BitmapFactory.decodeStream(input, null, options);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// An item that can't be opened or decoded ends this case as a cancelled pick does.
			if (map == null) {
				break;
			}

			shangCuanLuJing = Environment.getExternalStorageDirectory() + "/"
					+ localTempImgDir + "/" + newid + ".jpg";
			FileOutputStream out = null;

			try {

				out = new FileOutputStream(shangCuanLuJing);

				// The target size is the decoded size divided by 0.8, so an 800x600 decode is
				// passed 1000.0 by 750.0. The result is written at JPEG quality 60 to the upload
				// path.
				map = FileUtil.zoomBitmap(map, map.getWidth() / 0.8,
						map.getHeight() / 0.8);

				map.compress(Bitmap.CompressFormat.JPEG, 60, out);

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
			
			// HH here is the 24-hour field, unlike in timenow, so the gs copy is named by a
			// different timestamp from newid.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

			Date date = new Date();

			String shijian1 = sdf.format(date);

			// The preview and the gs copy are both made before map is recycled below, since both
			// read its pixels.
			Bitmap bitmap1 = scaleImg(map, 200, 200);

			path = ShangWuAddGoods.local(map, shijian1);

			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap1);

			if (map != null && !map.isRecycled()) {
				map.recycle();
            }
			cubImageView.setVisibility(View.VISIBLE);
			cubImageView.setBackgroundDrawable(bitmapDrawable);

			break;
		}
		case 123:// 跳转到拍照
			String sDStatus = Environment.getExternalStorageState();
			// A cancelled capture or unmounted storage leaves the previous photo and path in
			// place.
			if (sDStatus.equals(Environment.MEDIA_MOUNTED) && resultCode == RESULT_OK) {
				/* 创建文件 */
				if (data != null) {
					Bitmap bitmap;
					String filename = saveDir + "/" + newid + ".jpg";
					Bundle bundle = data.getExtras();
					bitmap = (Bitmap) bundle.get("data");
					File file = new File(saveDir);
					file.mkdirs();// 创建照片的存储目录
					FileOutputStream fileOut = null;
					try {
						fileOut = new FileOutputStream(filename);
						bitmap = FileUtil.zoomBitmap(bitmap, bitmap.getWidth(),
								bitmap.getHeight());
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
								fileOut);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (fileOut != null) {
								fileOut.flush();
								fileOut.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					shangCuanLuJing = Environment.getExternalStorageDirectory()
							+ "/" + localTempImgDir + "/" + newid + ".jpg";

					Bitmap bm = BitmapFactory.decodeFile(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ localTempImgDir + "/" + newid + ".jpg", null);

					BitmapDrawable bd = new BitmapDrawable(bm);

					// 将缩小后的图片显示出来

					cubImageView.setVisibility(View.VISIBLE);

					cubImageView.setBackgroundDrawable(bd);
					Log.e("图片1", shangCuanLuJing);

				} else {
					// When no intent comes back, the full photo is read through photoUri and
					// handled as in the gallery case.
					Bitmap map = null;

					ContentResolver contentResolver = getContentResolver();
					// photoUri is set only by pz_pzscInfo3; while it is null, nothing is saved or
					// shown.
					if (photoUri != null) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 2;
						try {

							InputStream input = contentResolver
									.openInputStream(photoUri);

							map = BitmapFactory.decodeStream(input, null,
									options);

						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}

						shangCuanLuJing = Environment
								.getExternalStorageDirectory()
								+ "/"
								+ localTempImgDir + "/" + newid + ".jpg";
						FileOutputStream out = null;

						try {

							out = new FileOutputStream(shangCuanLuJing);

							map = FileUtil.zoomBitmap(map, map.getWidth() / 0.8,
									map.getHeight() / 0.8);

							map.compress(Bitmap.CompressFormat.JPEG, 60, out);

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
						
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

						Date date = new Date();

						String shijian1 = sdf.format(date);

						Bitmap bitmap1 = scaleImg(map, 200, 200);

						path = ShangWuAddGoods.local(map, shijian1);

						BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap1);

						if (map != null && !map.isRecycled()) {
							map.recycle();
		                }
						
						cubImageView.setVisibility(View.VISIBLE);
						cubImageView.setBackgroundDrawable(bitmapDrawable);

					}

				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * For the photo view's id, shows a dialog offering the camera (neutral button) or the gallery
	 * (negative button); any other id is ignored.
	 */
	public void oncl(View v) {
		switch (v.getId()) {
		case R.id.zhuce_image_shangchuantupian:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("上传照片");
			builder.setNeutralButton("相机", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// The storage check and pz_pzscInfo3 run on a new thread. Only the
					// storage-unavailable toast is posted back through runOnUiThread.
					new Thread() {
						@Override
						public void run() {
							if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {
								pz_pzscInfo3();
							} else {
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(getApplication(),
												"SD卡不可用", 1000)
												.show();
									}
								});
							}
						}
					}.start();
				}
			});
			builder.setNegativeButton("相册",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// start holds the storage state read once at construction, so a later
							// unmount is not seen here. When storage is not mounted, the button
							// does nothing.
							if (start.equals(Environment.MEDIA_MOUNTED)) {
								String str = timenow();
								newid = str
										+ String.valueOf((int) (Math.random() * 10));
								Intent getImage = new Intent(
										"android.intent.action.PICK");
								getImage.setType("image/*");
								startActivityForResult(getImage, 0);
							}
						}
					});
			builder.show();
			break;
		}
	}

	/**
	 * Read once when the instance is created; only the gallery button uses it.
	 */
	final String start = Environment.getExternalStorageState();

	/**
	 * After the default handling finishes this activity, the goods list is started as a new
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent inetn = new Intent();
		inetn.setClass(ShangWuAddGoods.this, ShangWuListActivity.class);
		startActivity(inetn);
	}

	/**
	 * Asks whether to add another item. Confirm clears the name and price but leaves the code and
	 * photo path as they were; cancel starts the given intent and finishes this activity.
	 */
	public void tes3(final Intent intent) {
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_launcher)
				.setMessage("添加成功，继续添加吗？")
				.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								goods_price.setText("");
								goods_name.setText("");
								dialog.dismiss();
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(intent);
						ShangWuAddGoods.this.finish();
					}
				}).show();
	}

	/**
	 * Posts the typed fields with the IsLogin ids to add_cp/ under the MyData base URL. The reply
	 * is handled in the onFailure override, using its result text.
	 */
	public void insertNewGoods() {
		HttpParams parms = new HttpParams();
		parms.put("sub", "sub");
		parms.put("grid", IsLogin.getFuWuId(ShangWuAddGoods.this));
		parms.put("title", goods_name.getText().toString());
		parms.put("money", goods_price.getText().toString());
		parms.put("uid", IsLogin.getId(ShangWuAddGoods.this));
		parms.put("code", goods_code.getText().toString());
		AsyncHttpClient.getInstance().post(MyData.getHighway_OUT_URL(),
				"add_cp/", parms,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(String result, int statusCode,
							String errorResponse) {
						// A reply containing "ok" is treated as a created item. substring(8) drops
						// the first eight characters to form the goods id, so a 10-character reply
						// leaves its last two.
						if (result.contains("ok")) {
							Log.e("添加成功", "true");
							gid = result.substring(8, result.length());
							Log.e("商品Id", gid);
							// Uploads the photo file on its own thread to add_tcp, with grid and
							// id in the query and id also among the form fields. The reply goes to
							// the handler as message 666.
							new Thread() {

								public void run() {
									File f = new File(shangCuanLuJing);

									Map<String, String> param = new HashMap<String, String>();
									param.put("id", gid);
									String paizhaopDate = UploadUtil
											.uploadFile(
													f,
													MyData.getHighway_OUT_URL()
															+ "add_tcp/grid="
															+ IsLogin
																	.getFuWuId(ShangWuAddGoods.this)
															+ "&id=" + gid,
													param, ShangWuAddGoods.this);
									Message msg = new Message();
									msg.obj = paizhaopDate;
									msg.what = 666;
									msg.obj = paizhaopDate;
									handler.sendMessage(msg);
								};
							}.start();
							Log.e("result", result);
							// Message 111 is sent right after the upload thread starts, without
							// waiting for it, so the continue dialog can appear before the upload
							// toast.
							Message msg = new Message();
							msg.what = 111;
							
							handler.sendMessage(msg);
						} else {
							// Any other reply is shown unchanged through message 222.
							Message msg = new Message();
							msg.what = 222;
							msg.obj = result;
							handler.sendMessage(msg);
						}
					}
				}, ShangWuAddGoods.this);
	}

}
