/*
 * Validates a phone number locally and turns a validation error into text, using the cached
 * configuration's messages when it has them.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import com.sydevan.me.R;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.VALIDATION;
import com.sydevan.me.data.model.ValidationError;

/**
 * Checks a mobile number against the current country's rules (digits only, the country's length),
 * and words what is wrong with it as the configuration does.
 */
public class PhoneValidator {

    /**
     * Null for a valid number.
     */
    public ValidationError validate(String mobileNumber) {
        if (TextUtils.isEmpty(mobileNumber)) {
            return ValidationError.EMPTY_DATA;
        }
        // The required length is read from AppPrefs on each call. Example: with length 9,
        // "50123456" has 8 digits and gives INVALID_DATA, as does any number with a non-digit.
        if (!TextUtils.isDigitsOnly(mobileNumber) || mobileNumber.length() != AppPrefs.getInstance().getPhoneLength()) {
            return ValidationError.INVALID_DATA;
        }
        return null;
    }

    /**
     * The configured message for the error, or the app's own when the configuration has none.
     */
    public String getErrorMessage(Context context, ValidationError error) {
        ConfigWithLanguage configData = AppContainer.getInstance().cache.getConfigData();
        ConfigModel config = configData != null ? configData.config : null;
        // Each level of the configuration may be null; any missing level leaves validation null,
        // and the app's own string is used.
        VALIDATION validation = config != null && config.getErrorMessages() != null
                ? config.getErrorMessages().getVALIDATION() : null;
        String message = null;
        if (validation != null) {
            // Any error other than EMPTY_DATA takes the invalid-number message.
            message = error == ValidationError.EMPTY_DATA ? validation.getEMPTYPHONENO() : validation.getINVALIDPHONENO();
        }
        // An empty configured message counts as none.
        if (TextUtils.isEmpty(message)) {
            message = context.getString(error == ValidationError.EMPTY_DATA ? R.string.ord_empty_mobile : R.string.ord_invalid_mobile);
        }
        return message;
    }
}
