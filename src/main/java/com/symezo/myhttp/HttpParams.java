package com.symezo.myhttp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单内容: the fields of one request, kept in the order they were put. A null value is sent as "".
 */
public class HttpParams
{
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value)
	{
		params.put(key, value == null ? "" : value);
	}

	public void put(String key, int value)
	{
		put(key, String.valueOf(value));
	}

	public void put(String key, double value)
	{
		put(key, String.valueOf(value));
	}

	/** k=v&k=v, each part urlencoded as UTF-8; the query string of a GET and the body of a POST. */
	String encode()
	{
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0)
					sb.append('&');
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
