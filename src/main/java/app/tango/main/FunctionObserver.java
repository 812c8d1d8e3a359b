package app.tango.main;

import androidx.lifecycle.D_2;

import functions.UnaryFunction;

import runtime.FunctionHolder;

/**
 * Observer wrapping a single function. kind never changes behavior: every branch invokes, returns
 * or compares the same function.
 */
public final class FunctionObserver implements D_2, FunctionHolder {
    public final int kind;
    public final UnaryFunction function;

    public FunctionObserver(int kind, UnaryFunction function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void b(Object obj) {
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
    public final UnaryFunction getFunction() {
        return switch (kind) {
            case 0 -> function;
            case 1 -> function;
            case 2 -> function;
            default -> function;
        };
    }

    /**
     * Equal to any object implementing both interfaces whose function is equal, whatever its kind.
     * Two wrappers around one function therefore count as the same observer.
     */
    @Override
    public final boolean equals(Object obj) {
        return switch (kind) {
            case 0 -> {
                boolean z = false;
                if ((obj instanceof D_2) && (obj instanceof FunctionHolder)) {
                    UnaryFunction other = ((FunctionHolder) obj).getFunction();

                    yield function.equals(other);

                }
                yield z;
            }

            case 1 -> {
                boolean z = false;
                if ((obj instanceof D_2) && (obj instanceof FunctionHolder)) {
                    UnaryFunction other = ((FunctionHolder) obj).getFunction();

                    yield function.equals(other);
                }
                yield z;
            }
            case 2 -> {
                boolean z = false;
                if ((obj instanceof D_2) && (obj instanceof FunctionHolder)) {
                    UnaryFunction other = ((FunctionHolder) obj).getFunction();

                    yield function.equals(other);
                }
                yield z;
            }

            default -> {
                boolean z = false;
                if ((obj instanceof D_2) && (obj instanceof FunctionHolder)) {
                    UnaryFunction other = ((FunctionHolder) obj).getFunction();

                    yield function.equals(other);
                }
                yield z;
            }
        };
    }

    @Override
    public final int hashCode() {
        // The hash uses only the function, matching equals; kind is ignored.
        return switch (kind) {
            case 0 -> function.hashCode();
            case 1 -> function.hashCode();
            case 2 -> function.hashCode();
            default -> function.hashCode();
        };
    }
}
