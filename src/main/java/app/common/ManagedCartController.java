/*
 * A cart controller that also exposes the container passed to its parent.
 */
package app.common;

public class ManagedCartController extends CartController {
  public final AppContainer cartManager;

  public ManagedCartController(AppContainer cartManager) {
    super(cartManager);
    this.cartManager = cartManager;
  }
}
