package app.common;

/**
 * Creates a {@link FirebaseAuthWrapper} from the {@link FirebaseHub} provided by the container.
 */
public final class ComponentFactory2 implements ObjectFactory {
  /**
   * A single instance is shared; each create() call builds a new wrapper.
   */
  public static final ObjectFactory INSTANCE = new ComponentFactory2();

  @Override
  public final Object create(ComponentContext container) {
    // Requires a FirebaseHub to be available from the container.
    FirebaseHub app = container.get(FirebaseHub.class);
    return new FirebaseAuthWrapper(app);
  }
}
