/*
 * Counter metric reporting the name fpr_rl_network_event_count_fg, built by passing 2 to
 * MetricCounter.
 */
package app.common;

public final class NetworkEventCountMetric extends MetricCounter {
    public static NetworkEventCountMetric instance;

    @Override
    public String getMetricName() {
        return "fpr_rl_network_event_count_fg";
    }

    public NetworkEventCountMetric() {
        super(2);
    }
}
