/*
 * Shows contact details (company, qq, dh, url, erimg) plus an image whose address is erimg.
 * onCreate shows a wait dialog and sets up both image loaders. It then either calls decide, which
 * hits "/gywm/" when the saved time differs from Util.nowtime() and the network is usable, or
 * reads the cached "lianxi" JSON. searchJSON copies the response into the five string fields,
 * which handler reads on the main looper. Message 111 (fresh data) loads the image over the
 * network, saves a copy under saveDir and stamps the update time. Message 333 (cached path) loads
 * that saved copy through comp, and 222 reports a server error.
 */
package com.hyphenate.chatuidemo.ui;

import ASimpleCache.org.afinal.simplecache.ACache;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.symezo.myhttp.IsConnectNet;
import com.hyphenate.chatuidemo.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.belderio.update.MyData;
import com.belderio.update.PanDuanInten;
import com.belderio.update.Util;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class LianxiActivity extends Activity {
	String company;
	String qq;
	String dh;
	String url;
	String erimg;
	TextView fuwurexian;
	TextView fuwuqq;
	TextView lianxidianhua;
	TextView erweima;
	TextView dizhi;
	TextView luxian;

	
	CubeImageView cubeImageView;

	public static ImageLoader imageLoader;
	/**
	 * Folder for the locally saved copy of the erimg image. Case 111 writes erweima.jpg here and
	 * case 333 reads it back.
	 */
	private String saveDir = Environment.getExternalStorageDirectory()
			.getPath() + "/highimage" + "/erweima_image";

	int hight;
	private ProgressDialog wait;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lianxi);
		fuwurexian = (TextView) findViewById(R.id.fuwurexian);
		fuwuqq = (TextView) findViewById(R.id.fuwuqq);
		lianxidianhua = (TextView) findViewById(R.id.lianxidianhua);
		erweima = (TextView) findViewById(R.id.erweima);
		dizhi = (TextView) findViewById(R.id.dizhi);
		luxian = (TextView) findViewById(R.id.luxian);
		cubeImageView=(CubeImageView) findViewById(R.id.erweima_image);
		wait = new ProgressDialog(this);
		wait.setTitle("");
		wait.setMessage("拼命加载中,请稍等...");
		// Shown before any loading starts; each of the handler cases 111, 222 and 333 dismisses
		// it.
		wait.show();
		initUniversalImageLoader(this);
		// Static, so it is replaced on every onCreate and shared by any live instance of this
		// activity.
		imageLoader=ImageLoaderFactory.create(this);

		// json访问  初始入口
		String string = Util.nowtime();
		boolean isWifi=IsConnectNet.isWifiConnected(this);// wifi连接
		boolean isGprs=IsConnectNet.isNetworkConnected(getApplication());
		boolean isInterNetOK=false;
		// Wi-Fi alone is enough. A mobile connection also has to pass
		// PanDuanInten.isNetworkAvailable.
		if(isWifi||(isGprs&&PanDuanInten.isNetworkAvailable(this))){
			isInterNetOK=true;
		}
		// After a successful fetch, case 111 stores Util.nowtime(). Later openings that get the
		// same value from nowtime() skip the network, as does any opening while offline.
		if (!Util.gettime(this).equals(string)&&isInterNetOK) {
			decide("");// 访问接口
			
		} else {
			ACache cache = ACache.get(this);
			JSONObject jiekoujson = cache.getAsJSONObject("lianxi");
			// With no cached JSON the five fields stay null, yet 333 is still sent so the dialog
			// closes.
			if (jiekoujson != null) {
				searchJSON(jiekoujson);
			}
			Message message = new Message();
			message.what = 333;
			handler.sendMessage(message);
		}
	}
	@SuppressWarnings("deprecation")
	private void initUniversalImageLoader(Context context) {
		File cacheDir = StorageUtils.getCacheDirectory(context);
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(3)
				// 线程池内加载的数量
				.threadPriority(4)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.memoryCache(new LruMemoryCache(4 * 1024 * 1024))
				.memoryCacheSize(3 * 1024 * 1024).memoryCacheSizePercentage(13)
				.discCache(new UnlimitedDiscCache(cacheDir))
				//自定义缓存路径
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs().build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration);

	}
	@SuppressLint("HandlerLeak") Handler handler = new Handler() {
		@Override
		@SuppressLint({ "ShowToast", "NewApi" })
		@TargetApi(Build.VERSION_CODES.HONEYCOMB) public void handleMessage(Message msg) {
			switch (msg.what) {
			// Cached path: the image is decoded from saveDir/erweima.jpg only if the folder
			// exists. If the file is missing, comp returns null and the image view is cleared.
			case 333:
				wait.dismiss();
				fuwurexian.setText(dh);
				fuwuqq.setText(qq);
				lianxidianhua.setVisibility(View.GONE);
				dizhi.setText(company);
				luxian.setText(url);
				erweima.setText(erimg);
				
				File destDir = new File(saveDir);
				if (destDir.exists()) {
					String erweimaPath = saveDir + "/" + "erweima" + ".jpg";
					Bitmap comp = comp(erweimaPath);
					cubeImageView.setImageBitmap(comp);
				}
                break;
			// Fresh-data path: the text is filled from the fields that searchJSON has just set.
			case 111:
				wait.dismiss();
				fuwurexian.setText(dh);
				fuwuqq.setText(qq);
				lianxidianhua.setVisibility(View.GONE);
				dizhi.setText(company);
				luxian.setText(url);
				erweima.setText(erimg);
				//动态显示图片
				cubeImageView.loadImage(imageLoader,erimg);
	
				// Blocking network and file I/O runs on its own thread because handleMessage runs
				// on the main looper.
				new Thread(){
					
					@Override
					public void run() {
						File destDir = new File(saveDir);
						// mkdirs is a no-op if the folder already exists; it has to run before the
						// FileOutputStream opens a file inside it.
						destDir.mkdirs();
						String erweimaPath = saveDir + "/" + "erweima" + ".jpg";
						//下载图片保存到本地
						try {
							URL urles2 = new URL(erimg);
							HttpURLConnection conn = (HttpURLConnection) urles2.openConnection();
							try {
								conn.setConnectTimeout(5000);
								conn.setRequestMethod("GET");
								conn.setDoInput(true);
								// Only a 200 reply is written to disk. Any other status leaves an
								// earlier saved copy in place.
								if (conn.getResponseCode() == 200) {
									InputStream is = conn.getInputStream();
									try {
										// Truncates any earlier erweima.jpg, so the saved copy is
										// always the latest download.
										FileOutputStream fos = new FileOutputStream(erweimaPath);
										try {
											byte[] buffer = new byte[1024];
											int len = 0;
											while ((len = is.read(buffer)) != -1) {
												fos.write(buffer, 0, len);
											}
										} finally {
											fos.close();
										}
									} finally {
										is.close();
									}

								}
							} finally {
								conn.disconnect();
							}
						} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
				}.start();
	
				// Runs as soon as the download thread starts, so the time is stored whether or not
				// the file is saved.
				Util.savetime(LianxiActivity.this, Util.nowtime());// 记录更新时间
				break;
			// Sent when the response has an empty company or the request fails; nothing is cached
			// in that case.
			case 222:
				wait.dismiss();
				Toast.makeText(LianxiActivity.this, "服务器异常", 2000).show();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * 请求网络获取联系信息并写入缓存
	 * 
	 * @param city
	 */
	private void decide(String city) {
		// params is sent empty; the city argument goes unused.
		HttpParams params = new HttpParams();
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/gywm/",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject jsonArray) {
						searchJSON(jsonArray);
						Message message = new Message();
						// searchJSON uses optString, so company is "" rather than null when the
						// key is absent, and the check cannot throw.
						if (company.equals("")) {
							message.what = 222;
						} else {
							message.what = 111;
							// Only replies with a non-empty company are cached, and those are what
							// the offline path in onCreate reads.
							ACache.get(LianxiActivity.this).put("lianxi",jsonArray);// 写入缓存
						}
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(String result, int statusCode, String errorResponse) {
						handler.sendEmptyMessage(222);
					}
				}, this);
	}

	/**
	 * Returns a reduced bitmap of the file, or null if it cannot be decoded. Example: a 600x400
	 * image has w > h and w > 120, so be = (int)(600/120) = 5. A 300x1000 image gets be =
	 * (int)(1000/200) = 5. A 500x500 square matches neither branch and stays at 1. The decoder
	 * rounds inSampleSize down to a power of two, so 5 samples at 4.
	 */
	public static Bitmap comp(String erweimaPath) {
		Bitmap image = BitmapFactory.decodeFile(erweimaPath);
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// The limit applies to the JPEG bytes: above 2048 KB, the 100-quality output is discarded
		// and the image is re-encoded at quality 50.
		if (baos.toByteArray().length / 1024 > 2048) { // 判断如果图片大于2M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 质量压缩到原来的50%
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		// With inJustDecodeBounds set, this only fills outWidth and outHeight; the returned bitmap
		// is null.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 200f;// 设置高度为200f
		float ww = 120f;// 设置宽度为120f
		// 缩放比.由于是固定比例缩放,只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		System.out.println("===========>newOpts.outWidth="+newOpts.outWidth+"be="+be);  
				
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return bitmap;
	}

	/**
	 * Every field ends up non-null; a missing key gives "".
	 */
	private void searchJSON(JSONObject jSONArray) {
	        company = jSONArray.optString("company");
	        qq = jSONArray.optString("qq");
			dh = jSONArray.optString("dh");
	        url = jSONArray.optString("url");
	        erimg = jSONArray.optString("erimg");
		}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.lianxi, menu);
		return true;
	}
}
