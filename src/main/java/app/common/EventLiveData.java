package app.common;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Live data the view models set and post their results and events through. f, l, d, j and m are
 * observe, removeObservers, getValue, setValue and postValue under the library's shrunk names.
 */
public class EventLiveData<T> extends MutableLiveData<T> {

    public void f(LifecycleOwner owner, Observer<? super T> observer) { observe(owner, observer); }

    public void l(LifecycleOwner owner) { removeObservers(owner); }

    public T d() { return getValue(); }

    public void j(T value) { setValue(value); }

    public void m(T value) { postValue(value); }
}
