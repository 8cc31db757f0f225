/*
 * Provides two one-argument callbacks chosen by kind. Kind 0 forwards a clicked item, together
 * with the loaded paging items, to a play callback. Any other kind sets up a DisposableEffect that
 * mirrors an ExoPlayer's current media item index into a MutableIntState.
 */
package app.ui2;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableIntState;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import dev.zenrara.kstream.content.ContentItem;

import ui.components.ParameterizedHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.paging.compose.LazyPagingItems;

public final class PlayerEffectCallback implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public PlayerEffectCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object it) {
        switch (kind) {
            case 0: {
                Function2 onPlay = (Function2) first;
                LazyPagingItems items = (LazyPagingItems) second;
                ContentItem item = (ContentItem) it;
                // A null item throws here before onPlay runs. The list passed along is the
                // snapshot of loaded items at the moment of the call.
                item.getClass();

                onPlay.invoke(item, items.getItemSnapshotList().getItems());
                return Unit.INSTANCE;
            }
            default: {
                Player player = (ExoPlayer) first;
                MutableIntState currentMediaItemIndex = (MutableIntState) second;
                DisposableEffectScope DisposableEffect = (DisposableEffectScope) it;
                DisposableEffect.getClass();
                // The state is seeded before the listener is added, so it holds the right index
                // even if no change event ever arrives. The returned holder keeps the player and
                // listener together as the effect's result.
                currentMediaItemIndex.setIntValue(player.getCurrentMediaItemIndex());
                final MediaIndexListener listener = new MediaIndexListener(currentMediaItemIndex);
                player.addListener(listener);
                return new ParameterizedHolder(9, player, listener);
            }
        }
    }
}
