/*
 * Holds an AuthTokenSource as stream callbacks and defines the gRPC metadata key for the
 * Authorization header, read as an ASCII string.
 */
package app.common;

public final class AuthHeaderHolder extends StreamCallbacks {
    public static final io.grpc.Metadata.Key<String> authKey;
    public final AuthTokenSource delegate;

    static {
        authKey = io.grpc.Metadata.Key.of("Authorization", io.grpc.Metadata.ASCII_STRING_MARSHALLER);
    }

    public AuthHeaderHolder(final AuthTokenSource user) {
        super();
        this.delegate = user;
    }
}
