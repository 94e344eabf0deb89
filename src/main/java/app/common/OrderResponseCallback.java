/*
 * Handles an order network result. A failure, or a success with no data, is posted to the LiveData
 * as an Event wrapping the failure response. A successful OrderInfo instead starts an
 * AnalyticsTask on the IO scheduler, with both success and error signals going to ErrorConsumer.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

public class OrderResponseCallback extends NetworkCallback<OrderInfo> {

	public final MutableLiveData eventSource;
	public final RepositoryOwner owner;

	public OrderResponseCallback(RepositoryOwner owner, MutableLiveData eventSource) {
		this.owner = owner;
		this.eventSource = eventSource;
	}

	@Override
	public void onResponse(Result<OrderInfo> result) {
		if (!result.isSuccessful() || result.getData() == null) {
			eventSource.postValue(new Event<>(result.getFailureResponse()));
		} else {
			new ActionCompletable(owner.outer.new AnalyticsTask(result.getData()))
					.subscribeOn(IoScheduler.IO)
					.subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
		}
	}

}
