/*
 * Holds one static instance, created at class load, ordered by SortedKey's compareTo.
 */
package app.common;

public class NodeMapFactory {

    public static final com.google.firebase.database.collection.b<SortedKey, ?> nodeMap = new com.google.firebase.database.collection.a<SortedKey, Object>(SortedKey::compareTo);
}
