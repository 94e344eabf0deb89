/*
 * Pairs an ID token with the map of its claims; both references are final and set once in the
 * constructor.
 */
package app.common;

import java.util.Map;

/**
 * A Firebase ID token together with the claims read from it (the library's GetTokenResult).
 */
public final class ParsedToken {
    public final String token;
    public final Map<String, Object> claims;

    public ParsedToken(String token, Map<String, Object> claims) {
        this.token = token;
        this.claims = claims;
    }
}
