/*
 * Plain data holder for a record with 31 String fields, an all-arguments constructor, a
 * no-argument constructor, a getter and setter per field, and a toString that lists every field.
 * It carries the same fields as PublishDetailWithGH, except that it has mb where that class has
 * line. Values pass through unchanged: nothing is parsed, trimmed or checked. The fields have
 * package access, so other classes in this package can read or assign them directly without the
 * getters and setters.
 */
package com.hyphenate.chatuidemo.publish.entity;

public class UAllDetail {

    /**
     * No access modifier, so these fields are package-private rather than private; a write made
     * from this package bypasses the setters.
     */
    String fanwei;
    String xingqu;
    String gh;
    String lxr;
    String jyan;
    String money_yun;
    String sj;
    String quyu;
    String chusheng;
    String code;
    String jiangc;
    String biyexx;
    /**
     * Latitude is kept as text, like lng further down; converting either to a number is left to
     * the caller.
     */
    String lat;
    String ndizi;
    String xinzi;
    String jingli;
    String money;
    String zt;
    /**
     * Holds the field that PublishDetailWithGH does not have; in the other direction, this class
     * has no line field.
     */
    String mb;
    String addtime;
    String id;
    String cat_id;
    String xueli;
    String mingc;
    String sname;
    String lng;
    String money_dw;
    String sex;
    String cat;
    String uid;
    String fid;


    /**
     * All parameters are Strings in the order fanwei, xingqu, gh through fid. This differs from
     * the PublishDetailWithGH constructor, which starts with fid and ends with id. A call written
     * for one class therefore compiles against the other but fills the wrong fields, so arguments
     * must be matched by name. Passing null for any of them is allowed and is stored as is.
     */
    public UAllDetail(String fanwei, String xingqu, String gh, String lxr, String jyan, String money_yun, String sj, String quyu, String chusheng, String code, String jiangc, String biyexx, String lat, String ndizi, String xinzi, String jingli, String money, String zt, String mb, String addtime, String id, String cat_id, String xueli, String mingc, String sname, String lng, String money_dw, String sex, String cat, String uid, String fid) {
        this.fanwei = fanwei;
        this.xingqu = xingqu;
        this.gh = gh;
        this.lxr = lxr;
        this.jyan = jyan;
        this.money_yun = money_yun;
        this.sj = sj;
        this.quyu = quyu;
        this.chusheng = chusheng;
        this.code = code;
        this.jiangc = jiangc;
        this.biyexx = biyexx;
        this.lat = lat;
        this.ndizi = ndizi;
        this.xinzi = xinzi;
        this.jingli = jingli;
        this.money = money;
        this.zt = zt;
        this.mb = mb;
        this.addtime = addtime;
        this.id = id;
        this.cat_id = cat_id;
        this.xueli = xueli;
        this.mingc = mingc;
        this.sname = sname;
        this.lng = lng;
        this.money_dw = money_dw;
        this.sex = sex;
        this.cat = cat;
        this.uid = uid;
        this.fid = fid;
    }

    /**
     * All fields start as null here, so a getter called before its setter returns null.
     */
    public UAllDetail() {
    }

    public String getFanwei() {
        return fanwei;
    }

    public void setFanwei(String fanwei) {
        this.fanwei = fanwei;
    }

    public String getXingqu() {
        return xingqu;
    }

    public void setXingqu(String xingqu) {
        this.xingqu = xingqu;
    }

    public String getGh() {
        return gh;
    }

    public void setGh(String gh) {
        this.gh = gh;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getJyan() {
        return jyan;
    }

    public void setJyan(String jyan) {
        this.jyan = jyan;
    }

    public String getMoney_yun() {
        return money_yun;
    }

    public void setMoney_yun(String money_yun) {
        this.money_yun = money_yun;
    }

    public String getSj() {
        return sj;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public String getQuyu() {
        return quyu;
    }

    public void setQuyu(String quyu) {
        this.quyu = quyu;
    }

    public String getChusheng() {
        return chusheng;
    }

    public void setChusheng(String chusheng) {
        this.chusheng = chusheng;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getJiangc() {
        return jiangc;
    }

    public void setJiangc(String jiangc) {
        this.jiangc = jiangc;
    }

    public String getBiyexx() {
        return biyexx;
    }

    public void setBiyexx(String biyexx) {
        this.biyexx = biyexx;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getNdizi() {
        return ndizi;
    }

    public void setNdizi(String ndizi) {
        this.ndizi = ndizi;
    }

    public String getXinzi() {
        return xinzi;
    }

    public void setXinzi(String xinzi) {
        this.xinzi = xinzi;
    }

    public String getJingli() {
        return jingli;
    }

    public void setJingli(String jingli) {
        this.jingli = jingli;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    /**
     * Returns mb exactly as stored; it is null when the no-argument constructor was used and setMb
     * was never called.
     */
    public String getMb() {
        return mb;
    }

    public void setMb(String mb) {
        this.mb = mb;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * id sits in the middle of the declaration and constructor order here, unlike
     * PublishDetailWithGH, where it comes last.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getXueli() {
        return xueli;
    }

    public void setXueli(String xueli) {
        this.xueli = xueli;
    }

    public String getMingc() {
        return mingc;
    }

    public void setMingc(String mingc) {
        this.mingc = mingc;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getMoney_dw() {
        return money_dw;
    }

    public void setMoney_dw(String money_dw) {
        this.money_dw = money_dw;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * Lists the fields in the same order as the constructor parameters, which makes it easy to
     * check a constructor call against the values it stored. A null field appears as the text
     * null. Because equals and hashCode are not overridden, two instances that print identically
     * still compare as different objects.
     */
    @Override
    public String toString() {
        return "UAllDetail [fanwei=" + fanwei + ", xingqu=" + xingqu + ", gh="
                + gh + ", lxr=" + lxr + ", jyan=" + jyan + ", money_yun="
                + money_yun + ", sj=" + sj + ", quyu=" + quyu + ", chusheng="
                + chusheng + ", code=" + code + ", jiangc=" + jiangc
                + ", biyexx=" + biyexx + ", lat=" + lat + ", ndizi=" + ndizi
                + ", xinzi=" + xinzi + ", jingli=" + jingli + ", money="
                + money + ", zt=" + zt + ", mb=" + mb + ", addtime=" + addtime
                + ", id=" + id + ", cat_id=" + cat_id + ", xueli=" + xueli
                + ", mingc=" + mingc + ", sname=" + sname + ", lng=" + lng
                + ", money_dw=" + money_dw + ", sex=" + sex + ", cat=" + cat
                + ", uid=" + uid + ", fid=" + fid + "]";
    }

}
