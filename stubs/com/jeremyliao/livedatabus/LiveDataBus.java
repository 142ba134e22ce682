// Stand-in for LiveDataBus (com.jeremyliao.livedatabus): one MutableLiveData per key.
package com.jeremyliao.livedatabus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public final class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, BusMutableLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> BusMutableLiveData<T> with(String key, Class<T> type) {
        if (!bus.containsKey(key)) bus.put(key, new BusMutableLiveData<>());
        return (BusMutableLiveData<T>) bus.get(key);
    }

    public BusMutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    /**
     * observe is left as in LiveData, so it replays the last value too, unlike the library's
     * observe, which skips values set before subscribing.
     */
    public static class BusMutableLiveData<T> extends MutableLiveData<T> {
        public void observeSticky(LifecycleOwner owner, Observer<T> observer) {
            super.observe(owner, observer);
        }
    }
}
