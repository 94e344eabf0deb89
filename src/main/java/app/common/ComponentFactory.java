/*
 * Shared stateless factory that builds RegisteredComponents from the context's set of Entry
 * objects.
 */
package app.common;

public final class ComponentFactory implements ObjectFactory {
  public static final ObjectFactory FACTORY = new ComponentFactory();

  @Override
  public final Object create(ComponentContext componentContext) {
    return new RegisteredComponents(componentContext.setOf(RegisteredComponents.Entry.class));
  }
}
