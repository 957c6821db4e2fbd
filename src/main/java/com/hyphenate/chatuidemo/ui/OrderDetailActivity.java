/*
 * Shows the line items of a single order picked by id. onCreate reads the order id and an isToUid
 * flag from the launching intent. getMyOrder then asks the list_dd/ endpoint for the current
 * user's orders, keyed by uid when the flag is "0" and by touid otherwise. The success callback
 * runs jieXieOrder, which fills orderList from the matching order, and then sends message 111. The
 * handler answers 111 by binding orderList to the list view through DaiJiaAdapter on the UI
 * thread.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.R;
import com.dortefen.adapter.DaiJiaAdapter;
import com.hyphenate.chatuidemo.domain.Order;
import com.hyphenate.chatuidemo.publish.dao.getPulishListDal;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends Activity {

	private ListView list;
	private List<Order> orderList;
	String goodsName,detailName,startPostition,lastPosition,price;
	//是否为代驾订单
	boolean isDaijiaOrder;
	int totalNumber;
	String isToUid;
	String orderIDS;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detailgoods_activity);
		list = (ListView) findViewById(R.id.list_liebiao);
		orderIDS = getIntent().getStringExtra("orderID");
		isToUid = getIntent().getStringExtra("isToUid");
        // isToUid must be a numeric string: a missing extra or a non-number makes parseInt throw
        // and onCreate fails, while "0" and "00" both select the uid query.
        if(Integer.parseInt(isToUid) == Integer.parseInt("0")){
        	getMyOrder("uid");
        }else{
        	getMyOrder("touid");
        }
	}
	
	/**
	 * Click handler for views in the layout; only the back id closes the screen, and any other id
	 * does nothing.
	 */
	public void myon(View v){
		
		switch (v.getId()) {
		case R.id.back:
			OrderDetailActivity.this.finish();
			break;

		default:
			break;
		}
	}
	//解析获取到的json数据
	public void jieXieOrder(JSONArray jsonArray,String orderID){
		// A fresh list on each call, so a reply that holds no matching order still leaves an
		// empty, non-null list for the adapter.
		orderList = new ArrayList<Order>();
		JSONArray newJsonA = null;
		// Takes the list of the first order whose numeric id equals orderIDS; an order whose id
		// does not parse is logged and skipped.
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject jsobject = jsonArray.getJSONObject(i);
				//把文字类型的id转整型
				int items = Integer.parseInt(jsobject.get("id").toString());
				if(items == Integer.parseInt(orderIDS)){
					newJsonA = jsobject.getJSONArray("list");
					break;
				}
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		if(newJsonA == null){
			return;
		}
		// Each entry is an array whose index 0 holds the name, index 2 the price and index 4 the
		// quantity; the loop stops one short of the array length.
		for (int j = 0; j < newJsonA.length()-1; j++) {
			try {
				if(newJsonA.getJSONArray(j).length() != 0){
					try {
						JSONArray jsobject = newJsonA.getJSONArray(j);
						//解析存在，但是内容为空的订单，不去解析。
						if(!"".equals(jsobject.get(4).toString())){
						Log.e("tedu", "orderdetail"+jsobject);
						// Quotes are stripped, then the quantity is read as a double and
						// truncated, so "2.7" gives 2.
						totalNumber = (int) Double.parseDouble(getPulishListDal.removeQuotatoinMarks(jsobject.get(4).toString()));
						price = jsobject.get(2).toString();
						goodsName = jsobject.get(0).toString();
						// A name with at least three X-X parts marks a driving order:
						// "PickupX-XStationX-XAirport" gives detail Pickup, start Station and end
						// Airport, and any other name is used whole as the detail name.
						if(goodsName.contains("X-X") && goodsName.split("X-X", -1).length >= 3){
							String[] strA = goodsName.split("X-X", -1);
							detailName = strA[0];
							startPostition = strA[1];
							lastPosition = strA[2];
							isDaijiaOrder = true;//代驾订单
						}else{
							detailName = goodsName;
							isDaijiaOrder = false;
						}
						orderList.add(new Order("fdfdfd", totalNumber, price,detailName ,"", "", "", "", "", "",startPostition,lastPosition,true,"",""));
						}
						} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	public void getMyOrder(String uidParms){
		HttpParams parms = new HttpParams();
		parms.put(uidParms, IsLogin.getId(this));
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),"list_dd/", parms, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				if(jsonArray.length() > 0){
					//解析订单对象
					jieXieOrder(jsonArray,orderIDS);
					Message msg = new Message();
					msg.what = 111;
					handler.sendMessage(msg);
				}else{
					Message msg = new Message();
					msg.what = 222;
					handler.sendMessage(msg);
				}
			}
		}, this);
	}
	/**
	 * Created while the activity is built on the main thread, so list updates run on the UI
	 * thread; code 222 and any other code are ignored.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 111:
					DaiJiaAdapter adapter = new DaiJiaAdapter(orderList,OrderDetailActivity.this);
					list.setAdapter(adapter);
				break;

			default:
				break;
			}
		};
	};
}
