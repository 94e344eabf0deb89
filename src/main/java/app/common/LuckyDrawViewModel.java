/*
 * Reads lucky draw settings straight from the container's shared preferences and sends entries
 * through its API client. luckyDrawEnabled has no value until load is called. enter checks the
 * mobile number locally first and posts a request only when that check passes; the answer arrives
 * wrapped in an Event on entryResult.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.LuckyDrawRequest;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.ValidationError;

/**
 * The lucky draw: whether the country runs one, and entering the user in it with a purchase's
 * invoice.
 */
public class LuckyDrawViewModel extends BaseViewModel {
    public final AppContainer container;
    public final PhoneValidator validator = new PhoneValidator();
    /** Whether the current country runs a lucky draw. */
    public final MutableLiveData<Boolean> luckyDrawEnabled = new MutableLiveData<>();
    /** The mobile number to enter with is empty or not valid. */
    public final MutableLiveData<ValidationError> mobileError = new MutableLiveData<>();
    /** The answer to an entry. */
    public final MutableLiveData<Event<Result<Void>>> entryResult = new MutableLiveData<>();

    public LuckyDrawViewModel(AppContainer container) {
        this.container = container;
    }

    /**
     * Reads again whether the country runs a lucky draw.
     */
    public void load() {
        // A missing key reads as false, so a country without the setting shows no draw.
        luckyDrawEnabled.setValue(container.prefs.prefs.getBoolean("luckyDrawEnable", false));
    }

    /**
     * The message the country shows for an entry that was taken, or null.
     */
    public String getSuccessMessage() {
        // Null when no message is stored; the caller chooses a fallback.
        return container.prefs.prefs.getString("luckyDrawSuccessMsg", null);
    }

    /**
     * Enters the user with the invoice; an invalid mobile number is reported instead.
     */
    public void enter(String invoiceId, String mobileNumber, String email) {
        // A non-null error means the number is empty or invalid; the email is not checked here.
        ValidationError error = validator.validate(mobileNumber);
        if (error != null) {
            mobileError.setValue(error);
            // Returns before any request, so an invalid number produces only a mobileError value
            // and entryResult stays unchanged.
            return;
        }
        LuckyDrawRequest request = new LuckyDrawRequest(invoiceId, mobileNumber,
                container.prefs.prefs.getString("countryCode", ""), email);
        container.apiClient.apiService.enterLuckyDraw(request).enqueue(new NetworkCallback<Void>() {
            @Override
            public void onResponse(Result<Void> result) {
                // Every answer, success or failure, is posted here as whatever Result
                // NetworkCallback builds.
                entryResult.setValue(new Event<>(result));
            }
        });
    }
}
