/*
 * Writes a fixed set of values into four Compose state holders when invoked, chosen by the variant
 * given at construction. Variants 0 and 1 both clear the DetailTab and season states to null and
 * set loading to false, and they differ only in the last state (null versus false). Any other
 * variant sets the tab to EPISODES and the three remaining states to true.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ContentSelectionResetLambda implements Function0 {
    public final int $variant;
    public final MutableState<DetailTab> $selectedContent$delegate;
    public final MutableState<Boolean> $selectedSeason$delegate;
    public final MutableState<Boolean> $isLoading$delegate;
    public final MutableState<Boolean> $showEpisodes$delegate;

    /**
     * The state objects are kept by reference, so writes made in invoke are seen by every reader
     * of the same MutableState.
     */
    public ContentSelectionResetLambda(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, int i) {
        this.$variant = i;
        this.$selectedContent$delegate = mutableState;
        this.$selectedSeason$delegate = mutableState2;
        this.$isLoading$delegate = mutableState3;
        this.$showEpisodes$delegate = mutableState4;
    }

    @Override
    public final Object invoke() {
        // Writes happen in field order, and each branch then breaks to the shared Unit return.
        switch (this.$variant) {
            case 0:
                this.$selectedContent$delegate.setValue(null);
                this.$selectedSeason$delegate.setValue(null);
                this.$isLoading$delegate.setValue(Boolean.FALSE);
                this.$showEpisodes$delegate.setValue(null);
                break;
            case 1:
                this.$selectedContent$delegate.setValue(null);
                this.$selectedSeason$delegate.setValue(null);
                this.$isLoading$delegate.setValue(Boolean.FALSE);
                this.$showEpisodes$delegate.setValue(Boolean.FALSE);
                break;
            default:
                this.$selectedContent$delegate.setValue(DetailTab.EPISODES);
                this.$selectedSeason$delegate.setValue(Boolean.TRUE);
                this.$isLoading$delegate.setValue(Boolean.TRUE);
                this.$showEpisodes$delegate.setValue(Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}
