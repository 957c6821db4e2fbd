/*
 * Checks the timed pop-up on ChaoShiZC against Robolectric's paused main looper, whose clock moves
 * only when idleFor advances it.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import com.hyphenate.chatuidemo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.RobolectricBase;

import java.time.Duration;

/** The pop-up screen: its pop-up comes after 3 s and closes with its button. */
public class PopupWindowJobTest extends RobolectricBase
{
	@Test
	public void thePopupComesAfterThreeSecondsAndCloses()
	{
		Robolectric.buildActivity(ChaoShiZC.class).setup();
		// Nothing has shown at 2900 ms, and the further 100 ms below reaches exactly 3000, so the
		// pop-up appears no later than 3 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The close button sits inside the pop-up's content view, not in the activity's layout.
		popup.getContentView().findViewById(R.id.popup_window_close).performClick();
		assertFalse(popup.isShowing());
	}
}
