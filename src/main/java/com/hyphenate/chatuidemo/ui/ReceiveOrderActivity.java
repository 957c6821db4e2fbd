/*
 * Lists the orders the logged-in user has received. onCreate starts a worker thread that calls
 * getMyOrder, which queries list_dd/ with touid set to the user id. On a non-empty reply, the
 * callback replaces the order count kept in a local SQLite table and reads it back. It then parses
 * every order into orderList and sends message 111, and the handler builds an OrderAdapter over
 * orderList on the UI thread. deleteData, insertOrderNumbers and selectOrderNumbers share the
 * table through a single row with id 1.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.example.sqlitesave.SqliteSave;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.adapter.OrderAdapter;
import com.hyphenate.chatuidemo.domain.Order;
import com.hyphenate.chatuidemo.publish.dao.getPulishListDal;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveOrderActivity extends Activity {

	private ListView list;
	TextView textview;
	private List<Order> orderList;
	/**
	 * Scratch fields that jieXieOrder overwrites for each order before building its Order, so
	 * after parsing they hold the last order's values.
	 */
	String orderID,zt,uhx,totalMoney,tohx,lxr,sjh,tolxr,time;
	String shopUserID;
	//判断是否是代驾
	boolean isDaijia;
	int totalNumber;
	String goodsName,detailName,startPostition,lastPosition;
	Button btn;
	private Activity activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_order);
		
		activity = this;
		list = (ListView) findViewById(R.id.list_liebiao);
		textview = (TextView) findViewById(R.id.first_name);
		textview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		
		// The request is started off the UI thread, and its results reach the list only through
		// the handler.
		new Thread() {
			@Override
			public void run() {				
				getMyOrder();
			}
		}.start();
	}
	
	/**
	 * Returns RESULT_OK with the launching intent when the back view is tapped, which lets the
	 * caller react to the screen closing.
	 */
	public void myon(View v){
		
		switch (v.getId()) {
		case R.id.back:
			Intent intent = getIntent();
			setResult(Activity.RESULT_OK, intent);
			ReceiveOrderActivity.this.finish();
			break;

		default:
			break;
		}
	}
	
	//SQLite的创建
	public void insertOrderNumbers(String ordernumbers){
		//第一步初始化一个SqliteSave类，用来创建相关数据表
		SqliteSave dbHelper = new SqliteSave(this, "ordernumber_table",null,1);
		//第二步实例化 dbhelper
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		//第三部contentvaleus来初始化一个对象用来存放数据
		ContentValues cv = new ContentValues();
		//第四部，put(键，值)，存放数据
		cv.put("id", 1);
		// The count is stored as text under the fixed id 1; getMyOrder calls deleteData first so
		// the table holds one current count.
		cv.put("ordernumbers", ordernumbers);
		//第五部，表名，putNullColumnHack:String 字段名(一般为null，一般指定主键值，不推荐使用)
		db.insert("ordernumber_table", null, cv);
		db.close();
	}
	
	//查询数据
	public String selectOrderNumbers(){
		SqliteSave dbHelper = new SqliteSave(this, "ordernumber_table",null,1);
		//返回可读取的值
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String name="";
		//第一步的表名，第二步查询的字段名，第三部的where条件和参数
		Cursor cursor = db.query("ordernumber_table", new String[]{"id","ordernumbers"}, "id=?", new String[]{"1"}, null, null, null);
		// If several rows share id 1 the last one wins; with no row, name stays "" and nothing is
		// saved through IsLogin.
		if (cursor.moveToLast()){
			name = cursor.getString(cursor.getColumnIndex("ordernumbers"));
			Log.e("query------->", "订单数："+name);
			//把订单数量存起来
			IsLogin.saveAfterMyReceiverOrder(this, name);
		}
		cursor.close();
		db.close();
		return name;
		
	}
	
	public void deleteData(){
		SqliteSave dbHelper = new SqliteSave(this, "ordernumber_table",null,1);
		//返回可读取的值
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		//第一个是where 的字段名，第二个是where的数值，用来判断
		String whereClauses = "id=?";
		String[] whereArgs = {String.valueOf(1)};
		// Removes the id 1 row so that the following insert replaces the old count.
		db.delete("ordernumber_table", whereClauses, whereArgs);
		db.close();
	}
	//测试SQLite数据是否可用
	public void queryData(){
	    SqliteSave dbhelper = new SqliteSave(this,"ordernumber_table",null,1);
	    SQLiteDatabase db = dbhelper.getReadableDatabase();
	    // Only shows the database object's string form, which confirms the database can be opened.
	    Toast.makeText(getApplicationContext(), "database"+db, Toast.LENGTH_SHORT).show();
	}
	
	//解析获取到的json数据
	public void jieXieOrder(JSONArray jsonArray){
		// The try wraps a whole order, so an order missing any key such as tohx or list throws
		// JSONException and is logged and left out, while later orders are still parsed.
		orderList = new ArrayList<Order>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject jsobject = jsonArray.getJSONObject(i);
				tohx = jsobject.get("tohx").toString();
				sjh = jsobject.get("touser").toString();
				tolxr = jsobject.get("tolxr").toString();
				orderID = jsobject.get("id").toString();
				time = jsobject.get("addtime").toString();
				shopUserID = jsobject.get("touid").toString();
				lxr = jsobject.get("lxr").toString();
				uhx = jsobject.get("uhx").toString();
				zt = jsobject.get("zt").toString();
				totalMoney = jsobject.get("money").toString();
				totalNumber = 0;
				// Reset per order so that quantities and route values do not carry over from the
				// previous order.
				startPostition = null; lastPosition = null; isDaijia = false;
				JSONArray newJsonA = jsobject.getJSONArray("list");
				
				for (int j = 0; j < newJsonA.length(); j++) {
					//解析存在，但是内容为空或数量为空的订单，不去解析。
					if(newJsonA.getJSONArray(j).length() != 0 && newJsonA.getJSONArray(j).get(4) != null
							&& !"".equals(newJsonA.getJSONArray(j).get(4))){
						// Quantities of non-empty items are summed and truncated at each step: "2"
						// then "3.5" give (int)(0+2)=2, then (int)(2+3.5)=5. Index 4 is cast to
						// String, so it must arrive as a JSON string.
						totalNumber = (int) (totalNumber + Double.valueOf(getPulishListDal.removeQuotatoinMarks((String) newJsonA.getJSONArray(j).get(4))));
						goodsName = (String) newJsonA.getJSONArray(j).get(0);
						// Checked per item, so the last non-empty item decides the start, end and
						// driving flag of the whole order.
						if(goodsName.contains("X-X") && goodsName.split("X-X", -1).length >= 3){
							String[] strA = goodsName.split("X-X", -1);
							detailName = strA[0];
							startPostition = strA[1];
							lastPosition = strA[2];
							isDaijia = true;//代驾订单
						}else{
							detailName = goodsName;
							isDaijia = false;
						}
					}
				}
				// One Order per order object, carrying the summed quantity, the money field as
				// total, and the order id.
				orderList.add(new Order("fdfdfd", totalNumber, totalMoney,orderID ,lxr, sjh, shopUserID, zt, uhx, tohx,startPostition,lastPosition,isDaijia,tolxr,time));
				
			} catch (JSONException e) {
				e.printStackTrace();
			Log.e("tedu", "printStackTrace+"+e.getLocalizedMessage());
			}
		}
		Log.e("tedu","orderList"+orderList);
	}

	public void getMyOrder(){
		HttpParams parms = new HttpParams();
		parms.put("touid", IsLogin.getId(this));
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),"list_dd/", parms, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				Log.e("tedu", "jsonArray"+jsonArray);
				// The saved count is the number of orders in the reply, not the item total; an
				// empty reply skips both storage and parsing.
				if(jsonArray.length() > 0){
					deleteData();
					//保存订单数量
					insertOrderNumbers(String.valueOf(jsonArray.length()));
					selectOrderNumbers();
					//解析订单对象
					jieXieOrder(jsonArray);
					Message msg = new Message();
					msg.what = 111;
					handler.sendMessage(msg);
				}else{
					Message msg = new Message();
					msg.what = 222;
					msg.obj = jsonArray;
					handler.sendMessage(msg);
				}
			}
		}, this);
	}

	/**
	 * Bound to the main thread at construction; only 111 is handled, so an empty reply leaves the
	 * list as it was.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 111:
					OrderAdapter adapter = new OrderAdapter(orderList,ReceiveOrderActivity.this,"1",activity,list);
					list.setAdapter(adapter);
				break;

			default:
				break;
			}
		};
	};
}
