package com.belderio.update;

import java.security.MessageDigest;

/**
 * MD5 of a text, as 32 lowercase hex digits of its UTF-8 bytes.
 */
public class MD5
{
	public static String md5(String text)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
			{
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
}
