// Stand-in for android.arch.lifecycle:viewmodel 1.1.1: ViewModelProvider.
package android.arch.lifecycle;

public class ViewModelProvider {
    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    private final ViewModelStore mStore;
    private final Factory mFactory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        mStore = store;
        mFactory = factory;
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> modelClass) {
        // Local or anonymous classes get a key ending in null here; the library throws
        // IllegalArgumentException.
        String key = "android.arch.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getCanonicalName();
        ViewModel vm = mStore.get(key);
        if (modelClass.isInstance(vm)) return (T) vm;
        T created = mFactory.create(modelClass);
        mStore.put(key, created);
        return created;
    }
}
