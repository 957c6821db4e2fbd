/*
 * Reads the order id, price and display texts from the launching intent and fills the labels once
 * in onCreate. It wires the pay button to the shared MeirongSureDingDanActivity.pay, which writes
 * the outcome into payState.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chatuidemo.R;

/**
 * 确认订单（代驾）：DaiJiaMapViewActivity 下单成功后打开，显示订单号、出发地、目的地和合计，并在这里支付。
 * 支付走 Billing；没有付成功时只提示，服务器上的订单保持原样。
 */
public class DaiJiaOrderActivity extends BaseActivity {
	/**
	 * Kept as fields so the click listener reads the values taken in onCreate. A missing extra
	 * stays null, and string concatenation then shows it as "null" in the label.
	 */
	String xiadanID;
	String price;
	TextView payState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daijia_order);
		Intent intent = getIntent();
		xiadanID = intent.getStringExtra("xiadanID");
		price = intent.getStringExtra("price");
		((TextView) findViewById(R.id.daijia_order_name)).setText(intent.getStringExtra("goodsName"));
		((TextView) findViewById(R.id.daijia_order_id)).setText("订单号:" + xiadanID);
		((TextView) findViewById(R.id.daijia_order_start)).setText("出发地:" + intent.getStringExtra("startPosition"));
		((TextView) findViewById(R.id.daijia_order_last)).setText("目的地:" + intent.getStringExtra("lastPosition"));
		((TextView) findViewById(R.id.daijia_order_money)).setText("合计:￥" + price);
		payState = (TextView) findViewById(R.id.daijia_order_state);
		findViewById(R.id.daijia_order_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the static pay method of the service order screen, so this screen shows the
				// same result texts as the other order screens.
				MeirongSureDingDanActivity.pay(DaiJiaOrderActivity.this, xiadanID, price, payState);
			}
		});
	}
}
