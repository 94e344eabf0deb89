/*
 * Callbacks for the stages of a task: start, completion, finish, cancellation, and failure with
 * its exception.
 */
package app.common;

public interface TaskListener {

    void onStart();

    void onComplete();

    void onFinish();

    void onCancel();

    void onError(Exception e);
}
