/*
 * Builds two schema objects once, at class load. FULL_SCHEMA is created reflectively from
 * MapFieldSchemaFull and is left null if the lookup or construction throws. LITE_SCHEMA is created
 * directly.
 */
package app.common;

public final class ProtoSchemas {
    public static final com.google.protobuf.y FULL_SCHEMA;
    public static final com.google.protobuf.y LITE_SCHEMA;

    static {
        com.google.protobuf.y schema = null;
        // Stays null when the full protobuf runtime is not present
        try {
            schema = (com.google.protobuf.y) Class.forName("com.google.protobuf.MapFieldSchemaFull").getDeclaredConstructor().newInstance();
        } catch (Exception ignored) {
        }
        FULL_SCHEMA = schema;
        LITE_SCHEMA = new com.google.protobuf.z();
    }
}
