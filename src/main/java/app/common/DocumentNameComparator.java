/*
 * Orders Document objects by the compareTo result of their a fields; any other type fails the
 * cast. The stateless INSTANCE can be shared.
 */
package app.common;

import com.google.firebase.firestore.model.Document;

import java.util.Comparator;

public final class DocumentNameComparator implements Comparator {

    public static final DocumentNameComparator INSTANCE = new DocumentNameComparator();

    @Override
    public int compare(Object first, Object second) {
        Document left = (Document)first;
        Document right = (Document)second;
        return left.a.compareTo(right.a);
    }
}
