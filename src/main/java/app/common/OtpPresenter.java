package app.common;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/**
 * Live data that follows other live data (addSource/removeSource) as well as being set and posted
 * to directly. f, l, d, j, m and n are observe, removeObservers, getValue, setValue, postValue and
 * addSource under the library's shrunk names.
 */
public class OtpPresenter<T> extends MediatorLiveData<T> {

    public void f(LifecycleOwner owner, Observer<? super T> observer) { observe(owner, observer); }

    public void l(LifecycleOwner owner) { removeObservers(owner); }

    public T d() { return getValue(); }

    public void j(T value) { setValue(value); }

    public void m(T value) { postValue(value); }

    public <S> void n(LiveData<S> source, Observer<? super S> onChanged) { addSource(source, onChanged); }
}
