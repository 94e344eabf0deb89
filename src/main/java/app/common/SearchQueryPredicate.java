/*
 * Tests an item by matching the trimmed, lower-cased query against the product's name and then its
 * keywords, returning at the first hit.
 */
package app.common;

import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.Locale;

import io.reactivex.functions.Predicate;

/**
 * Whether a menu product answers a search: its name or one of its keywords contains the query,
 * ignoring case.
 */
public final class SearchQueryPredicate implements Predicate<Object> {
    public final String query;

    public SearchQueryPredicate(String query) {
        this.query = query;
    }

    @Override
    public boolean test(Object item) {
        // Every item must be an AddressEntry, or the cast throws ClassCastException. An entry
        // without a product never matches.
        ProductDbDto product = ((AddressEntry) item).product;
        if (product == null) {
            return false;
        }
        // Locale.ROOT keeps lower-casing the same on every device locale. A blank query is
        // contained in every string, so it matches any product with a non-null name or keyword.
        String wanted = query.trim().toLowerCase(Locale.ROOT);
        if (product.getName() != null && product.getName().toLowerCase(Locale.ROOT).contains(wanted)) {
            return true;
        }
        if (product.getMetaKeyword() != null) {
            for (String keyword : product.getMetaKeyword()) {
                if (keyword != null && keyword.toLowerCase(Locale.ROOT).contains(wanted)) {
                    return true;
                }
            }
        }
        return false;
    }
}
