/*
 * Holds one string with a getter only, so the note is set only when the object is parsed.
 */
package com.sydevan.me.data.model;

import app.common.qq1;

/**
 * The note shown under the message of a failure dialog.
 */
public class Note {

    @qq1("note")
    private String note;

    public String getNote() {
        return note;
    }
}
