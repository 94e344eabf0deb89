/*
 * Observer that forwards a changed value into CartViewModel2, choosing the target by kind. Kind 0
 * posts a Float subtotal to subtotalLiveData. Any other kind posts an Integer count to
 * cartCountLiveData. Each value is wrapped in a new Event before posting.
 */
package app.common;

import com.sydevan.me.data.model.Event;

import java.util.Objects;

public final class LiveDataBridge implements ChangeObserver
{

    public final CartViewModel2 viewModel;
    public final int kind;

    public LiveDataBridge(CartViewModel2 model, int kind){
        viewModel = model;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object o) {

        switch (kind){
            case 0:
                CartViewModel2 viewModel = this.viewModel;
                Float subtotal = (Float) o;
                Objects.requireNonNull(viewModel);
                if (subtotal == null) {
                    // A null subtotal is posted as 0.0, so observers always receive a number.
                    subtotal = Float.valueOf(0.0f);
                }
                viewModel.subtotalLiveData.postValue(new Event<>(subtotal));
                return;
            default:
                CartViewModel2 viewModel2 = this.viewModel;
                Integer count = (Integer) o;

                Objects.requireNonNull(viewModel2);
                if (count == null) {
                    // A null count likewise becomes 0.
                    count = 0;
                }
                count.intValue();
                // LiveData.postValue may be called from any thread and delivers the value on the
                // main thread.
                viewModel2.cartCountLiveData.postValue(new Event<>(count));

        }

    }
}
