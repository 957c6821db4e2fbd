/*
 * Binds each Fabu record in list to a row showing a rounded avatar loaded by URL, a name, a
 * contact, a staff number and a distance in metres. The avatar URL is built from each record's
 * uid. The staff number comes from gongHaoList at the same index. The distance runs from the
 * record's coordinates to the location string read through IsLogin. The constructor must run
 * before any row is bound: it builds the shared static display options, then initialises the
 * global ImageLoader with them.
 */
package com.hyphenate.chatuidemo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.symezo.db.Fabu;
import com.hyphenate.chatuidemo.R;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.belderio.update.IsLogin;
import com.belderio.update.Jinwecha;
import com.belderio.update.MyData;
import com.belderio.update.XinxiDB;

import in.srain.cube.image.CubeImageView;

import java.util.List;

public class ChaoShiLieBiaoAdapter extends BaseAdapter {

	List<Fabu> list;
	List<XinxiDB>  list2;
	/**
	 * Read at the same index as list, so it must hold at least as many entries as list, or getView
	 * throws IndexOutOfBoundsException.
	 */
	List<String> gongHaoList;
	Context mContext;
	public ChaoShiLieBiaoAdapter(List<Fabu> list,List<XinxiDB> list2,List<String> gongHaoList,Context Context) {
		this.list=list;
		this.list2=list2;
		this.mContext=Context;
		this.gongHaoList=gongHaoList;
		// options is static, so every construction replaces it for all instances. It has to be
		// built here before initImageLoader, which passes it on as the loader's default display
		// options.
		options = new DisplayImageOptions.Builder()//
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).showStubImage(R.drawable.shenwukong120x120) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.shenwukong120x120) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.shenwukong120x120) // 设置图片加载或解码过程中发生错误显示的图片
				.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
				 .displayer(new RoundedBitmapDisplayer(8)) //设置成圆角图片
				.build();
		initImageLoader(Context);
	}
	/**
	 * Configures and initialises the shared ImageLoader singleton, reading the static options, so
	 * options must already be built when this is called.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		
		config.threadPriority(Thread.NORM_PRIORITY - 1);				//设置线程的优先级
		config.memoryCacheExtraOptions(150, 150); // 设置缓存文件的最大长宽
		config.discCacheExtraOptions(150, 150, Bitmap.CompressFormat.JPEG, 75, null);
		// 8 * 1024 * 1024 = 8,388,608 bytes of decoded bitmaps in memory. The disc cache below
		// allows 50 * 1024 * 1024 bytes and at most 1000 files, each saved as JPEG at quality 75
		// and at most 150 by 150.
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
	class ViewHolder{
		CubeImageView touxiang;
		TextView name;
		TextView gong_hao;
		TextView content;
		TextView nick;
		TextView mi;
	}
	static DisplayImageOptions options;
	
	@Override
	public int getCount() {
		
		// The row count follows list alone, and gongHaoList is indexed by the same positions.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder=null;
		// A row is inflated only when there is no recycled view. Otherwise the holder stored as
		// its tag is reused, so every field below has to be set again for the new position.
		if (convertView==null) {
			mHolder=new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chaoshi_itmes, null);
			mHolder.touxiang=(CubeImageView) convertView.findViewById(R.id.touxiang);
			mHolder.name=(TextView) convertView.findViewById(R.id.name);
			
			mHolder.gong_hao=(TextView) convertView.findViewById(R.id.gonghao);
			mHolder.content=(TextView) convertView.findViewById(R.id.content);
			mHolder.nick=(TextView) convertView.findViewById(R.id.name_name);
			mHolder.mi=(TextView) convertView.findViewById(R.id.mi);
			convertView.setTag(mHolder);
			
		}else{
			mHolder=(ViewHolder) convertView.getTag();
		}
		// For a record with uid 42 this requests MyData.getZhaopian() followed by 42_c.jpg. While
		// the image loads, and if it fails, the stub drawable from options is shown.
		ImageLoader.getInstance().displayImage(MyData.getZhaopian()+list.get(position).getUid()+"_c.jpg", mHolder.touxiang);
		mHolder.name.setText(list.get(position).getSname());
		mHolder.gong_hao.setText("工号:"+gongHaoList.get(position));
		mHolder.nick.setText(list.get(position).getLxr());
		// The stored location is split at underscores, and only an exact two-part result is
		// parsed. Otherwise content is not touched, and a recycled row keeps the text it showed
		// before.
		String[] jingweidu=IsLogin.getJingweidu(mContext).split("_");
		if (jingweidu.length==2) {
			try {
			LatLng latLng1 = new LatLng(
					Double.parseDouble(list.get(position).getJindu()),
					Double.parseDouble(list.get(position).getWeidu()));
			LatLng latLng2 = new LatLng(
					Double.parseDouble(jingweidu[0]),
					Double.parseDouble(jingweidu[1]));
			// With two decimals kept, a distance such as 1234.57 is shown as 1234.57米.
			double DISTANCE = Jinwecha.getDistance(latLng1, latLng2);
			DISTANCE=Jinwecha.roundDouble(DISTANCE, 2);									//保留两位小数
		
			mHolder.content.setText(DISTANCE+"米");
			} catch (NumberFormatException e) {
				// Coordinates that do not parse leave this row without a distance.
				mHolder.content.setText("");
			}
		}
		
		return convertView;
	}

}
