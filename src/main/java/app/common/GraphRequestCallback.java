/*
 * Callback interface with one method that receives a Facebook SDK GraphRequest.
 */
package app.common;

import com.facebook.GraphRequest;

public interface GraphRequestCallback {
    void onGraphRequest(GraphRequest request);
}
