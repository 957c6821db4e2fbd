/*
 * Holds one posting record as package-visible string fields with getters and setters, plus string
 * constants that name the key for each field. The 22-argument constructor fills every field except
 * mb, which stays null until setMb is called. The static getters return key constants, not
 * instance data, so they can be called without a record.
 */
package com.hyphenate.chatuidemo;

public class JianLiFabu {
	 String id;
	 String lxr;
	 String sname;
	 String sex;
	 String shoujihao;
	 String cid;
	 String quyu;
	 /**
	  * C_Id and C_ID differ only in letter case and map to different keys, id and cid. Several
	  * keys do not match their field names: Price_DanWei is danwei for jiagedanwei, XIN_ZHI is
	  * xin_zhi for xinzhi, WORK_YEARS is gongzuo_nianxian for work_year, and MB is upper-case for
	  * mb.
	  */
	 public static final String C_Id="id";
	 public static final String C_ID="cid";
	 public static final String C_UID="uid";
	 public static final String C_SJH="shoujihao";
	 public static final String C_Sname="sname";
	 public static final String C_LXR="lxr";
	 public static final String C_QY="quyu";
	 public static final String C_SEX="sex";
	 public static final String C_SM="shuoming";
	 public static final String C_WD="weidu";
	 public static final String C_JD="jindu";
	 public static final String C_IS="iszhaopin";
	 public static final String XUELI="xueli_zhiwei";
	 public static final String C_Nian="nian";
	 public static final String C_Fu_id="fu_id";
	 public static final String Price_DanWei="danwei";
	 public static final String XIN_ZHI="xin_zhi";
	 public static final String WORK_YEARS="gongzuo_nianxian";
	 public static final String BIRTHDAY="birthday";	 
	 public static final String MB="MB";
	 public static final String C_JG="jiage";
	 public static final String C_XM="fuwuxiangmu";
	 public static final String C_FW="fanwei";
	 String fu_id;
	 String nian;
	 String iszhaopin;
	 String uid;
	 String jiagedanwei;
	 /**
	  * Only the constructor assigns xinzhi, work_year and birthday; they have getters but no
	  * setters.
	  */
	 String xinzhi;
	 String xueli_zhiwei;
	 String work_year;
	 String birthday;
	 String fuwuxiangmu;
	 String jiage;
	 String shuoming;
	 String fanwei;
	 String jindu;
	 String weidu;
	 String mb;

	 /**
	  * Lists all 23 fields, constructor order first and mb last; unset fields print as null.
	  */
	 public String toString() {
		return "JianLiFabu [id="+ id +", lxr=" + lxr + ", sex=" + sex + ", shoujihao=" + shoujihao
				+ ", jiage=" + jiage + ", fuwuxiangmu=" + fuwuxiangmu
				+ ", quyu=" + quyu + ", shuoming=" + shuoming + ", fanwei="
				+ fanwei + ", cid=" + cid + ", jindu=" + jindu + ", weidu="+ weidu + ", uid=" + uid
				+ ", iszhaopin=" + iszhaopin + ", xueli_zhiwei="
				+ xueli_zhiwei + ", nian=" + nian + ", fu_id=" + fu_id
				+ ", sname=" + sname + ", jiagedanwei=" + jiagedanwei
				+ ", xinzhi=" + xinzhi + ", work_year=" + work_year
				+ ", birthday=" + birthday + ", mb=" + mb+ "]";
	}
	/**
	 * Static, so it returns the key danwei, not this record's jiagedanwei value.
	 */
	public static String getPriceDanwei(){
	     return Price_DanWei;	 
	 }
	 public String getMb() {
		return mb;
	}
	public void setMb(String mb) {
		this.mb = mb;
	}
	public String getXinZhi(){
		 return xinzhi;	 
	 }
	 public String getWorkYears(){
	     return work_year;	 
	 }
	 public String getBirthday(){
	     return birthday;	 
	 }
	 /**
	  * All 22 arguments are strings bound by position, so swapping two still compiles and silently
	  * stores values in the wrong fields. The order here, with jiage and fuwuxiangmu after
	  * shoujihao and sname near the end, differs from the field declaration order.
	  */
	 public JianLiFabu(String id,String lxr,String sex,String shoujihao,String jiage,String fuwuxiangmu,
			 String quyu,String shuoming,String fanwei,String cid,String jindu,String weidu,
			 String uid,String iszhaopin,String xueli_zhiwei,String nian,String fu_id,String sname,
			 String jiagedanwei,String xinzhi,String workyear,String birthday) {
		super();
		this.id=id;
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
		this.sname =sname;
		this.jiagedanwei=jiagedanwei;
		this.xinzhi=xinzhi;
		this.work_year=workyear;
		this.birthday=birthday;
		
	}
	 /**
	  * These accessors store and return the reference as given with no checks, so null and empty
	  * strings pass through unchanged.
	  */
	 public String getFu_id() {
			return fu_id;
		}
		public void setFu_id(String fu_id) {
			this.fu_id = fu_id;
		}
	  public String getJiagedanwei() {
			return jiagedanwei;
		}
		public void setJiagedanwei(String jiagedanwei) {
			this.jiagedanwei = jiagedanwei;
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
		 * The parameter is named id but the method writes uid; the record id is set by setId.
		 */
		public void setUid(String id) {
			this.uid = id;
		}
	 public String getId(){
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
	 public String getSname() {
			return sname;
		}
		public void setSname(String sname) {
			this.sname = sname;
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
		 * Together with getPriceDanwei, these static getters cover twelve of the twenty-three key
		 * constants; the rest are read directly as public static fields.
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
}
