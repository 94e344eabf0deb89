/*
 * Static helper that writes a guest token's two headers onto an OkHttp request builder; header()
 * replaces any value already set under that name.
 */
package app.common;

import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import okhttp3.Request;

/** Twitter Kit's GuestAuthInterceptor headers: the bearer token and the guest token of a request. */
public final class GuestAuthHeaders {

  private GuestAuthHeaders() {}

  public static void addAuthHeaders(Request.Builder builder, GuestAuthToken token) {
    builder.header("Authorization", token.getTokenType() + " " + token.getAccessToken());
    builder.header("x-guest-token", token.getGuestToken());
  }
}
