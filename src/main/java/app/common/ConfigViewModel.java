/*
 * Adds to AddressRepository the country settings and home media the address screens read, and the
 * handling of blob upload outcomes. The hint and flag getters read raw keys straight from the
 * SharedPreferences held by the repository's prefs. findMedia queries the database on the calling
 * thread. The upload callbacks share one contract: each posts a Boolean to the caller's
 * MutableLiveData, true when nothing is left to send and false once the blob has been stored for a
 * retry.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.homeresponse.Medium;

import java.util.ArrayList;
import java.util.List;

/**
 * The address screens' repository (see AddressRepository) with what the country configures for
 * them: the texts of the address form and its flags, the media of the saved home, and keeping
 * uploads for a later try.
 */
public class ConfigViewModel extends AddressRepository {

    public ConfigViewModel(AppContainer container) {
        super(container);
    }

    /**
     * The media of the saved home's widgets of the type, for the current language and menu.
     * Reads the database.
     */
    public List<Medium> findMedia(String widgetType) {
        List<Medium> media = new ArrayList<>();
        // The DAO filters by language alone, so rows are also matched against the cache key.
        // Widget type is compared ignoring case, and the media of every matching widget are
        // concatenated in DAO order.
        String langCountry = repository.prefs.getCacheKey();
        for (HomeWidgets widget : repository.database.getHomeWidgetsDao().getWidgetsByLanguage(repository.prefs.getAppLanguage())) {
            if (langCountry.equals(widget.langCountry) && widget.getHomeJsonData() != null
                    && widgetType.equalsIgnoreCase(widget.getHomeJsonData().getWidgetType())
                    && widget.getHomeJsonData().getMedia() != null) {
                media.addAll(widget.getHomeJsonData().getMedia());
            }
        }
        return media;
    }

    /**
     * A failure with the message, as the screens show it.
     */
    public FailureResponse failure(String message) {
        FailureResponse failure = new FailureResponse();
        failure.setMessage(message);
        failure.setStatus(FailureResponse.Status.ERROR);
        return failure;
    }

    /**
     * Hint of the building name field of the address form.
     */
    public String getFirstHint() {
        // An absent key gives the empty default, so a country that configures no hint shows none.
        return repository.prefs.prefs.getString("BUILDING_NAME_TEXT_HINT", "");
    }

    /**
     * Hint of the flat number field.
     */
    public String getSecondHint() {
        return repository.prefs.prefs.getString("FLAT_PLACEHOLDER", "");
    }

    /**
     * Hint of the "how to reach" field.
     */
    public String getThirdHint() {
        return repository.prefs.prefs.getString("HOW_TO_REACH_PLACEHOLDER", "");
    }

    /**
     * Hint of the mobile number field.
     */
    public String getFourthHint() {
        return repository.prefs.prefs.getString("MOBILE_NUMBER_HINT", "");
    }

    /**
     * 1 when the country shows the ways of ordering on the home (ADDRESS_MODE_VISI_HOME).
     */
    public int getPrimaryFlag() {
        // A missing key reads as 0, so both flags default to off.
        return repository.prefs.prefs.getInt("ADDRESS_MODE_VISI_HOME", 0);
    }

    /**
     * 1 when the country lets an order go without a confirmed location (LOC_PASS_ENABLED).
     */
    public int getSecondaryFlag() {
        return repository.prefs.prefs.getInt("LOC_PASS_ENABLED", 0);
    }

    /**
     * Keeps the upload in t_blob_config for a later try; result gets false.
     */
    public void saveBlob(MutableLiveData result, BlobConfig blob) {
        // The insert runs on the IO scheduler, and result becomes false only after it completes.
        // Errors go to ErrorConsumer.INSTANCE, so result is not posted when the insert fails.
        new ActionCompletable(new AddressRequest(this, blob)).subscribeOn(IoScheduler.IO)
                .subscribe(() -> result.postValue(false), ErrorConsumer.INSTANCE);
    }

    /**
     * There is nothing to upload; result gets true.
     */
    public void clearBlob(MutableLiveData result, BlobConfig blob) {
        // postValue lets these callbacks run on any thread; LiveData delivers the value to
        // observers on the main thread.
        result.postValue(true);
    }

    public void onRequestSucceeded(MutableLiveData result, BlobConfig blob) {
        result.postValue(true);
    }

    /**
     * A failed request is not retried here: the blob is stored for a later try, and result ends up
     * false.
     */
    public void onRequestFailed(MutableLiveData result, BlobConfig blob) {
        saveBlob(result, blob);
    }
}
