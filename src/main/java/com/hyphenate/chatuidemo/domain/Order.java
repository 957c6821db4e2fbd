/*
 * Holds one order's values in plain fields, filled by one of two constructors and read or changed
 * through getters and setters; no method checks or parses any value. The goods count is kept
 * twice, as the int totalGoodsNumber and the text totalNumber, and only the int constructor links
 * them. After construction each setter changes its own field alone, so the two counts can
 * disagree. Fields a constructor does not set keep Java defaults: null, 0 or false.
 */
package com.hyphenate.chatuidemo.domain;

public class Order {
	String shopName;
	/**
	 * Numeric goods count; set only by the int constructor or setTotalGoodsNumber, otherwise 0.
	 */
	int totalGoodsNumber;
	String totalMoney;
	String orderID;
	String lxr;
	String sjh;
	String shupUserID;
	String zt;
	String uhx;
	String tohx;
	String startPosition;
	String lastPosition;
	String tolxr;
	String addtime;
	/**
	 * Text goods count; set by both constructors, derived from the int in the int form.
	 */
	String totalNumber;
	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getTolxr() {
		return tolxr;
	}

	public void setTolxr(String tolxr) {
		this.tolxr = tolxr;
	}

	public String getStartPosition() {
		return startPosition;
	}

	public void setStartPosition(String startPosition) {
		this.startPosition = startPosition;
	}

	public String getLastPosition() {
		return lastPosition;
	}

	public void setLastPosition(String lastPosition) {
		this.lastPosition = lastPosition;
	}

	public String getUhx() {
		return uhx;
	}

	public void setUhx(String uhx) {
		this.uhx = uhx;
	}

	public String getTohx() {
		return tohx;
	}

	public void setTohx(String tohx) {
		this.tohx = tohx;
	}

	public String getZt() {
		return zt;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

	public String getLxr() {
		return lxr;
	}

	public void setLxr(String lxr) {
		this.lxr = lxr;
	}

	public String getSjh() {
		return sjh;
	}

	public void setSjh(String sjh) {
		this.sjh = sjh;
	}

	public String getShupUserID() {
		return shupUserID;
	}

	public void setShupUserID(String shupUserID) {
		this.shupUserID = shupUserID;
	}
	/**
	 * Both constructors set this flag; read with isDaiJia and written with setDaiJia.
	 */
	boolean isDaiJia;
public String getTotalNumber() {
		return totalNumber;
	}

	/**
	 * Changes only the text count; totalGoodsNumber keeps its old value.
	 */
	public void setTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}
/**
 * This goods-count form sets totalGoodsNumber and totalNumber, its text. The two constructors
 * differ only in the type of the second argument, and an int value selects this one.
 */
public Order(String shopName, int totalGoodsNumber, String totalMoney,
		String orderID, String lxr, String sjh, String shupUserID, String zt,
		String uhx, String tohx, String start_position, String last_position,
		boolean isDaiJia, String tolxr, String addtime) {
	super();
	this.shopName = shopName;
	this.totalGoodsNumber = totalGoodsNumber;
	// Derived text, for example a count of 3 gives "3", so both count fields agree right after
	// this constructor.
	this.totalNumber = String.valueOf(totalGoodsNumber);
	this.totalMoney = totalMoney;
	this.orderID = orderID;
	this.lxr = lxr;
	this.sjh = sjh;
	this.shupUserID = shupUserID;
	this.zt = zt;
	this.uhx = uhx;
	this.tohx = tohx;
	// The snake_case position parameters map onto the camelCase fields.
	this.startPosition = start_position;
	this.lastPosition = last_position;
	this.isDaiJia = isDaiJia;
	this.tolxr = tolxr;
	this.addtime=addtime;
}

/**
 * A null second argument cannot match int, so it selects this text-count form.
 */
public Order(String shopName, String totalNumber, String totalMoney,
		String orderID, String lxr, String sjh, String shupUserID, String zt,
		String uhx, String tohx, String start_position, String last_position,
		boolean isDaiJia, String tolxr, String addtime) {
	super();
	this.shopName = shopName;
	// The text is stored as given and never parsed, so totalGoodsNumber stays 0 even for "5".
	this.totalNumber = totalNumber;
	this.totalMoney = totalMoney;
	this.orderID = orderID;
	this.lxr = lxr;
	this.sjh = sjh;
	this.shupUserID = shupUserID;
	this.zt = zt;
	this.uhx = uhx;
	this.tohx = tohx;
	this.startPosition = start_position;
	this.lastPosition = last_position;
	this.isDaiJia = isDaiJia;
	this.tolxr = tolxr;
	this.addtime=addtime;
}

public String getAddtime() {
	return addtime;
}

public void setAddtime(String addtime) {
	this.addtime = addtime;
}

/**
 * Prints both count fields, so the output shows which constructor built the object: the text-count
 * form leaves totalGoodsNumber at 0.
 */
@Override
	public String toString() {
		return "Order [orderID=" + orderID + ", shopName=" + shopName
				+ ", lxr=" + lxr + ", sjh=" + sjh + ", shupUserID="
				+ shupUserID + ", zt=" + zt + ", uhx=" + uhx + ", tohx=" + tohx
				+ ", startPosition=" + startPosition + ", lastPosition="
				+ lastPosition + ", tolxr=" + tolxr + ", addtime="
				+ addtime + ", isDaiJia="
				+ isDaiJia + ", totalGoodsNumber=" + totalGoodsNumber
				+ ", totalMoney=" + totalMoney+"totalNumber="+totalNumber + "]";
	}

	public boolean isDaiJia() {
		return isDaiJia;
	}

	/**
	 * Writes the same field that isDaiJia reads; the setter name drops the "is" prefix.
	 */
	public void setDaiJia(boolean isDaiJia) {
		this.isDaiJia = isDaiJia;
	}

	

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getTotalGoodsNumber() {
		return totalGoodsNumber;
	}

	/**
	 * Changes only the int count; totalNumber keeps its old text, so a 3 set here still prints
	 * beside an earlier "5".
	 */
	public void setTotalGoodsNumber(int totalGoodsNumber) {
		this.totalGoodsNumber = totalGoodsNumber;
	}

	/**
	 * Money is kept as the text passed in, with no numeric check or format applied.
	 */
	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}


}
