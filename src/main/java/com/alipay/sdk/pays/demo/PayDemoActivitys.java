/*
 * Reads the amount from a field that the money filter keeps to two decimals and checks it. It then
 * builds a trade number and hands both to Billing.pay. If Billing.pay returns true, a record goes
 * to the top of the list the adapter shows and the status line reports the amount. Otherwise the
 * status line and a toast say payment did not finish.
 */
package com.alipay.sdk.pays.demo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belderio.update.IsLogin;
import com.example.filter.InputFilterMoney;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import billing.Billing;

/**
 * 在线充值: tops up the wallet with the amount typed, paid through Billing; a paid top-up is added to the
 * records list (ChongzhiAdapter's recharge rows), an unpaid one is shown as not done.
 */
public class PayDemoActivitys extends BaseActivity
{
	private EditText jine;
	private TextView zhuangtai;
	private List<JiluBean> jilu = new ArrayList<JiluBean>();
	private ChongzhiAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_demo_activitys);
		jine = (EditText) findViewById(R.id.chongzhi_jine);
		InputFilterMoney.setXiaoShu(jine);
		zhuangtai = (TextView) findViewById(R.id.chongzhi_zhuangtai);
		// The adapter is given the same jilu list that pay() adds to, so notifyDataSetChanged is
		// enough to show a new record.
		adapter = new ChongzhiAdapter(this, jilu, 2);
		((ListView) findViewById(R.id.chongzhi_jilu)).setAdapter(adapter);
	}

	public void pay(View view)
	{
		String money = jine.getText().toString();
		// The pattern needs digits and an optional dot with at least one digit after it, so ".5"
		// and "5." are refused. "0.00" passes the pattern, but the parse gives 0, so it is refused
		// too.
		if (!money.matches("\\d+(\\.\\d+)?") || Double.parseDouble(money) <= 0)
		{
			Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
			return;
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// The trade number is the current time to the second as 14 digits, followed by the user
		// id.
		String jiaoyi = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + IsLogin.getId(this);// 交易号
		if (Billing.pay(jiaoyi, money))
		{
			// Inserting at index 0 keeps the newest record first. The amount fills two fields of
			// the record.
			jilu.add(0, new JiluBean("", IsLogin.getName(this), money, money, "充值", jiaoyi, now, "", now));
			adapter.notifyDataSetChanged();
			zhuangtai.setText("充值成功：￥" + money + "元");
		} else
		{
			zhuangtai.setText("支付未完成，未充值");
			Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
		}
	}
}
