/*
 * Error path of the server time request: logs the failure and ends the home view model's loading
 * state even though no time was had.
 */
package app.common;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * The server's clock could not be had: the home is told its time is not known yet, as when the
 * answer is unusable.
 */
public final class ServerTimeErrorHandler implements Consumer<Throwable> {
    public final HomeViewModel viewModel;

    public ServerTimeErrorHandler(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.e("ServerTime", "Could not get the server time", throwable);
        // postValue is used because the error may arrive on a background thread.
        viewModel.isLoading.postValue(Boolean.FALSE);
    }
}
