/*
 * Checks two wallet screens. QianbaoActivity's balance text must match money_yu on the logged-in
 * user. A top-up of 50 on PayDemoActivitys must leave an unpaid status and an empty record list.
 */
package com.hyphenate.chatuidemo;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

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
		// money_yu is changed on the map logIn returns, before the wallet opens; the screen is
		// expected to show that value.
		logIn().put("money_yu", "12.5");
		final QianbaoActivity screen = Robolectric.buildActivity(QianbaoActivity.class).setup().get();
		waitFor(() -> text(screen, R.id.yue).equals("余额：￥12.5元"));
	}

	@Test
	public void aTopUpEndsUnpaid()
	{
		logIn();
		PayDemoActivitys screen = Robolectric.buildActivity(PayDemoActivitys.class).setup().get();
		type(screen, R.id.chongzhi_jine, "50");
		click(screen, "充值");
		assertEquals("支付未完成，未充值", text(screen, R.id.chongzhi_zhuangtai));
		assertEquals(0, ((ListView) screen.findViewById(R.id.chongzhi_jilu)).getAdapter().getCount());
	}
}
