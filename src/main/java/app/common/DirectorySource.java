/*
 * Holds the accessor and the directory path for this source and adds no behavior of its own.
 */
package app.common;

/** The files of one directory, as a StorageSource. */
public final class DirectorySource extends StorageSource {

  public final StorageSource.Accessor accessor;
  public final String path;

  public DirectorySource(StorageSource.Accessor accessor, String path) {
    this.accessor = accessor;
    this.path = path;
  }
}
