package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.CheckBox;

import com.hyphenate.chatuidemo.R;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;

/** Registering with a phone number, the SMS code sent to it and a password (also the HTTP/backend job test). */
public class RegisterJobTest extends RobolectricBase
{
	private static final String PHONE = "13900000002";

	/** Opens the screen, asks for a code and fills the form; the code typed is the one sent, unless given. */
	private Register3Activity fill(String code, String password, String confirm)
	{
		final Register3Activity screen = Robolectric.buildActivity(Register3Activity.class).setup().get();
		waitFor(() -> text(screen, R.id.user_need_know).startsWith("用户协议"));
		type(screen, R.id.edit_shouji, PHONE);
		screen.findViewById(R.id.fasong).performClick();
		waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
		type(screen, R.id.yanzhengma, code == null ? Backend.lastSms(PHONE) : code);
		type(screen, R.id.password, password);
		type(screen, R.id.confirm_password, confirm);
		((CheckBox) screen.findViewById(R.id.is_open)).setChecked(true);
		click(screen, "注册");
		return screen;
	}

	@Test
	public void registersWithTheCodeSentToThePhone()
	{
		Register3Activity screen = fill(null, "abc123", "abc123");
		waitFor(screen::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("abc123", Store.find(Store.users, "user", PHONE).get("pwd"));
	}

	@Test
	public void refusesAWrongCodeAndMismatchedPasswords()
	{
		Register3Activity screen = fill("1234567", "abc123", "abc123");// codes have 6 digits
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		screen = fill(null, "abc123", "abc124");
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertNull(Store.find(Store.users, "user", PHONE));
	}
}
