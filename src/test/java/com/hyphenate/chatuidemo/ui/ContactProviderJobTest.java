/*
 * Tests contacting a provider from MeirongActivity's 联系 button, which opens a dialog of three
 * choices. Neutral starts ChatActivity, positive a video call and negative a voice call, each
 * addressed to the provider's hx chat id. A visitor is first sent to Login2Activity. Once that
 * returns RESULT_OK with isOpen "1", the page closes the first dialog and shows the choices.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.hyphenate.chatuidemo.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;
import testsupport.Listings;
import testsupport.RobolectricBase;

/** J21: contacting a provider by chat or call; a user who is not logged in logs in first. */
public class ContactProviderJobTest extends RobolectricBase
{
	@Test
	public void aLoggedInUserChatsWithOrCallsTheProvider()
	{
		logIn();
		// A provider with name 李四 and sex 女 is shown as 李女士; the wait on that text confirms the
		// page has loaded.
		Map<String, String> service = Listings.provider("10", "李四", "女", 30.01, 104.0);
		// The calls address the provider's chat account (hx), not the user id.
		String chatId = Store.find(Store.users, "id", service.get("uid")).get("hx");
		MeirongActivity page = Listings.open(MeirongActivity.class, service);
		waitFor(() -> text(page, R.id.name).equals("李女士"));

		page.findViewById(R.id.lianxiwomen).performClick();
		AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
		choose(choices, DialogInterface.BUTTON_NEUTRAL);
		Intent chat = shadowOf(page).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(chatId, chat.getStringExtra("userId"));

		choose(choices, DialogInterface.BUTTON_POSITIVE);
		Intent video = shadowOf(page).getNextStartedActivity();
		assertEquals(VideoCallActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(chatId, video.getStringExtra("username"));
		// Defaulting to true means the check passes only if the page sends isComingCall as false,
		// marking an outgoing call.
		assertFalse(video.getBooleanExtra("isComingCall", true));
	}

	@Test
	public void aVisitorLogsInFirstAndThenGetsTheContactChoices()
	{
		Map<String, String> service = Listings.provider("10", "李四", "女", 30.01, 104.0);
		MeirongActivity page = Listings.open(MeirongActivity.class, service);
		waitFor(() -> text(page, R.id.name).equals("李女士"));

		page.findViewById(R.id.lianxiwomen).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		// A visitor's dialog holds plain views, not dialog buttons; child 1 is the one leading to
		// login.
		ViewGroup buttons = (ViewGroup) shadowOf(chooser).getView();
		buttons.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(Login2Activity.class.getName(), login.getComponent().getClassName());

		logIn();
		// Feeding the login result back makes the page show the contact choices without a second
		// tap.
		shadowOf(page).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("isOpen", "1"));
		AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(chooser.isShowing());
		choose(choices, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(VoiceCallActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Idles after the click so the button's handler has started its activity before the caller
	 * reads it.
	 */
	private static void choose(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
