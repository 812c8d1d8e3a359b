/*
 * A zero-argument function that, given a MainFragment, returns something from its host activity.
 * Kind 0 returns the activity's ViewModelStore, and any other kind returns the activity's default
 * ViewModelProvider factory. Used together, the two give view models that live in the activity's
 * store rather than the fragment's.
 */
package app.tango.main;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import util.Preconditions;

public final class OwnerStoreLookup extends Lambda implements Function0 {

    public final int kind;

    public final MainFragment fragment;


    public OwnerStoreLookup(MainFragment fragment, int kind) {
        // Arity 0 matches Function0.
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return switch (kind) {
            case 0 -> {

                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this may be invoked only while a host activity exists.
                FragmentActivity activity = fragment.requireActivity();
                Preconditions.checkValueNotNull(activity, "requireActivity()");
                ViewModelStore viewModelStore = activity.getViewModelStore();
                Preconditions.checkValueNotNull(viewModelStore, "requireActivity().viewModelStore");
                yield viewModelStore;
            }


            default -> {
                FragmentActivity activity = this.fragment.requireActivity();
                Preconditions.checkValueNotNull(activity, "requireActivity()");
                yield activity.getDefaultViewModelProviderFactory();
            }
        };
    }
}
