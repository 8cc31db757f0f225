/*
 * Captures the arguments of one ContentArtwork.Artwork call so Compose can replay it when its
 * recompose scope restarts; invoke takes the Composer and repeats the call with the stored values.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import dev.zenrara.kstream.content.ContentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentItemLambda implements Function2 {

    public final ContentItem item;
    public final Modifier modifier;
    public final boolean isSelected;
    public final boolean isFocused;
    public final int changedFlags;
    public final int changedFlags1;

    public ContentItemLambda(ContentItem contentItem, Modifier modifier, boolean z, boolean z2, int i, int i2) {
        this.item = contentItem;
        this.modifier = modifier;
        this.isSelected = z;
        this.isFocused = z2;
        this.changedFlags = i;
        this.changedFlags1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 forces the replayed call to run rather than skip; only the first word is
        // converted, while changedFlags1 is passed on unchanged.
        int value = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ContentArtwork.Artwork(this.item, this.modifier, this.isSelected, this.isFocused, composer, value, this.changedFlags1);
        return Unit.INSTANCE;
    }
}
