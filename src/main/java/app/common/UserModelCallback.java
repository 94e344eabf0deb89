/*
 * Network callback for user-model requests: parsed results are posted to the given
 * MediatorLiveData, and for a successful raw response the accessToken and refreshToken headers are
 * stored in AppPrefs after the base class's onResponse runs.
 */
package app.common;

import androidx.lifecycle.MediatorLiveData;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;

public class UserModelCallback extends NetworkCallback<UserModel> {
    public final MediatorLiveData callback;

    public UserModelCallback(LoginPresenter presenter, MediatorLiveData callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Result<UserModel> response) {
        // postValue hands the value to the main thread, so this can be called from a background
        // thread; values posted before delivery may be replaced by later ones.
        callback.postValue(response);
    }

    @Override
    public void onResponse(retrofit2.Call<BaseResponse<UserModel>> call, ApiResponse<BaseResponse<UserModel>> response) {
        super.onResponse(call, response);

        if (response.isSuccessful()) {
            AppPrefs.getInstance().setAccessToken(response.headers().get("accessToken"));
            AppPrefs.getInstance().setRefreshToken(response.headers().get("refreshToken"));
        }

    }
}
