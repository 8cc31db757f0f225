/*
 * Captures a large set of Compose state holders, snapshot maps, a coroutine scope, an input method
 * manager and callbacks, and passes all of them unchanged to CategorySelector.onMenuStateChanged
 * each time it is invoked as a no-argument function. It holds no logic of its own, and the only
 * choice it makes is what it returns, which depends on index. Every field is final, so each call
 * sees the references fixed at construction, while the states and maps they point to may change
 * between calls.
 */
package app.ui2;

import android.view.inputmethod.InputMethodManager;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import dev.zenrara.kstream.content.ContentItem;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ControlsAction implements Function0 {
    /**
     * Set from the last constructor argument; 0 makes invoke return Boolean.TRUE, and every other
     * value makes it return Unit.INSTANCE.
     */
    public final int index;
    public final MutableState state;
    /**
     * Set from the int that follows the first MutableState in the constructor, not from the
     * trailing int, and passed as the second argument to onMenuStateChanged.
     */
    public final int value;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final InputMethodManager inputMethodManager;
    public final boolean flag;
    public final MutableIntState firstIntState;
    public final MutableIntState secondIntState;
    public final MutableIntState thirdIntState;
    public final MutableState fourthState;
    public final ContentItem contentItem;
    public final MutableState fifthState;
    public final MutableIntState fourthIntState;
    public final MutableState sixthState;
    public final MutableState seventhState;
    public final MutableState eighthState;
    public final MutableState ninthState;
    public final MutableState tenthState;
    public final MutableState eleventhState;
    public final CoroutineScope scope;
    public final MutableState twelfthState;
    public final Function1 callback;
    public final SnapshotStateMap firstMap;
    public final SnapshotStateMap secondMap;
    public final SnapshotStateMap thirdMap;
    public final SnapshotStateMap fourthMap;
    public final List items;
    public final Function2 action;

    /**
     * Parameters arrive in the order the call inside invoke uses, except that the variant index i2
     * comes last. Many parameters share the type MutableState or MutableIntState, so swapping two
     * of them still compiles while wiring the wrong state into the call.
     */
    public ControlsAction(MutableState mutableState, int i, MutableState mutableState2, MutableState mutableState3, InputMethodManager inputMethodManager, boolean z, MutableIntState mutableIntState, MutableIntState mutableIntState2, MutableIntState mutableIntState3, MutableState mutableState4, ContentItem contentItem, MutableState mutableState5, MutableIntState mutableIntState4, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9, MutableState mutableState10, MutableState mutableState11, CoroutineScope coroutineScope, MutableState mutableState12, Function1 function1, SnapshotStateMap snapshotStateMap, SnapshotStateMap snapshotStateMap2, SnapshotStateMap snapshotStateMap3, SnapshotStateMap snapshotStateMap4, List list, Function2 function2, int i2) {
        this.index = i2;
        this.state = mutableState;
        this.value = i;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.inputMethodManager = inputMethodManager;
        this.flag = z;
        this.firstIntState = mutableIntState;
        this.secondIntState = mutableIntState2;
        this.thirdIntState = mutableIntState3;
        this.fourthState = mutableState4;
        this.contentItem = contentItem;
        this.fifthState = mutableState5;
        this.fourthIntState = mutableIntState4;
        this.sixthState = mutableState6;
        this.seventhState = mutableState7;
        this.eighthState = mutableState8;
        this.ninthState = mutableState9;
        this.tenthState = mutableState10;
        this.eleventhState = mutableState11;
        this.scope = coroutineScope;
        this.twelfthState = mutableState12;
        this.callback = function1;
        this.firstMap = snapshotStateMap;
        this.secondMap = snapshotStateMap2;
        this.thirdMap = snapshotStateMap3;
        this.fourthMap = snapshotStateMap4;
        this.items = list;
        this.action = function2;
    }

    @Override // Function0
    public final Object invoke() {
        // Both variants run the same update; variant 0 reports the event as handled.
        switch (this.index) {
            case 0:
                List list = this.items;
                Function2 function2 = this.action;
                // Arguments mirror the constructor order and must match onMenuStateChanged
                // position for position, since same-typed states would otherwise be swapped with
                // no compile error.
                CategorySelector.onMenuStateChanged(this.state, this.value, this.secondState, this.thirdState, this.inputMethodManager, this.flag, this.firstIntState, this.secondIntState, this.thirdIntState, this.fourthState, this.contentItem, this.fifthState, this.fourthIntState, this.sixthState, this.seventhState, this.eighthState, this.ninthState, this.tenthState, this.eleventhState, this.scope, this.twelfthState, this.callback, this.firstMap, this.secondMap, this.thirdMap, this.fourthMap, list, function2);
                // A caller that expects a Boolean result gets true here; the default variant
                // returns Unit, which cannot be cast to Boolean.
                return Boolean.TRUE;
            default:
                List episodes = this.items;
                Function2 onPlay = this.action;
                CategorySelector.onMenuStateChanged(this.state, this.value, this.secondState, this.thirdState, this.inputMethodManager, this.flag, this.firstIntState, this.secondIntState, this.thirdIntState, this.fourthState, this.contentItem, this.fifthState, this.fourthIntState, this.sixthState, this.seventhState, this.eighthState, this.ninthState, this.tenthState, this.eleventhState, this.scope, this.twelfthState, this.callback, this.firstMap, this.secondMap, this.thirdMap, this.fourthMap, episodes, onPlay);
                // Unit suits callers that treat this object as a plain action whose result is
                // ignored.
                return Unit.INSTANCE;
        }
    }
}
