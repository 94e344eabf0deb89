/*
 * Loads the FAQ categories once per request and keeps them in categories, which the FAQ pages read
 * directly by index. The same list is also published through faqLiveData, and a failed response is
 * posted to failureEvent instead.
 */
package com.sydevan.me.ui.home.faq;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

import java.util.ArrayList;
import java.util.List;

import app.common.AnalyticsTracker;
import app.common.AppContainer;

/**
 * The FAQ: its categories with their questions, loaded once for the FAQ screen and shared with
 * its pages. A failure goes to failureEvent.
 */
public class FaqViewModel extends AnalyticsTracker {
    /** The categories as loaded, in the order of the tabs. */
    public final List<Datum> categories = new ArrayList<>();
    /**
     * Publishes the same loaded list that is copied into categories, wrapped in an Event.
     */
    public final MutableLiveData<Event<List<Datum>>> faqLiveData = new MutableLiveData<>();

    public void loadFaq() {
        // setValue below must run on the main thread, so this callback is expected to be delivered
        // there.
        AppContainer.getInstance().apiClient.apiService.getFaq().enqueue(new NetworkCallback<List<Datum>>() {
            @Override
            public void onResponse(Result<List<Datum>> result) {
                if (result.isSuccessful()) {
                    // A successful response without data counts as an empty FAQ.
                    List<Datum> data = result.getData() != null ? result.getData() : new ArrayList<>();
                    // categories is refilled before faqLiveData is set, so observers reacting to
                    // the event already see the new list.
                    categories.clear();
                    categories.addAll(data);
                    faqLiveData.setValue(new Event<>(data));
                } else {
                    // On failure, categories keeps whatever an earlier successful load put there.
                    failureEvent.setValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }
}
