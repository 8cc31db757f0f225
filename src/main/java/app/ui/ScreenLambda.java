/*
 * Builds the lambdas that fill lazy lists, switch live channels, change the player side and start
 * a stream lookup, with the behaviour chosen by kind. Kinds 0 to 3 add one row per element to a
 * lazy list, each with its own row renderer. Kind 4 moves the selection to another live channel
 * and reports whether it did. Kind 5 switches between two sides, either releasing or pausing a
 * player. Every other kind, including the 6 set by the String constructor, either resets or
 * launches a StreamScraperTask coroutine. The seven Object slots are shared by all kinds and cast
 * back in invoke, so what each slot holds depends on the kind.
 */
package app.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import app.actions.ListIndexReader;
import app.actions.OptionItemContent;
import app.actions.StreamScraperTask;
import dev.zenrara.kstream.ui.theme.AppColors;
import dev.zenrara.kstream.ui.theme.AppFonts;
import app.ui2.ResetState;
import app.ui2.SeriesSeasonsScreenKt;
import app.ui2.Side;
import kotlin.text.StringsKt__StringsKt;
import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.auth.AuthUiState;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentType;
import dev.zenrara.kstream.content.SubtitleRepository;
import dev.zenrara.kstream.settings.AppThemeOption;
import dev.zenrara.kstream.settings.LiveBufferMode;
import dev.zenrara.kstream.settings.SyncScheduleInterval;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ScreenLambda implements Function1 {
    public final int kind;
    /**
     * The slots have no fixed type. focusOrState, for example, holds AppColors for kinds 1 to 3, a
     * FocusRequester for kind 0, a MutableState for kinds 4 and 5, and a String for kind 6. Each
     * constructor must therefore place values exactly where invoke casts them.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object onSelect;
    public final Object scope;
    public final Object onAction;
    public final Object focusOrState;

    /**
     * Fills the slots for the option-list kinds 2 and 3: the options go in primary, the current
     * option in tertiary, the colours in focusOrState and the second list in secondary. The kind
     * is taken from the caller.
     */
    public ScreenLambda(List list, Enum option, AppColors appColors, List list2, Function1 keyEventHandler, Function0 function0, CoroutineScope coroutineScope, int i) {
        this.kind = i;
        this.primary = list;
        this.tertiary = option;
        this.focusOrState = appColors;
        this.secondary = list2;
        this.onSelect = keyEventHandler;
        this.onAction = function0;
        this.scope = coroutineScope;
    }

    /**
     * Always builds kind 6, which invoke handles in its default branch. setGroupedItems lands in
     * onSelect, setLoadingState in secondary and the repository in tertiary.
     */
    public ScreenLambda(String value, Function1 setGroupedItems, Function1 setLoadingState, Function0 resetError, CoroutineScope scope, SubtitleRepository subtitleRepository, String onTvResult) {
        this.kind = 6;
        this.primary = value;
        this.onAction = resetError;
        this.onSelect = setGroupedItems;
        this.secondary = setLoadingState;
        this.scope = scope;
        this.tertiary = subtitleRepository;
        this.focusOrState = onTvResult;
    }

    /**
     * Always kind 0; the focus requester goes in focusOrState.
     */
    public ScreenLambda(List list, AppFonts appFonts, List list2, Function1 keyEventHandler, CoroutineScope coroutineScope, Function0 function0, FocusRequester focusRequester2) {
        this.kind = 0;
        this.primary = list;
        this.tertiary = appFonts;
        this.secondary = list2;
        this.onSelect = keyEventHandler;
        this.scope = coroutineScope;
        this.onAction = function0;
        this.focusOrState = focusRequester2;
    }

    /**
     * Used for kinds 4 and 5, where every slot after primary is a MutableState. primary holds the
     * auth State for kind 4 and the Player for kind 5.
     */
    public ScreenLambda(Object obj, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = mutableState;
        this.tertiary = mutableState2;
        this.onSelect = mutableState3;
        this.scope = mutableState4;
        this.onAction = mutableState5;
        this.focusOrState = mutableState6;
    }

    /**
     * Always kind 1. Unlike the first constructor, this one puts the enum entries in secondary and
     * the list in primary.
     */
    public ScreenLambda(EnumEntries bufferModeList, LiveBufferMode liveBufferMode, AppColors appColors, List list, Function1 keyEventHandler, Function0 function0, CoroutineScope coroutineScope) {
        this.kind = 1;
        this.secondary = bufferModeList;
        this.tertiary = liveBufferMode;
        this.focusOrState = appColors;
        this.primary = list;
        this.onSelect = keyEventHandler;
        this.onAction = function0;
        this.scope = coroutineScope;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                LazyListScope TvLazyColumn = (LazyListScope) obj;
                List list = (List) this.primary;
                TvLazyColumn.getClass();
                // Kind 0 adds one row per element of primary. ListIndexReader variant 3 gives each
                // row's content type, and ItemsIndexedContent draws the row.
                TvLazyColumn.items(list.size(), null, new ListIndexReader(list, 3), ComposableLambdaKt.composableLambdaInstance(2039820996, true, new ItemsIndexedContent((List) this.primary, (AppFonts) this.tertiary, (List) this.secondary, (Function1) this.onSelect, (CoroutineScope) this.scope, (Function0) this.onAction, (List) this.primary, (FocusRequester) this.focusOrState)));
                return Unit.INSTANCE;
            case 1:
                LazyListScope TvLazyColumn2 = (LazyListScope) obj;
                EnumEntries bufferModeList = (EnumEntries) this.secondary;
                TvLazyColumn2.getClass();
                // For kind 1 the row count is the number of LiveBufferMode entries, not the size
                // of the list in primary.
                TvLazyColumn2.items(bufferModeList.size(), null, new DispatchLambda(bufferModeList, 0), ComposableLambdaKt.composableLambdaInstance(2039820996, true, new OptionItemContent(bufferModeList, (LiveBufferMode) this.tertiary, (AppColors) this.focusOrState, (List) this.primary, (Function1) this.onSelect, (Function0) this.onAction, (CoroutineScope) this.scope, 1)));
                return Unit.INSTANCE;
            case 2:
                LazyListScope TvLazyColumn3 = (LazyListScope) obj;
                List list2 = (List) this.primary;
                TvLazyColumn3.getClass();
                // Kinds 2 and 3 have the same shape. They differ in the option type cast from
                // tertiary, the ListIndexReader variant and the OptionItemContent variant.
                TvLazyColumn3.items(list2.size(), null, new ListIndexReader(list2, 7), ComposableLambdaKt.composableLambdaInstance(2039820996, true, new OptionItemContent(list2, (SyncScheduleInterval) this.tertiary, (AppColors) this.focusOrState, (List) this.secondary, (Function1) this.onSelect, (Function0) this.onAction, (CoroutineScope) this.scope, 2)));
                return Unit.INSTANCE;
            case 3:
                LazyListScope TvLazyColumn4 = (LazyListScope) obj;
                List list3 = (List) this.primary;
                TvLazyColumn4.getClass();
                TvLazyColumn4.items(list3.size(), null, new ListIndexReader(list3, 8), ComposableLambdaKt.composableLambdaInstance(2039820996, true, new OptionItemContent(list3, (AppThemeOption) this.tertiary, (AppColors) this.focusOrState, (List) this.secondary, (Function1) this.onSelect, (Function0) this.onAction, (CoroutineScope) this.scope, 3)));
                return Unit.INSTANCE;
            case 4:
                // For kind 4, obj is the signed number of channels to move, and the lambda returns
                // true once a new item has been set.
                int intValue = ((Integer) obj).intValue();
                State authState = (State) this.primary;
                MutableState mutableState2 = (MutableState) this.secondary;
                MutableState mutableState3 = (MutableState) this.tertiary;
                MutableState mutableState4 = (MutableState) this.onSelect;
                MutableState mutableState5 = (MutableState) this.scope;
                MutableState mutableState6 = (MutableState) this.onAction;
                MutableState mutableState7 = (MutableState) this.focusOrState;
                // Any missing piece falls through to false with no state written: no active
                // config, no current item, a current item that is not LIVE, no LIVE items, or a
                // current item not found among them.
                AuthConfig authConfig = ((AuthUiState) authState.getValue()).getActiveConfig();
                if (authConfig != null) {
                    ContentItem contentItem = (ContentItem) mutableState2.getValue();
                    if (contentItem != null && contentItem.getContentType() == ContentType.LIVE) {
                        ArrayList arrayList = new ArrayList();
                        // Filters the shared item list down to the LIVE entries, keeping their
                        // order.
                        for (Object obj2 : (List) mutableState3.getValue()) {
                            if (((ContentItem) obj2).getContentType() == ContentType.LIVE) {
                                arrayList.add(obj2);
                            }
                        }
                        if (!arrayList.isEmpty()) {
                            Iterator it = arrayList.iterator();
                            // Linear search with isSameContent; i ends at -1 when nothing matches.
                            int i = 0;
                            while (true) {
                                if (!it.hasNext()) {
                                    i = -1;
                                    break;
                                }
                                if (SeriesSeasonsScreenKt.isSameContent((ContentItem) it.next(), contentItem)) {
                                    break;
                                }
                                i++;
                            }
                            Integer valueOf = Integer.valueOf(i);
                            Integer num = valueOf.intValue() >= 0 ? valueOf : null;
                            if (num != null) {
                                // Step through the live channels by the given offset, wrapping around the list
                                int intValue2 = (num.intValue() + intValue) % arrayList.size();
                                // Java's % keeps the sign, so the second modulo folds negative
                                // results back into range. With 5 channels, index 0 and step -1
                                // give -1 % 5 = -1, then (5 - 1) % 5 = 4, the last channel. Index
                                // 4 and step +1 give 5 % 5 = 0.
                                ContentItem contentItem2 = (ContentItem) arrayList.get(((arrayList.size() + intValue2) % arrayList.size()));
                                // The state list is replaced by the filtered live list, so later
                                // steps index the same list they were computed against. The item,
                                // title and grouped items then follow the new channel, and two
                                // other slots are cleared to null.
                                mutableState4.setValue(null);
                                mutableState3.setValue(arrayList);
                                mutableState2.setValue(contentItem2);
                                mutableState5.setValue(contentItem2.getTitle());
                                mutableState6.setValue(null);
                                mutableState7.setValue(SeriesSeasonsScreenKt.buildGroupedItems(arrayList, contentItem2, authConfig));
                                return Boolean.TRUE;
                            }
                        }
                    }
                }
                return Boolean.FALSE;
            case 5:
                // For kind 5, obj is the side to switch to, and both branches record that side in
                // the onAction state last.
                Side side = (Side) obj;
                side.getClass();
                // RIGHT clears the media slots, releases and drops the player, and sets
                // ResetState. Any other side sets the flag in focusOrState and mutes and pauses
                // the Player in primary without releasing it.
                if (side == Side.RIGHT) {
                    ((MutableState) this.secondary).setValue(null);
                    ((MutableState) this.tertiary).setValue(EmptyList.INSTANCE);
                    // The player is released before its slot is cleared, because once the slot is
                    // nulled this state no longer holds a reference to it.
                    ExoPlayer exoPlayer = (ExoPlayer) ((MutableState) this.onSelect).getValue();
                    if (exoPlayer != null) {
                        exoPlayer.release();
                    }
                    ((MutableState) this.onSelect).setValue(null);
                    ((MutableState) this.scope).setValue(ResetState.INSTANCE);
                    ((MutableState) this.onAction).setValue(Side.RIGHT);
                } else {
                    ((MutableState) this.focusOrState).setValue(Boolean.TRUE);
                    ((Player) this.primary).setVolume(0.0f);
                    ((Player) this.primary).pause();
                    ((MutableState) this.onAction).setValue(Side.LEFT);
                }
                return Unit.INSTANCE;
            default:
                // In the default kind (6), obj is an id, and getClass() throws on null before
                // anything runs.
                String id = (String) obj;
                id.getClass();
                // A null or empty primary string reports false through onSelect, sets EmptyState
                // through secondary and runs the reset action, and no coroutine starts.
                if (StringsKt__StringsKt.isNullOrEmpty((String) this.primary)) {
                    ((Function1) this.onSelect).invoke(Boolean.FALSE);
                    ((Function1) this.secondary).invoke(EmptyState.INSTANCE);
                    ((Function0) this.onAction).invoke();
                } else {
                    ((Function1) this.secondary).invoke(EmptyState2.INSTANCE);
                    // Otherwise EmptyState2 is set first, and then a StreamScraperTask is launched
                    // in the given scope with the default start. invoke returns at once while the
                    // task runs, and the task also receives the secondary setter.
                    CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                    StreamScraperTask task = new StreamScraperTask((SubtitleRepository) this.tertiary, (String) this.primary, (String) this.focusOrState, id, (Function1) this.secondary, null);
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                }
                return Unit.INSTANCE;
        }
    }
}
