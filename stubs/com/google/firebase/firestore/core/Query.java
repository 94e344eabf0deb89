package com.google.firebase.firestore.core;

import com.google.firebase.firestore.model.Document;

import java.util.Comparator;

/**
 * Stand-in for Firestore's core.Query (firestore is not served) as far as views use it: b gives the
 * order of the query's documents (comparator(), under its R8-shortened name). The stand-in has no
 * orderBy clauses, so documents come in key order, as in a query without any.
 */
public class Query {

    public Comparator<Document> b() {
        return new a();
    }

    /**
     * The query's document order (the library's QueryComparator).
     */
    public static class a implements Comparator<Document> {
        @Override
        public int compare(Document first, Document second) {
            return first.a.compareTo(second.a);
        }
    }
}
