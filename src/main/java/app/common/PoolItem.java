package app.common;

/** An item kept in an ItemPool. */
public class PoolItem {
}
