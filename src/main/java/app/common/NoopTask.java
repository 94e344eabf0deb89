/*
 * A stateless singleton Runnable whose run returns at once, so one shared instance serves every
 * caller.
 */
package app.common;

/**
 * A clean-up action that does nothing, for references that need none.
 */
public final class NoopTask implements Runnable {
    public static final NoopTask INSTANCE = new NoopTask();

    private NoopTask() {
    }

    @Override
    public void run() {
    }
}
