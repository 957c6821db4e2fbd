/*
 * Shows a list of goods fetched from the server and links to three other screens. onCreate wires
 * the insert, edit and back controls, then calls getListGoods, which sends grid and uid read from
 * IsLogin to "list_cp/". The JSONArray reply goes to jsonJieXi, which appends one Goods per
 * element to listGoods. After each element it posts message 333, and handler answers each one by
 * binding a new GoodsAdapter over the whole list. Both the back button and the hardware back key
 * close the screen with a left-to-right slide; the button also opens FabuNewActivity first.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListActivity extends Activity{

	private ListView listView;
	/**
	 * Never cleared: every call to jsonJieXi appends to it, and each new GoodsAdapter is handed
	 * this same list.
	 */
	private List<Goods> listGoods = new ArrayList<Goods>();;
	private GoodsAdapter goodsAdapter;
	
	private Button back;
	private TextView insert_goods;
	private TextView edit_chaoshi;
	private Button delete_btn;
	private Button insert_btn;
	ProgressDialog wait;
	AlertDialog.Builder builder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods);
		
		
		
		listView = (ListView) findViewById(R.id.list_view);
		back = (Button) findViewById(R.id.back);
		insert_goods = (TextView) findViewById(R.id.insert_goods);
		edit_chaoshi = (TextView) findViewById(R.id.edit_chaoshi);
		insert_goods.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(GoodsListActivity.this,GoodsActivity.class);
				GoodsListActivity.this.startActivity(intent);
				// Finishing here drops this screen from the back stack, so leaving GoodsActivity
				// does not return to it.
				GoodsListActivity.this.finish();
			}
		});
		edit_chaoshi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(GoodsListActivity.this,EditChaoShiActivity.class);
				// EditChaoShiActivity receives "isC" as the string "1", not as an int or boolean.
				intent.putExtra("isC", "1");
				GoodsListActivity.this.startActivity(intent);
				GoodsListActivity.this.finish();
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//返回发布页面
				Intent intent = new Intent();
				//FabuNewActivity是发布页面
				intent.setClass(GoodsListActivity.this, FabuNewActivity.class);
				startActivity(intent);
				finish();
				// Called after finish() so the slide animation applies to this closing transition.
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
		getListGoods();
	}
	
	private void getListGoods(){
		HttpParams parms = new HttpParams();
		parms.put("grid", IsLogin.getChaoshiId(this));
		parms.put("uid", IsLogin.getId(this));
		AsyncHttpClient
		.getInstance()
		.get(MyData.getHighway_OUT_URL(),"list_cp/", parms, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONArray response) {
				jsonJieXi(response);
			}
		},this);
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Builds a fresh adapter over the full listGoods on every 333, so a reply of N
			// elements rebinds the list N times, and the last bind shows all of them.
			case 333:
				goodsAdapter = new GoodsAdapter(GoodsListActivity.this, 1, listGoods);
				listView.setAdapter(goodsAdapter);//在前台显示
				break;
			}
		};
	};
	/**
	 * Runs inside the HTTP callback and sends its results to handler instead of touching views. An
	 * empty array sends no 333 at all, so no adapter is ever set.
	 */
	public List<Goods> jsonJieXi(JSONArray array){
		Message msgs = new Message();
		msgs.what = 1111;
		handler.sendMessage(msgs);
		for(int i = 0;i<array.length();i++){
			try {
				JSONObject jsonObject = array.getJSONObject(i);
				Goods goods = new Goods();
				// optString returns "" for a missing key, so a Goods with absent fields still gets
				// added.
				goods.setgId(jsonObject.optString("id"));
				goods.setgName(jsonObject.optString("title"));
				goods.setPrice(jsonObject.optString("money"));
				goods.setImg(jsonObject.optString("img"));
				listGoods.add(goods);
				Message msg = new Message();
				msg.what = 333;
				handler.sendMessage(msg);
			} catch (JSONException e) {
               e.printStackTrace();
			}
		}
		return listGoods;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed. Every other key goes to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//点击返回
			finish();
			//设置切换动画
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
