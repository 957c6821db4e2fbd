/*
 * Shows a list of MyComment records, one row per comment with its text, time and nickname.
 */
package com.hyphenate.chatuidemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.db.MyComment;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	
	/**
	 * Kept by reference, and getCount and getItem read it directly. Entries added to or removed
	 * from the caller's list therefore show up the next time the list view asks.
	 */
	List<MyComment> listData;
	Context mContext;
	public CommentAdapter(List<MyComment> list, Context contxt){
		listData=list;
		mContext=contxt;
	}
	class ViewHolder{
		TextView comment_contents;
		TextView comment_time;
		TextView text_nicheng;
	}
	
	@Override
	public int getCount() {
		
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh comment_item row is inflated on every call and convertView is ignored, so
		// nothing from a recycled view carries over. The cost is one inflation and three view
		// lookups per row shown.
		View rowView = LayoutInflater.from(mContext).inflate(R.layout.comment_item, null);
		MyComment comment=listData.get(position);
		TextView comment_contents=(TextView) rowView.findViewById(R.id.comment_contenss);
		TextView text_nicheng=(TextView) rowView.findViewById(R.id.nicheng);
		TextView comment_time=(TextView) rowView.findViewById(R.id.comment_time);
		comment_contents.setText(comment.getComment_contents());
		comment_time.setText(comment.getComment_time());
		text_nicheng.setText(comment.getNicheng());
		return rowView;
	}
}
