/*
 * A Kotlin coroutine body that starts the mobile ads SDK for the main activity unless it is
 * already starting or started, attaches an AdStatusLogger to report adapter statuses, and then
 * applies the activity's app volume. The AdsSettingManager singleton holds the shared state:
 * `lock` guards the initializing and initialized flags and the listener list, and `managerLock`
 * guards the manager object. The volume step comes after the start step because it checks that the
 * manager exists. invokeSuspend never suspends; it runs straight through and returns Unit.
 */
package app.tango.main;

import adsclient.AdsContextHolder;
import adsclient.AdsFlags;
import adsclient.AdsSettingManager;
import adsclient.InitializationListener;
import adsclient.InitializationRunnable;

import adsutil.AdsExecutors;
import adsutil.AdsLog;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import com.cybetro.grid_puzzle.shared.ui.main.MainActivity;
import com.google.android.gms.internal.ads.D8;
import com.google.android.gms.internal.ads.e8;
import com.google.android.gms.internal.ads.gb;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AdsInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The activity serves as the context for SDK start-up and as the source of the app volume.
     */
    public final MainActivity activity;

    public AdsInitializer(MainActivity activity, Continuation continuation) {
        // The arity of 2 matches the two-argument Function2 that invoke receives.
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance bound to the same activity and runs its body at once
        // with Unit; the CoroutineScope argument is only cast, and Unit is returned whatever the
        // body yields.
        AdsInitializer initializer = (AdsInitializer) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        initializer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the activity is carried over, so every run gets its own continuation.
        return new AdsInitializer(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resume value is a failure result, it is rethrown here and the body never runs.
        ResultKt.throwOnFailure(obj);

        MainActivity activity = this.activity;
        AdStatusLogger onInitializationCompleteListener = new AdStatusLogger();

        AdsSettingManager settingManager = AdsSettingManager.getInstance();

        // Leaving this block skips the SDK start when it is already running or done
        initialization:
        {
            // Under the lock there are three outcomes: if start-up is in progress, the logger
            // joins the listener list; if it is done, the current statuses are logged at once;
            // otherwise this caller sets the initializing flag and adds the logger. Setting the
            // flag inside the lock lets just one caller go on to start the SDK.
            synchronized (settingManager.lock) {
                if (settingManager.initializing) {
                    settingManager.listeners.add(onInitializationCompleteListener);
                    break initialization;
                }
                if (settingManager.initialized) {
                    AdStatusLogger.logAdapterStatuses(settingManager.getInitializationStatus());
                    break initialization;
                }
                settingManager.initializing = true;
                settingManager.listeners.add(onInitializationCompleteListener);
            }
            // A null activity ends the run here with IllegalArgumentException.
            if (activity == null) {
                throw new IllegalArgumentException("Context cannot be null.");
            }
            synchronized (settingManager.managerLock) {
                // A RemoteException from manager setup is logged as a warning, and start-up
                // carries on.
                try {
                    settingManager.ensureManager(activity);
                    settingManager.manager.setInitializationListener(new InitializationListener(0, settingManager));
                    settingManager.manager.setAdapterCreator(new gb());
                    settingManager.requestConfiguration.getClass();
                    settingManager.requestConfiguration.getClass();
                } catch (RemoteException e) {
                    AdsLog.warn("MobileAdsSettingManager initialization failed", e);
                }
                e8.a(activity);

                // The thread is chosen in order: if the first condition and the stored flag are
                // both true, start-up goes to the background executor; otherwise, if the second
                // condition and the same flag are true, it goes to the secondary executor;
                // otherwise it runs on the calling thread while managerLock is held.
                if (((Boolean) D8.a.p()).booleanValue() && ((Boolean) AdsFlags.instance.store.get(e8.jb)).booleanValue()) {
                    AdsLog.info("Initializing on bg thread");
                    AdsExecutors.background.execute(new InitializationRunnable(settingManager, 0));
                } else if (((Boolean) D8.b.p()).booleanValue() && ((Boolean) AdsFlags.instance.store.get(e8.jb)).booleanValue()) {
                    AdsExecutors.secondary.execute(new InitializationRunnable(settingManager, 1));
                } else {
                    AdsLog.info("Initializing on calling thread");
                    settingManager.initializeNow();
                }

                new AdsContextHolder(activity);
                new AdsContextHolder(activity);
                new AdsContextHolder(activity);
            }
        }
        // The volume is read on every path, including the early exits from the block above.
        float f = this.activity.appVolume;
        AdsSettingManager manager = AdsSettingManager.getInstance();
        manager.getClass();
        // 0.0 and 1.0 pass, while -0.1 and 1.5 are rejected; NaN is also rejected because NaN <=
        // 1.0 is false.
        Preconditions.checkArgument(!(f < 0.0f) && f <= 1.0f, "The app volume must be a value between 0 and 1 inclusive.");
        synchronized (manager.managerLock) {
            // Fails with IllegalStateException when no manager has been created yet; a
            // RemoteException from setAppVolume is logged as an error and is not thrown.
            Preconditions.checkState(manager.manager != null, "MobileAds.initialize() must be called prior to setting the app volume.");
            try {
                manager.manager.setAppVolume(f);
            } catch (RemoteException e2) {
                AdsLog.error("Unable to set app volume.", e2);
            }
        }
        return Unit.INSTANCE;
    }
}
