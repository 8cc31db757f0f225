/*
 * Adapts a key event into a call to CategorySelector.handleSearchKeyEvent, passing four
 * MutableState and two MutableIntState values captured at construction, and returns that method's
 * result as a boxed Boolean.
 */
package app.ui2;

import android.view.KeyEvent;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class KeyEventHandler2 implements Function1 {
    /**
     * Both values of index lead to the same call, so the variant chosen does not change behavior.
     */
    public final int index;
    public final MutableState $isOpen;
    public final MutableState $hasFocus;
    public final MutableState $isPlaying;
    public final MutableState $showControls;
    public final MutableIntState $scrollState;
    public final MutableIntState $tabRowFocusIndex;

    public KeyEventHandler2(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableIntState mutableIntState, MutableIntState mutableIntState2, int i) {
        this.index = i;
        this.$isOpen = mutableState;
        this.$hasFocus = mutableState2;
        this.$isPlaying = mutableState3;
        this.$showControls = mutableState4;
        this.$scrollState = mutableIntState;
        this.$tabRowFocusIndex = mutableIntState2;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                // The argument is cast to the platform android.view.KeyEvent, so callers must pass
                // the native event rather than a Compose KeyEvent wrapper, or the cast throws
                // ClassCastException.
                KeyEvent it = (KeyEvent) obj;
                MutableState mutableState = this.$isOpen;
                return Boolean.valueOf(CategorySelector.handleSearchKeyEvent(mutableState, this.$hasFocus, this.$isPlaying, this.$showControls, this.$scrollState, this.$tabRowFocusIndex, it));
            default:
                KeyEvent it2 = (KeyEvent) obj;
                MutableState mutableState2 = this.$isOpen;
                return Boolean.valueOf(CategorySelector.handleSearchKeyEvent(mutableState2, this.$hasFocus, this.$isPlaying, this.$showControls, this.$scrollState, this.$tabRowFocusIndex, it2));
        }
    }
}
