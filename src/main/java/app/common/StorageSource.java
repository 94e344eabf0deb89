package app.common;

/** Instabug's FileScope: where the files a policy looks after are kept. */
public abstract class StorageSource {

  /** Instabug's FileScope.Factory: makes the scopes of directories; log lines name it. */
  public static class Accessor {
  }
}
