/*
 * Defers the emoji font load until the observed lifecycle first resumes: onResume posts a
 * LoadEmojiCompatRunnable to the main looper after 500 ms, then unregisters itself so later
 * resumes post nothing.
 */
package app.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import androidx.emoji2.text.ConcurrencyHelpers;

/**
 * Lifecycle observer that posts a delayed task when resumed.
 */
public final class EmojiResumeObserver implements DefaultLifecycleObserver {

    public final Lifecycle lifecycle;

    public EmojiResumeObserver(EmojiCompatInitializer emojiCompatInitializer, Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        // From API 28 an asynchronous Handler is used, whose messages are not held back by sync
        // barriers; older releases get a plain main-looper Handler.
        Handler mHandler =
                Build.VERSION.SDK_INT >= 28
                        ? ConcurrencyHelpers.Handler28Impl.createAsync(Looper.getMainLooper()) :
                        new Handler(Looper.getMainLooper());

        mHandler.postDelayed(
                new EmojiCompatInitializer.LoadEmojiCompatRunnable(),
                500L);

        lifecycle.removeObserver(this);
    }
}
