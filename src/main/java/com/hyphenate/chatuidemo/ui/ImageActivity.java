/*
 * Shows an image taken from the content URI passed in the "imageUri" extra, loading it only when
 * the sure button is tapped.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.hyphenate.chatuidemo.R;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageActivity extends Activity {

	private ImageView iamgeview;
	private Button sure;
	private Bitmap bitmap;
	private Button cancle;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.image_activity);

		iamgeview = (ImageView) findViewById(R.id.imageView);
		findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// getExtras() is read on each tap, so an intent started without extras fails here.
				String String=getIntent().getExtras().getString("imageUri");
				Uri tempPath=Uri.parse(String);
				ContentResolver resolver = getContentResolver();
				try {
					// If loading throws, bitmap keeps its previous value, which is null on the
					// first tap, and the view is then cleared.
					bitmap = MediaStore.Images.Media.getBitmap(resolver, tempPath);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				iamgeview.setImageBitmap(bitmap);
			}
		});
	}

}
