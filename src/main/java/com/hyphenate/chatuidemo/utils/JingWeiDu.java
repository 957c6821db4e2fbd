package com.hyphenate.chatuidemo.utils;

/**
 * A provider's position as the detail reply gives it, handed to the map screen as "jindu" and "weidu".
 */
public class JingWeiDu
{
	private String jindu;
	private String weidu;

	public JingWeiDu(String jindu, String weidu)
	{
		this.jindu = jindu;
		this.weidu = weidu;
	}

	public String getJindu()
	{
		return jindu;
	}

	public String getWeidu()
	{
		return weidu;
	}
}
