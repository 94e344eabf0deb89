package app.common;

import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.internal.firebase_auth_api.zzlb;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a {@link ParsedToken} from a token, falling back to empty claims when they can't be parsed.
 */
public final class TokenResultFactory {
  public static final Logger LOGGER = new Logger("GetTokenResultFactory");

  /**
   * A token whose claims fail to parse still yields a result, with an empty mutable claims map,
   * and the error is logged.
   */
  public static ParsedToken parseToken(String token)  {
    Map<String, Object> claims;
    try {
      claims = com.google.firebase.auth.internal.a.a(token);
    } catch (zzlb e) {
      LOGGER.e("Error parsing token claims", e, new Object[0]);
      claims = new HashMap<>();
    }
    return new ParsedToken(token, claims);
  }
}
