/*
 * Passes the outcome of a request with no response body to the view model, along with the live
 * data and config it was created with.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;

/**
 * Callback that treats only an HTTP 200 response as success.
 */
public class GeocodeCallback implements ApiCallback<Void>{
    public final ConfigViewModel presenter;
    public final MutableLiveData request;
    public final BlobConfig listener;

    public GeocodeCallback(ConfigViewModel account, MutableLiveData source, BlobConfig result){
        this.presenter = account;
        this.request = source;
        this.listener = result;
    }

    @Override
    public void onFailure(retrofit2.Call<Void> call, Throwable t) {
        this.presenter.onRequestFailed(request, listener);
        try{
            // Any exception while building this report is printed and dropped, so it cannot escape
            // after the view model was already notified; 0 is passed as the status code.
            AnalyticsEvents.sendApiError(0, t.getMessage(), call.request().url().toString());
        }catch(Exception e){e.printStackTrace();}
    }

    @Override
    public void onResponse(retrofit2.Call<Void> call, ApiResponse<Void> response) {
        if(response.code() == 200){
            this.presenter.onRequestSucceeded(request, listener);
        }else{
            this.presenter.onRequestFailed(request, listener);
        }
    }
}
