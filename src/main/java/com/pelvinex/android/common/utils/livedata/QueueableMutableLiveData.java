/*
 * Holds back values set while no observer is active and replays them in order once one becomes
 * active, so values set in the background are not lost.
 */
package com.pelvinex.android.common.utils.livedata;

import android.arch.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class QueueableMutableLiveData<T> extends MutableLiveData<T> {

    private boolean isActive;
    private List<T> unObservedValues = new ArrayList<>();

    @Override
    public void setValue(T value) {
        if(isActive){
            super.setValue(value);
        } else {
            unObservedValues.add(value);
        }
    }

    @Override
    public void onActive() {
        isActive = true;
        // Each queued value goes back through setValue with isActive now true, so it reaches
        // super.setValue rather than the queue. The queue is cleared only after the loop.
        for(T value: unObservedValues){
            setValue(value);
        }
        unObservedValues.clear();
    }

    @Override
    public void onInactive() {
        isActive = false;
    }
}
