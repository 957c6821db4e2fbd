/*
 * Reads the order id, the total and the serialized goods list from the intent. It renders one text
 * row per item through a plain ArrayAdapter. The pay button calls MeirongSureDingDanActivity.pay
 * with the order id and the total.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.R;
import com.symezo.db.MyOrderGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单（超市）：ChaoshiActivity 下单成功后打开，显示订单号、所选商品和合计，并在这里支付。
 * 支付走 Billing；没有付成功时只提示，服务器上的订单保持原样。
 */
public class SureDingDanActivity extends BaseActivity {
	/**
	 * Kept as fields because the pay listener reads them when it is clicked, after onCreate has
	 * returned.
	 */
	String dingDanID;
	String totalMoney;
	TextView payState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sure_dingdan);
		Intent intent = getIntent();
		dingDanID = intent.getStringExtra("dingDanID");
		totalMoney = intent.getStringExtra("totalMoney");
		// 每件商品一行：名称、单价、数量
		List<MyOrderGoods> lists = (List<MyOrderGoods>) intent.getSerializableExtra("lists");
		List<String> rows = new ArrayList<String>();
		// Expects the caller to pass the lists extra; the list is iterated without a check.
		for (MyOrderGoods goods : lists) {
			// For example, name 苹果, price 5 and number 2 give the row 苹果  ￥5 × 2.
			rows.add(goods.getGoodssName() + "  ￥" + goods.getGoodsJiage() + " × " + goods.getGoodsNumber());
		}
		((ListView) findViewById(R.id.sure_goods_list)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, rows));
		((TextView) findViewById(R.id.sure_shop_name)).setText(intent.getStringExtra("supermarketName"));
		((TextView) findViewById(R.id.sure_order_id)).setText("订单号:" + dingDanID);
		((TextView) findViewById(R.id.sure_total_money)).setText("合计:￥" + totalMoney);
		payState = (TextView) findViewById(R.id.sure_pay_state);
		findViewById(R.id.sure_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// totalMoney is the amount handed to Billing, so the sum shown under 合计 is what
				// the payment uses.
				MeirongSureDingDanActivity.pay(SureDingDanActivity.this, dingDanID, totalMoney, payState);
			}
		});
	}
}
