package com.hyphenate.chatuidemo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Takes a photo with the camera for upload: startPickPhotoByCamera opens the camera (request 100) with a
 * file to write into, and getPath gives the photo file back from the result.
 */
public class Dao
{
	private static final int CAMERA_REQUEST = 100;
	private Context context;
	private File photo;

	public Dao(Context context)
	{
		this.context = context;
	}

	/** May be called from a worker thread: the camera is opened on the activity's main thread. */
	public void startPickPhotoByCamera(final Activity activity)
	{
		File dir = new File(Environment.getExternalStorageDirectory(), "wuba/zhuce");
		dir.mkdirs();
		photo = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				activity.startActivityForResult(intent, CAMERA_REQUEST);
			}
		});
	}

	/**
	 * The photo the camera took: the file it wrote, or else the small picture it returned in "data",
	 * saved to a file; null when the user took none.
	 */
	public File getPath(int requestCode, int resultCode, Intent data, Activity activity)
	{
		if (requestCode != CAMERA_REQUEST || resultCode != Activity.RESULT_OK)
			return null;
		if (photo != null && photo.length() > 0)
			return photo;
		Bitmap bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
		if (bitmap == null)
			return null;
		File file = new File(context.getCacheDir(), new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
		try
		{
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return file;
	}
}
