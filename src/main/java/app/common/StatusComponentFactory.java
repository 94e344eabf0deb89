package app.common;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * {@link ComponentFactory} creating a {@link StatusComponent} from the container's {@link Context}.
 */
public final class StatusComponentFactory implements ComponentFactory {
  /**
   * Stateless, so one shared instance serves every container.
   */
  public static final ComponentFactory INSTANCE = new StatusComponentFactory();

  @Override
  public final Object create(ComponentContainer container) {
    // Requires the container to provide a Context.
    return new StatusComponent(container.get(Context.class));
  }
}
