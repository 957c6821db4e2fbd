/*
 * Binds a list of MyFabu posts to rows with a title, details, an edit action and a delete action.
 * Edit sends users who are not logged in to Login2Activity; otherwise the post's getMb value picks
 * the editing screen and the extras it gets. Delete posts a del_grfw request, then removes the row
 * at once; a matching response is passed to handler1, which shows a toast. jiexi_fabu fetches
 * /all/ near the stored coordinates and hands the result to jsonjiexi, which copies the first JSON
 * object's fields into the adapter's string fields.
 */
package com.dortefen.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.FabuShowActivity;
import com.hyphenate.chatuidemo.MyFabu;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.ui.FabuXinxiActivity;
import com.hyphenate.chatuidemo.ui.Login2Activity;
import com.hyphenate.chatuidemo.ui.LvYouXinXiActivity;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiebiaoAdapter extends BaseAdapter {
	List<MyFabu> list;
	Context mContext;


	public LiebiaoAdapter(List<MyFabu> list, Context mContext) {
		super();
		this.list = list;
		this.mContext = mContext;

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
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;

		// Rows are inflated only when no recycled view is given; recycled views reuse the
		// ViewHolder kept in their tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fabuliebiao_item, null);
			mHolder.list_name = (TextView) convertView.findViewById(R.id.list_name);
			mHolder.list_xinxi = (TextView) convertView.findViewById(R.id.list_xinxi);
			mHolder.list_qita = (TextView) convertView.findViewById(R.id.list_qita);
			mHolder.list_xiugai = (TextView) convertView.findViewById(R.id.list_xiugai);
			mHolder.list_shanchu = (TextView) convertView.findViewById(R.id.list_shanchu);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// 布局赋值
		if (list.get(position).getIszhaopin().equals("0")) {
			mHolder.list_name.setText(list.get(position).getFuwuxiangmu());
		} else if(list.get(position).getIszhaopin().equals("2")){
			mHolder.list_name.setText(list.get(position).getFuwuxiangmu() + "-简历");
		}else{
			mHolder.list_name.setText(list.get(position).getFuwuxiangmu() + "-招聘");
		}
		mHolder.list_qita.setText(list.get(position).getLxr() + "   说明:" + list.get(position).getShuoming());
		mHolder.list_xinxi.setText("区域:" + list.get(position).getQuyu() + "    价格:" + list.get(position).getJiage());
		// Listeners are replaced on every bind, so a recycled row always acts on the position
		// captured in this call.
		mHolder.list_xiugai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (!IsLogin.isLogin) {

					Intent intent = new Intent();
					intent.setClass(mContext, Login2Activity.class);
					mContext.startActivity(intent);

				} else {

					Log.e("tedu", "list" + list.get(position));
					// Separate checks on the same getMb string mean at most one branch runs; "2"
					// does nothing and other values open nothing.
					if (list.get(position).getMb().equals("1")) {
						Log.e("tedu", "mb=1");
						Intent intent = new Intent();
						intent.setClass(mContext, FabuXinxiActivity.class);
						intent.putExtra("modify", "modify");
						// For this screen, getFu_id goes under both "id" and "fid", and the post's
						// own id goes under "myfabu_id".
						intent.putExtra("id", list.get(position).getFu_id());
						intent.putExtra("myfabu_id", list.get(position).getId());
						intent.putExtra("cat_id", list.get(position).getCid());
						intent.putExtra("fid", list.get(position).getFu_id());
						mContext.startActivity(intent);

					}
					if (list.get(position).getMb().equals("2")) {

					}
					if (list.get(position).getMb().equals("3")) {

						Intent intent = new Intent();
						intent.setClass(mContext, FabuShowActivity.class);
						intent.putExtra("myfabu_id", list.get(position).getId());
						intent.putExtra("modify", "modify");
						intent.setClass(mContext, FabuShowActivity.class);
						// Unlike the other branches, this screen receives the post's own id as
						// "id" and the category under "cid" rather than "cat_id".
						intent.putExtra("id", list.get(position).getId());
						intent.putExtra("cid", list.get(position).getCid());
						mContext.startActivity(intent);

					}

					if (list.get(position).getMb().equals("4")) {
						Log.e("tedu", "mb=4");
						Intent intent = new Intent();
						intent.setClass(mContext, LvYouXinXiActivity.class);

						intent.putExtra("modify", "modify");
						intent.putExtra("id", list.get(position).getFu_id());
						intent.putExtra("myfabu_id", list.get(position).getId());
						intent.putExtra("cat_id", list.get(position).getCid());
						intent.putExtra("fid", list.get(position).getFu_id());
						mContext.startActivity(intent);

					}
				}
			}
		});
		mHolder.list_shanchu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The request carries the post id as grid, the logged-in user id as uid, and a
				// fixed sub flag.
				HttpParams parms = new HttpParams();
				parms.put("grid", list.get(position).getId());
				parms.put("uid", com.belderio.update.IsLogin.getId(mContext));
				parms.put("sub", "sub");
				HttpClientUtils.getInstance().post(com.belderio.update.MyData.getHighway_OUT_URL(), "del_grfw/", parms, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(String result, int statusCode, String errorResponse) {
						// The response is handled only in onFailure here; only a result containing
						// "ok" is forwarded to handler1 as message 111.
						if (result.contains("ok")) {
							Message msg = new Message();
							msg.what = 111;
							msg.obj = result;
							handler1.sendMessage(msg);

						}
					}

				}, mContext);

				// The row is removed and the list redrawn right away, without waiting for the
				// server reply.
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;

	}

	Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 111:
				String resultes = (String) msg.obj;
				// The toast drops the first three characters of the result, so a 7-character
				// result shows its last 4.
				Toast.makeText(mContext, resultes.substring(3, resultes.length()), 2000).show();
				break;

			default:
				break;
			}
		};
	};
	// 存放控件
	class ViewHolder {
		TextView list_name;
		TextView list_qita;
		TextView list_xinxi;
		TextView list_xiugai;
		TextView list_shuaxin;
		TextView list_shanchu;

	}

	public void jiexi_fabu(String cat_id) {
		HttpParams params = new HttpParams();
		// The stored coordinates are expected as "lat_lng"; "31.2_121.5" gives lat 31.2 and lng
		// 121.5, and any other shape leaves both out.
		String[] split = IsLogin.getJingweidu(mContext).split("_");
		if (split.length == 2) {
			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}
		params.put("uid", IsLogin.getId(mContext));
		params.put("cat_id", cat_id);
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/all/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONArray json) {
				jsonjiexi(json);

			}

		}, mContext);

	}

	public void jsonjiexi(JSONArray json) {

		try {
			// Only the first array element is read. An empty array throws JSONException, which is
			// caught and leaves every field unchanged, while optString turns missing keys into
			// empty strings.
			JSONObject obj = (JSONObject) json.get(0);
			id = obj.optString("id");
			uid = obj.optString("uid");
			cid = obj.optString("cat_id");
			lxr = obj.optString("lxr");// 姓名
			sex = obj.optString("sex"); // 性别
			shoujihao = obj.optString("sj");// 手机号
			jiage = obj.optString("money");
			cat = obj.optString("cat");
			fanwei = obj.optString("fanwei");
			quyu = obj.optString("quyu");
			zt = obj.optString("zt");
			shuoming = obj.optString("code");
			xueli = obj.optString("xueli");
			jyan = obj.optString("jyan");
			fid = obj.optString("fid");

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	String id, uid, cid, lxr, shoujihao, sex, shuoming, jiage, jindu, cat, fanwei, quyu, zt, xueli, jyan, fid, weidu;
}
