/*
 * A Runnable that holds three untyped arguments plus a kind code that picks one of three jobs when
 * it runs. Kind 0 shows or hides a MainFragment's continue button. Kind 1 sets up EmojiCompat with
 * the device's downloadable-font config on a given executor. Any other kind initializes the
 * mediation SDK with a map, a context and a wrapping callback. Callers must supply the argument
 * types that the chosen branch casts to, or run throws ClassCastException.
 */
package app.tango.main;

import callbacks.MultiCallback;

import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import android.content.Context;

import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.mbridge.msdk.MBridgeSDK;

import androidx.emoji2.text.EmojiCompat;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import fontload.LoaderCallback;

import mediation.InitCallback;

import model.Difficulty;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public final class DeferredTask implements Runnable {

    /**
     * Any value other than 0 or 1 takes the default branch; the adapter constructor uses 2.
     */
    public final int kind;

    /**
     * The slot meanings depend on kind: for 0 they are the space count, fragment and difficulty;
     * for 1 the context, loader callback and executor; for the default the config map, context and
     * init callback.
     */
    public final Object first;

    public final Object second;

    public final Object third;


    public DeferredTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }


    /**
     * Sets kind 2 so run takes the default branch, and stores the map, context and callback in the
     * three slots in that order.
     */
    public DeferredTask(MintegralMediationAdapter adapter, Map map, Context context, InitCallback callback) {
        this.kind = 2;
        this.first = map;
        this.second = context;
        this.third = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                Integer numberOfSpaces = (Integer) this.first;
                MainFragment fragment = (MainFragment) this.second;

                // A null count hides the button; otherwise the button is shown with the difficulty
                // and count, so the third slot is read only when a count exists.
                if (numberOfSpaces == null) {
                    fragment.hideContinueButton();
                    return;
                }

                Difficulty difficulty = (Difficulty) this.third;
                fragment.showContinueButton(difficulty, numberOfSpaces);
            }


            case 1 -> {
                Context context = (Context) this.first;
                EmojiCompat.MetadataRepoLoaderCallback layoutDb = (EmojiCompat.MetadataRepoLoaderCallback) this.second;
                ThreadPoolExecutor executorService = (ThreadPoolExecutor) this.third;
                try {
                    // DefaultEmojiCompatConfig.create returns null when the device has no suitable
                    // font provider; turning that into an exception sends it to the catch below.
                    FontRequestEmojiCompatConfig fontConfig = DefaultEmojiCompatConfig.create(context);
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    // The loader's executor is replaced before loading starts.
                    fontConfig.setLoadingExecutor(executorService);
                    EmojiCompat.init(fontConfig.registerInitCallback(new LoaderCallback(layoutDb, executorService)));
                } catch (Throwable t) {
                    // Any failure, including a missing provider, is reported to the loader
                    // callback, and the executor is shut down because no load will use it.
                    layoutDb.onFailed(t);
                    executorService.shutdown();
                }
            }

            default -> {

                MBridgeSDK mBridgeSDK = MintegralMediationAdapter.b;
                InitCallback initializationCompleteCallback = (InitCallback) this.third;
                Context context = (Context) this.second;
                // The SDK's completion is reported through this wrapper around the caller's init
                // callback.
                MultiCallback callback = new MultiCallback(context, initializationCompleteCallback, 12, false);
                mBridgeSDK.init((Map) this.first, context, callback);
            }
        }
    }
}
