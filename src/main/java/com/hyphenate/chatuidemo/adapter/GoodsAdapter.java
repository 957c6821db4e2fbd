/*
 * Shows a list of Goods as rows with a rounded picture, a name, a price and a delete button. A
 * click posts the item id and the ids read through IsLogin to the del_cp/ path. The response
 * callback removes the entry from the backing list when the reply contains ok, then sends a
 * message to handler. The handler shows a toast and, on success, refreshes the list. The
 * constructor builds the static display options before handing them to the global ImageLoader.
 */
package com.hyphenate.chatuidemo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.domain.Goods;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;

import java.util.List;

public class GoodsAdapter extends ArrayAdapter<Goods>{

	/**
	 * This is the same list object given to the ArrayAdapter superclass, so removing from it here
	 * also changes what getItem and getCount return.
	 */
	private List<Goods> listData;
	private Context mContext;
	static DisplayImageOptions options ;
	public GoodsAdapter(Context context, int textViewResourceId,
			List<Goods> lData) {
		super(context, textViewResourceId, lData);
		this.mContext=context;
		this.listData=lData;
		options = new DisplayImageOptions.Builder()//
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT).showStubImage(R.drawable.shenwukong120x120) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.shenwukong120x120) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.shenwukong120x120) // 设置图片加载或解码过程中发生错误显示的图片
		.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
		 .displayer(new RoundedBitmapDisplayer(8)) //设置成圆角图片
		.build();
		initImageLoader(context);
	}
	
	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public List getListData() {
		return listData;
	}

	/**
	 * Replaces only this field. getItem and getCount keep using the list that was handed to the
	 * superclass constructor.
	 */
	public void setListData(List listData) {
		this.listData = listData;
	}

	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		
		config.threadPriority(Thread.NORM_PRIORITY - 1);				//设置线程的优先级
		config.memoryCacheExtraOptions(150, 150); // 设置缓存文件的最大长宽
		config.discCacheExtraOptions(150, 150, Bitmap.CompressFormat.JPEG, 75, null);
		config.memoryCacheSize(8 * 1024 * 1024); // 设置图片在内存中的缓存大小
		config.threadPoolSize(5);
		config.discCacheSize(50 * 1024 * 1024);				//设置缓存在SD卡中的大小
	    config.discCacheFileCount(1000);       				//设置缓存的文件数量
		config.denyCacheImageMultipleSizesInMemory();		//denyCacheImageMultipleSizesInMemory() 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
		config.discCacheFileNameGenerator(new HashCodeFileNameGenerator()); //设置缓存文件的名字
		// Each image download uses a connect timeout of 500 ms and a read timeout of 5000 ms.
		config.imageDownloader(new BaseImageDownloader(context, 500, 5000)); 
		config.defaultDisplayImageOptions(options);	//将配置参数传入Config中
		ImageLoader.getInstance().init(config.build());
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = View.inflate(mContext, R.layout.goods_item, null);
			viewHodler.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
			viewHodler.imageView = (ImageView) convertView.findViewById(R.id.goods_picture);
			viewHodler.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
			viewHodler.delete_btn = (Button) convertView.findViewById(R.id.delete);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		// getItem reads the superclass list, which is listData itself, so good and the picture URL
		// below refer to the same entry.
		final Goods good = getItem(position);
		viewHodler.goodsName.setText(good.getgName());
		// A price of 12.5 is shown as ￥12.5.
		viewHodler.goodsPrice.setText("￥" + good.getPrice());
		// For gId 7 the picture URL is MyData.getZhaopian2() followed by 7.jpg.
		ImageLoader.getInstance().displayImage(MyData.getZhaopian2()+listData.get(position).getgId()+".jpg", viewHodler.imageView);
		// A new listener is set on every bind, so a recycled button deletes the item most recently
		// bound to it. good and position are captured at this point.
		viewHodler.delete_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Request fields: sub is a fixed marker, id names the goods, and grid and uid are
				// read through IsLogin.
				HttpParams parms = new HttpParams();
				parms.put("sub", "sub");
				parms.put("id", good.getgId());
				new AlertDialog.Builder(mContext).setTitle("adapter里的超市Id").setMessage(IsLogin.getChaoshiId(mContext)).setPositiveButton("取消", null);
				Log.e("adapter里的超市Id",IsLogin.getChaoshiId(mContext));
				parms.put("grid", IsLogin.getChaoshiId(mContext));
				parms.put("uid", IsLogin.getId(mContext));
				HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
						"del_cp/", parms, new AsyncHttpResponseHandler() {
							@Override
							public void onFailure(String result,
									int statusCode, String headers) {
								// Success is decided only by the reply text containing ok. The
								// entry leaves listData at once, but the list view is redrawn only
								// when handler processes message 111.
								if (result.contains("ok")) {
									listData.remove(position);
									Message msg = new Message();
									msg.what = 111;
									handler.sendMessage(msg);
								}else{
									Message msg = new Message();
									msg.what = 222;
									handler.sendMessage(msg);
								}
								
								
							};
						}, mContext);
			}
		});
		return convertView;
	}
	class ViewHodler {
		TextView goodsName;
		ImageView imageView;
		TextView  goodsPrice;
		Button    delete_btn;
	}
	/**
	 * Created without a Looper argument, so it handles messages on the thread that constructed the
	 * adapter. Message 111 means the item was deleted, and 222 means the reply lacked ok.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				Toast.makeText(mContext, "删除成功", 1000).show();
				// Needed after the removal in the response callback, so the list view recounts and
				// drops the deleted row.
				notifyDataSetChanged();
				break;
			case 222:
				Toast.makeText(mContext, "删除失败", 1000).show();
				break;
			
				
			default:
				break;
			}
			
		};
	};
	
}
