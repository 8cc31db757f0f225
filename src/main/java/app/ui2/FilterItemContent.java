/*
 * Item renderer shared by three filter lists, chosen by kind: 0 renders artwork filters, 1 renders
 * title-match modes, and any other value renders numeric minimum ratings. Each branch reads the
 * element at the given index and compares it with the BrowseOptions held in browseOptionsState to
 * decide the highlight. It then remembers a click action keyed on the element and draws the row
 * with PremiumBrowseKt.CategoryRow. The click actions receive the same browseOptionsState, so a
 * click changes the options that every row reads on its next recomposition.
 */
package app.ui2;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;

import app.actions.BrowseLimitAction;
import app.actions.DispatchAction;

import dev.zenrara.kstream.content.ArtworkFilter;
import dev.zenrara.kstream.content.BrowseOptions;
import dev.zenrara.kstream.content.TitleMatch;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * Extracted composables.
 */
public final class FilterItemContent implements Function4 {
    /**
     * The element type depends on kind: ArtworkFilter for 0, TitleMatch for 1, and Number
     * otherwise. A mismatch fails at the cast in invoke.
     */
    public final List items;
    public final MutableState browseOptionsState;
    /**
     * Fixed at construction. It selects the branch in invoke on every call.
     */
    public final int kind;

    public FilterItemContent(List items, MutableState browseOptionsState, int kind) {
        this.kind = kind;
        this.items = items;
        this.browseOptionsState = browseOptionsState;
    }

    @Override // Function4
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                LazyItemScope scope = (LazyItemScope) scopeArg;
                int index = ((Number) indexArg).intValue();
                Composer composer = (Composer) composerArg;
                int changedFlags = ((Number) changedArg).intValue();
                int dirty;
                // Bits 2 and 4 record whether the scope changed, and bits 16 and 32 record whether
                // the index changed. The composer is asked only when the caller left a pair clear.
                if ((changedFlags & 6) == 0) {
                    dirty = (composer.changed(scope) ? 4 : 2) | changedFlags;
                } else {
                    dirty = changedFlags;
                }
                if ((changedFlags & 48) == 0) {
                    dirty |= composer.changed(index) ? 32 : 16;
                }
                boolean selected = true;
                // The row is skipped only when scope and index both reported unchanged, that is,
                // when the masked flags equal 146.
                if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    ArtworkFilter artworkFilter = (ArtworkFilter) this.items.get(index);
                    composer.startReplaceGroup(984883165);
                    String label = artworkFilter.getLabel();
                    State browseOptions = this.browseOptionsState;
                    // Enum identity decides the highlight, so exactly the filter equal to the
                    // current artwork option is marked.
                    if (((BrowseOptions) browseOptions.getValue()).getArtwork() != artworkFilter) {
                        selected = false;
                    }
                    // The click action is rebuilt only when the filter's ordinal differs from the
                    // last composition or the slot is still empty. Otherwise the same instance is
                    // reused, so CategoryRow sees a stable callback.
                    boolean changed = composer.changed(artworkFilter.ordinal());
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new DispatchAction(5, artworkFilter, browseOptions);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The trailing 4 sets bit 2 of the defaults mask, so CategoryRow's third
                    // parameter, passed here as null, takes its default.
                    PremiumBrowseKt.CategoryRow(label, selected, null, (Function0) rememberedValue, composer, 0, 4);
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Mirrors kind 0 for TitleMatch elements, comparing with the title-match option and
            // building the action with code 3 instead of 5.
            case 1: {
                LazyItemScope scope = (LazyItemScope) scopeArg;
                int index = ((Number) indexArg).intValue();
                Composer composer = (Composer) composerArg;
                int changedFlags = ((Number) changedArg).intValue();
                int dirty;
                if ((changedFlags & 6) == 0) {
                    dirty = (composer.changed(scope) ? 4 : 2) | changedFlags;
                } else {
                    dirty = changedFlags;
                }
                if ((changedFlags & 48) == 0) {
                    dirty |= composer.changed(index) ? 32 : 16;
                }
                boolean selected = true;
                if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    TitleMatch titleMatch = (TitleMatch) this.items.get(index);
                    composer.startReplaceGroup(1359871051);
                    String label = titleMatch.getLabel();
                    State browseOptions = this.browseOptionsState;
                    if (((BrowseOptions) browseOptions.getValue()).getTitleMatch() != titleMatch) {
                        selected = false;
                    }
                    boolean changed = composer.changed(titleMatch.ordinal());
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new DispatchAction(3, titleMatch, browseOptions);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    PremiumBrowseKt.CategoryRow(label, selected, null, (Function0) rememberedValue, composer, 0, 4);
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Renders a rating row; every kind other than 0 and 1 arrives here.
            default: {
                LazyItemScope scope = (LazyItemScope) scopeArg;
                int index = ((Number) indexArg).intValue();
                Composer composer = (Composer) composerArg;
                int changedFlags = ((Number) changedArg).intValue();
                int dirty;
                if ((changedFlags & 6) == 0) {
                    dirty = (composer.changed(scope) ? 4 : 2) | changedFlags;
                } else {
                    dirty = changedFlags;
                }
                if ((changedFlags & 48) == 0) {
                    dirty |= composer.changed(index) ? 32 : 16;
                }
                if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    int rating = ((Number) this.items.get(index)).intValue();
                    composer.startReplaceGroup(556258248);
                    // A rating of 7 becomes the label "7+".
                    String label = rating + "+";
                    MutableState browseOptionsState = this.browseOptionsState;
                    // The row is highlighted only when the minimum rating equals this rating and
                    // unrated-only is off. With unratedOnly true, no rating row is marked. For
                    // example, a minimum of 7 with unratedOnly false marks only "7+".
                    boolean selected = ((BrowseOptions) browseOptionsState.getValue()).getMinimumRating() == rating && !((BrowseOptions) browseOptionsState.getValue()).getUnratedOnly();
                    // Gives each row a test tag such as "rating-7", so tests can find it.
                    Modifier testTag = TestTagKt.testTag(Modifier.Companion, "rating-" + rating);
                    // The action is keyed on the rating value itself, so each rating keeps its own
                    // BrowseLimitAction across recompositions.
                    boolean changed = composer.changed(rating);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new BrowseLimitAction(rating, browseOptionsState);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // This branch passes its own modifier, so the defaults mask is 0.
                    PremiumBrowseKt.CategoryRow(label, selected, testTag, (Function0) rememberedValue, composer, 0, 0);
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
