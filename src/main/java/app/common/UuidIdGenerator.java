package app.common;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public class UuidIdGenerator {
    /**
     * High nibble forced onto the first byte; the low nibble keeps the UUID's bits
     */
    public static final byte versionBits = Byte.parseByte("01110000", 2);
    public static final byte lowNibbleMask = Byte.parseByte("00001111", 2);

    /**
     * Of the 176 Base64 bits, 22 characters keep 132: all 16 UUID bytes plus the top nibble of
     * byte 17. That nibble is the one versionBits replaced. The output always starts with 'c' to
     * 'f', because its first six bits are 0111xx.
     */
    public String generateId() {
        UUID uuid = UUID.randomUUID();

        // UUID is made of 2 longs, i.e. 16 bytes
        byte[] uuidBytes = new byte[17];
        ByteBuffer byteBuffer = ByteBuffer.wrap(uuidBytes);
        byteBuffer.putLong(uuid.getMostSignificantBits());
        byteBuffer.putLong(uuid.getLeastSignificantBits());
        byteBuffer = ByteBuffer.wrap(byteBuffer.array());
        byte first, last;
        // The extra 17th byte keeps the original first byte before its high nibble is replaced
        last = byteBuffer.get(0);
        first = byteBuffer.get(0);
        first = (byte) ((first & lowNibbleMask) | versionBits);
        uuidBytes[0] = first;
        uuidBytes[16] = last;
        // URL-safe Base64 without padding or line breaks
        String uuidBase64String = new String(Base64.encode(uuidBytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), Charset.defaultCharset());
        // Keep the first 22 characters
        uuidBase64String = uuidBase64String.substring(0, 22);
        return uuidBase64String;
    }
}
