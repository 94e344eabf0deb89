/*
 * Adds nothing to AddressRepository and only passes the container to its constructor.
 */
package app.common;

public class ExtraRepository extends AddressRepository {

    public ExtraRepository(AppContainer appContainer) {
        super(appContainer);
    }


}
