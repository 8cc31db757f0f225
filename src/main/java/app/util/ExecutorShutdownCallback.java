package app.util;

import java.util.concurrent.ThreadPoolExecutor;

import app.emojidata.EmojiMetadata;

/**
 * Forwards to a delegate callback and shuts the executor down afterwards.
 */
public final class ExecutorShutdownCallback extends android.support.v4.media.session.b_2 {
    public final ThreadPoolExecutor executor;

    public final android.support.v4.media.session.b_2 delegate;

    public ExecutorShutdownCallback(android.support.v4.media.session.b_2 delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void J(Throwable throwable) {
        // The finally block shuts the executor down even if the delegate throws. Tasks already
        // queued still finish, but new ones are rejected.
        ThreadPoolExecutor executor = this.executor;
        try {
            delegate.J(throwable);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public final void K(EmojiMetadata metadata) {
        // The same rule applies on success: after either result, this callback's executor is
        // closed.
        ThreadPoolExecutor executor = this.executor;
        try {
            delegate.K(metadata);
        } finally {
            executor.shutdown();
        }
    }
}
