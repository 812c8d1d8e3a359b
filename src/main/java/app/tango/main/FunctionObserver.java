/*
 * Adapts a Kotlin Function1 into a LiveData Observer that forwards each changed value to the
 * function. It also implements FunctionAdapter, so equality and hash codes come only from the
 * wrapped function: two wrappers around equal functions compare equal. The kind field selects a
 * switch branch, but every branch does the same thing, so kind has no effect on behaviour.
 */
package app.tango.main;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;

public final class FunctionObserver implements Observer, FunctionAdapter {
    /**
     * Any int is accepted, and no branch treats it differently.
     */
    public final int kind;
    public final Function1 function;

    public FunctionObserver(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0 -> {
                function.invoke(obj);
            }
            case 1 -> {
                function.invoke(obj);
            }
            case 2 -> {
                function.invoke(obj);
            }
            default -> {
                function.invoke(obj);
            }
        }
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return switch (kind) {
            case 0 -> function;
            case 1 -> function;
            case 2 -> function;
            default -> function;
        };
    }

    @Override
    public final boolean equals(Object obj) {
        return switch (kind) {
            case 0 -> {
                boolean z = false;
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    Object other = ((FunctionAdapter) obj).getFunctionDelegate();

                    yield function.equals(other);

                }
                yield z;
            }

            case 1 -> {
                boolean z = false;
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    Object other = ((FunctionAdapter) obj).getFunctionDelegate();

                    yield function.equals(other);
                }
                yield z;
            }
            case 2 -> {
                boolean z = false;
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    Object other = ((FunctionAdapter) obj).getFunctionDelegate();

                    yield function.equals(other);
                }
                yield z;
            }

            default -> {
                boolean z = false;
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    Object other = ((FunctionAdapter) obj).getFunctionDelegate();

                    yield function.equals(other);
                }
                yield z;
            }
        };
    }

    @Override
    public final int hashCode() {
        return switch (kind) {
            case 0 -> function.hashCode();
            case 1 -> function.hashCode();
            case 2 -> function.hashCode();
            default -> function.hashCode();
        };
    }
}
