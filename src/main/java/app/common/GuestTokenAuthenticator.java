/*
 * Answers authentication failures from OkHttp by rebuilding the guest bearer and guest-token
 * headers from the active guest session. Inside a lock on the provider, the token the failed
 * request carried is compared with the active session. A refresh happens only while they are
 * equal. The request is then reissued with whatever session is active afterwards.
 */
package app.common;

import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class GuestTokenAuthenticator implements Authenticator {
    public final GuestSessionProvider tokenProvider;

    public GuestTokenAuthenticator(GuestSessionProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override // okhttp3.Authenticator
    public Request authenticate(Route route, Response response) throws IOException {
        // Counts this response and its chain of prior responses. If an earlier retry exists (i of
        // 2 or more), returning null tells OkHttp to stop and deliver the failure.
        int i = 1;
        Response prior = response;
        while (true) {
            prior = prior.priorResponse();
            if (prior == null) {
                break;
            }
            i++;
        }
        if (i >= 2) {
            return null;
        }
        GuestSessionProvider sessionProvider = this.tokenProvider;
        Response response2 = response;
        Headers headers = response2.request().headers();
        String authorization = headers.get("Authorization");
        String guestToken = headers.get("x-guest-token");
        // Both headers must be present to rebuild the old token. The replace is case-sensitive, so
        // "Bearer abc" would keep its prefix.
        GuestAuthToken guestAuthToken = (authorization == null || guestToken == null) ? null : new GuestAuthToken("bearer", authorization.replace("bearer ", ""), guestToken);
        AuthSession<GuestAuthToken> expiredSession = guestAuthToken != null ? new GuestSession(guestAuthToken) : null;
        AuthSession currentSession;
        // refresh only if the failed request used the session that is still active
        synchronized (sessionProvider) {
            GuestSession activeSession = (GuestSession) ((SessionStore) sessionProvider.sessionManager).getActiveSession();
            if (expiredSession != null && expiredSession.equals(activeSession)) {
                sessionProvider.refreshSession();
            }
            currentSession = (GuestSession) ((SessionStore) sessionProvider.sessionManager).getActiveSession();
        }
        GuestAuthToken currentToken = currentSession == null ? null : (GuestAuthToken) currentSession.authToken;
        // With no active session or token, null is returned and the request is not retried.
        if (currentToken != null) {
            Request.Builder newBuilder = response2.request().newBuilder();
            GuestAuthHeaders.addAuthHeaders(newBuilder, currentToken);
            return newBuilder.build();
        }
        return null;
    }
}
