/*
 * loadUser reads the stored user into userLiveData, and setEditMode toggles the form. validate
 * recomputes saveEnabled from the typed values, and saveProfile sends a copy of the current user
 * with the new name and email. The answer is saved in the network callback and then delivered
 * through a MediatorLiveData source that is added to userLiveData with a LiveDataObserver.
 */
package app.common;

import android.util.Patterns;
import androidx.lifecycle.MediatorLiveData;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;


/**
 * The profile screen: the signed-in user, whether the form is being edited, whether what was typed
 * can be saved, and saving it. A saved profile is stored before it is shown (see LiveDataObserver
 * kind 25 for the answer).
 */
public class ProfileViewModel extends AnalyticsTracker {
    public final CartController session;
    public final MediatorLiveData<UserModel> userLiveData = new MediatorLiveData<>();
    public final MutableLiveData<Event<FailureResponse>> errorLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> editMode = new MutableLiveData<>(false);
    /** Whether the save button is enabled: a name, a valid email, and something changed. */
    public final MutableLiveData<Boolean> saveEnabled = new MutableLiveData<>(false);

    public ProfileViewModel() {
        session = new CartController(AppContainer.getInstance());
    }

    public void loadUser() {
        userLiveData.setValue(session.repository.prefs.getUser());
    }

    public void setEditMode(boolean editing) {
        editMode.setValue(editing);
        if (!editing) {
            // Leaving edit mode turns saving off, while entering it leaves saveEnabled as it was
            // until validate runs.
            saveEnabled.setValue(false);
        }
    }

    /**
     * Works out whether the typed name and email can be saved.
     */
    public void validate(String name, String email) {
        UserModel user = userLiveData.getValue();
        boolean valid = !CustomizationTextFormatter.isEmpty(name)
                && !CustomizationTextFormatter.isEmpty(email)
                && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        // With no loaded user, any valid input counts as a change; e.g. the same name with a new
        // email is a change. name and email are dereferenced, so they must not be null.
        boolean changed = user == null || !name.equals(user.getName()) || !email.equals(user.getEmail());
        saveEnabled.setValue(valid && changed);
    }

    /**
     * Sends the new name and email; the user the backend answers with is stored and shown.
     */
    public void saveProfile(String name, String email) {
        UserModel current = userLiveData.getValue();
        UserModel update = new UserModel();
        // The id, phone, country code and country are copied so the request refers to the same
        // account. With no loaded user, only the name and email are sent.
        if (current != null) {
            update.setId(current.getId());
            update.setPhnNo(current.getPhnNo());
            update.setCountryCode(current.getCountryCode());
            update.setCountry(current.getCountry());
        }
        update.setName(name);
        update.setEmail(email);
        MediatorLiveData<Result<UserModel>> source = new MediatorLiveData<>();
        session.repository.apiClient.apiService.updateProfile(update).enqueue(new NetworkCallback<UserModel>() {
            @Override
            public void onResponse(Result<UserModel> result) {
                if (result.isSuccessful() && result.getData() != null) {
                    // The user is stored before the result is posted, so whatever reacts to the
                    // post already finds the new user saved.
                    session.repository.prefs.saveUser(result.getData());
                }
                source.postValue(result);
            }
        });
        // Each call adds a fresh source with its own LiveDataObserver, and no source is removed in
        // this class.
        userLiveData.addSource(source, new LiveDataObserver(this));
    }
}
