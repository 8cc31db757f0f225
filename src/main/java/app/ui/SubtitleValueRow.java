/*
 * Stores every argument of one subtitleValueRow call so that invoke can repeat the call with a
 * fresh Composer when the row must recompose. The four strings, the enabled flag and the five
 * callbacks pass through unchanged.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Recompose callback that re-invokes the subtitle value row with its captured arguments.
public final class SubtitleValueRow implements Function2 {
    public final String title;
    public final String summary;
    public final String valueText;
    public final String detailText;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function0 onPrevious;
    public final Function0 onNext;
    public final Function0 onReset;
    public final Function0 onDismiss;
    /**
     * Flags of the original call; invoke sets their lowest bit and runs them through
     * updateChangedFlags before use, so 6 becomes 7 before that step.
     */
    public final int changedFlags;

    public SubtitleValueRow(String title, String summary, String valueText, String detailText, boolean enabled, Function0 onClick, Function0 onPrevious, Function0 onNext, Function0 onReset, Function0 onDismiss, int changedFlags) {
        this.title = title;
        this.summary = summary;
        this.valueText = valueText;
        this.detailText = detailText;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onPrevious = onPrevious;
        this.onNext = onNext;
        this.onReset = onReset;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only cast and null-checked by getClass above and is otherwise
        // ignored; the flags come from the stored value alone.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ContentColors.subtitleValueRow(this.title, this.summary, this.valueText, this.detailText, this.enabled, this.onClick, this.onPrevious, this.onNext, this.onReset, this.onDismiss, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
