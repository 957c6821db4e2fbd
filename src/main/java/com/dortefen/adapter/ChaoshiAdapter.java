/*
 * Backs a shopping-list ListView in which each row shows a goods item with an image, a checkbox
 * and plus and minus buttons, and it keeps a running total of the checked rows in the yuanjia
 * TextView. That total is the static totalMoney, so every instance and every row listener adds to
 * and subtracts from the same value. Each constructor resets it and rebuilds the static image
 * options. The static initImageLoader reads those options, so it should run after a constructor.
 * getView rebinds a recycled row's listeners to its current position every time.
 */
package com.dortefen.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.ui.MyActivity;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.belderio.update.ChaoshiDB;
import com.belderio.update.MyData;

import java.util.List;

public class ChaoshiAdapter extends BaseAdapter {
	/**
	 * Static and shared by all instances: each constructor overwrites it, and initImageLoader
	 * passes it on as the loader's default options.
	 */
	static DisplayImageOptions options;
	List<ChaoshiDB> list;
	Context mContext;
	/**
	 * Sum of quantity times unit price over the checked rows. Because it is static, a new adapter
	 * replaces the total that earlier adapters built up.
	 */
	static float totalMoney;
	TextView yuanjia;
	ListView mlistView;
	ProgressDialog wait;

	public ChaoshiAdapter(List<ChaoshiDB> list, Context mContext,
			float totalMoney, TextView yuanjia, ListView mlistView) {
		this.list = list;
		this.mContext = mContext;
		ChaoshiAdapter.totalMoney = totalMoney;
		this.yuanjia = yuanjia;
		this.mlistView = mlistView;
		wait = new ProgressDialog(mContext);
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showStubImage(R.drawable.shenwukong120x120)
				.showImageForEmptyUri(R.drawable.shenwukong120x120)
				.showImageOnFail(R.drawable.shenwukong120x120)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new RoundedBitmapDisplayer(8))
				.build();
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
		// Decoded images are capped at 150x150 for the memory cache, and the disc cache keeps
		// 150x150 JPEGs at quality 75.
		config.memoryCacheExtraOptions(150, 150);
		config.discCacheExtraOptions(150, 150, Bitmap.CompressFormat.JPEG, 75, null);
		// 缓存容量
		config.memoryCacheSize(8 * 1024 * 1024);
		config.threadPoolSize(5);
		// The disc cache is capped at 50 MB (52,428,800 bytes) and at 1000 files, named by the
		// hash code of their URI.
		config.discCacheSize(50 * 1024 * 1024);
		config.discCacheFileCount(1000);
		config.denyCacheImageMultipleSizesInMemory();
		config.discCacheFileNameGenerator(new HashCodeFileNameGenerator());
		// Uses a 500 ms connect timeout and a 5000 ms read timeout for downloads.
		config.imageDownloader(new BaseImageDownloader(context, 500, 5000));
		// Reads the static options, so it gets null until some constructor has built them.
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The visible range is only logged and does not affect the row that is built.
		final int visiblePosition = mlistView.getFirstVisiblePosition();
		final int lastIndex = mlistView.getLastVisiblePosition();
		Log.e("visiblePosition", visiblePosition + "");
		Log.e("lastIndex", lastIndex + "");
		Log.e("position", position + "");
		final ViewHolder mHolder;
		// Inflates a row and caches its child views in a ViewHolder only when there is no recycled
		// view; otherwise it reuses the cached holder.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.caoshi_item, null);
			mHolder.tupian = (ImageView) convertView
					.findViewById(R.id.chaoshi_tupian);
			mHolder.name = (TextView) convertView
					.findViewById(R.id.chaoshi_name);
			mHolder.qianqian = (TextView) convertView
					.findViewById(R.id.chaoshi_qianqian);
			mHolder.suliang = (TextView) convertView
					.findViewById(R.id.chaoshi_suliang);
			mHolder.xuanzhe = (CheckBox) convertView
					.findViewById(R.id.chaoshi_xuanzhe);
			mHolder.chaoshijia = (LinearLayout) convertView
					.findViewById(R.id.chaoshi_jia);
			mHolder.chaoshijian = (LinearLayout) convertView
					.findViewById(R.id.chaoshi_jian);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// A goods' quantity starts empty, which counts as 1; the row and its buttons go by it.
		if (list.get(position).getSuliang().equals("")) {
			list.get(position).setSuliang("1");
		}

		mHolder.name.setText(list.get(position).getName());
		mHolder.qianqian.setText(list.get(position).getQianqian());
		// The image URL is MyData.getZhaopian2() followed by the item id and ".jpg"; the same URL
		// is passed to MyActivity on tap.
		ImageLoader.getInstance().displayImage(
				MyData.getZhaopian2() + list.get(position).getId() + ".jpg",
				mHolder.tupian);

		mHolder.suliang.setText(list.get(position).getSuliang());

		mHolder.tupian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent inten = new Intent();
				inten.setClass(mContext, MyActivity.class);
				inten.putExtra("uri", MyData.getZhaopian2()
						+ list.get(position).getId() + ".jpg");
				// Sends "ofalse" in place of a null code.
				inten.putExtra("code",
						list.get(position).getCode() == null ? "ofalse" : list
								.get(position).getCode());
				mContext.startActivity(inten);

			}
		});
		// The old listener must be removed before restoring the checkbox, or setChecked on a
		// recycled row would fire a listener bound to another position and change totalMoney.
		mHolder.xuanzhe.setOnCheckedChangeListener(null);
		if (list.get(position).getXuanzhe().equals("yes")) {
			mHolder.xuanzhe.setChecked(true);
		} else {
			mHolder.xuanzhe.setChecked(false);

		}
		// This is a final alias for the anonymous listeners below. The check listener reads the texts
		// currently shown, not the list values.
		final ViewHolder holder = mHolder;
		mHolder.xuanzhe
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						// For example, with 3 shown and a price of 2.5, checking adds 7.5 and
						// unchecking subtracts 7.5, and the total never goes below 0. Both texts
						// must parse as floats.
						if (arg1) {
							list.get(position).setXuanzhe("yes");
							totalMoney = totalMoney
									+ Float.parseFloat(holder.suliang
											.getText().toString())
									* Float.parseFloat(holder.qianqian
											.getText().toString());
						} else {
							list.get(position).setXuanzhe("no");
							totalMoney = totalMoney
									- Float.parseFloat(holder.suliang
											.getText().toString())
									* Float.parseFloat(holder.qianqian
											.getText().toString());
							if (totalMoney <= 0) {
								totalMoney = 0;
							}
						}

						yuanjia.setText(totalMoney + "￥");
					}
				});

		mHolder.chaoshijian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A quantity of 1 would drop to 0, so it is held at 1 and the total is left alone.
				// From 3 it goes to 2 and, if the row is checked, one unit price comes off the
				// total. The stored quantity must parse as an int.
				int cishu = Integer.parseInt(list.get(position).getSuliang()) - 1;
				if (cishu <= 0) {
					cishu = 1;
				} else {
					if (holder.xuanzhe.isChecked()) {

						// 选中了要用总价减去一个产品的价格
						totalMoney = totalMoney
								- Float.parseFloat(holder.qianqian.getText()
										.toString());
						if (totalMoney < 0) {
							totalMoney = 0;
						}
					}

				}
				yuanjia.setText(totalMoney + "￥");
				holder.suliang.setText(cishu + "");
				list.get(position)
						.setSuliang(cishu+"");
			
			}
		});

		mHolder.chaoshijia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int cishu = Integer.parseInt(list.get(position).getSuliang()) + 1;
				// Each press adds one unit price while checked. For example, going from 2 to 3 at
				// 4.0 adds 4.0.
				if (holder.xuanzhe.isChecked()) {

					// 选中了要在总价上加上一个产品的价格
					totalMoney = totalMoney
							+ Float.parseFloat(holder.qianqian.getText()
									.toString());
				}
				yuanjia.setText(totalMoney + "￥");
				holder.suliang.setText(cishu + "");
				list.get(position)
						.setSuliang(cishu+"");
			
			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView name, qianqian, suliang;
		LinearLayout chaoshijia, chaoshijian;
		CheckBox xuanzhe;
		boolean isCheckeds = false;
		ImageView tupian;
	}

}
