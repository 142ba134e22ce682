// Stand-in for android.arch.lifecycle:viewmodel 1.1.1: ViewModelStoreOwner.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
