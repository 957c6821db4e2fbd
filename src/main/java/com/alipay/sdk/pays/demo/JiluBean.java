/*
 * Holds one history record as strings, with fields for consumption, recharge and other money
 * entries in a single Serializable class. Each of the four constructors fills one subset of fields
 * and leaves the rest null. ChongzhiAdapter reads these values through the getters, and each of
 * its display modes uses a subset filled by one of the constructors. The fields are public, so
 * they can be read or changed directly as well as through the getters and setters.
 */
package com.alipay.sdk.pays.demo;

import java.io.Serializable;

public class JiluBean  implements Serializable{

    /**
     * A fixed version number means serialized records still match as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;   
    
    public String x_id;
    
    public String uid;
    
    public String money;
    public String date;
    public String atime;
    public String user;
    public String money_real;
    
    public String xf_time;
    public String xf_ip;
    public String xf_jine;
    public String xf_shijian;
    public String xf_type_id;
    
    public String c_id;
    public String lx;
    public String jiaoyi;
    public String buyer_email;

    public String getX_id() {
        return x_id;
    }

    public void setX_id(String x_id) {
        this.x_id = x_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getXf_time() {
        return xf_time;
    }

    public void setXf_time(String xf_time) {
        this.xf_time = xf_time;
    }

    public String getXf_ip() {
        return xf_ip;
    }

    public void setXf_ip(String xf_ip) {
        this.xf_ip = xf_ip;
    }

    public String getXf_jine() {
        return xf_jine;
    }

    public void setXf_jine(String xf_jine) {
        this.xf_jine = xf_jine;
    }

    public String getXf_shijian() {
        return xf_shijian;
    }

    public void setXf_shijian(String xf_shijian) {
        this.xf_shijian = xf_shijian;
    }

    public String getXf_type_id() {
        return xf_type_id;
    }

    public void setXf_type_id(String xf_type_id) {
        this.xf_type_id = xf_type_id;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney_real() {
        return money_real;
    }

    public void setMoney_real(String money_real) {
        this.money_real = money_real;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getJiaoyi() {
        return jiaoyi;
    }

    public void setJiaoyi(String jiaoyi) {
        this.jiaoyi = jiaoyi;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBuyer_email() {
        return buyer_email;
    }

    public void setBuyer_email(String buyer_email) {
        this.buyer_email = buyer_email;
    }

    public String getAtime() {
        return atime;
    }

    public void setAtime(String atime) {
        this.atime = atime;
    }

    /**
     * Returns the constant 1 declared above.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Fills the consumption fields, including xf_time, xf_shijian and xf_ip, which display mode 1
     * reads. The money fields, date and atime remain null.
     */
    public JiluBean(String x_id, String uid, String xf_time, String xf_ip, String xf_jine, String xf_shijian,
            String xf_type_id) {
        this.x_id = x_id;
        this.uid = uid;
        this.xf_time = xf_time;
        this.xf_ip = xf_ip;
        this.xf_jine = xf_jine;
        this.xf_shijian = xf_shijian;
        this.xf_type_id = xf_type_id;
    }

    /**
     * Fills the recharge fields, and display mode 2 reads atime, money_real and jiaoyi from them.
     * The xf_ fields, x_id and uid remain null.
     */
    public JiluBean(String c_id, String user, String money, String money_real, String lx, String jiaoyi, String date,
            String buyer_email, String atime) {
        this.c_id = c_id;
        this.user = user;
        this.money = money;
        this.money_real = money_real;
        this.lx = lx;
        this.jiaoyi = jiaoyi;
        this.date = date;
        this.buyer_email = buyer_email;
        this.atime = atime;
    }

    /**
     * Fills date, money and atime, which display mode 3 reads. If it were shown in mode 2 instead,
     * money_real would be null and the row would read "null元".
     */
    public JiluBean(String x_id, String uid, String money, String date, String atime) {
        this.x_id = x_id;
        this.uid = uid;
        this.money = money;
        this.date = date;
        this.atime = atime;
    }

    /**
     * Fills date, money and money_real, which display mode 4 shows as time, rebate and total. The
     * xf_ fields, c_id, lx, jiaoyi and buyer_email remain null.
     */
    public JiluBean(String uid, String user, String money, String money_real, String date, String atime) {
        this.uid = uid;
        this.user = user;
        this.money = money;
        this.money_real = money_real;
        this.date = date;
        this.atime = atime;
    }
}
