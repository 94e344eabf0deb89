/*
 * A callback interface that receives the AuthSession once one is set.
 */
package app.common;

/** Twitter Kit's session callback of a TwitterConfig: told when a user session is set. */
public interface TwitterSessionCallback {

  void onSession(AuthSession<?> session);
}
