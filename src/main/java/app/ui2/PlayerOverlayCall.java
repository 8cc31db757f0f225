/*
 * Lets Java code call PlayerOverlay: the thirty overlay parameters, then the composer and three
 * change-flag ints, pass straight through in the same order.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.media3.common.Player;
import app.player.PlayerController;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentType;
import dev.zenrara.kstream.content.SubtitleRepository;
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Calls the PlayerOverlay composable in its compiled form, composer and change flags included. */
final class PlayerOverlayCall {
    /**
     * The Kotlin function types arrive as raw FunctionN. fetchNowNext is a suspend lambda, so on
     * the JVM it also takes a continuation and appears as Function2.
     */
    static void call(String title, ContentItem currentItem, List items, PlaybackSubtitleState subtitleState, Player player, PlayerController controller, SubtitleRepository subtitleRepository, SubtitleAppearanceSettings appearance, String apiKey, String userAgent, String streamKey, Function0 onBack, Function0 onPlayNext, boolean autoPlayNext, boolean matchFrameRate, int threshold, ContentType contentType, String nextTitle, boolean hasNext, Function0 onRetry, Function1 onPlayItem, Function1 onSubtitleState, Function2 fetchNowNext, Function1 onChannels, boolean dualLive, Function2 onDualLive, Function2 onPlayInList, Function1 onGuideOpen, Function2 onAudioTrack, Function2 onVideoTrack, Composer composer, int changed, int changed1, int changed2) {
        // The call is positional, so this order must match the Kotlin parameter list exactly;
        // swapping two arguments of the same type would still compile.
        PlayerOverlayKt.PlayerOverlay(title, currentItem, items, subtitleState, player, controller, subtitleRepository, appearance, apiKey, userAgent, streamKey, onBack, onPlayNext, autoPlayNext, matchFrameRate, threshold, contentType, nextTitle, hasNext, onRetry, onPlayItem, onSubtitleState, fetchNowNext, onChannels, dualLive, onDualLive, onPlayInList, onGuideOpen, onAudioTrack, onVideoTrack, composer, changed, changed1, changed2);
    }
}
