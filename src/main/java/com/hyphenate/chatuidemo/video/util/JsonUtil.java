package com.hyphenate.chatuidemo.video.util;

import com.google.gson.Gson;

/**
 * Turns an object's fields into JSON text, e.g. an address {"sheng":…,"shi":…,"qu":…}.
 */
public class JsonUtil
{
	public static String toJson(Object object)
	{
		return new Gson().toJson(object);
	}
}
