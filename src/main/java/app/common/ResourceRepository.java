/*
 * Picks the error text for the phone number checks, from the configuration when it has one and
 * from bundled strings otherwise.
 */
package app.common;

import com.sydevan.me.R;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.VALIDATION;

/**
 * The messages of the mobile number checks: the texts the configuration gives (EMPTY_PHONE_NO,
 * INVALID_PHONE_NO), or the bundled ones while it gives none.
 */
public final class ResourceRepository {

    private ResourceRepository() {
    }

    /** No number was entered. */
    public static String getEmptyPhoneError() {
        VALIDATION validation = validation();
        String text = validation != null ? validation.getEMPTYPHONENO() : null;
        // Any missing link in the config chain makes text null, and that null reaches the same
        // isEmpty test as an empty configured text.
        return CustomizationTextFormatter.isEmpty(text) ? ResourceProvider.getInstance().getString(R.string.dsp_empty_phone) : text;
    }

    /** The number entered is not a valid one. */
    public static String getInvalidPhoneError() {
        VALIDATION validation = validation();
        String text = validation != null ? validation.getINVALIDPHONENO() : null;
        return CustomizationTextFormatter.isEmpty(text) ? ResourceProvider.getInstance().getString(R.string.dsp_invalid_phone) : text;
    }

    private static VALIDATION validation() {
        // Walks cache, config, error messages and VALIDATION, returning null at the first missing
        // step, so a config not loaded yet falls back to the bundled texts.
        ConfigWithLanguage data = AppContainer.getInstance().cache.getConfigData();
        ConfigModel config = data != null ? data.config : null;
        return config != null && config.getErrorMessages() != null ? config.getErrorMessages().getVALIDATION() : null;
    }
}
