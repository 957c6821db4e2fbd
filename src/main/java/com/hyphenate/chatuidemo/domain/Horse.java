/*
 * Holds a mount's name, speed and life, and maps a mount name to a fixed speed.
 */
package com.hyphenate.chatuidemo.domain;

public class Horse {
    public String name;
    public int speed;//速度
    public int life;//生命值

    public Horse(String name, int speed, int life) {
        this.name = name;
        this.speed = speed;
        this.life = life;
    }

    /**
     * Switches on the exact string: 羊驼 and 骆驼 both give 2, and 自行车 and 鸵鸟 both give 5. Any
     * unlisted name gives 0, and a null name throws NullPointerException.
     */
    public static int getSpeedByName(String name){
        int t;
        switch (name){
            case "羊驼":
            case "骆驼":
                t = 2;
                break;
            case "野马":
                t = 8;
                break;
            case "摩托车":
                t = 10;
                break;
            case "自行车":
                t = 5;
                break;
            case "鸵鸟":
                t = 5;
                break;

            default:
                t = 0;
                break;
        }
        return t;
    }
}
