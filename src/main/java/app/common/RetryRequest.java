/*
 * Keeps the API client used to send the purchase order retry.
 */
package app.common;

import com.sydevan.me.data.api.ApiClient;

/**
 * Asks the backend to take up a purchase order again after placing it failed; the payment screen
 * sends it before it reports the failure.
 */
public class RetryRequest {
    public final ApiClient apiHelper;

    public RetryRequest(ApiClient apiHelper) {
        this.apiHelper = apiHelper;
    }
}
