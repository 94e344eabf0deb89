/*
 * Observes a refresh without acting on its value; the one shared instance can be added and later
 * removed by identity.
 */
package app.common;

import androidx.lifecycle.Observer;

/**
 * Observes a refresh whose result is not used here: the work behind it (storing what it fetched)
 * is done where the result is produced.
 */
public final class ResultIgnoringObserver implements Observer<Object> {
    /**
     * Stateless, so one instance serves every caller.
     */
    public static final ResultIgnoringObserver INSTANCE = new ResultIgnoringObserver();

    private ResultIgnoringObserver() {
    }

    @Override
    public void onChanged(Object value) {
    }
}
