package app.common;

/**
 * Source of the auth token Firestore's calls send in their Authorization header (the library's
 * CredentialsProvider). The copies only hold it.
 */
public interface AuthTokenSource {
}
