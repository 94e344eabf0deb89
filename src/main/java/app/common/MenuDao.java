package app.common;

/**
 * The stored menus with their categories and products.
 */
public interface MenuDao {
}
