package io.openim.android.ouicore.base.vm;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData with a shorter getter; update() republishes the current value so observers run again
 * after it was changed in place.
 */
public class State<T> extends MutableLiveData<T> {
    public State() {
    }

    public State(T value) {
        super(value);
    }

    public T val() {
        return getValue();
    }

    public void update() {
        setValue(getValue());
    }
}
