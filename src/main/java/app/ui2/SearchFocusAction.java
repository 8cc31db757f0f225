/*
 * Decides whether a search may be submitted and runs the submission, as a no-argument callback
 * that reports whether it acted. Nothing runs unless the action is enabled and not locked; when a
 * restore is pending it first copies the saved selection into the current selection, and when no
 * restore is pending it submits directly. Submission is delegated in full to
 * ScreenActions.submitSearch, which receives every captured state, map, list and callback, so this
 * class only gates the call and restores the selection.
 */
package app.ui2;

import android.view.inputmethod.InputMethodManager;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentType;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SearchFocusAction implements Function0 {
    /**
     * When true, invoke does nothing and returns false; the flag is also forwarded to
     * submitSearch.
     */
    public final boolean locked;
    public final boolean enabled;
    /**
     * Must hold a non-null Boolean, because invoke unboxes its value directly and a null would
     * throw NullPointerException.
     */
    public final MutableState restorePending;
    /**
     * Copied into selection only when a restore is pending and this value is non-null.
     */
    public final MutableState savedSelection;
    public final MutableState selection;
    public final ContentType contentType;
    public final ContentItem contentItem;
    public final List items;
    /**
     * The numbered states, int states and maps are not read here; they are passed through
     * unchanged to submitSearch.
     */
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableIntState firstIntState;
    public final MutableIntState secondIntState;
    public final MutableIntState thirdIntState;
    public final MutableState fourthState;
    public final InputMethodManager inputMethodManager;
    public final MutableState fifthState;
    public final MutableState sixthState;
    public final MutableState seventhState;
    public final MutableState eighthState;
    public final MutableState ninthState;
    public final MutableState tenthState;
    public final MutableIntState fourthIntState;
    public final MutableState eleventhState;
    public final MutableState twelfthState;
    public final MutableState thirteenthState;
    public final MutableIntState fifthIntState;
    public final MutableState fourteenthState;
    public final CoroutineScope scope;
    public final MutableState fifteenthState;
    public final MutableState sixteenthState;
    public final Function1 onAction;
    public final SnapshotStateMap firstMap;
    public final SnapshotStateMap secondMap;
    public final SnapshotStateMap thirdMap;
    public final SnapshotStateMap fourthMap;
    public final List otherItems;
    public final Function2 onResult;

    /**
     * Every argument is stored as is; none is checked for null here.
     */
    public SearchFocusAction(boolean locked, boolean enabled, MutableState restorePending, MutableState savedSelection,
            MutableState selection, ContentType contentType, ContentItem contentItem, List items,
            MutableState firstState, MutableState secondState, MutableState thirdState, MutableIntState firstIntState,
            MutableIntState secondIntState, MutableIntState thirdIntState, MutableState fourthState,
            InputMethodManager inputMethodManager, MutableState fifthState, MutableState sixthState,
            MutableState seventhState, MutableState eighthState, MutableState ninthState, MutableState tenthState,
            MutableIntState fourthIntState, MutableState eleventhState, MutableState twelfthState,
            MutableState thirteenthState, MutableIntState fifthIntState, MutableState fourteenthState, CoroutineScope scope,
            MutableState fifteenthState, MutableState sixteenthState, Function1 onAction, SnapshotStateMap firstMap,
            SnapshotStateMap secondMap, SnapshotStateMap thirdMap, SnapshotStateMap fourthMap, List otherItems,
            Function2 onResult) {
        this.locked = locked;
        this.enabled = enabled;
        this.restorePending = restorePending;
        this.savedSelection = savedSelection;
        this.selection = selection;
        this.contentType = contentType;
        this.contentItem = contentItem;
        this.items = items;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.firstIntState = firstIntState;
        this.secondIntState = secondIntState;
        this.thirdIntState = thirdIntState;
        this.fourthState = fourthState;
        this.inputMethodManager = inputMethodManager;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
        this.eighthState = eighthState;
        this.ninthState = ninthState;
        this.tenthState = tenthState;
        this.fourthIntState = fourthIntState;
        this.eleventhState = eleventhState;
        this.twelfthState = twelfthState;
        this.thirteenthState = thirteenthState;
        this.fifthIntState = fifthIntState;
        this.fourteenthState = fourteenthState;
        this.scope = scope;
        this.fifteenthState = fifteenthState;
        this.sixteenthState = sixteenthState;
        this.onAction = onAction;
        this.firstMap = firstMap;
        this.secondMap = secondMap;
        this.thirdMap = thirdMap;
        this.fourthMap = fourthMap;
        this.otherItems = otherItems;
        this.onResult = onResult;
    }

    @Override
    public final Object invoke() {
        // Example cases: pending true with a saved selection, unlocked and enabled, restores then
        // submits and returns true; pending true with no saved selection fails the first test and
        // also the second, which needs pending false, so nothing runs and the result is false;
        // pending false, unlocked and enabled submits without touching selection.
        boolean pending = (Boolean) this.restorePending.getValue();
        boolean handled = true;
        // A pending restore first brings back the saved selection.
        if (pending && this.savedSelection.getValue() != null && !this.locked && this.enabled) {
            this.selection.setValue(this.savedSelection.getValue());
            submit();
        } else if (!(Boolean) this.restorePending.getValue() && !this.locked && this.enabled) {
            submit();
        } else {
            // This branch also covers locked or disabled actions, which never submit whatever the
            // restore state.
            handled = false;
        }
        // Returned boxed as a Boolean through the Function0 contract.
        return handled;
    }

    /**
     * Argument order here differs from field order and must match the parameter list of
     * ScreenActions.submitSearch exactly, since many arguments share the type MutableState or
     * MutableIntState and a swap would still compile.
     */
    private void submit() {
        ScreenActions.submitSearch(this.inputMethodManager, this.firstIntState, this.secondIntState,
                this.thirdIntState, this.fourthIntState, this.fifthIntState, this.firstState, this.secondState,
                this.thirdState, this.fourthState, this.selection, this.restorePending, this.fifthState,
                this.sixthState, this.seventhState, this.eighthState, this.ninthState, this.tenthState,
                this.eleventhState, this.twelfthState, this.thirteenthState, this.fourteenthState,
                this.fifteenthState, this.sixteenthState, this.firstMap, this.secondMap, this.thirdMap,
                this.fourthMap, this.contentItem, this.contentType, this.scope, this.items, this.otherItems,
                this.onAction, this.onResult, this.locked);
    }
}
