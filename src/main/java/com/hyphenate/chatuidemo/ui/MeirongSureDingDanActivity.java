/*
 * Both modes share one layout and one button. onCreate sets the button's text and click action
 * from whether xiadanID was passed. The static pay method is also called by the other order
 * screens, so its result texts are the same everywhere. A cancelled quantity step leaves this
 * screen open.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chatuidemo.R;

import billing.Billing;

/**
 * 确认订单（服务、人才）。没有 xiadanID 时是下单前的确认：点“下单”打开 OrderNumberActivity 填数量
 * （传入 istalent 时填金额），它的结果（请求码 1010）原样交回打开本页的页面，由那个页面去下单。
 * 有 xiadanID 时订单已下好：显示订单号和合计，在这里支付；支付走 Billing，没有付成功时只提示，
 * 服务器上的订单保持原样。
 */
public class MeirongSureDingDanActivity extends BaseActivity {
	String xiadanID;
	String price;
	TextView payState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meirong_sure_dingdan);
		final Intent intent = getIntent();
		xiadanID = intent.getStringExtra("xiadanID");
		price = intent.getStringExtra("price");
		String jiagedanwei = intent.getStringExtra("jiagedanwei");
		((TextView) findViewById(R.id.meirong_sure_name)).setText(intent.getStringExtra("goodsName"));
		payState = (TextView) findViewById(R.id.meirong_sure_state);
		TextView money = (TextView) findViewById(R.id.meirong_sure_money);
		Button sure = (Button) findViewById(R.id.meirong_sure_ok);
		if (xiadanID == null) {
			// The unit is appended in parentheses only when jiagedanwei is non-empty. Price "30"
			// with unit "次" shows ￥30(次); a null or empty unit shows ￥30.
			money.setText("￥" + price + (jiagedanwei == null || "".equals(jiagedanwei) ? "" : "(" + jiagedanwei + ")"));
			sure.setText("下单");
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent number = new Intent(MeirongSureDingDanActivity.this, OrderNumberActivity.class);
					// istalent is forwarded only when the caller passed it, so OrderNumberActivity
					// sees the same extra.
					if (intent.getStringExtra("istalent") != null) {
						number.putExtra("istalent", intent.getStringExtra("istalent"));
					}
					startActivityForResult(number, 1010);
				}
			});
		} else {
			((TextView) findViewById(R.id.meirong_sure_order_id)).setText("订单号:" + xiadanID);
			String numbers = intent.getStringExtra("order_numbersa");
			// With order_numbersa "2" and price "60" this reads 数量:2  合计:￥60. Without that extra,
			// only the total shows.
			money.setText((numbers == null ? "" : "数量:" + numbers + "  ") + "合计:￥" + price);
			sure.setText("立即支付");
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pay(MeirongSureDingDanActivity.this, xiadanID, price, payState);
				}
			});
		}
	}

	/**
	 * Pays the order through Billing and shows on the screen whether it went through; an order that is not
	 * paid stays on the server as it is.
	 */
	static void pay(Activity screen, String orderId, String amount, TextView payState) {
		// Only the boolean from Billing.pay is used. Neither branch retries or sends anything to
		// the server from here.
		if (Billing.pay(orderId, amount)) {
			payState.setText("支付成功");
		} else {
			payState.setText("支付未成功，订单未付款");
			Toast.makeText(screen, "支付未成功", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is passed on unchanged, so the quantity or amount from OrderNumberActivity reaches
		// the screen that opened this one. Any other request code or a cancelled result is
		// ignored, and this screen stays open.
		if (requestCode == 1010 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
