/*
 * Handles the result of a cart validation call. On success it unwraps the validation model and
 * applies it through an OrderCallbackTask run on the IO scheduler. On failure it posts the failure
 * response, wrapped in an Event, to the given LiveData.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.NetworkCallbackWithoutBaseResponse;
import com.sydevan.me.data.model.Result;

public class CartValidationCallback extends NetworkCallbackWithoutBaseResponse<Result<CartValidationResModel>> {

    public final MutableLiveData eventLiveData;

    public final InstructionsPresenter cartPresenter;

    public CartValidationCallback(InstructionsPresenter cartPresenter, MutableLiveData eventLiveData) {
        super();
        this.cartPresenter = cartPresenter;
        this.eventLiveData = eventLiveData;
    }

    @Override
    public void onResponse(Result<Result<CartValidationResModel>> result) {
        if (result.isSuccessful()) {
            // Applies the validation result in the background
            InstructionsPresenter presenter = this.cartPresenter;
            AppContainer manager = presenter.manager;
            // getData is called twice because the callback's payload type is itself a Result
            // wrapping the model.
            CartValidationResModel data = result.getData().getData();
            OrderCallbackTask action = new OrderCallbackTask(presenter, data, manager);
            // Runs the task off the calling thread. The same ErrorConsumer instance is passed as
            // both subscribe arguments, and the subscription is not kept.
            new ActionCompletable(action).subscribeOn(IoScheduler.IO).subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
        } else {
            // LiveData.setValue must be called on the main thread. Observers of this LiveData
            // receive the failure.
            eventLiveData.setValue(new Event<>(result.getFailureResponse()));
        }
    }
}
