/*
 * An abstract base holding an immutable int flag id, set by the subclass constructor, while each
 * subclass supplies its metric name.
 */
package app.common;

/**
 * A Firebase Performance setting read from remote config under its metric name (the library's
 * ConfigurationFlag); flagId is the number the subclass gives it.
 */
public abstract class MetricCounter {
    public final int flagId;

    protected MetricCounter(int flagId) {
        this.flagId = flagId;
    }

    public abstract String getMetricName();
}
