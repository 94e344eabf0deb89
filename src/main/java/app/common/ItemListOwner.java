package app.common;

/** The owner of a list of OrderedItem values (see ItemOrderComparator). */
public interface ItemListOwner {
}
