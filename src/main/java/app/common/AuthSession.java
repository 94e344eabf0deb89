/*
 * An immutable token-and-id pair whose equals and hashCode both use both fields, so sessions can
 * serve as map keys and set members.
 */
package app.common;

/** Twitter Kit's Session: an auth token and the id it was issued for; equal when both are. */
public class AuthSession<T> {

  public final T authToken;
  public final long id;

  public AuthSession(T authToken, long id) {
    this.authToken = authToken;
    this.id = id;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass means a subclass instance never equals a plain AuthSession, even with the
    // same token and id.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AuthSession<?> other = (AuthSession<?>) o;
    return id == other.id && java.util.Objects.equals(authToken, other.authToken);
  }

  @Override
  public int hashCode() {
    return 31 * (authToken != null ? authToken.hashCode() : 0) + Long.hashCode(id);
  }
}
