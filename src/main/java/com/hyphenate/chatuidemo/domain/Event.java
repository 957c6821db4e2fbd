/*
 * Holds an event's name plus two integers, hurt and step, set by the constructor.
 */
package com.hyphenate.chatuidemo.domain;

public class Event {

    public String name;
    public int hurt;
    public int step;

    public Event(String name, int hurt, int step) {
        this.name = name;
        this.hurt = hurt;
        this.step = step;
    }
}
