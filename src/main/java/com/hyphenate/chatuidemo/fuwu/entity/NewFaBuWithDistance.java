/*
 * Serializable row for one listing: nineteen string fields filled from a Fabu record, a separate
 * gh string and a numeric distance. Its natural order compares distance alone, ascending, which
 * lets Collections.sort put the nearest rows first. The C_ constants and their static getters only
 * hand out field names as strings; the rest of the members are plain getters and setters.
 */
package com.hyphenate.chatuidemo.fuwu.entity;

import java.io.Serializable;

public class NewFaBuWithDistance implements Serializable,Comparable<NewFaBuWithDistance>{
	
	/**
	 * Package-private, so classes in the same package can read and write these without the
	 * accessors.
	 */
	String id;
	String lxr;
	String sex;
	String shoujihao;
	String jiage;
	String fuwuxiangmu;
	String quyu;
	String shuoming;
	String fanwei;
	String cid;
	String jindu;
	String weidu;
	String uid;
	String iszhaopin;
	String xueli_zhiwei;
	String nian;
	String fu_id;
	String sname;
	String gh;
	String line;
	/**
	 * The only private field, and the sole input to compareTo.
	 */
	private double distance;
	
	
	/**
	 * Every argument after distance is a String, so two swapped arguments still compile; the order
	 * here must match the call in SetNewListWithDistance.
	 */
	public NewFaBuWithDistance(double distance,String id, String lxr, String sex,
			String shoujihao, String jiage, String fuwuxiangmu, String quyu,
			String shuoming, String fanwei, String cid, String jindu,
			String weidu, String uid, String iszhaopin, String xueli_zhiwei,
			String nian, String fu_id, String sname, String gh, String line) {
		super();
		this.distance = distance;
		this.id = id;
		this.lxr = lxr;
		this.sex = sex;
		this.shoujihao = shoujihao;
		this.jiage = jiage;
		this.fuwuxiangmu = fuwuxiangmu;
		this.quyu = quyu;
		this.shuoming = shuoming;
		this.fanwei = fanwei;
		this.cid = cid;
		this.jindu = jindu;
		this.weidu = weidu;
		this.uid = uid;
		this.iszhaopin = iszhaopin;
		this.xueli_zhiwei = xueli_zhiwei;
		this.nian = nian;
		this.fu_id = fu_id;
		this.sname = sname;
		this.gh = gh;
		this.line = line;
	}

	/**
	 * Leaves every string null and distance at 0.0, so such a row sorts ahead of any positive
	 * distance.
	 */
	public NewFaBuWithDistance(){
		
	}
	
	
	
	
	public String getGh() {
		return gh;
	}
	public void setGh(String gh) {
		this.gh = gh;
	}
	public double getDistance() {
		return distance;
	}
	/**
	 * Changing distance does not reorder a list that already holds this row; the list has to be
	 * sorted again.
	 */
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public String getFu_id() {
		return fu_id;
	}
	public void setFu_id(String fu_id) {
		this.fu_id = fu_id;
	}
	public String getXueli_zhiwei() {
		return xueli_zhiwei;
	}
	public void setXueli_zhiwei(String xueli_zhiwei) {
		this.xueli_zhiwei = xueli_zhiwei;
	}
	public String getNian() {
		return nian;
	}
	public void setNian(String nian) {
		this.nian = nian;
	}
	public String getIszhaopin() {
		return iszhaopin;
	}
	public void setIszhaopin(String iszhaopin) {
		this.iszhaopin = iszhaopin;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * Field names as strings.
	 */
	public static final String C_Id="id";
	public static final String C_LXR="lxr";
	public static final String C_SEX="sex";
	public static final String C_SJH="shoujihao";
	public static final String C_JG="jiage";
	public static final String C_XM="fuwuxiangmu";
	public static final String C_QY="quyu";
	public static final String C_SM="shuoming";
	public static final String C_FW="fanwei";
	/**
	 * Not the same key as C_Id: C_ID holds "cid" and C_Id holds "id", differing only in letter
	 * case.
	 */
	public static final String C_ID="cid";
	public static final String C_UID="uid";
	public static final String C_JD="jindu";
	public static final String C_WD="weidu";
	public static final String C_IS="iszhaopin";
	public static final String XUELI="xueli_zhiwei";
	public static final String C_Nian="nian";
	public static final String C_Fu_id="fu_id";
	public static final String C_Sname="sname";
	
	
	public String getId() {
		return id;
	}




	public String getSname() {
		return sname;
	}




	public void setSname(String sname) {
		this.sname = sname;
	}




	public void setId(String id) {
		this.id = id;
	}




	public String getLxr() {
		return lxr;
	}




	public void setLxr(String lxr) {
		this.lxr = lxr;
	}




	public String getSex() {
		return sex;
	}




	public void setSex(String sex) {
		this.sex = sex;
	}




	public String getShoujihao() {
		return shoujihao;
	}




	public void setShoujihao(String shoujihao) {
		this.shoujihao = shoujihao;
	}




	public String getJiage() {
		return jiage;
	}




	public void setJiage(String jiage) {
		this.jiage = jiage;
	}




	public String getFuwuxiangmu() {
		return fuwuxiangmu;
	}




	public void setFuwuxiangmu(String fuwuxiangmu) {
		this.fuwuxiangmu = fuwuxiangmu;
	}




	public String getQuyu() {
		return quyu;
	}




	public void setQuyu(String quyu) {
		this.quyu = quyu;
	}




	public String getShuoming() {
		return shuoming;
	}




	public void setShuoming(String shuoming) {
		this.shuoming = shuoming;
	}




	public String getFanwei() {
		return fanwei;
	}




	public void setFanwei(String fanwei) {
		this.fanwei = fanwei;
	}




	public String getCid() {
		return cid;
	}




	public void setCid(String cid) {
		this.cid = cid;
	}




	public String getJindu() {
		return jindu;
	}




	public void setJindu(String jindu) {
		this.jindu = jindu;
	}




	public String getWeidu() {
		return weidu;
	}




	public void setWeidu(String weidu) {
		this.weidu = weidu;
	}




	/**
	 * Static getters return the name constants; not every constant has one, for example C_UID and
	 * C_Sname do not.
	 */
	public static String getcId() {
		return C_Id;
	}




	public static String getcLxr() {
		return C_LXR;
	}




	public static String getcSex() {
		return C_SEX;
	}




	public static String getcSjh() {
		return C_SJH;
	}




	public static String getcJg() {
		return C_JG;
	}




	public static String getcXm() {
		return C_XM;
	}




	public static String getcQy() {
		return C_QY;
	}




	public static String getcSm() {
		return C_SM;
	}




	public static String getcFw() {
		return C_FW;
	}




	public static String getcJd() {
		return C_JD;
	}




	public static String getcWd() {
		return C_WD;
	}




	/**
	 * Lists every string field, then distance.
	 */
	@Override
	public String toString() {
		return "NewFaBuWithDistance [id=" + id + ", lxr=" + lxr + ", sex="
				+ sex + ", shoujihao=" + shoujihao + ", jiage=" + jiage
				+ ", fuwuxiangmu=" + fuwuxiangmu + ", quyu=" + quyu
				+ ", shuoming=" + shuoming + ", fanwei=" + fanwei + ", cid="
				+ cid + ", jindu=" + jindu + ", weidu=" + weidu + ", uid="
				+ uid + ", iszhaopin=" + iszhaopin + ", xueli_zhiwei="
				+ xueli_zhiwei + ", nian=" + nian + ", fu_id=" + fu_id
				+ ", sname=" + sname + ", gh=" + gh + ", line=" + line
				+ ", distance=" + distance + "]";
	}




	public String getLine() {
		return line;
	}




	public void setLine(String line) {
		this.line = line;
	}
	
	
     /**
      * Uses < and > rather than subtraction, so no cast to int is needed: 1.5 against 2.3 returns
      * -1 and 2.3 against 1.5 returns 1. Equal distances return 0, and so does NaN against
      * anything, since both comparisons are false for it. A null argument throws
      * NullPointerException.
      */
     @Override
    public int compareTo(NewFaBuWithDistance another) {
        if(getDistance()<another.getDistance()){
        	return -1;
        }else if(getDistance()>another.getDistance()){
        	return 1;
        }else
        	return 0;
    }
	

}
