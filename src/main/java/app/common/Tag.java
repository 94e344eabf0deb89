/*
 * An empty tag type that nests an empty Marker interface.
 */
package app.common;

public interface Tag{

  interface Marker{

  }
}
