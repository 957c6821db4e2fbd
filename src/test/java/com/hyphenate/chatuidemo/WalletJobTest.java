package com.hyphenate.chatuidemo;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.pays.demo.PayDemoActivitys;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.RobolectricBase;

/** The wallet: its balance, and a top-up, which ends unpaid as billing can't be had. */
public class WalletJobTest extends RobolectricBase
{
	@Test
	public void showsTheBalance()
	{
		logIn().put("money_yu", "12.5");
		final QianbaoActivity screen = Robolectric.buildActivity(QianbaoActivity.class).setup().get();
		waitFor(() -> ((TextView) screen.findViewById(R.id.yue)).getText().toString().equals("余额：￥12.5元"));
	}

	@Test
	public void aTopUpEndsUnpaid()
	{
		logIn();
		PayDemoActivitys screen = Robolectric.buildActivity(PayDemoActivitys.class).setup().get();
		((EditText) screen.findViewById(R.id.chongzhi_jine)).setText("50");
		screen.findViewById(R.id.chongzhi_pay).performClick();
		assertEquals("支付未完成，未充值", ((TextView) screen.findViewById(R.id.chongzhi_zhuangtai)).getText().toString());
		assertEquals(0, ((ListView) screen.findViewById(R.id.chongzhi_jilu)).getAdapter().getCount());
	}
}
