/*
 * Click action for one option in a picker: it passes the chosen value to $onSelected and closes
 * the picker through $onDismiss. Variants 1 to 4 first read a Boolean MutableState, and while it
 * is true a click only resets it to false, so selection waits for a click made while the flag is
 * false. Variant 0 instead hands the font to $onSelected and launches a LoadResult coroutine
 * holding $onDismiss on the captured scope.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import dev.zenrara.kstream.ui.theme.AppFonts;
import dev.zenrara.kstream.settings.AppThemeOption;
import dev.zenrara.kstream.settings.LiveBufferMode;
import dev.zenrara.kstream.settings.SubtitleCacheAutoClearOption;
import dev.zenrara.kstream.settings.SyncScheduleInterval;

public final class OptionSelectAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final kotlin.jvm.functions.Function0 $onDismiss;
    public final kotlin.jvm.functions.Function1 $onSelected;
    /**
     * Must be the enum that the variant casts to: AppFonts, LiveBufferMode,
     * SubtitleCacheAutoClearOption, SyncScheduleInterval or AppThemeOption for variants 0 to 4.
     * Any other type makes invoke throw ClassCastException.
     */
    public final Enum $option;
    /**
     * Holds a Boolean MutableState for variants 1 to 4 and a CoroutineScope for variant 0, and
     * invoke casts it by variant.
     */
    public final Object $visibleState;

    public OptionSelectAction(kotlin.jvm.functions.Function1 onSelected, Enum option, kotlin.jvm.functions.Function0 onDismiss, MutableState visibleState, int variant) {
        this.variant = variant;
        this.$onSelected = onSelected;
        this.$option = option;
        this.$onDismiss = onDismiss;
        this.$visibleState = visibleState;
    }

    // Font variant: the last slot holds the coroutine scope instead of a state
    public OptionSelectAction(kotlin.jvm.functions.Function1 onSelected, AppFonts font, kotlinx.coroutines.CoroutineScope scope, kotlin.jvm.functions.Function0 onDismiss) {
        this.variant = 0;
        this.$onSelected = onSelected;
        this.$option = font;
        this.$visibleState = scope;
        this.$onDismiss = onDismiss;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Object option = this.$option;
        kotlin.jvm.functions.Function0 onDismiss = this.$onDismiss;
        kotlin.jvm.functions.Function1 onSelected = this.$onSelected;
        Object target = this.$visibleState;
        switch (variant) {
            case 0: {
                onSelected.invoke((AppFonts) option);
                // onSelected runs first, and launch returns without waiting, so what LoadResult
                // does with onDismiss happens later in the scope rather than inside this call.
                kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) target, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadResult(onDismiss, null, 0));
                break;
            }
            case 1: {
                MutableState mutableState = (MutableState) target;
                Object instance = UiConstants.INSTANCE;
                // Example: if the flag is true, a click sets it to false and returns; the next
                // click, with the flag false, selects and dismisses.
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.FALSE);
                    break;
                } else {
                    onSelected.invoke((LiveBufferMode) option);
                    onDismiss.invoke();
                    break;
                }
            }
            case 2: {
                MutableState mutableState = (MutableState) target;
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.FALSE);
                    break;
                } else {
                    // This variant passes the option's interval in milliseconds from
                    // getIntervalMs, not the enum itself.
                    onSelected.invoke(((SubtitleCacheAutoClearOption) option).getIntervalMs());
                    onDismiss.invoke();
                    break;
                }
            }
            case 3: {
                MutableState mutableState = (MutableState) target;
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.FALSE);
                    break;
                } else {
                    onSelected.invoke((SyncScheduleInterval) option);
                    // The selection is reported before dismissal, so $onSelected runs while the
                    // picker is still open.
                    onDismiss.invoke();
                    break;
                }
            }
            default: {
                MutableState mutableState = (MutableState) target;
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.FALSE);
                    break;
                } else {
                    onSelected.invoke((AppThemeOption) option);
                    onDismiss.invoke();
                    break;
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
