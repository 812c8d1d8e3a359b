/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package i4;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stands in for Firebase's UiExecutor. */
public enum m_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
