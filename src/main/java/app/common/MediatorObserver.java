/*
 * Switches a MediatorLiveData between sources. Each observed value is mapped to a LiveData; the
 * old source is removed from the target and the new one is added, so the new source's values are
 * set on the target. Mapping to the current source changes nothing, and mapping to null leaves no
 * source attached.
 */
package app.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

public final class MediatorObserver implements ValueObserver<Object> {
    public LiveData<Object> current;
    public final ValueMapper mapper;
    public final MediatorLiveData target;

    public MediatorObserver(ValueMapper mapper, MediatorLiveData target) {
        this.mapper = mapper;
        this.target = target;
    }

    @Override
    public void onChanged(Object v) {
        LiveData<Object> next = (LiveData<Object>) mapper.apply(v);
        if (current == next) {
            return;
        }
        if (current != null) {
            target.removeSource(current);
        }
        current = next;
        if (current != null) {
            target.addSource(current, new ValueObserver<Object>() {
                @Override
                public void onChanged(Object v) {
                    target.setValue(v);
                }
            });
        }
    }
}
