package com.hyphenate.chatuidemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chatuidemo.R;

import java.util.ArrayList;

/**
 * Row count and items come from names alone. streets is read at the same position as names.
 */
public class MyAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> names;
	private ArrayList<String> streets;

	public MyAdapter(ArrayList<String> names, ArrayList<String> streets, Context context) {
		this.names = names;
		this.streets = streets;
		this.context = context;
		inflater=LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The new holder is stored as the tag only when a row is inflated. A recycled row keeps
		// the holder from its tag.
		ViewHolder holder=new ViewHolder();
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_serch_activity,null);
			holder.name=(TextView) convertView.findViewById(R.id.tv_name_item);
			holder.street=(TextView) convertView.findViewById(R.id.tv_add_item);
			convertView.setTag(holder);
		}
		ViewHolder holder1=(ViewHolder) convertView.getTag();
		holder1.name.setText(names.get(position));
		// Each row shows its own street. streets must be at least as long as names, or get(position)
		// throws IndexOutOfBoundsException.
		holder1.street.setText(streets.get(position));
		return convertView;
	}

	private void makeToast(String s) {
		Toast.makeText(context, s,Toast.LENGTH_SHORT).show();
	}

	public class ViewHolder{
		private TextView name,street;
	}
}
