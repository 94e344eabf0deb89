/*
 * Static helpers that build a one-line address by joining its non-blank parts in a fixed order.
 */
package app.common;

import com.sydevan.me.data.db.entity.Address;

/**
 * An address as one line: flat, building, address line and area; an address without an address
 * line gives its street instead, or the map's description when it has none of these.
 */
public final class AddressFormatter {
    private AddressFormatter() {
    }

    public static String formatWithAddressLine(Address address) {
        return join(address.flatNum, address.buildingName, address.addressLine, address.area);
    }

    public static String formatWithoutAddressLine(Address address) {
        String line = join(address.flatNum, address.buildingName, address.streetName, address.area);
        // Falls back to description only when every part is blank. For example, all four parts
        // null with description "X" gives "X", while only area "Marina" set gives "Marina".
        return line.isEmpty() && address.description != null ? address.description : line;
    }

    /**
     * The parts that are not empty, separated by commas.
     */
    private static String join(String... parts) {
        // Parts are trimmed, and null or whitespace-only parts are skipped without leaving extra
        // separators; ("12", null, " Main St ", "") gives "12, Main St".
        StringBuilder line = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.trim().isEmpty()) {
                if (line.length() > 0) {
                    line.append(", ");
                }
                line.append(part.trim());
            }
        }
        return line.toString();
    }
}
