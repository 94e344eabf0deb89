/*
 * Builds a callback registry around the application behind a context; the registry holds an
 * initially empty set of activity lifecycle callbacks.
 */
package app.common;

import android.app.Application;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class LifecycleTracker {
  public final CallbackRegistry registry;


  public LifecycleTracker(Context context) {
    // The cast expects getApplicationContext to return an Application; any other context type
    // throws ClassCastException.
    Application application = (Application) context.getApplicationContext();
    this.registry = new CallbackRegistry(application);
  }

  public static class CallbackRegistry {
    public final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>();
    public final Application application;

    public CallbackRegistry(Application application) {
      this.application = application;
    }
  }

  public abstract static class Callback {
  }
}
