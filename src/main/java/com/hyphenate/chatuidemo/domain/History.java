/*
 * Pairs a date string with content text, both set by the constructor.
 */
package com.hyphenate.chatuidemo.domain;

public class History {

    public String date;
    public String content;

    public History(String date, String content) {
        this.date = date;
        this.content = content;
    }
}
