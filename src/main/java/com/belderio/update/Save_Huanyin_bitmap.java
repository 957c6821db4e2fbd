package com.belderio.update;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The launch screen's welcome image. Its key is the image's address (UpdateManager keeps the one
 * the site names); the image is fetched once and kept in the app's files, and later launches show
 * the kept copy. An empty key leaves the image view as it is.
 */
public class Save_Huanyin_bitmap {

	public static void get58Tupian(final String key, final ImageView imageView, Context context) {
		if (key == null || key.equals("")) {
			return;
		}
		final File file = new File(context.getFilesDir(), "huanyin_" + MD5.md5(key) + ".jpg");
		if (file.exists()) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					byte[] bytes;
					try (InputStream in = new URL(key).openStream()) {
						bytes = in.readAllBytes();
					}
					final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					if (bitmap == null) {
						return;
					}
					try (OutputStream out = new FileOutputStream(file)) {
						out.write(bytes);
					} catch (IOException e) {
						file.delete();
						throw e;
					}
					imageView.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (IOException e) {
					Log.e("Save_Huanyin_bitmap", key, e);
				}
			}
		}.start();
	}
}
