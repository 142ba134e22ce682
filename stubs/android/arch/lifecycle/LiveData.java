// Stand-in for android.arch.lifecycle:livedata-core 1.1.1: LiveData (lifecycle-aware, main-thread delivery).
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@SuppressWarnings("unchecked")
public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();
    private final LinkedHashMap<Observer<? super T>, Wrapper> mObservers = new LinkedHashMap<>();
    private final Object mLock = new Object();
    private Object mData = NOT_SET;
    private Object mPending = NOT_SET;
    private int mVersion = -1;
    private int mActiveCount;

    private final Runnable mPostValueRunnable = new Runnable() {
        @Override
        public void run() {
            Object value;
            synchronized (mLock) {
                value = mPending;
                mPending = NOT_SET;
            }
            setValue((T) value);
        }
    };

    /**
     * Unlike the library, no main-thread check is made here or in removeObserver.
     */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        Wrapper existing = mObservers.get(observer);
        if (existing != null) {
            if (!existing.isAttachedTo(owner)) throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            return;
        }
        BoundWrapper wrapper = new BoundWrapper(owner, observer);
        mObservers.put(observer, wrapper);
        owner.getLifecycle().addObserver(wrapper);
    }

    /**
     * An observer already bound to a lifecycle is silently kept here, whereas the library throws
     * IllegalArgumentException for it.
     */
    public void observeForever(Observer<? super T> observer) {
        if (mObservers.containsKey(observer)) return;
        Wrapper wrapper = new Wrapper(observer);
        mObservers.put(observer, wrapper);
        wrapper.activeStateChanged(true);
    }

    public void removeObserver(Observer<? super T> observer) {
        Wrapper wrapper = mObservers.remove(observer);
        if (wrapper == null) return;
        wrapper.detach();
        wrapper.activeStateChanged(false);
    }

    protected void postValue(T value) {
        boolean post;
        synchronized (mLock) {
            post = mPending == NOT_SET;
            mPending = value;
        }
        if (post) new Handler(Looper.getMainLooper()).post(mPostValueRunnable);
    }

    protected void setValue(T value) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Cannot invoke setValue on a background thread");
        mVersion++;
        mData = value;
        // Dispatch loops over a copy, so a setValue from inside onChanged delivers at once in a
        // nested loop, whereas the library marks the running dispatch invalid and restarts it;
        // observers that already saw the newer version are skipped by the version check.
        for (Wrapper wrapper : new ArrayList<>(mObservers.values())) considerNotify(wrapper);
    }

    public T getValue() {
        return mData == NOT_SET ? null : (T) mData;
    }

    public boolean hasActiveObservers() {
        return mActiveCount > 0;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    private void considerNotify(Wrapper wrapper) {
        if (!wrapper.mActive || mObservers.get(wrapper.mObserver) != wrapper) return;
        if (!wrapper.shouldBeActive()) {
            wrapper.activeStateChanged(false);
            return;
        }
        if (wrapper.mLastVersion >= mVersion) return;
        wrapper.mLastVersion = mVersion;
        wrapper.mObserver.onChanged((T) mData);
    }

    private class Wrapper {
        final Observer<? super T> mObserver;
        boolean mActive;
        int mLastVersion = -1;

        Wrapper(Observer<? super T> observer) {
            mObserver = observer;
        }

        boolean shouldBeActive() {
            return true;
        }

        boolean isAttachedTo(LifecycleOwner owner) {
            return false;
        }

        void detach() {
        }

        void activeStateChanged(boolean active) {
            if (active == mActive) return;
            mActive = active;
            boolean wasInactive = mActiveCount == 0;
            mActiveCount += active ? 1 : -1;
            if (wasInactive && active) onActive();
            if (mActiveCount == 0 && !active) onInactive();
            if (active) considerNotify(this);
        }
    }

    private class BoundWrapper extends Wrapper implements GenericLifecycleObserver {
        final LifecycleOwner mOwner;

        BoundWrapper(LifecycleOwner owner, Observer<? super T> observer) {
            super(observer);
            mOwner = owner;
        }

        @Override
        boolean shouldBeActive() {
            return mOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        boolean isAttachedTo(LifecycleOwner owner) {
            return mOwner == owner;
        }

        @Override
        void detach() {
            mOwner.getLifecycle().removeObserver(this);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) removeObserver(mObserver);
            else activeStateChanged(shouldBeActive());
        }
    }
}
