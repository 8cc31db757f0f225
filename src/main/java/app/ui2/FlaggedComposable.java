/*
 * Re-runs one of five text-only composables, picked by kind, with a new Composer and the captured
 * text and flags. Each branch unpacks the Composer, null-checks the boxed int it is given, and
 * passes the captured flags, with bit 0 set, through updateChangedFlags. Kinds 0 to 3 call
 * EpisodeMetaChip, LiveGuideTickerText, BrowseNotice and SettingsSection in turn; any other value
 * runs pinCountdown.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.runtime.PhoneControlPanelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlaggedComposable implements Function2 {
    public final int kind;
    public final String text;
    /**
     * Change flags from the first call. They are stored raw and re-encoded only at invoke time, so
     * every invocation derives the same value from them.
     */
    public final int flags;

    public FlaggedComposable(String text, int flags, int kind) {
        this.kind = kind;
        this.text = text;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        Integer int_ = (Integer) changed;
        switch (kind) {
            case 0: {
                Composer $composer2 = $composer;
                // The unboxed value is discarded. intValue and getClass are there only to throw
                // NullPointerException on a null argument.
                int_.intValue();
                SeriesSeasonsScreenKt
										  .EpisodeMetaChip(
												  $composer2,
												  RecomposeScopeImplKt.updateChangedFlags(
														  flags | 1),
												  text);
                break;
            }
            case 1: {
                Composer $composer3 = $composer;
                int_.intValue();
                CategorySelector
									  .LiveGuideTickerText(
											  $composer3,
											  RecomposeScopeImplKt.updateChangedFlags(
													  flags | 1),
											  text);
                break;
            }
            case 2: {
                Composer $composer4 = $composer;
                int_.getClass();
                PremiumBrowseKt
									  .BrowseNotice(
											  $composer4,
											  RecomposeScopeImplKt.updateChangedFlags(
													  flags | 1),
											  text);
                break;
            }
            case 3: {
                Composer $composer5 = $composer;
                int_.getClass();
                SettingsComposables
									  .SettingsSection(
											  $composer5,
											  RecomposeScopeImplKt.updateChangedFlags(
													  flags | 1),
											  text);
                break;
            }
            default: {
                Composer $composer6 = $composer;
                int_.intValue();
                PhoneControlPanelKt
									  .pinCountdown(
											  $composer6,
											  RecomposeScopeImplKt.updateChangedFlags(
													  flags | 1),
											  text);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
