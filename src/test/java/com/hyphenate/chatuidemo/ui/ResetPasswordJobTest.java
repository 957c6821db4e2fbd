/*
 * Tests resetting a password on FindPasswdActivity for an existing user. After the code is sent, a
 * seven-digit code is refused with "验证码错误额" and the stored password is unchanged. The code the
 * backend actually sent then changes the password and closes the screen.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;


import com.hyphenate.chatuidemo.R;

import backend.Backend;
import backend.Store;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;

/** Resetting a forgotten password with the SMS code sent to the phone. */
public class ResetPasswordJobTest extends RobolectricBase
{
	private static final String PHONE = "13800000007";

	@Test
	public void resetsThePasswordWithTheCodeSentToThePhone()
	{
		// The returned user map is read after each attempt, to see whether its "pwd" changed.
		Map<String, String> user = Store.newUser(PHONE, "old111", "5b1d0c2e-7a4f-4c39-8e21-9d6f3a0b4c7e");
		FindPasswdActivity<?> screen = Robolectric.buildActivity(FindPasswdActivity.class).setup().get();
		type(screen, R.id.phone_number, PHONE);
		screen.findViewById(R.id.findpw_btn).performClick();
		waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
		type(screen, R.id.find_password01, "new222");
		type(screen, R.id.find_password02, "new222");
		type(screen, R.id.yanzhengma_find, "1234567");// codes have 6 digits
		click(screen, "修改密码");
		waitFor(() -> "验证码错误额".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("old111", user.get("pwd"));
		// The same screen is reused, with the wrong code replaced by the one last sent to PHONE.
		type(screen, R.id.yanzhengma_find, Backend.lastSms(PHONE));
		click(screen, "修改密码");
		// Finishing the screen marks success, and the stored password must then be "new222".
		waitFor(screen::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("new222", user.get("pwd"));
	}
}
