/*
 * Adds to the cart controller the list of menu entries that the search view model refills on each
 * menu change and runs queries over.
 */
package app.common;

import com.sydevan.me.data.db.entity.AddressEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's repository: the products of the current menu that a query is matched
 * against.
 */
public class SearchRepository extends CartController {
    public final List<AddressEntry> allItems = new ArrayList<>();

    public SearchRepository(AppContainer container) {
        super(container);
    }
}
