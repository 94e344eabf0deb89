/*
 * Wraps one value with a one-way handled flag. getData and isAlreadyHandled lock the same
 * instance, so two threads calling getData at once still get the value only once.
 */
package com.sydevan.me.data.model;

/**
 * A value delivered once through live data: getData hands it out the first time and null after
 * that, so an observer that is attached again does not act on it twice. peekContent reads it
 * without using it up.
 */
public class Event<T> {
    private final T content;
    private boolean alreadyHandled;

    public Event(T content) {
        this.content = content;
    }

    /**
     * The value, or null when it has already been handed out.
     */
    public synchronized T getData() {
        if (alreadyHandled) {
            return null;
        }
        alreadyHandled = true;
        return content;
    }

    /**
     * Leaves alreadyHandled untouched and takes no lock; content is final, so every thread sees
     * it.
     */
    public T peekContent() {
        return content;
    }

    public synchronized boolean isAlreadyHandled() {
        return alreadyHandled;
    }
}
