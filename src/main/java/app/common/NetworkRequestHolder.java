/*
 * Holder that keeps a queued request together with its config and callbacks, so the three can be
 * passed as one value.
 */
package app.common;

import com.instabug.library.network.Request;

public class NetworkRequestHolder {

    public final QueuedRequest request;
    public final RequestConfig config;
    public final Request.Callbacks callbacks;

    public NetworkRequestHolder(QueuedRequest request, RequestConfig config, Request.Callbacks callbacks) {
        this.request = request;
        this.config = config;
        this.callbacks = callbacks;
    }
}
