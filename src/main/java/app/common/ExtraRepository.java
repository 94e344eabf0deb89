package app.common;

/**
 * Adds nothing to the address repository (ConfigViewModel) beyond passing the container through.
 */
public class ExtraRepository extends ConfigViewModel {

    public ExtraRepository(AppContainer appContainer) {
        super(appContainer);
    }


}
