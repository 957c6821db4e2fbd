/*
 * Holds one category group built from a /cat/ reply. Its four strings and nested list are set once
 * in the constructor and read through getters; the class has no setters.
 */
package com.hyphenate.chatuidemo.publish.entity;

import java.util.List;

/**
 * One category group of the /cat/ tree. getList() holds one element: the group's sub-categories.
 */
public class newPublish {
	private String id;
	private String title;
	private String count;
	private String cod;
	private List<List<PublishDetail>> list;

	public newPublish(String id, String title, String count, String cod, List<List<PublishDetail>> list) {
		this.id = id;
		this.title = title;
		this.count = count;
		this.cod = cod;
		this.list = list;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCount() {
		return count;
	}

	public String getCod() {
		return cod;
	}

	/**
	 * Returns the stored list itself, so a change a caller makes to it also shows up in this
	 * group.
	 */
	public List<List<PublishDetail>> getList() {
		return list;
	}
}
