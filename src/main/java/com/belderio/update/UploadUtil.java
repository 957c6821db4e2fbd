package com.belderio.update;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads one photo. Blocks, so callers run it on their own thread.
 */
public class UploadUtil
{
	/**
	 * POSTs the file and the form fields as multipart/form-data to url and returns the reply body;
	 * on failure "no&" and the reason, never null.
	 */
	public static String uploadFile(File file, String url, Map<String, String> params, Context context)
	{
		String boundary = UUID.randomUUID().toString();
		try {
			ByteArrayOutputStream form = new ByteArrayOutputStream();
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes("UTF-8"));
				}
			}
			form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			form.write(Files.readAllBytes(file.toPath()));
			form.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));

			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(30000);
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				try (OutputStream out = conn.getOutputStream()) {
					form.writeTo(out);
				}
				int status = conn.getResponseCode();
				InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
				return in == null ? "" : new String(in.readAllBytes(), "UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			// the message may name the local .jpg, and callers take any text with "jpg" for success
			Log.e("UploadUtil", url, e);
			return "no&" + e.getClass().getSimpleName();
		}
	}
}
