/*
 * Supplies protobuf schema info for lite messages: a class qualifies when it extends
 * GeneratedMessageLite, and its info is built by that class's default instance.
 */
package app.common;

import com.google.protobuf.GeneratedMessageLite;

public class MessageInfoFactory implements MessageInfoProvider {
    /**
     * Shared single instance; the class keeps no state.
     */
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    @Override
    public boolean isSupported(Class<?> clazz) {
        return GeneratedMessageLite.class.isAssignableFrom(clazz);
    }

    @Override
    public MessageSchemaInfo messageInfoFor(Class<?> messageType) {
        if (!GeneratedMessageLite.class.isAssignableFrom(messageType)) {
            throw new IllegalArgumentException(
                    "Unsupported message type: " + messageType.getName());
        }

        try {
            return (MessageSchemaInfo)
                    GeneratedMessageLite.getDefaultInstance(messageType.asSubclass(GeneratedMessageLite.class))
                            .dynamicMethod(GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO);
        } catch (Exception e) {
            // Any failure while building the info is rethrown unchecked with the type name
            // attached.
            throw new RuntimeException("Unable to get message info for " + messageType.getName(), e);
        }
    }

}
