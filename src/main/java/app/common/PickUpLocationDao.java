package app.common;

/**
 * Pickup locations per country in t_pick_up_location.
 */
public interface PickUpLocationDao {
    /**
     * Stores the country's cities with their stores (pickupLocations, as JSON), with the ETag and
     * last-modified of the answer they came in; the country's former row is replaced.
     */
    void insert(String country, String etag, String lastModified, String pickupLocations);

    /** Whether a row is stored for the country. */
    boolean hasCountry(String country);
}
