/*
 * Lists the logged-in user's orders. onCreate fetches them from "list_dd/" with the stored user
 * id, jieXieOrder turns each JSON order into an Order, and handler then binds the list to a new
 * OrderAdapter. The receive-order link opens ReceiveOrderActivity for a result, and this screen
 * closes when that result is RESULT_OK. The parsing fields are scratch state that each pass over
 * an order overwrites before the Order is built.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.adapter.OrderAdapter;
import com.hyphenate.chatuidemo.domain.Order;
import com.hyphenate.chatuidemo.publish.dao.getPulishListDal;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends Activity {
    private TextView receive_order;
    OrderAdapter adapter;
    private ListView list;
    private TextView first_name;
    private List<Order> orderList;
    /**
     * These fields hold the order currently being parsed in jieXieOrder.
     */
    String time;
    String totalMoney;
    private double doublenumber;
    String detailName;
    private Activity activity;
    String sjh;
    String lxr;
    String orderID;
    String zt;
    String shopUserID;
    String uhx;
    String tohx;
    String tolxr;
    private String doublenumberStr;
    String goodsName;
    String startPostition;
    String lastPosition;
    String orderzts;
    boolean isDaijia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity);
        activity = this;
        list = (ListView) findViewById(R.id.list_liebiao);
        first_name = (TextView) findViewById(R.id.first_name);
        receive_order = (TextView) findViewById(R.id.receive_order);
        receive_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(OrderActivity.this, ReceiveOrderActivity.class);
                intent.putExtra("orderzts", "1");
                // Request code 100 is the one onActivityResult checks.
                startActivityForResult(intent, 100);
            }
        });

        getMyOrder();

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Only RESULT_OK for request 100 closes this screen. Other results are ignored.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 100:
                    finish();
                    break;
                default:
                    break;
            }
        }


    }

    public void myon(View v) {
        switch (v.getId()) {

            case R.id.back: {

                finish();

                break;
            }

        }
    }

    /**
     * Builds a fresh list. Each order needs addtime, money, touser, tolxr, lxr, touid, id, zt, uhx
     * and tohx plus the "list" array, and a missing one throws so the continue below skips that
     * order.
     */
    public void jieXieOrder(JSONArray jsonArray) {
        orderList = new ArrayList<Order>();
        for (int i = 0; i < jsonArray.length(); i++) {


            try {
                JSONObject jsobject = jsonArray.getJSONObject(i);
                time = jsobject.getString("addtime");
                totalMoney = jsobject.getString("money");
                sjh = jsobject.getString("touser");
                tolxr = jsobject.getString("tolxr");
                lxr = jsobject.getString("lxr");
                shopUserID = jsobject.getString("touid");
                Log.e("touid", shopUserID);
                orderID = jsobject.getString("id");
                zt = jsobject.getString("zt");
                uhx = jsobject.getString("uhx");
                tohx = jsobject.getString("tohx");
                JSONArray newJsonA = jsobject.getJSONArray("list");
                doublenumber = 0;
                Log.e("tedu", "order+newJsonA" + newJsonA);
                // j stops at length-2, so the last entry of "list" is never read.
                for (int j = 0; j < newJsonA.length() - 1; j++) {


                    JSONArray jsobjects_f = newJsonA.getJSONArray(j);

                    // Non-empty values at index 4 are passed through removeQuotatoinMarks and
                    // added to the running sum. Empty values are skipped.
                    if (!jsobjects_f.optString(4).equals("")) {
                        doublenumber += Double.valueOf(getPulishListDal
                                .removeQuotatoinMarks(jsobjects_f.get(4)
                                        .toString()));
                    }
                    goodsName = jsobjects_f.get(0).toString();
                    // The limit -1 keeps trailing empty parts. For example, "aX-XbX-Xc" gives
                    // detailName a, start b and last c. isDaijia ends up reflecting only the last
                    // entry read.
                    if (goodsName.contains("X-X") && goodsName.split("X-X", -1).length >= 3) {
                        String[] strA = goodsName.split("X-X", -1);

                        detailName = strA[0];
                        startPostition = strA[1];
                        lastPosition = strA[2];
                        Log.e("startPostition", startPostition);
                        Log.e("lastPosition", lastPosition);
                        isDaijia = true;

                    } else {

                        isDaijia = false;
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            Log.e("uhx", uhx);
            Log.e("tohx", tohx);
            BigDecimal bd = new BigDecimal(doublenumber);
            // Mode 4 is ROUND_HALF_UP, so 2.5 becomes 3 and 2.4 becomes 2. A result of "0", for
            // example from 0.4, is shown as "1".
            bd = bd.setScale(0, 4);

            doublenumberStr = String.valueOf(bd);
            if (doublenumberStr.equals("0")) {
                doublenumberStr = "1";
            }
            orderList.add(new Order("fdfdfd", doublenumberStr, totalMoney,
                    orderID, lxr, sjh, shopUserID, zt, uhx, tohx, startPostition, lastPosition, isDaijia, tolxr, time));
        }

    }

    public void getMyOrder() {
        HttpParams parms = new HttpParams();
        parms.put("uid", IsLogin.getId(this));
        HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "list_dd/", parms, new AsyncHttpResponseHandler() {
            public void onSuccess(JSONArray jsonArray) {

                // orderList is filled before message 111 is sent, so the handler sees the parsed
                // list. An empty reply sends 222, which the handler ignores, leaving the list
                // without an adapter.
                if (jsonArray.length() > 0) {
                    jieXieOrder(jsonArray);
                    Message msg = new Message();
                    msg.what = 111;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 222;
                    handler.sendMessage(msg);
                }
            }
        }, this);
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    // Each successful fetch builds a new adapter over the current orderList.
                    adapter = new OrderAdapter(orderList, OrderActivity.this, "0", activity, list);
                    list.setAdapter(adapter);
                    break;
            }
        }
    };
}
