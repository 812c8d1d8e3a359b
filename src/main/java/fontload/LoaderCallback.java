/*
 * Shuts the font-loading executor down once EmojiCompat reports the end of initialisation. On
 * failure it first forwards the error to the stored loader callback.
 */
package fontload;

import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Passes the end of the emoji font load on to the waiting loader callback and stops the loading executor
 * (DeferredTask kind 1).
 */
public final class LoaderCallback extends EmojiCompat.InitCallback {
    private final EmojiCompat.MetadataRepoLoaderCallback callback;
    private final ThreadPoolExecutor executor;

    public LoaderCallback(EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onInitialized() {
        // shutdown lets queued tasks finish but accepts no new ones.
        executor.shutdown();
    }

    @Override
    public void onFailed(Throwable throwable) {
        // finally makes the shutdown happen even when the forwarded callback throws.
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
