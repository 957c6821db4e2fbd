/*
 * Builds an expandable list in which each group title comes from groupList and every group shows
 * the same children from childList. Tapping a child row starts DetailFuWuRenCaiActivity through
 * one Intent created in the constructor and reused for every click, so each click overwrites the
 * extras set by the one before. The child position also indexes list_kinds, so that list must have
 * at least as many entries as childList. The extras carry that entry's title and id, the whole
 * list_kinds list, rencaiName, the group position and a flag derived from kinds_id.
 */
package com.hyphenate.chatuidemo.fuwu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.fuwu.activity.DetailFuWuRenCaiActivity;
import com.hyphenate.chatuidemo.publish.entity.PublishDetail;
import com.belderio.update.XinxiDB;

import java.util.ArrayList;
import java.util.List;

/*
* 
* 职业分类下面对应的具体项目adatpter
* 
* **/
public class FuWuRenCaiAdapter extends BaseExpandableListAdapter {
	private String key;
	private Intent intent;
	private List<XinxiDB> list_kinds;
	private  List<String>  groupList;
	private List<String> childList;
	private Context context;
	private LayoutInflater inflater;
	private String  contentName;
	private List<PublishDetail> details;
	private String rencaiName;
	private String kinds_id;
	private List<XinxiDB> list_chaoshi;
	private int index;
	public FuWuRenCaiAdapter(Context context,List<String> groupList, List<String> childList,List<XinxiDB> list_kinds,String rencaiName,String kinds_id,List<XinxiDB> list_chaoshi,int index)
	{
		this.index=index;
		this.list_chaoshi=list_chaoshi;
		this.rencaiName=rencaiName;
		this.kinds_id=kinds_id;
		this.list_kinds=list_kinds;
		this.context=context;
		this.groupList=groupList;
		this.childList=childList;
		// Built once here; the click handler fills and refills its extras rather than creating a
		// new Intent for each tap.
		intent=new Intent(context,DetailFuWuRenCaiActivity.class);
		inflater = LayoutInflater.from(context);
	}

	public class ParentViewHolder{
		private TextView tvP;
	}
	public class ChildViewHolder{
		private TextView tvc;
		private LinearLayout  ll_fuwu_rencai_item;
	}
	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not stable across changes to the lists.
		return false;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A fresh holder is filled only when a view is inflated; a recycled view reuses the holder
		// already stored in its tag.
		ParentViewHolder holder = new ParentViewHolder();
		
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_fuwu_rencai, null);
			holder.tvP =(TextView)  convertView.findViewById(R.id.name_group);
			convertView.setTag(holder);			
		}
		ParentViewHolder holder1 =(ParentViewHolder) convertView.getTag();
		holder1.tvP.setText(groupList.get(groupPosition));
		
		return convertView;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns the same count for every group because childList is shared by all groups.
		return childList.size();
	}
	@Override
	public int getGroupCount() {
		return groupList.size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		
		return groupList.get(groupPosition);
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(childPosition);
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable by the list; taps are handled by the click listener that
		// getChildView sets on each row's inner layout.
		return false;
	}
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder holder = new ChildViewHolder();
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_fuwu_rencai_child, null);
			holder.tvc =(TextView)convertView.findViewById(R.id.name_child);
			holder.ll_fuwu_rencai_item=(LinearLayout) convertView.findViewById(R.id.ll_fuwu_rencai_item);
			convertView.setTag(holder);			
		}
		ChildViewHolder  holder1 =(ChildViewHolder) convertView.getTag();
		// A new listener replaces the old one each time the row is bound, so it always captures
		// the current group and child positions.
		holder1.ll_fuwu_rencai_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断是否是cs超市
				intent.putExtra("isChaoshi", "0");
				// kinds_id is compared as a string; only the exact value "228" sets isChaoshi to
				// "1", and any other value sets "0".
				if (kinds_id.equals("228")) {
					intent.putExtra("isChaoshi", "1");
				}else{
					intent.putExtra("isChaoshi", "0");
				}
				int  leibiexuan=groupPosition;
				intent.putExtra("contentName", list_kinds.get(childPosition).getTitle());
				intent.putExtra("name", rencaiName);
				intent.putExtra("kind_id", list_kinds.get(childPosition).getId());
				intent.putExtra("str", list_kinds.get(childPosition).getId());
				// The cast requires list_kinds to be an ArrayList of Parcelable items, or it
				// throws ClassCastException.
				intent.putParcelableArrayListExtra("listkinds", (ArrayList<? extends  Parcelable>) list_kinds);
				intent.putExtra("leibiexuan", leibiexuan);
				intent.putExtra("contentName", list_kinds.get(childPosition).getTitle());
				// The context must be an Activity, since the next line casts it to apply the slide
				// transition.
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.out_to_left,R.anim.in_from_right);
			}
		});
		holder1.tvc.setText(childList.get(childPosition));
		return convertView;
	}
}
