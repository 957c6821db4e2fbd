/*
 * Checks that BookActivity shows the text of the Book titled "santi" and reopens at the reader's
 * scroll position. The first activity is torn down completely. A second one is then built from a
 * new intent with no saved instance state, so a restored position can only come from something
 * that outlives the activity.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.ScrollView;

import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.domain.Book;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.RobolectricBase;

import static org.robolectric.Shadows.shadowOf;

/** A book from the app's assets: it shows, and opens again where the reader left it. */
public class ReadBookJobTest extends RobolectricBase
{
	@Test
	public void theBookOpensAgainWhereTheReaderLeftIt()
	{
		ActivityController<BookActivity> reading = open();
		String text = text(reading.get(), R.id.text);
		assertTrue(text, text.startsWith("三体游戏说明"));
		ScrollView page = reading.get().findViewById(R.id.sv);
		// Scrolling to 120 px gives the second activity a value to restore that its default of 0
		// could not match by chance.
		page.scrollTo(0, 120);
		// Running pause, stop and destroy in that order means any saving the activity does in
		// those callbacks has finished before the second copy opens.
		reading.pause().stop().destroy();

		ActivityController<BookActivity> again = open();
		// A restore posted to the main looper would not run until the looper is idled, so the
		// scroll is read only after this.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(120, ((ScrollView) again.get().findViewById(R.id.sv)).getScrollY());
	}

	/**
	 * Each call makes a new Book and a new intent, so the two activities share no objects.
	 */
	private static ActivityController<BookActivity> open()
	{
		Book book = new Book();
		book.title = "santi";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookActivity.class).putExtra("book", book);
		return Robolectric.buildActivity(BookActivity.class, intent).setup();
	}
}
