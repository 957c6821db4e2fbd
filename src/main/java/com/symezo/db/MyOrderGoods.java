/*
 * Serializable holder for three Strings, goodssName, goodsJiage and goodsNumber, which the only
 * constructor sets together and the getters and setters read or replace one at a time.
 */
package com.symezo.db;

import java.io.Serializable;

public class MyOrderGoods implements Serializable {
	/**
	 * A fixed version number keeps serialized instances readable across rebuilds until the fields
	 * change.
	 */
	private static final long serialVersionUID = 1L;
	String goodssName;
	String goodsJiage;
	String goodsNumber;

	public MyOrderGoods(String goodssName, String goodsJiage,
			String goodsNumber) {
		super();
		this.goodssName = goodssName;
		this.goodsJiage = goodsJiage;
		this.goodsNumber = goodsNumber;
	}

	public String getGoodssName() {
		return goodssName;
	}

	public void setGoodssName(String goodssName) {
		this.goodssName = goodssName;
	}

	public String getGoodsJiage() {
		return goodsJiage;
	}

	public void setGoodsJiage(String goodsJiage) {
		this.goodsJiage = goodsJiage;
	}

	public String getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

}
