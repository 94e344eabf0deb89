/*
 * A Completable that wraps an Action: each subscription runs the action again through
 * Completable.fromAction, so an exception it throws reaches the observer as onError.
 */
package app.common;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;

/**
 * Runs an action when subscribed, and completes when it returns.
 */
public final class ActionCompletable extends Completable {
    private final Action action;

    public ActionCompletable(Action action) {
        this.action = action;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.fromAction(action).subscribe(observer);
    }

    /**
     * Works the same as subscribeOn: the action then runs on the scheduler's thread when
     * subscribed.
     */
    public Completable executeOn(Scheduler scheduler) {
        return subscribeOn(scheduler);
    }
}
