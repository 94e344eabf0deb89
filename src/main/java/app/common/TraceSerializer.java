/*
 * Turns a performance Trace into a k message by filling a k.b builder from the trace's fields,
 * counters, attributes and sessions. Child traces in trace.e are serialized recursively by new
 * TraceSerializer instances, so nesting in the message follows nesting of the traces.
 */
package app.common;

import com.google.firebase.perf.internal.PerfSession;
import com.google.firebase.perf.metrics.Counter;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.v1.j;
import com.google.firebase.perf.v1.k;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TraceSerializer {
    
    public final Trace trace;

    public TraceSerializer(Trace trace) {
        this.trace = trace;
    }

    /**
     * Every write into builder.b_3 comes right after a call to builder.s(), for counters,
     * children, attributes and sessions alike.
     */
    public k buildProto() {
        k.b builder = k.b0();
        builder.x(trace.c);
        builder.v(trace.j.a);
        Trace trace = this.trace;
        builder.w(trace.j.b(trace.k));
        for (Counter counter1 : trace.f.values()) {
            String counter = counter1.a;
            long counterValue = counter1.a();
            // A counter with a null name throws NullPointerException and stops the build.
            Objects.requireNonNull(counter);
            builder.s();
            k.K(builder.b_3).put(counter, counterValue);
        }
        List<Trace> childTraces = trace.e;
        if (!childTraces.isEmpty()) {
            // Recursion depth equals the depth of trace nesting, and each child builds its whole
            // message before it is added.
            for (Trace trace2 : childTraces) {
                TraceSerializer traceSerializer = new TraceSerializer(trace2);
                k k1 = traceSerializer.buildProto();
                builder.s();
                k.L(builder.b_3, k1);
            }
        }
        Map<String, String> attributes = trace.getAttributes();
        builder.s();
        k.N(builder.b_3).putAll(attributes);
        Trace trace3 = this.trace;
        List<PerfSession> sessionList;
        // Sessions are copied while the lock on trace.d is held, null entries are skipped, and the
        // copy is read-only.
        synchronized (trace3.d) {
            ArrayList arrayList = new ArrayList();
            for (PerfSession perfSession : trace3.d) {
                if (perfSession != null) {
                    arrayList.add(perfSession);
                }
            }
            sessionList = Collections.unmodifiableList(arrayList);
        }
        j[] sessionProtos = PerfSession.b(sessionList);
        // When PerfSession.b returns null, no session list is added.
        if (sessionProtos != null) {
            List<j> asList = Arrays.asList(sessionProtos);
            builder.s();
            k.P(builder.b_3, asList);
        }
        return builder.q();
    }
}
