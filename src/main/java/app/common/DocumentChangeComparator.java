/*
 * Orders Firestore DocumentViewChange objects first by the int that s.b yields for each change,
 * then, on a tie, by their documents using the comparator taken from the view's a_4.
 */
package app.common;

import com.google.firebase.firestore.core.DocumentViewChange;
import com.google.firebase.firestore.core.Query;
import com.google.firebase.firestore.core.s;
import com.google.firebase.firestore.model.Document;

import java.util.Comparator;

public final class DocumentChangeComparator implements Comparator {
    public final s view;

    public DocumentChangeComparator(s view) {
        this.view = view;
    }

    @Override
    public int compare(Object o1, Object o2) {
        s view = this.view;

        // Both arguments must be DocumentViewChange instances, or these casts throw
        // ClassCastException.
        DocumentViewChange change1 = (DocumentViewChange) o1;
        DocumentViewChange change2 = (DocumentViewChange) o2;

        int typeComparison = Comparisons.compareInts(s.b(change1), s.b(change2));
        change1.a.compareTo(change2.a);
        if (typeComparison != 0) {
            return typeComparison;
        }

        Comparator<Document> documentComparator = view.a_4.b();
        Document document1 = change1.b;
        Document document2 = change2.b;
        // The view's comparator must be a Query.a, or this cast throws.
        return ((Query.a) documentComparator).compare(document1, document2);
    }
}
