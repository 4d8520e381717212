// Stand-in for androidx.fragment.app.FragmentViewLifecycleOwner (androidx.fragment, an AAR): the
// Lifecycle of a fragment's view, from its creation to onDestroyView.
package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

class FragmentViewLifecycleOwner implements LifecycleOwner {

    /**
     * Created as soon as the owner is built here; the library creates the registry lazily, on
     * first use.
     */
    final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }
}
