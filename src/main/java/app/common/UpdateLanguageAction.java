/*
 * An RxJava Action that writes the accepted language into AppPrefs when it runs. It holds nothing
 * but the language string.
 */
package app.common;

import io.reactivex.functions.Action;

/**
 * Stores the language the backend accepted as the app's language; run in the background once the
 * language change succeeded. The repository argument is not kept.
 */
public final class UpdateLanguageAction implements Action {
    public final String language;

    public UpdateLanguageAction(AddressRepository repository, String language) {
        this.language = language;
    }

    @Override
    public void run() {
        AppPrefs.getInstance().setAppLanguage(language);
    }
}
