/*
 * Immutable holder set once in the constructor; nothing here turns null into the empty strings
 * described above, so the code creating it must pass them.
 */
package app.common;

/**
 * What a reverse geocoding of a point gives the screens: the address text to show (empty when
 * nothing was found) and the ISO short name of the country the point is in (empty when unknown).
 */
public final class GeocodeResult {

    public final String address;
    public final String countryShortName;

    public GeocodeResult(String address, String countryShortName) {
        this.address = address;
        this.countryShortName = countryShortName;
    }
}
