/*
 * Fills a ListView with published service entries (Fabu). Each row shows an avatar, the contact's
 * surname with 先生 or 女士, a title chosen by the entry's iszhaopin flag, the price, the work number
 * from the parallel gongHaoList and the distance to the device. The device position is read at
 * most once through getJiWeiD, stored as "longitude_latitude" through IsLogin, and then read back
 * for each row. Each construction rebuilds the static image options and initialises the
 * ImageLoader singleton with them.
 */
package com.dortefen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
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

public class JiFenJiLuAdapter extends BaseAdapter {
	List<Fabu> list;
	/**
	 * Looked up in getView: its entries are matched by id against an entry's cid to add a
	 * subtitle.
	 */
	List<XinxiDB> list2;
	Context mContext;
	/**
	 * Indexed by the same position as list, so it must have at least as many entries.
	 */
	List<String> gongHaoList;
	/**
	 * Static: each constructor overwrites it before initImageLoader reads it.
	 */
	static DisplayImageOptions options;

	public JiFenJiLuAdapter(List<Fabu> list, List<XinxiDB> list2,
			List<String> gongHaoList, Context mContext) {
		this.list = list;
		this.list2 = list2;
		this.mContext = mContext;
		this.gongHaoList = gongHaoList;
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showStubImage(R.drawable.shenwukong120x120)
				.showImageForEmptyUri(R.drawable.shenwukong120x120)
				.showImageOnFail(R.drawable.shenwukong120x120)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new RoundedBitmapDisplayer(8))
				.build();
		// Runs after options is built, so the loader gets this instance's display options.
		initImageLoader(mContext);
	}

	public static void initImageLoader(Context context) {

		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		config.threadPriority(Thread.NORM_PRIORITY - 1);
		config.memoryCacheExtraOptions(150, 150);
		config.discCacheExtraOptions(150, 150, Bitmap.CompressFormat.JPEG, 75, null);
		// 缓存容量
		config.memoryCacheSize(8 * 1024 * 1024);
		config.threadPoolSize(5);
		config.discCacheSize(50 * 1024 * 1024);
		config.discCacheFileCount(1000);
		config.denyCacheImageMultipleSizesInMemory();
		config.discCacheFileNameGenerator(new HashCodeFileNameGenerator());
		config.imageDownloader(new BaseImageDownloader(context, 500, 5000));
		config.defaultDisplayImageOptions(options);
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	@Override
	public int getCount() {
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

	/**
	 * Takes the last known fix from the best enabled provider for fine accuracy at low power; it
	 * does not request a new fix. It saves nothing if there is no enabled provider or no stored
	 * fix. For example, longitude 116.4 and latitude 39.9 are saved as "116.4_39.9".
	 */
	public void getJiWeiD() {
		LocationManager loctionManager;
		String contextService = Context.LOCATION_SERVICE;
		// 通过系统服务，取得LocationManager对象
		loctionManager = (LocationManager) mContext
				.getSystemService(contextService);
		// 为获取地理位置信息时设置查询条件
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// With true, only providers that are currently enabled are considered.
		String bestProvider = loctionManager.getBestProvider(criteria,
				true);
		// 没有可用的定位来源时不保存经纬度
		if (bestProvider == null) {
			return;
		}
		// 获取位置信息
		Location location = loctionManager.getLastKnownLocation(bestProvider);
		if (location == null) {
			return;
		}
		double longitude = location.getLongitude();
		double latitude = location.getLatitude();
		IsLogin.saveJingweidu(mContext, longitude+"_"+latitude);
		Log.e("经纬度2", IsLogin.getJingweidu(mContext));

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.grzx_jifenjilu_item, null);
			mHolder.touxiang = (CubeImageView) convertView
					.findViewById(R.id.touxiang);
			mHolder.name = (TextView) convertView.findViewById(R.id.name);
			mHolder.gong_hao = (TextView) convertView
					.findViewById(R.id.gonghao);
			mHolder.xinji = (TextView) convertView.findViewById(R.id.xinxin);
			mHolder.content = (TextView) convertView.findViewById(R.id.content);
			mHolder.money = (TextView) convertView.findViewById(R.id.money);
			mHolder.name_name = (TextView) convertView
					.findViewById(R.id.name_name);
			mHolder.mi = (TextView) convertView.findViewById(R.id.mi);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// The avatar URL is MyData.getZhaopian() followed by the uid and "_t.jpg".
		ImageLoader.getInstance().displayImage(
				MyData.getZhaopian() + list.get(position).getUid() + "_t.jpg",
				mHolder.touxiang);
		// Uses the first character of getLxr, so getLxr must not be empty. 男 gives 先生, and any
		// other value gives 女士.
		if (list.get(position).getSex().equals("男")) {
			mHolder.name_name.setText(list.get(position).getLxr()
					.substring(0, 1) + "先生");
		} else {
			mHolder.name_name.setText(list.get(position).getLxr()
					.substring(0, 1) + "女士");
		}

		// For "0", the title of the first list2 entry whose id equals cid is appended. If none
		// match, the last pass sets the bare service name. If list2 is empty, the bare service name
		// set before the loop is kept.
		if (list.get(position).getIszhaopin().equals("0")) {
			mHolder.name.setText(list.get(position).getFuwuxiangmu());
			for (int i = 0; i < list2.size(); i++) {
				if (list2.get(i).getId().equals(list.get(position).getCid())) {
					mHolder.name.setText(list.get(position).getFuwuxiangmu()
							+ "-" + list2.get(i).getTitle());
					break;
				} else if (i == list2.size() - 1) {
					mHolder.name.setText(list.get(position).getFuwuxiangmu());
				}
			}

		} else if (list.get(position).getIszhaopin().equals("2")) {
			mHolder.name.setText(list.get(position).getFuwuxiangmu() + "-简历");
		} else {
			mHolder.name.setText(list.get(position).getFuwuxiangmu() + "-招聘");
		}

		mHolder.xinji.setText("¥:" + list.get(position).getJiage() + "元");
		mHolder.content.setText(list.get(position).getFanwei());
		mHolder.money.setText("服务项目:" + list.get(position).getFuwuxiangmu() + " "
				+ list.get(position).getShuoming());
		// Reads gongHaoList at this row's position.
		mHolder.gong_hao.setText("工号:" + gongHaoList.get(position));
		// Looks up the location only while nothing is stored, so once a value is saved this
		// adapter does not refresh it.
		if (IsLogin.getJingweidu(mContext)
				.equals("")) {
			getJiWeiD();
		}
		String[] strings = IsLogin.getJingweidu(
				mContext).split("_");
		// The distance is set only when the stored value splits into exactly two parts and the item
		// has both coordinates; else the row shows none. This does not hold while nothing is saved.
		// Both parts, and getJindu and getWeidu, must parse as doubles.
		if (strings.length == 2 && !list.get(position).getJindu().isEmpty()
				&& !list.get(position).getWeidu().isEmpty()) {
			LatLng latLng = new LatLng(
					Double.parseDouble(list.get(position).getJindu()),
					Double.parseDouble(list
							.get(position)
							.getWeidu()));
			LatLng latLng2 = new LatLng(Double.parseDouble(strings[0]),
					Double.parseDouble(strings[1]));
			// getDistance's result goes through roundDouble with 2 before it is shown with 米
			// appended.
			double mi = Jinwecha.getDistance(latLng, latLng2);
			mi = Jinwecha.roundDouble(mi, 2);
			mHolder.mi.setText(mi + "米");
		} else {
			// Clears the text so that a recycled row does not keep another entry's distance.
			mHolder.mi.setText("");
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView name, gong_hao, name_name;
		TextView money, xinji;
		TextView mi, content;
		CubeImageView touxiang;
	}

}
