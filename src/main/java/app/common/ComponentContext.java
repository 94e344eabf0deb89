package app.common;

import com.google.firebase.components.ComponentContainer;

/**
 * The container a Firebase component factory builds its component from (the library's
 * ComponentContainer): other components found by type, one (get) or all registered (setOf).
 */
public interface ComponentContext extends ComponentContainer {
}
