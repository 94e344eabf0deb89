/*
 * Cart controller subclass that keeps the app container and a repository listener. It also holds
 * an insertion-ordered, duplicate-free set of address entries.
 */
package app.common;

import com.sydevan.me.data.db.entity.AddressEntry;

import java.util.LinkedHashSet;
import java.util.Set;

public class MenuRepository extends CartController {

    public Set<AddressEntry> addressEntries = new LinkedHashSet<>();
    public AppContainer context;

    public RepositoryListener listener;

    public MenuRepository(AppContainer appContainer, RepositoryListener fVar) {
        super(appContainer);
        this.listener = fVar;
        this.context = appContainer;
    }
}
