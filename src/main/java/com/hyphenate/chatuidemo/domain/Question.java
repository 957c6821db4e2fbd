/*
 * A quiz question holds four answer texts and the letter of the right one. The constructor sets
 * all six public fields.
 */
package com.hyphenate.chatuidemo.domain;

public class Question {

    /**
     * The fields are public and not final, so any caller can change them after construction.
     */
    public String title;
    public String answer1;
    public String answer2;
    public String answer3;
    public String answer4;
    /**
     * The letter of the right answer, "A" to "D".
     */
    public String answer;

    public Question(String title, String answer1, String answer2, String answer3, String answer4, String answer) {
        this.title = title;
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.answer3 = answer3;
        this.answer4 = answer4;
        this.answer = answer;
    }
}
