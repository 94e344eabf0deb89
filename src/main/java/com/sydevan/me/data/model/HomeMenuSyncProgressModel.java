/*
 * An immutable pair of a running flag and an error key, both fixed in the constructor.
 */
package com.sydevan.me.data.model;

/**
 * State of the home and menu sync: whether it is running, and when it has stopped, the error key
 * it stopped with ("NO_INTERNET_ERROR"), empty when it ended normally.
 */
public class HomeMenuSyncProgressModel {

    private final boolean progress;
    /**
     * Stored as passed; the class does not make it empty on success, so null is possible too.
     */
    private final String errorKey;

    public HomeMenuSyncProgressModel(boolean progress, String errorKey) {
        this.progress = progress;
        this.errorKey = errorKey;
    }

    public String getErrorKey() {
        return errorKey;
    }

    public boolean isProgress() {
        return progress;
    }
}
