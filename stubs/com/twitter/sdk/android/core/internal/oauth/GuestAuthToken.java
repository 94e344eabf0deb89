package com.twitter.sdk.android.core.internal.oauth;

/**
 * Stand-in for Twitter Kit's GuestAuthToken (Twitter Kit is not served): an app-only bearer token
 * with the guest token issued for it. Equal when all three parts are.
 */
public class GuestAuthToken {

    private final String tokenType;
    private final String accessToken;
    private final String guestToken;

    public GuestAuthToken(String tokenType, String accessToken, String guestToken) {
        this.tokenType = tokenType;
        this.accessToken = accessToken;
        this.guestToken = guestToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getGuestToken() {
        return guestToken;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GuestAuthToken)) {
            return false;
        }
        GuestAuthToken other = (GuestAuthToken) o;
        return java.util.Objects.equals(tokenType, other.tokenType)
                && java.util.Objects.equals(accessToken, other.accessToken)
                && java.util.Objects.equals(guestToken, other.guestToken);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(tokenType, accessToken, guestToken);
    }
}
