package app.common;

/** Instabug's base of the SDK's caches (see NetworkLogCache). */
public class CacheBase {
}
