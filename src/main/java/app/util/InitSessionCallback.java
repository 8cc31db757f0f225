package app.util;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

import app.dispatch.CallbackDispatch;
import androidx.emoji2.text.EmojiProcessor;
import androidx.emoji2.text.MetadataRepo;
import app.emojisets.CodepointSets;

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
        // Failures go straight to the owner.
        holder.owner.onLoadFailed(throwable);
    }

    @Override
    public final void onLoaded(MetadataRepo metadata) {
        holder.metadata = metadata;
        // The processor is built before loadState becomes 1, so callbacks released below find it
        // ready.
        holder.processor = new EmojiProcessor(holder.metadata,
                holder.owner.processorConfig,
                holder.owner.processorHelper,
                Build.VERSION.SDK_INT >= 34 ? KeySets.codepointSets() : CodepointSets.defaults());
        EmojiLoadState state = holder.owner;
        ArrayList list = new ArrayList<>();
        ((ReadWriteLock) state.lock).writeLock().lock();
        try {
            state.loadState = 1;
            list.addAll(state.pendingCallbacks);
            state.pendingCallbacks.clear();
        } finally {
            ((ReadWriteLock) state.lock).writeLock().unlock();
        }
        // Posted after unlocking, so callbacks run on the main thread without holding the lock.
        state.mainHandler.post(new CallbackDispatch(list, state.loadState, null));
    }
}
