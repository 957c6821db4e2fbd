/*
 * Binds a list of service providers, each a NewFaBuWithDistance, into rows that show an avatar, a
 * short name with a title, a price, a job number, a distance in metres and an online-status icon.
 * Both constructors build the shared static DisplayImageOptions first and then configure the
 * Universal Image Loader singleton with it, so getView can fetch avatars through
 * ImageLoader.getInstance(). Row count and items come only from newlifabus; the other lists passed
 * in are stored but not read here. Views are inflated once per recycled row and their children are
 * cached in a ViewHolder kept in the view's tag.
 */
package com.hyphenate.chatuidemo.fuwu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symezo.db.Fabu;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.fuwu.entity.NewFaBuWithDistance;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.belderio.update.MyData;
import com.belderio.update.XinxiDB;

import in.srain.cube.image.CubeImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FuWuDetailNewAdapter extends BaseAdapter {
	List<Fabu> list;
	Context mContext;
	List<XinxiDB> list2;
	String dizhi;
	static DisplayImageOptions options;
	String jindu;
	String weidu;
	private double latitude = 0.0;
	private double longitude = 0.0;
	List<String> gongHaoList;
	private String firstname;
	private List<NewFaBuWithDistance> newlifabus;

	/**
	 * Takes the provider rows in newlifabus; firstname is the text shown in the content field for
	 * entries that are not one of the two named service categories.
	 */
	public FuWuDetailNewAdapter(List<Fabu> list, List<XinxiDB> list2,
			List<String> gongHaoList, Context mContext, String firstname,
			List<NewFaBuWithDistance> newlifabus) {
		this.firstname = firstname;
		this.list = list;
		this.list2 = list2;
		this.mContext = mContext;
		this.gongHaoList = gongHaoList;
		this.newlifabus = newlifabus;

		// Must be assigned before initImageLoader, because that method passes this static field to
		// defaultDisplayImageOptions; the same placeholder drawable is used while loading, for an
		// empty URI and on failure, and images get corners rounded with radius 8.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showStubImage(R.drawable.shenwukong120x120)
				.showImageForEmptyUri(R.drawable.shenwukong120x120)
				.showImageOnFail(R.drawable.shenwukong120x120)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new RoundedBitmapDisplayer(8)).build();
		initImageLoader(mContext);

	}

	public FuWuDetailNewAdapter(List<Fabu> list, List<XinxiDB> list2,
			List<String> gongHaoList, Context mContext, String firstname) {
		this.firstname = firstname;
		this.list = list;
		this.list2 = list2;
		this.mContext = mContext;
		this.gongHaoList = gongHaoList;
		// With this constructor newlifabus starts empty, and since getCount reads only that list,
		// the adapter reports zero rows.
		this.newlifabus = new ArrayList<NewFaBuWithDistance>();

		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showStubImage(R.drawable.shenwukong120x120)
				.showImageForEmptyUri(R.drawable.shenwukong120x120)
				.showImageOnFail(R.drawable.shenwukong120x120)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new RoundedBitmapDisplayer(8)).build();
		initImageLoader(mContext);

	}

	/**
	 * Decoded images are capped at 150x150 in both caches; disc copies are written as JPEG at
	 * quality 75; the memory cache holds 8 MB, and the disc cache holds 50 MB or 1000 files.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		config.threadPriority(4);
		config.memoryCacheExtraOptions(150, 150);

		config.discCacheExtraOptions(150, 150, Bitmap.CompressFormat.JPEG, 75, null);
		config.memoryCacheSize(8 * 1024 * 1024); // 8 Mb
		config.threadPoolSize(5);
		config.discCacheSize(50 * 1024 * 1024); // 50 Mb
		config.discCacheFileCount(1000);
		config.denyCacheImageMultipleSizesInMemory();
		config.discCacheFileNameGenerator(new HashCodeFileNameGenerator());
		// The two numbers are the connect timeout (500 ms) and read timeout (5000 ms) for image
		// downloads.
		config.imageDownloader(new BaseImageDownloader(context, 500, 5000));

		config.defaultDisplayImageOptions(options);
		ImageLoader.getInstance().init(config.build());
	}

	@Override
	public int getCount() {
		return newlifabus.size();
	}

	@Override
	public Object getItem(int position) {
		return newlifabus.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;

		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fuwu_detail, null);
			mHolder.touxiang = (CubeImageView) convertView
					.findViewById(R.id.touxiang);
			mHolder.gong_hao = (TextView) convertView.findViewById(R.id.gonghao);

			mHolder.xinji = (TextView) convertView.findViewById(R.id.money);
			mHolder.content = (TextView) convertView.findViewById(R.id.content);
			mHolder.money = (TextView) convertView.findViewById(R.id.fuwuxinxi);
			mHolder.name_name = (TextView) convertView
					.findViewById(R.id.name_name);
			mHolder.mi = (TextView) convertView.findViewById(R.id.mi);
			mHolder.iv_status = (ImageView) convertView
					.findViewById(R.id.onlinestatus);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(
				MyData.getZhaopian() + newlifabus.get(position).getUid() + "_t"
						+ ".jpg", mHolder.touxiang);
		// The short name is the first character of getLxr plus one of two titles chosen by
		// comparing getSex with the literal "男", so getLxr must not be empty and getSex must not
		// be null.
		if (newlifabus.get(position).getSex().equals("男")) {
			mHolder.name_name.setText(newlifabus.get(position).getLxr()
					.substring(0, 1) + "先生");
		} else {
			mHolder.name_name.setText(newlifabus.get(position).getLxr()
					.substring(0, 1) + "女士");
		}
		mHolder.xinji.setText("¥:" + newlifabus.get(position).getJiage() + "元");
		// For the two named categories the content shows the service name and the second line is
		// cleared; every other category shows firstname plus a range or region line.
		if (newlifabus.get(position).getFuwuxiangmu().equals("生活配送服务")) {
			mHolder.content.setText(newlifabus.get(position).getSname());
			mHolder.money.setText("");
		} else if (newlifabus.get(position).getFuwuxiangmu().equals("商务服务")) {
			mHolder.content.setText(newlifabus.get(position).getSname());
			mHolder.money.setText("");
		} else {
			// getFu_id must hold a decimal integer, or parseInt throws NumberFormatException;
			// isRenCai decides whether the line shows getFanwei or getQuyu.
			boolean flagFuwu = isRenCai(Integer.parseInt(newlifabus
					.get(position).getFu_id()));
			if (!flagFuwu) {
				mHolder.money.setText("服务范围: "
						+ newlifabus.get(position).getFanwei());
			} else {
				mHolder.money.setText("求职区域: "
						+ newlifabus.get(position).getQuyu());
			}

			mHolder.content.setText(firstname);
		}
		Log.e("newlifabus.get(position).getFanwei()",
				newlifabus.get(position).getFu_id());
		String gonghao = newlifabus.get(position).getGh();
		mHolder.gong_hao.setText("工号:" + gonghao);
		double doubledistance = newlifabus.get(position).getDistance();
		// Rounds half up to whole metres before truncating to int, e.g. 123.5 becomes 124.0 and
		// then "124米", while 123.4 gives "123米".
		BigDecimal decimal = new BigDecimal(doubledistance);
		doubledistance = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		int distanceInt = (int) doubledistance;
		mHolder.mi.setText(distanceInt + "米");
		// getLine must parse as an integer; only the values 1, 2 and 3 change the icon.
		int status = Integer.valueOf(newlifabus.get(position).getLine());
		if (status == 1) {
			mHolder.iv_status.setImageResource(R.drawable.online);
		}
		if (status == 2) {
			mHolder.iv_status.setImageResource(R.drawable.iv_status_busy_32);
		}
		if (status == 3) {
			mHolder.iv_status.setImageResource(R.drawable.iv_status_leave_32);
		}

		return convertView;
	}

	// 是否是人才
	public boolean isRenCai(int fids) {
		// True only for ids 118 through 126 inclusive; any other value, including negatives, gives
		// false.
		return fids == 118 || fids == 119 || fids == 120 || fids == 121
				|| fids == 122 || fids == 123 || fids == 124 || fids == 125
				|| fids == 126;

	}

	/**
	 * Holds the child views found when a row is first inflated, so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		CubeImageView touxiang;
		TextView gong_hao, xinji, content, money, name_name, mi;
		ImageView iv_status;
	}

}
