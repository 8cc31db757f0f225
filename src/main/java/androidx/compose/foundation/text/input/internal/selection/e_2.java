package androidx.compose.foundation.text.input.internal.selection;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.actions.ActionLambda2;
import app.actions.IndexLookup;
import app.ui.TrackListItemContent;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The subtitle track dialog's list: one TrackListItemContent row per track, as ItemListContent
 * builds the audio and video rows. A chosen track goes through ActionLambda2 kind 4: its group and
 * index to onTrackSelected, then the row's done action.
 */
public final class e_2 implements Function1<LazyListScope, Unit> {
    public final ArrayList tracks;
    public final boolean singleTrack;
    public final Function2 onTrackSelected;
    public final Function0 onDismiss;
    public final List trackItems;

    public e_2(ArrayList tracks, boolean singleTrack, Function2 onTrackSelected, Function0 onDismiss, List trackItems) {
        this.tracks = tracks;
        this.singleTrack = singleTrack;
        this.onTrackSelected = onTrackSelected;
        this.onDismiss = onDismiss;
        this.trackItems = trackItems;
    }

    @Override
    public final Unit invoke(LazyListScope scope) {
        Function2 select = (track, done) -> new ActionLambda2(onTrackSelected, track, done, 4).invoke();
        scope.items(tracks.size(), null, new IndexLookup(tracks, 3),
                (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(1466209345, true, new TrackListItemContent(tracks, singleTrack, select, onDismiss, trackItems)));
        return Unit.INSTANCE;
    }
}
