package com.hyphenate.chatuidemo.publish.entity;

/**
 * One sub-category of a publish category: its id is the cat_id sent with a listing.
 */
public class PublishDetail {
	private String id;
	private String title;

	public PublishDetail(String id, String title) {
		this.id = id;
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
