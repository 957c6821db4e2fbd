/*
 * Shows each XinxiDB's title in a row inflated from R.layout.item, and reuses a recycled row when
 * the list passes one in.
 */
package com.hyphenate.chatuidemo.fuwu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belderio.update.XinxiDB;
import com.hyphenate.chatuidemo.R;

import java.util.List;

/**
 * The sub-categories of one service kind, one title a row.
 */
public class FuwuAdapter extends ArrayAdapter<XinxiDB>
{
	private Context mContext;

	public FuwuAdapter(Context context, int textViewResourceId, List<XinxiDB> list)
	{
		// The list goes to ArrayAdapter, and getItem reads rows from it.
		super(context, textViewResourceId, list);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The root of R.layout.item must be a TextView or the cast throws. The textViewResourceId
		// given to the constructor is not what this method inflates.
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.item, parent, false));
		row.setText(getItem(position).getTitle());
		return row;
	}
}
