/*
 * Shows one order per row, with its order ID, start and end positions, item count and a total
 * computed as the order's money value times its goods count. Each call inflates a fresh row.
 */
package com.dortefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.domain.Order;

import java.util.List;

public class DaiJiaAdapter extends BaseAdapter {
	List<Order> listData;
	Context mContext;

	public DaiJiaAdapter(List<Order> listData, Context mContext) {
		this.listData = listData;
		this.mContext = mContext;

	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return listData.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// Ignores the recycled view arg1 and inflates a new one on every call.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.daijia_items, null);
		TextView numberGoods = (TextView) view.findViewById(R.id.number_goods);
		TextView totalMoney = (TextView) view.findViewById(R.id.total_money);
		TextView goodsName = (TextView) view.findViewById(R.id.goodsName);
		EditText startPosition = (EditText) view
				.findViewById(R.id.startposition);
		EditText lastPosition = (EditText) view.findViewById(R.id.lastposition);
		// For example, a getTotalMoney of "12.5" and a goods count of 2 give 25.0, shown as
		// "合计:￥25.0". The string must parse as a double.
		Double allMoney = Double
				.parseDouble(listData.get(arg0).getTotalMoney())
				* listData.get(arg0).getTotalGoodsNumber();
		totalMoney.setText("合计:￥" + allMoney.toString());
		// The goodsName view shows the order ID.
		goodsName.setText(listData.get(arg0).getOrderID());
		startPosition.setText(listData.get(arg0).getStartPosition());
		lastPosition.setText(listData.get(arg0).getLastPosition());
		numberGoods.setText("共"+listData.get(arg0).getTotalGoodsNumber()+"件商品");

		return view;
	}

}
