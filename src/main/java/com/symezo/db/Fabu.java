/*
 * Serializable record of one posting, holding nineteen String fields that are filled either all at
 * once by the long constructor or one by one by the setters. Public key constants and static
 * getters supply strings matching the field names, so other code can use them as keys instead of
 * literals. Nothing here checks or converts values: every field is stored as given and stays null
 * until set.
 */
package com.symezo.db;

import java.io.Serializable;

/**
 * 用户发布的信息
 * 
 */
public class Fabu implements Serializable {
	/**
	 * Each constant's value equals the name of the field it matches, so a key can be paired with a
	 * field by spelling alone; renaming a field without updating its constant breaks that pairing.
	 */
	public static final String C_Id = "id";
	public static final String C_LXR = "lxr";//联系人
	public static final String C_SEX = "sex";//性别
	public static final String C_SJH = "shoujihao";//电话
	public static final String C_JG = "jiage";//价格
	public static final String C_XM = "fuwuxiangmu";//项目
	public static final String C_QY = "quyu";//区域
	public static final String C_SM = "shuoming";//说明
	public static final String C_FW = "fanwei";//范围(有效时间)
	public static final String C_JD = "jindu";//经度
	public static final String C_WD = "weidu";//纬度
	public static final String C_UID = "uid";//用户Id
	public static final String C_IS = "iszhaopin";
	/**
	 * XUELI drops the C_ prefix the others use, but it follows the same rule and maps to
	 * xueli_zhiwei.
	 */
	public static final String XUELI = "xueli_zhiwei";
	public static final String C_Nian = "nian";
	public static final String C_Fu_id = "fu_id";
	public static final String C_Sname = "sname";
	/**
	 * C_ID and C_Id differ only in letter case yet map to different keys, cid and id, so a
	 * reference with the wrong case still compiles and picks the other key.
	 */
	public static final String C_ID = "cid";//用户本地ID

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
	/**
	 * line is the one field with no key constant or static getter; it is reached only through its
	 * accessors, the constructor and toString.
	 */
	String line;//有效时间
	/**
	 * Leaves every field null; the setters can then fill them in any order.
	 */
	public Fabu() {
		super();
	}
	/**
	 * All nineteen parameters are Strings, so the compiler can't catch two swapped arguments; cid
	 * sits between fanwei and jindu here, not last as among the key constants.
	 */
	public Fabu(String id, String lxr, String sex, String shoujihao,
			String jiage, String fuwuxiangmu, String quyu, String shuoming,
			String fanwei, String cid, String jindu, String weidu, String uid,
			String iszhaopin, String xueli_zhiwei, String nian, String fu_id,
			String sname, String line) {
		super();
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
		this.line = line;
	}

	/**
	 * Lists all nineteen fields in constructor order, printing unset ones as null.
	 */
	@Override
	public String toString() {
		return "Fabu [id=" + id + ", lxr=" + lxr + ", sex=" + sex
				+ ", shoujihao=" + shoujihao + ", jiage=" + jiage
				+ ", fuwuxiangmu=" + fuwuxiangmu + ", quyu=" + quyu
				+ ", shuoming=" + shuoming + ", fanwei=" + fanwei + ", cid="
				+ cid + ", jindu=" + jindu + ", weidu=" + weidu + ", uid="
				+ uid + ", iszhaopin=" + iszhaopin + ", xueli_zhiwei="
				+ xueli_zhiwei + ", nian=" + nian + ", fu_id=" + fu_id
				+ ", sname=" + sname + ", line=" + line + "]";
	}
	public String getLine() {
		return line;
	}
	public void setLine(String line) {
		this.line = line;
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
	/**
	 * The parameter is named id, but the value goes into uid; the id field changes only through
	 * setId and the constructor.
	 */
	public void setUid(String id) {
		this.uid = id;
	}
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
	 * These static getters return their own literals rather than the C_ constants, and they cover
	 * only the first eleven keys, so a changed constant value must be copied here by hand.
	 */
	public static String getcId() {
		return "id";
	}
	public static String getcLxr() {
		return "lxr";
	}
	public static String getcSex() {
		return "sex";
	}
	public static String getcSjh() {
		return "shoujihao";
	}
	public static String getcJg() {
		return "jiage";
	}
	public static String getcXm() {
		return "fuwuxiangmu";
	}
	public static String getcQy() {
		return "quyu";
	}
	public static String getcSm() {
		return "shuoming";
	}
	public static String getcFw() {
		return "fanwei";
	}
	public static String getcJd() {
		return "jindu";
	}
	public static String getcWd() {
		return "weidu";
	}
}
