/*
 * Bridges a Kotlin function into a LiveData Observer: the kind argument is ignored, and each
 * value, null included, goes straight to the function.
 */
package app.base;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * A LiveData Observer that passes each value to a function.
 */
public final class ObserverAdapter implements Observer<Object> {
    public final Function1 function;

    public ObserverAdapter(int kind, Function1 function) {
        this.function = function;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        function.invoke(value);
    }
}
