/*
 * Bundles the captured objects for several small no-argument actions, and variant picks which one
 * invoke runs. Variant 0 opens the online player for an episode. Variant 1 records a facet choice
 * in Compose state. Variants 2, 3 and every other value pass an audio, video or subtitle track's
 * group and track indices to a callback, then run a follow-up action. Each branch casts first,
 * second and third to the types it needs, so a mismatched constructor call fails with
 * ClassCastException only when invoked. Every branch returns Unit.
 */
package app.actions;

import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.MutableState;

import app.player.AudioTrackInfo;
import app.player.SubtitleTrackInfo;
import app.player.VideoTrackInfo;
import dev.zenrara.kstream.online.OnlinePlayerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionLambda2 implements Function0 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionLambda2(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    Context context = (Context) this.third;
                    OnlineEpisode episode = (OnlineEpisode) this.first;
                    String page = episode.url;
                    // The title joins the detail title with the season and episode. For example,
                    // title "Show", season 2 and episode 5 give "Show · S2 E5".
                    String title = ((OnlineDetail) this.second).title + " \u00b7 S" + episode.season + " E" + episode.episode;
                    context.startActivity(new Intent(context, OnlinePlayerActivity.class).putExtra("page", page).putExtra("title", title));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    MutableState mutableState = (MutableState) this.second;
                    // Stores the chosen facet's key, then clears the second state to an empty string.
                    mutableState.setValue(((OnlineFacet) this.first).key);
                    ((MutableState) this.third).setValue("");
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Function2 callback = (Function2) this.first;
                    AudioTrackInfo track = (AudioTrackInfo) this.second;
                    callback.invoke(track.groupIndex, track.trackIndex);
                    ((Function0) this.third).invoke();
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Function2 callback = (Function2) this.first;
                    VideoTrackInfo track = (VideoTrackInfo) this.second;
                    callback.invoke(track.groupIndex, track.trackIndex);
                    ((Function0) this.third).invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    Function2 callback = (Function2) this.first;
                    SubtitleTrackInfo track = (SubtitleTrackInfo) this.second;
                    callback.invoke(track.groupIndex, track.trackIndex);
                    ((Function0) this.third).invoke();
                    return Unit.INSTANCE;
                }
        }
    }
}
