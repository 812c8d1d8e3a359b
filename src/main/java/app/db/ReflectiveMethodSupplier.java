/*
 * Supplies a value chosen by kind: 0 gives Boolean.TRUE; 1 looks up SQLiteDatabase's
 * getThreadSession by reflection and makes it accessible; 2 finds a four-argument beginTransaction
 * on the type that method returns; any other kind gives Unit. Both lookups swallow every Throwable
 * and return null on failure, so callers must handle a null Method.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.lang.reflect.Method;

public final class ReflectiveMethodSupplier implements Function0 {

    public final int kind;

    public ReflectiveMethodSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Method method = null;
        Boolean trueValue = Boolean.TRUE;
        switch (kind) {
            case 0:
                return trueValue;
            case 1:
                try {
                    // The null parameter-type array means a method with no parameters.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                    // setAccessible lets a non-public method be invoked later. If the platform
                    // refuses, the catch below leaves method as null.
                    declaredMethod.setAccessible(true);
                    method = declaredMethod;
                } catch (Throwable ignored) {
                }
                return method;
            case 2:
                // beginTransaction on the type returned by getThreadSession
                try {
                    // Builds a fresh kind-1 supplier, so the reflective lookup runs again on every
                    // call and nothing is cached here.
                    Method threadSession = (Method) new ReflectiveMethodSupplier(1).invoke(); // FrameworkSQLiteDatabase's lazy of kind 1 is private
                    if (threadSession != null) {
                        Class<?> returnType = threadSession.getReturnType();
                        if (returnType != null) {
                            // The parameter types must match exactly: int,
                            // SQLiteTransactionListener, int, CancellationSignal. Any mismatch
                            // throws NoSuchMethodException, which ends in null.
                            return returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                        }
                    }
                } catch (Throwable ignored) {
                }
                return null;
            default:
                return Unit.INSTANCE;
        }
    }
}
