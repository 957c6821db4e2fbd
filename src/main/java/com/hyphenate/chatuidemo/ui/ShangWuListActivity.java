/*
 * Loads the shop's goods from list_cp/ once in onCreate, using the shop id (FuWuId) and the user
 * id. Each reply item becomes a Goods, and the list is shown through GoodsAdapter. Each of the
 * three buttons opens another screen and finishes this one, so the list is not left underneath
 * those screens.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.symezo.myhttp.AsyncHttpClient;
import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.FabuNewActivity;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.adapter.GoodsAdapter;
import com.hyphenate.chatuidemo.domain.Goods;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商务店铺的商品列表：和超市的 GoodsListActivity 是同一个页面，店铺 id 换成 FuWuId，
 * “添加商品”打开 ShangWuAddGoods，“编辑店铺”打开 EditShangWu。
 */
public class ShangWuListActivity extends Activity {
	private ListView listView;
	/**
	 * Filled only by the reply handler, starting empty. After one reply it holds exactly that
	 * reply's items, in order.
	 */
	private List<Goods> listGoods = new ArrayList<Goods>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods);
		listView = (ListView) findViewById(R.id.list_view);
		TextView edit = (TextView) findViewById(R.id.edit_chaoshi);
		edit.setText("编辑店铺");
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ShangWuListActivity.this, EditShangWu.class));
				// finish() after starting the edit screen keeps this list off the back stack. The
				// add-goods button does the same.
				finish();
			}
		});
		findViewById(R.id.insert_goods).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ShangWuListActivity.this, ShangWuAddGoods.class));
				finish();
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ShangWuListActivity.this, FabuNewActivity.class));
				finish();
				// The back button starts FabuNewActivity explicitly instead of only finishing. The
				// override then plays the slide-to-the-right animation for that switch.
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
		HttpParams parms = new HttpParams();
		// grid carries the shop id from IsLogin.getFuWuId, so the server returns this shop's
		// goods.
		parms.put("grid", IsLogin.getFuWuId(this));
		parms.put("uid", IsLogin.getId(this));
		// The request is sent once per onCreate. Only success is handled here, so after a failed
		// request the list stays empty.
		AsyncHttpClient.getInstance().get(MyData.getHighway_OUT_URL(), "list_cp/", parms,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray response) {
						// Each item maps id, title, money and img onto a Goods. optString gives ""
						// for a missing field.
						for (int i = 0; i < response.length(); i++) {
							JSONObject item = response.optJSONObject(i);
							Goods goods = new Goods();
							goods.setgId(item.optString("id"));
							goods.setgName(item.optString("title"));
							goods.setPrice(item.optString("money"));
							goods.setImg(item.optString("img"));
							listGoods.add(goods);
						}
						// Setting the adapter through runOnUiThread keeps the view change on the
						// main thread, whichever thread delivers onSuccess.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listView.setAdapter(new GoodsAdapter(ShangWuListActivity.this, 1, listGoods));
							}
						});
					}
				}, this);
	}
}
