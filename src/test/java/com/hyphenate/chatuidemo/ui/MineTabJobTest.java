package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.alipay.sdk.pays.demo.PayDemoActivitys;
import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.R;

import backend.Store;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.RobolectricBase;

/** The personal centre tab of a logged-in user: name, job number, balance, and where its rows lead. */
public class MineTabJobTest extends RobolectricBase
{
	@Test
	public void showsTheUserAndLeadsToSettingsTopUpAndProfile()
	{
		Map<String, String> user = logIn();
		user.put("money_yu", "12.5");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity main = controller.get();
		try {
			click(main, "我的");
			waitFor(() -> text(main, R.id.gongsi).equals("个人    余额：￥12.5元"));
			assertEquals("王先生", text(main, R.id.mingzia));
			assertEquals("工号 ：" + user.get("gh"), text(main, R.id.gonghao));
			main.findViewById(R.id.shezhi).performClick();
			ShezhiActivity shezhi = open(main, ShezhiActivity.class);
			click(shezhi, "个人资料");
			assertEquals(ZhuceActivity.class.getName(), shadowOf(shezhi).getNextStartedActivity().getComponent().getClassName());
			click(main, "在线充值");
			assertEquals(PayDemoActivitys.class.getName(), started(main).getComponent().getClassName());
			main.findViewById(R.id.touxiang).performClick();
			assertEquals(ZhuceActivity.class.getName(), started(main).getComponent().getClassName());
			// an audit that found the data wrong ("2") sends publishing to the profile instead
			IsLogin.saveIsSheHe(main, "2");
			click(main, "发布信息");
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(ZhuceActivity.class.getName(), started(main).getComponent().getClassName());
			// 返回 closes the main screen, which then goes away without a crash
			main.findViewById(R.id.back).performClick();
			assertTrue(main.isFinishing());
		} finally {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void showsTheBalanceOnceWhenTheTabComesBackTwiceBeforeItArrives()
	{
		Map<String, String> user = logIn();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity main = controller.get();
		try {
			click(main, "我的");
			final String balance = "个人    余额：￥" + user.get("money_yu") + "元";
			waitFor(() -> text(main, R.id.gongsi).equals(balance));
			synchronized (Store.class) {// the stand-in answers nothing while this is held
				controller.pause().resume().pause().resume();
			}
			long settled = System.currentTimeMillis() + 500;
			waitFor(() -> System.currentTimeMillis() > settled);
			assertEquals(balance, text(main, R.id.gongsi));
		} finally {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void closingTheAppBeforeTheBalanceArrivesDoesNotCrash()
	{
		logIn();
		synchronized (Store.class) {// the stand-in answers nothing while this is held
			Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		}
		// the balance query the tab sent answers after the tab is gone
		long settled = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > settled);
	}
}
