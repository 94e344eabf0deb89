/*
 * Gives the checkout its cart operations through CartController, built on the shared container.
 */
package app.common;

/**
 * The checkout screen's repository over the app's container.
 */
public class CheckoutRepository extends CartController {
    public CheckoutRepository(AppContainer container) {
        super(container);
    }
}
