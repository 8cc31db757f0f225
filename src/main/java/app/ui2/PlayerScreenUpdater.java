/*
 * A recompose callback that stores every argument of SeriesSeasonsScreenKt.MovieInfoDialog. When
 * Compose invokes it with a Composer and an Integer, it replays the call with the same arguments.
 * The two stored flag masks are adjusted before the call, and it always returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.MovieInfo;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PlayerScreenUpdater
        implements Function2 {

    public final ContentItem item;
    public final MovieInfo movie;
    public final String title;
    public final String subtitle;
    public final List cast;
    public final boolean isFavorite;
    public final Function1 onPlay;
    public final Function2 onClose;
    public final Function3 onSelect;
    public final Long duration;
    public final boolean isLocked;
    public final Function0 onBack;
    public final Function0 onNext;
    public final int changedFlags;
    public final int changedFlags2;

    /**
     * The parameters are stored in declaration order. The two trailing ints are the dialog's first
     * and second changed masks.
     */
    public PlayerScreenUpdater(ContentItem item, MovieInfo movie, String str, String str2, List list, boolean z,
            Function1 function1, Function2 function2, Function3 itemCallback, Long l, boolean z2,
            Function0 function0, Function0 function02, int i, int i2) {
        this.item = item;
        this.movie = movie;
        this.title = str;
        this.subtitle = str2;
        this.cast = list;
        this.isFavorite = z;
        this.onPlay = function1;
        this.onClose = function2;
        this.onSelect = itemCallback;
        this.duration = l;
        this.isLocked = z2;
        this.onBack = function0;
        this.onNext = function02;
        this.changedFlags = i;
        this.changedFlags2 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing 1 sets bit 0 of the first mask. As in PlayerScreen's mask1 & 1 test, this is the
        // bit passed to shouldExecute, so the replayed call does not skip. The second mask is
        // passed through updateChangedFlags without that bit.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        SeriesSeasonsScreenKt.MovieInfoDialog(this.item, this.movie, this.title, this.subtitle, this.cast, this.isFavorite,
                this.onPlay, this.onClose, this.onSelect, this.duration, this.isLocked, this.onBack, this.onNext, composer,
                updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
