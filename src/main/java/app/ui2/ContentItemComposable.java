/*
 * Re-runs CategorySelector.LiveGuideChannelRow with the arguments captured at creation, serving as
 * a recomposition callback that takes a composer and a flag value it does not use.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import dev.zenrara.kstream.content.ContentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentItemComposable implements Function2 {
    public final ContentItem item;
    public final boolean isLive;
    public final boolean isFocusable;
    public final String title;
    public final boolean isSelected;
    public final int changedFlags;

    public ContentItemComposable(ContentItem item, boolean isLive, boolean isFocusable, String title, boolean isSelected, int changedFlags) {
        this.item = item;
        this.isLive = isLive;
        this.isFocusable = isFocusable;
        this.title = title;
        this.isSelected = isSelected;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // OR-ing 1 sets the lowest flag bit, the force bit, before the stored flags pass through
        // updateChangedFlags. The changed argument of invoke is unboxed and then ignored, so a
        // null there throws.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        CategorySelector.LiveGuideChannelRow(this.item, this.isLive, this.isFocusable, this.title, this.isSelected, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
