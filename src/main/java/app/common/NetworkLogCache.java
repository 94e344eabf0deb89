/*
 * Subclass of CacheBase that adds no members of its own.
 */
package app.common;

public class NetworkLogCache extends CacheBase {
}
