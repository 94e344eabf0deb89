package app.common;

/**
 * Pickup locations per country in t_pick_up_location.
 */
public interface PickUpLocationDao {
}
