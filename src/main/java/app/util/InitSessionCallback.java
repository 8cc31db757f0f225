/*
 * On success it stores the metadata, builds an EmojiProcessor with the owner's span factory and
 * glyph checker, marks the owner loaded and dispatches the queued init callbacks on the main
 * handler; on failure the error goes to the owner's onMetadataLoadFailed.
 */
package app.util;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiProcessor;
import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.EmojiExclusions;

/**
 * Builds the processor once metadata is loaded and releases the pending callbacks.
 */
public final class InitSessionCallback extends androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback {

    public final InitState holder;

    public InitSessionCallback(InitState holder) {
        this.holder = holder;
    }

    @Override
    public final void onFailed(Throwable throwable) {
        holder.owner.onMetadataLoadFailed(throwable);
    }

    @Override
    public final void onLoaded(MetadataRepo metadata) {
        holder.metadata = metadata;
        holder.processor = new EmojiProcessor(holder.metadata,
                holder.owner.mSpanFactory,
                holder.owner.mGlyphChecker,
                Build.VERSION.SDK_INT >= 34 ? EmojiExclusions.EmojiExclusions_Api34.getExclusions() : EmojiExclusions.EmojiExclusions_Reflections.getExclusions());
        EmojiCompat state = holder.owner;
        ArrayList list = new ArrayList<>();
        ((ReadWriteLock) state.mInitLock).writeLock().lock();
        try {
            // The load state change and the copy-and-clear of mInitCallbacks happen under one
            // write lock, so lock holders see both or neither.
            state.mLoadState = 1;
            list.addAll(state.mInitCallbacks);
            state.mInitCallbacks.clear();
        } finally {
            ((ReadWriteLock) state.mInitLock).writeLock().unlock();
        }
        // Listeners are dispatched on the main handler from the private copy, outside the lock.
        state.mMainHandler.post(new EmojiCompat.ListenerDispatcher(list, state.mLoadState, null));
    }
}
