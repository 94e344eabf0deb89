/*
 * Supplies a map of request headers. DEFAULT is created once, when the interface is initialized,
 * as a HeadersClient built from a new HeadersClient.Builder's headers map.
 */
package app.common;

import java.util.Map;

public interface HeadersProvider {
    HeadersProvider DEFAULT = createDefault();

    Map<String, String> getHeaders();


    static HeadersProvider createDefault() {
        final HeadersClient.Builder builder = new HeadersClient.Builder();
        final Map<String, String> headers = builder.headers;
        return new HeadersClient(headers);
    }
}
