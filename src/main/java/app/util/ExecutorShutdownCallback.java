/*
 * Ties an executor's lifetime to one metadata load: onLoaded and onFailed both report to the
 * delegate first and shut the executor down in a finally block.
 */
package app.util;

import java.util.concurrent.ThreadPoolExecutor;

import androidx.emoji2.text.MetadataRepo;

/**
 * Forwards to a delegate callback and shuts the executor down afterwards.
 */
public final class ExecutorShutdownCallback extends androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback {
    public final ThreadPoolExecutor executor;

    public final androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback delegate;

    public ExecutorShutdownCallback(androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void onFailed(Throwable throwable) {
        ThreadPoolExecutor executor = this.executor;
        // The finally block runs even if the delegate throws, so the executor still stops;
        // shutdown lets queued tasks finish but rejects new ones.
        try {
            delegate.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public final void onLoaded(MetadataRepo metadata) {
        ThreadPoolExecutor executor = this.executor;
        try {
            delegate.onLoaded(metadata);
        } finally {
            executor.shutdown();
        }
    }
}
