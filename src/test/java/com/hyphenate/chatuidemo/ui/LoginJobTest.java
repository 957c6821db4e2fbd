package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belderio.update.BiaoshiInstallationID;
import com.belderio.update.IsLogin;
import com.example.service.AlwaysOnLineService;
import com.example.service.JingWeiDuService;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.R;

import backend.Backend;
import backend.Store;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Orders;
import testsupport.RobolectricBase;

/** Logging in: phone and password (Login2Activity, the older DengluActivity), or phone and SMS code (ZhuOne). */
public class LoginJobTest extends RobolectricBase
{
	private static final String PHONE = "13800000009";

	/** Checks that the screen closed with isOpen "1", as its callers read it, and the user is kept. */
	private static void assertLoggedIn(Activity screen, Map<String, String> user)
	{
		waitFor(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("1", shadowOf(screen).getResultIntent().getStringExtra("isOpen"));
		assertTrue(IsLogin.isLogin);
		assertEquals(user.get("id"), IsLogin.getId(screen));
		assertEquals(user.get("gh"), IsLogin.getGonghao(screen));
	}

	/** Logs in through the Mine tab's 登录 row; back on the tab, checks the user's name, job number and balance. */
	private static Login2Activity logInFromTheTab(ActivityController<MainActivity> controller, Map<String, String> user, String name)
	{
		MainActivity main = controller.get();
		main.findViewById(R.id.denglu2).performClick();
		controller.pause();
		Login2Activity screen = open(main, Login2Activity.class);
		type(screen, R.id.username, user.get("user"));
		type(screen, R.id.password, user.get("pwd"));
		click(screen, "登录");
		assertLoggedIn(screen, user);
		// back on the Mine tab: the user instead of the 登录 row
		controller.resume();
		waitFor(() -> text(main, R.id.gongsi).equals("个人    余额：￥" + user.get("money_yu") + "元"));
		assertEquals(name, text(main, R.id.mingzia));
		assertEquals("工号 ：" + user.get("gh"), text(main, R.id.gonghao));
		assertEquals(View.GONE, main.findViewById(R.id.denglu2).getVisibility());
		return screen;
	}

	@Test
	public void logsInFromTheMineTabWithPhoneAndPasswordThenIntoChatAndStartsTheOnlineServices() throws Exception
	{
		ActivityController<MainActivity> controller = launch();
		final MainActivity main = controller.get();
		// registered on this device: the chat account the start made is the user's
		final Map<String, String> user = Store.newUser(PHONE, "secret1", BiaoshiInstallationID.GetBiaoshiID(main));
		user.put("lxr", "王小明");
		user.put("sex", "男");
		Orders.paid(Store.insert(Store.orders, Store.row("uid", "99", "touid", user.get("id"), "zt", "0")));
		click(main, "我的");
		// 发布信息 leads to the login screen; backing out of it leaves the tab logged out
		main.findViewById(R.id.fabu).performClick();
		controller.pause();
		open(main, Login2Activity.class).back(null);
		controller.resume();
		assertEquals(View.VISIBLE, main.findViewById(R.id.denglu2).getVisibility());
		main.findViewById(R.id.fabu).performClick();
		assertEquals(Login2Activity.class.getName(), started(main).getComponent().getClassName());
		final Login2Activity screen = logInFromTheTab(controller, user, "王先生");
		// then the chat login, after which the app keeps the user online and reports the position
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null;
		});
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(AlwaysOnLineService.class.getName(), started.getComponent().getClassName());
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(JingWeiDuService.class.getName(), started.getComponent().getClassName());
		// the position service reports where the user is and keeps the count of orders received
		ServiceController<JingWeiDuService> service = Robolectric.buildService(JingWeiDuService.class, started).create()
				.startCommand(0, 1);
		waitFor(() -> "30.65742".equals(user.get("lat")) && IsLogin.getAfterMyReceiverOrder(screen).equals("1"));
		assertEquals(user.get("hx"), EMClient.getInstance().getCurrentUser());
		service.destroy();
		// 退出登录 brings the 登录 row back, through which another user, registered on another device, logs in
		main.findViewById(R.id.tuichu).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.denglu2).getVisibility());
		assertFalse(IsLogin.getUserStatus(main));
		final Map<String, String> other = Store.newUser("13800000010", "secret2", "7c2e9a41-3b5d-4f60-a8e2-1d4c6b8f0e93");
		other.put("lxr", "李红");
		other.put("sex", "女");
		other.put("money_yu", "8");
		EMClient.getInstance().createAccount(other.get("hx"), other.get("hxmm"));
		logInFromTheTab(controller, other, "李女士");
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return other.get("hx").equals(EMClient.getInstance().getCurrentUser());
		});
		controller.pause().stop().destroy();
	}

	@Test
	public void refusesAnUnknownPhoneAndAWrongPassword()
	{
		Store.newUser(PHONE, "secret1", "5b1d0c2e-7a4f-4c39-8e21-9d6f3a0b4c7e");
		Login2Activity screen = Robolectric.buildActivity(Login2Activity.class).setup().get();
		type(screen, R.id.username, "13800000008");
		type(screen, R.id.password, "secret1");
		click(screen, "登录");
		waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		type(screen, R.id.username, PHONE);
		type(screen, R.id.password, "secret2");
		click(screen, "登录");
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(screen.isFinishing());
		assertFalse(IsLogin.isLogin);
	}

	@Test
	public void logsInOnTheOlderScreen()
	{
		Map<String, String> user = Store.newUser(PHONE, "secret1", "5b1d0c2e-7a4f-4c39-8e21-9d6f3a0b4c7e");
		DengluActivity screen = Robolectric.buildActivity(DengluActivity.class).setup().get();
		type(screen, R.id.userName, PHONE);
		type(screen, R.id.passWord, "secret2");
		// the server can't be reached: the wait ends with the reason
		offline(() -> {
			screen.findViewById(R.id.login_btn).performClick();
			waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("失败java.net.ConnectException"));
		});
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		screen.findViewById(R.id.login_btn).performClick();
		waitFor(() -> "失败用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(screen, R.id.passWord, "secret1");
		screen.findViewById(R.id.login_btn).performClick();
		waitFor(screen::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(user.get("id"), IsLogin.getId(screen));
	}

	@Test
	public void logsInWithAnSmsCode()
	{
		Map<String, String> user = Store.newUser(PHONE, "secret1", "5b1d0c2e-7a4f-4c39-8e21-9d6f3a0b4c7e");
		ZhuOne screen = Robolectric.buildActivity(ZhuOne.class).setup().get();
		type(screen, R.id.zhuone_phone, PHONE);
		screen.findViewById(R.id.zhuone_fasong).performClick();
		waitFor(() -> Backend.lastSms(PHONE) != null && "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
		type(screen, R.id.zhuone_code, "1234567");// codes have 6 digits
		screen.findViewById(R.id.zhuone_login).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(screen, R.id.zhuone_code, Backend.lastSms(PHONE));
		screen.findViewById(R.id.zhuone_login).performClick();
		assertLoggedIn(screen, user);
	}
}
