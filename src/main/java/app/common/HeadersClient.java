/*
 * Immutable set of request headers compared by value: two clients with the same headers are equal
 * and hash alike, and the Builder starts from the platform's http.agent property.
 */
package app.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Glide's model.LazyHeaders: fixed request headers, by default only the system User-Agent. */
public final class HeadersClient implements HeadersProvider {

  public final Map<String, String> headers;

  public HeadersClient(Map<String, String> headers) {
    // Copies the map before wrapping it, so later changes to the caller's map do not show here and
    // getHeaders cannot be used to change it.
    this.headers = Collections.unmodifiableMap(new HashMap<>(headers));
  }

  @Override
  public Map<String, String> getHeaders() {
    return headers;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof HeadersClient && headers.equals(((HeadersClient) o).headers);
  }

  @Override
  public int hashCode() {
    return headers.hashCode();
  }

  /** Collects headers; starts with the User-Agent of the platform's http.agent property. */
  public static final class Builder {

    public final Map<String, String> headers = new HashMap<>();

    public Builder() {
      String userAgent = System.getProperty("http.agent");
      // An unset or empty property adds no User-Agent at all rather than an empty header.
      if (userAgent != null && !userAgent.isEmpty()) {
        headers.put("User-Agent", userAgent);
      }
    }
  }
}
