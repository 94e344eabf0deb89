/*
 * Returns a URL's encoded path plus its query, if any, sliced from the full string. For example, a
 * URL with path /a/b and query x=1 yields /a/b?x=1.
 */
package app.common;

import com.squareup.okhttp.HttpUrl;

/**
 * Utils to help with Url manipulation
 */
public final class UrlUtils {
    public static String pathAndQuery(HttpUrl url) {
        int start = url.toString().indexOf('/', url.scheme().length() + 3 /* "://".length() */);
        int end = start + url.encodedPath().length();

        String path = url.toString().substring(start, end);
        String query = url.encodedQuery();
        return query != null ? path + "?" + query : path;
    }
}
