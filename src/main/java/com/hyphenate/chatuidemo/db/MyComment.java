package com.hyphenate.chatuidemo.db;

/**
 * One comment on a provider: its text, its time and the commenter's name.
 */
public class MyComment
{
	private String comment_contents;
	private String comment_time;
	private String nicheng;

	public String getComment_contents()
	{
		return comment_contents;
	}

	public void setComment_contents(String comment_contents)
	{
		this.comment_contents = comment_contents;
	}

	public String getComment_time()
	{
		return comment_time;
	}

	public void setComment_time(String comment_time)
	{
		this.comment_time = comment_time;
	}

	public String getNicheng()
	{
		return nicheng;
	}

	public void setNicheng(String nicheng)
	{
		this.nicheng = nicheng;
	}
}
