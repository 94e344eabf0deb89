/*
 * Wraps a guest token in AuthSession, passing 0 as the user id because no user signs in.
 */
package app.common;

import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

/** Twitter Kit's GuestSession: an app-only session, with no user (id 0). */
public final class GuestSession extends AuthSession<GuestAuthToken> {

  public GuestSession(GuestAuthToken authToken) {
    super(authToken, 0L);
  }
}
