/*
 * A single Robolectric test walks FabuNewActivity through three states. Logged out, a row opens
 * Login2Activity. Logged in with audit status "2", the rejection dialog appears and nothing
 * starts. With status "1", the travel row starts LvYouXinXiActivity with its id and name.
 */
package com.hyphenate.chatuidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.ui.Login2Activity;
import com.hyphenate.chatuidemo.ui.LvYouXinXiActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.RobolectricBase;

/** Choosing what to publish: the menu's rows, behind the login and the audit status. */
public class ChoosePublishJobTest extends RobolectricBase
{
	@Test
	public void opensTheChosenFormBehindTheLoginAndAuditGates()
	{
		FabuNewActivity menu = Robolectric.buildActivity(FabuNewActivity.class).setup().get();
		menu.findViewById(R.id.ll_jiazheng).performClick();
		assertEquals(Login2Activity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		// The map from logIn and the saved IsLogin status are both set to the same value, so
		// either source shows the same audit state.
		Map<String, String> user = logIn();
		user.put("is_sh", "2");// identity info rejected
		user.put("sh", "2");
		IsLogin.saveIsSheHe(RuntimeEnvironment.getApplication(), "2");
		// A fresh menu is built after logging in, so it starts from the logged-in state.
		menu = Robolectric.buildActivity(FabuNewActivity.class).setup().get();
		menu.findViewById(R.id.ll_lvyou).performClick();
		assertEquals("提交身份信息有误，请先修改完善资料后发布信息",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(menu).getNextStartedActivity());

		user.put("is_sh", "1");
		user.put("sh", "1");
		IsLogin.saveIsSheHe(RuntimeEnvironment.getApplication(), "1");
		// The same menu is clicked again without rebuilding, which shows the audit status is read
		// at click time.
		menu.findViewById(R.id.ll_lvyou).performClick();
		Intent form = shadowOf(menu).getNextStartedActivity();
		assertEquals(LvYouXinXiActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("5|旅游交通运输服务", form.getStringExtra("id") + "|" + form.getStringExtra("name"));
	}
}
