package com.belderio.update;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * The id of this installation: a hyphenated UUID made on the first call and kept in a file, so it stays
 * the same across starts.
 */
public class BiaoshiInstallationID
{
	private static final String FILE_NAME = "INSTALLATION";
	private static String id = null;

	public static synchronized String GetBiaoshiID(Context context)
	{
		if (id == null)
		{
			File file = new File(context.getFilesDir(), FILE_NAME);
			try
			{
				if (!file.exists())
				{
					FileOutputStream out = new FileOutputStream(file);
					out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
					out.close();
				}
				FileInputStream in = new FileInputStream(file);
				byte[] bytes = new byte[(int) file.length()];
				int read = 0;
				while (read < bytes.length)
				{
					read += in.read(bytes, read, bytes.length - read);
				}
				in.close();
				id = new String(bytes, "UTF-8");
			} catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}
		return id;
	}
}
