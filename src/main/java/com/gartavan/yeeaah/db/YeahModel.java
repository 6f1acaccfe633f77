/*
 * A stored record of four texts, read and written by a position index from 0 to 3: position 0 is
 * the question and 1 to 3 are the start, middle and end of the answer.
 */
package com.gartavan.yeeaah.db;

import com.orm.SugarRecord;

import java.io.Serializable;

public class YeahModel extends SugarRecord<YeahModel> implements Serializable {

    private String question;
    private String answerStart;
    private String answerMiddle;
    private String answerEnd;

    private transient static final int SIZE = 4;

    public String getText(int position) {
        switch (position) {
            case 0:
                return question;
            case 1:
                return answerStart;
            case 2:
                return answerMiddle;
            case 3:
                return answerEnd;
            default:
                // Any position outside 0 to 3 returns null.
                return null;
        }
    }

    /**
     * A position outside 0 to 3 changes nothing and raises no error.
     */
    public void setText(int position, String newText) {
        switch (position) {
            case 0:
                question = newText;
                break;
            case 1:
                answerStart = newText;
                break;
            case 2:
                answerMiddle = newText;
                break;
            case 3:
                answerEnd = newText;
                break;
        }
    }

    /**
     * Matches the four positions that getText and setText handle.
     */
    public int size() {
        return SIZE;
    }
}
