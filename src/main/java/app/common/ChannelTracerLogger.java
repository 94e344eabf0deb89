/*
 * Adapts a gRPC channel tracer to the ChannelLogger API. Each message goes to the tracer's
 * java.util.logging logger when that level is loggable. For non-DEBUG levels it is also stored as
 * a channel trace event while the tracer holds an events collection. The varargs overload formats
 * with MessageFormat only when one of those sinks would use the text, then hands off to the plain
 * overload. Trace state is read and written under the tracer's lock.
 */
package app.common;

import io.grpc.ChannelLogger;
import io.grpc.InternalChannelz$ChannelTrace$Event;
import io.grpc.internal.ChannelTracer;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.logging.Level;

public final class ChannelTracerLogger extends ChannelLogger {
    public final TimeSource timeProvider;
    public final ChannelTracer tracer;

    public ChannelTracerLogger(ChannelTracer channelTracer, TimeSource timeProvider2) {
        this.tracer = channelTracer;
        GeoUtils.checkNotNull(timeProvider2, "time");
        this.timeProvider = timeProvider2;
    }

    @Override
    public void log(ChannelLogger.ChannelLogLevel channelLogLevel, String str, Object... objArr) {
        Level julLevel = toJulLevel(channelLogLevel);
        String message = null;
        // Formatting is skipped when neither sink wants the message, and the message then stays
        // null.
        if (isTraceEnabled(channelLogLevel) || ChannelTracer.logger.isLoggable(julLevel)) {
            message = MessageFormat.format(str, objArr);
        }
        log(channelLogLevel, message);
    }

    @Override
    public void log(ChannelLogger.ChannelLogLevel channelLogLevel, String str) {
        ChannelTracer channelTracer = this.tracer;
        Level julLevel = toJulLevel(channelLogLevel);
        if (ChannelTracer.logger.isLoggable(julLevel)) {
            ChannelTracer.logOnly(channelTracer.logId, julLevel, str);
        }
        if (isTraceEnabled(channelLogLevel) && channelLogLevel != ChannelLogger.ChannelLogLevel.DEBUG) {
            ChannelTracer channelTracer2 = this.tracer;
            // INFO and any other level keep the CT_INFO default; only ERROR and WARNING map to
            // their own severities.
            InternalChannelz$ChannelTrace$Event.Severity severity = InternalChannelz$ChannelTrace$Event.Severity.CT_INFO;
            switch (channelLogLevel) {
                case ERROR:
                    severity = InternalChannelz$ChannelTrace$Event.Severity.CT_ERROR;
                    break;
                case WARNING:
                    severity = InternalChannelz$ChannelTrace$Event.Severity.CT_WARNING;
                    break;
            }
            Long timestamp = this.timeProvider.currentTimeNanos();
            GeoUtils.checkNotNull(str, "description");
            GeoUtils.checkNotNull(severity, "severity");
            GeoUtils.checkNotNull(timestamp, "timestampNanos");
            InternalChannelz$ChannelTrace$Event internalChannelz$ChannelTrace$Event = new InternalChannelz$ChannelTrace$Event(str, severity, timestamp, null, null, null);
            synchronized (channelTracer2.lock) {
                Collection<InternalChannelz$ChannelTrace$Event> collection = channelTracer2.events;
                // isTraceEnabled read the events under an earlier hold of the lock, so the
                // collection is checked again here before adding.
                if (collection != null) {
                    collection.add(internalChannelz$ChannelTrace$Event);
                }
            }
        }
    }

    /**
     * Maps channel levels to fine JUL levels: ERROR to FINE, WARNING to FINER, and the rest to
     * FINEST, so channel logs appear only when JUL is set quite verbose.
     */
    public static Level toJulLevel(ChannelLogger.ChannelLogLevel channelLogLevel) {
        switch (channelLogLevel) {
            case ERROR:
                return Level.FINE;
            case WARNING:
                return Level.FINER;
            default:
                return Level.FINEST;
        }
    }

    /**
     * True only for non-DEBUG levels while the tracer has a non-null events collection.
     */
    public final boolean isTraceEnabled(ChannelLogger.ChannelLogLevel channelLogLevel) {
        ChannelTracer channelTracer = this.tracer;
        if (channelLogLevel == ChannelLogger.ChannelLogLevel.DEBUG) {
            return false;
        }
        synchronized (channelTracer.lock) {
            if (channelTracer.events != null) {
                return true;
            }
            return false;
        }
    }
}
