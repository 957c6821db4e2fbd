/*
 * Checks that ImageActivity, given a content uri in "imageUri", shows that picture after 确定 is
 * tapped. The ImageView must then hold a BitmapDrawable whose bitmap was loaded from that uri.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.hyphenate.chatuidemo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.RobolectricBase;

/** A picture from the gallery, shown on 确定 (Robolectric's media store gives the bitmap of the uri). */
public class ShowImageJobTest extends RobolectricBase
{
	@Test
	public void showsThePicture()
	{
		String picture = "content://media/external/images/media/7";
		ImageActivity screen = Robolectric.buildActivity(ImageActivity.class, new Intent().putExtra("imageUri", picture))
				.setup().get();
		screen.findViewById(R.id.sure).performClick();
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView)).getDrawable();
		// A bitmap decoded under Robolectric carries a description naming its source, so the uri
		// appearing in it proves where the bitmap came from.
		String description = shadowOf(shown.getBitmap()).getDescription();
		assertTrue(description, description.contains(picture));
	}
}
