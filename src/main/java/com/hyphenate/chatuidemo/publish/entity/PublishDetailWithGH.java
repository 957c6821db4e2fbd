/*
 * Plain data holder for one published record, with 31 String fields, an all-arguments constructor,
 * a no-argument constructor, a getter and setter per field, and a toString that prints every
 * field. Nothing is parsed or checked: numeric-looking values such as lat, lng and money stay as
 * the text they were given. UAllDetail in the same package holds the same fields except that it
 * has mb where this class has line.
 */
package com.hyphenate.chatuidemo.publish.entity;

public class PublishDetailWithGH {

	/**
	 * Every field is a String and may be null; none is converted, trimmed or validated on the way
	 * in or out.
	 */
	private String fid;
	private String uid;
	private String cat;
	private String sex;
	private String money_dw;
	private String line;
	/**
	 * Longitude is stored as text, as is lat further down, so callers must parse both themselves
	 * before using them as coordinates.
	 */
	private String lng;
	private String sname;
	private String mingc;
	private String xueli;
	private String cat_id;
	private String addtime;
	private String zt;
	private String money;
	private String jingli;
	private String xinzi;
	private String ndizi;
	private String lat;
	private String biyexx;
	private String jiangc;
	private String code;
	private String chusheng;
	private String quyu;
	private String sj;
	private String money_yun;
	private String jyan;
	private String lxr;
	private String gh;
	private String xingqu;
	private String fanwei;
	private String id;


	/**
	 * All 31 parameters are Strings, so swapping two arguments still compiles and silently stores
	 * values in the wrong fields. The order is fid, uid, cat and so on through fanwei, with id
	 * last. It differs from the UAllDetail constructor, so an argument list cannot be copied
	 * between the two.
	 */
	public PublishDetailWithGH(String fid, String uid, String cat, String sex, String money_dw, String line, String lng, String sname, String mingc, String xueli, String cat_id, String addtime, String zt, String money, String jingli, String xinzi, String ndizi, String lat, String biyexx, String jiangc, String code, String chusheng, String quyu, String sj, String money_yun, String jyan, String lxr, String gh, String xingqu, String fanwei, String id) {
		this.fid = fid;
		this.uid = uid;
		this.cat = cat;
		this.sex = sex;
		this.money_dw = money_dw;
		this.line = line;
		this.lng = lng;
		this.sname = sname;
		this.mingc = mingc;
		this.xueli = xueli;
		this.cat_id = cat_id;
		this.addtime = addtime;
		this.zt = zt;
		this.money = money;
		this.jingli = jingli;
		this.xinzi = xinzi;
		this.ndizi = ndizi;
		this.lat = lat;
		this.biyexx = biyexx;
		this.jiangc = jiangc;
		this.code = code;
		this.chusheng = chusheng;
		this.quyu = quyu;
		this.sj = sj;
		this.money_yun = money_yun;
		this.jyan = jyan;
		this.lxr = lxr;
		this. gh = gh;
		this.xingqu = xingqu;
		this.fanwei = fanwei;
		this.id = id;
	}

	/**
	 * The getter and setter for id sit apart from the others, but they work the same way: the
	 * field is read or written directly.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Leaves all 31 fields null until the setters fill them, so code that reads a value before
	 * setting it gets null.
	 */
	public PublishDetailWithGH() {
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCat() {
		return cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMoney_dw() {
		return money_dw;
	}

	public void setMoney_dw(String money_dw) {
		this.money_dw = money_dw;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getMingc() {
		return mingc;
	}

	public void setMingc(String mingc) {
		this.mingc = mingc;
	}

	public String getXueli() {
		return xueli;
	}

	public void setXueli(String xueli) {
		this.xueli = xueli;
	}

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getZt() {
		return zt;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getJingli() {
		return jingli;
	}

	public void setJingli(String jingli) {
		this.jingli = jingli;
	}

	public String getXinzi() {
		return xinzi;
	}

	public void setXinzi(String xinzi) {
		this.xinzi = xinzi;
	}

	public String getNdizi() {
		return ndizi;
	}

	public void setNdizi(String ndizi) {
		this.ndizi = ndizi;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getBiyexx() {
		return biyexx;
	}

	public void setBiyexx(String biyexx) {
		this.biyexx = biyexx;
	}

	public String getJiangc() {
		return jiangc;
	}

	public void setJiangc(String jiangc) {
		this.jiangc = jiangc;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getChusheng() {
		return chusheng;
	}

	public void setChusheng(String chusheng) {
		this.chusheng = chusheng;
	}

	public String getQuyu() {
		return quyu;
	}

	public void setQuyu(String quyu) {
		this.quyu = quyu;
	}

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getMoney_yun() {
		return money_yun;
	}

	public void setMoney_yun(String money_yun) {
		this.money_yun = money_yun;
	}

	public String getJyan() {
		return jyan;
	}

	public void setJyan(String jyan) {
		this.jyan = jyan;
	}

	public String getLxr() {
		return lxr;
	}

	public void setLxr(String lxr) {
		this.lxr = lxr;
	}

	public String getGh() {
		return gh;
	}

	public void setGh(String gh) {
		this.gh = gh;
	}

	public String getXingqu() {
		return xingqu;
	}

	public void setXingqu(String xingqu) {
		this.xingqu = xingqu;
	}

	public String getFanwei() {
		return fanwei;
	}

	public void setFanwei(String fanwei) {
		this.fanwei = fanwei;
	}

	/**
	 * Prints every field in declaration order as name=value, with id last; a null field prints as
	 * the text null. equals and hashCode are not overridden, so two instances with identical text
	 * are still unequal.
	 */
	@Override
	public String toString() {
		return "PublishDetailWithGH [fid=" + fid + ", uid=" + uid + ", cat="
				+ cat + ", sex=" + sex + ", money_dw=" + money_dw + ", line="
				+ line + ", lng=" + lng + ", sname=" + sname + ", mingc="
				+ mingc + ", xueli=" + xueli + ", cat_id=" + cat_id
				+ ", addtime=" + addtime + ", zt=" + zt + ", money=" + money
				+ ", jingli=" + jingli + ", xinzi=" + xinzi + ", ndizi="
				+ ndizi + ", lat=" + lat + ", biyexx=" + biyexx + ", jiangc="
				+ jiangc + ", code=" + code + ", chusheng=" + chusheng
				+ ", quyu=" + quyu + ", sj=" + sj + ", money_yun=" + money_yun
				+ ", jyan=" + jyan + ", lxr=" + lxr + ", gh=" + gh + ", xingqu="
				+ xingqu + ", fanwei=" + fanwei + ", id=" + id +"]";
	}

}
