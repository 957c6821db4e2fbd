package com.hyphenate.chatuidemo.domain;

/**
 * One goods row of a shop as list_cp/ returns it: id, name, price and picture, all as text.
 * GoodsListActivity fills it and GoodsAdapter shows it.
 */
public class Goods {
	String gId;
	String gName;
	String price;
	String img;

	public String getgId() {
		return gId;
	}

	public void setgId(String gId) {
		this.gId = gId;
	}

	public String getgName() {
		return gName;
	}

	public void setgName(String gName) {
		this.gName = gName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
