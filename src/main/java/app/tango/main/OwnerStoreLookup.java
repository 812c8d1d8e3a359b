package app.tango.main;

import activity.HostActivity;

import androidx.lifecycle.Z_2;

import functions.NullaryFunction;

import runtime.LambdaBase;
import runtime.Preconditions;

/**
 * Lookup against the fragment's host activity: kind 0 yields its ViewModel store, and any other
 * kind its default factory.
 */
public final class OwnerStoreLookup extends LambdaBase implements NullaryFunction {

    public final int kind;

    public final MainFragment fragment;


    public OwnerStoreLookup(MainFragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return switch (kind) {
            case 0 -> {

                // Scoping to the activity lets fragments sharing that activity receive the same
                // ViewModel instances.
                HostActivity activity = fragment.requireActivity();
                Preconditions.checkValueNotNull(activity, "requireActivity()");
                Z_2 viewModelStore = activity.getViewModelStore();
                Preconditions.checkValueNotNull(viewModelStore, "requireActivity().viewModelStore");
                yield viewModelStore;
            }


            default -> {
                HostActivity activity = this.fragment.requireActivity();
                Preconditions.checkValueNotNull(activity, "requireActivity()");
                yield activity.getDefaultViewModelFactory();
            }
        };
    }
}
