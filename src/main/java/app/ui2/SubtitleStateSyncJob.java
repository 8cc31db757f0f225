/*
 * Coroutine bodies that copy one snapshot state value into another once they run. create makes a
 * fresh copy with the same captured states and variant, and invoke builds that copy and runs its
 * body at once with Unit as the resume value. Neither variant suspends, so each run finishes in a
 * single step.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.ui2.SeriesSeasonsScreenKt;

import dev.zenrara.kstream.auth.AuthUiState;
import dev.zenrara.kstream.content.VodPlaybackStateEntry;

/**
 * Coroutine body with two variants. Variant 0 sets the flag to false once an active config exists.
 * Variant 1 turns the stored playback entry into a PlaybackSubtitleState or null.
 */
public final class SubtitleStateSyncJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int variant;
    /**
     * Read as an AuthUiState in variant 0 and as a VodPlaybackStateEntry, possibly null, in
     * variant 1.
     */
    public final State $flow;
    /**
     * Receives Boolean.FALSE in variant 0 and a PlaybackSubtitleState or null in variant 1.
     */
    public final MutableState $state;

    public SubtitleStateSyncJob(State flow, MutableState mutableState, kotlin.coroutines.Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.$flow = flow;
        this.$state = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new SubtitleStateSyncJob(this.$flow, this.$state, continuation, 0);
            // Any variant other than 0 is recreated as variant 1, matching the default branch of
            // invokeSuspend.
            default:
                return new SubtitleStateSyncJob(this.$flow, this.$state, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SubtitleStateSyncJob) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                {
                    // Rethrows if the body is resumed with a failure result.
                    kotlin.ResultKt.throwOnFailure(obj);
                    // With no active config the flag is left as it was; this body never sets it
                    // back to true.
                    if (((AuthUiState) this.$flow.getValue()).getActiveConfig() != null) {
                        this.$state.setValue(Boolean.FALSE);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    kotlin.ResultKt.throwOnFailure(obj);
                    VodPlaybackStateEntry entry = (VodPlaybackStateEntry) this.$flow.getValue();
                    PlaybackSubtitleState selection = null;
                    if (entry != null) {
                        String subtitleFileName = entry.getSubtitleFileName();
                        if (subtitleFileName != null) {
                            // Blank values and the literal "null" count as missing.
                            if (kotlin.text.StringsKt.isBlank(subtitleFileName) || subtitleFileName.equals("null")) {
                                subtitleFileName = null;
                            }
                            if (subtitleFileName != null) {
                                String subtitleLanguage = entry.getSubtitleLanguage();
                                // Language and label are normalised the same way, but only once a
                                // usable file name exists; for example file "en.srt", language
                                // "null" and label "English" give a state with language null and
                                // label "English".
                                String language = subtitleLanguage != null && !kotlin.text.StringsKt.isBlank(subtitleLanguage)
                                        && !subtitleLanguage.equals("null") ? subtitleLanguage : null;
                                String subtitleLabel = entry.getSubtitleLabel();
                                String label = subtitleLabel != null && !kotlin.text.StringsKt.isBlank(subtitleLabel)
                                        && !subtitleLabel.equals("null") ? subtitleLabel : null;
                                // The offset is copied unchanged, including zero or negative
                                // values.
                                long subtitleOffsetMs = entry.getSubtitleOffsetMs();
                                selection = new PlaybackSubtitleState(subtitleFileName, language, label, subtitleOffsetMs);
                            }
                        }
                    }
                    // The state is written even when selection is null, so a missing entry or file
                    // name clears any earlier subtitle state.
                    this.$state.setValue(selection);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
