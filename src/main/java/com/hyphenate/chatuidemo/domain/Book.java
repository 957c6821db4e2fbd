/*
 * Serializable book record whose title names its text file.
 */
package com.hyphenate.chatuidemo.domain;

import java.io.Serializable;

public class Book implements Serializable{

    public String title;//书名  作为存取文件名

    public int id;
}
