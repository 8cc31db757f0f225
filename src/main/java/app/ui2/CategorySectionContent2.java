/*
 * Provides two callbacks from one class, and the mode set by the chosen constructor decides which
 * one invoke runs. In mode 0 it is a composable body that, when no item is open, draws a "Back"
 * tab (only while a category is open) and then one tab per ContentType entry. Each tab gets the
 * focus requester at its own index and remembered actions for stepping focus before and after it.
 * In mode 1 it takes a chosen item and its list, resets the browsing states and launches a
 * PlaybackLoader coroutine, keeping its Job in a state so the next call can cancel it. The
 * Object-typed fields hold different things in each mode, so the casts in invoke only hold for the
 * constructor that set the matching mode.
 */
package app.ui2;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusRequester;

import app.actions.UiActionHandler;
import app.ui.FocusRequestAction;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.auth.AuthUiState;
import dev.zenrara.kstream.content.CategoryItem;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentRepository;
import dev.zenrara.kstream.content.ContentType;
import dev.zenrara.kstream.content.ContinueWatchingRepository;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * mode is 0 or 1 depending on the constructor; invoke switches on it, and every non-zero mode
 * takes the default branch.
 */
public final class CategorySectionContent2 implements Function2 {
    public final int mode;
    /**
     * The fields are typed Object so each constructor can store different types in them. In mode
     * 1, backRequester holds a CoroutineScope, firstRequester a State, keyHandler a
     * ContinueWatchingRepository, columnScope a Context, requesters a ContentRepository and
     * lastRequester a MutableState.
     */
    public final Object backRequester;
    public final Object keyHandler;
    public final Object columnScope;
    public final Object firstRequester;
    public final Object requesters;
    /**
     * In mode 0 this state holds the open ContentItem; in mode 1 the same field holds the Job of
     * the running load.
     */
    public final MutableState selectedItem;
    public final MutableState selectedCategory;
    public final MutableState errorMessage;
    public final MutableState loadingFlag;
    public final Object lastRequester;
    public final MutableState selectedType;

    /**
     * Mode 0 constructor. The parameter order differs from the field order: for example, the
     * second FocusRequester becomes firstRequester and the list of per-tab requesters becomes
     * requesters.
     */
    public CategorySectionContent2(FocusRequester focusRequester, Function1 keyEventHandler, ColumnScopeInstance columnScopeInstance, FocusRequester focusRequester2, List list, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, FocusRequester focusRequester3, MutableState mutableState5) {
        this.mode = 0;
        this.backRequester = focusRequester;
        this.keyHandler = keyEventHandler;
        this.columnScope = columnScopeInstance;
        this.firstRequester = focusRequester2;
        this.requesters = list;
        this.selectedItem = mutableState;
        this.selectedCategory = mutableState2;
        this.errorMessage = mutableState3;
        this.loadingFlag = mutableState4;
        this.lastRequester = focusRequester3;
        this.selectedType = mutableState5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                FocusRequester focusRequester = (FocusRequester) this.backRequester;
                Function1 keyEventHandler = (Function1) this.keyHandler;
                ColumnScope scope = (ColumnScope) this.columnScope;
                FocusRequester firstFocusRequester = (FocusRequester) this.firstRequester;
                List requesterList = (List) this.requesters;
                FocusRequester lastFocusRequester = (FocusRequester) this.lastRequester;
                Composer composer = (Composer) obj;
                int changedFlags = (Integer) obj2;
                // Low two bits equal to 2 mean no input changed. When the composer also allows
                // skipping, the body is skipped through skipToGroupEnd and the UI emitted last
                // time is kept.
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(540600526, changedFlags, -1,
                            "dev.zenrara.kstream.CategorySectionScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivityUi.kt:8248)"
                        );
                    }
                    MutableState mutableState = this.selectedItem;
                    // Tabs are drawn only while no item is selected; otherwise this body emits
                    // nothing and only closes its trace event.
                    if (((ContentItem) mutableState.getValue()) == null) {
                        MutableState mutableState2 = this.selectedCategory;
                        if (((CategoryItem) mutableState2.getValue()) != null) {
                            // "Back" tab shown while a category is open
                            composer.startReplaceGroup(-1096942310);
                            // The HomeActionLambda is rebuilt on first composition or when the key
                            // handler, scope or first requester changes; otherwise the cached
                            // instance is reused, so the tab does not receive a new callback on
                            // every recomposition.
                            boolean changed = composer.changed(keyEventHandler) | composer.changed(scope) | composer.changed(firstFocusRequester);
                            Object rememberedValue = composer.rememberedValue();

                            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                                rememberedValue = new HomeActionLambda(
                                    keyEventHandler, 
                                    scope, 
                                    mutableState, 
                                    firstFocusRequester, 
                                    this.errorMessage, 
                                    mutableState2, 
                                    this.loadingFlag
                                );
                                composer.updateRememberedValue(rememberedValue);
                            }
                            Function0 function0 = (Function0) rememberedValue;
                            Object rememberedValue2 = composer.rememberedValue();

                            // This check has no key, so the action is created once and keeps the
                            // lastFocusRequester captured on first composition.
                            if (rememberedValue2 == Composer.Companion.getEmpty()) {
                                rememberedValue2 = new FocusRequestAction(lastFocusRequester, 22);
                                composer.updateRememberedValue(rememberedValue2);
                            }
                            Function0 function02 = (Function0) rememberedValue2;
                            boolean changedInstance = composer.changedInstance(requesterList);
                            Object rememberedValue3 = composer.rememberedValue();

                            // Rebuilt whenever a different list instance is passed, even if its
                            // contents are equal.
                            if (changedInstance || rememberedValue3 == Composer.Companion.getEmpty()) {
                                rememberedValue3 = new androidx.compose.foundation.text.modifiers.d_2(requesterList, 14);
                                composer.updateRememberedValue(rememberedValue3);
                            }
                            // The Back tab is never marked selected and uses the back requester;
                            // the three remembered actions are passed in the order they were
                            // built.
                            SeriesSeasonsScreenKt.CategoryTypeTab("Back", false, focusRequester, null, function0, function02, (Function0) rememberedValue3, null, null, composer, 197046, 392);
                        } else {
                            // The empty group with its own key keeps both branches the same shape,
                            // so the endReplaceGroup below closes whichever group was opened.
                            composer.startReplaceGroup(-1492416812);
                        }
                        composer.endReplaceGroup();
                        // Walks the entries in declaration order. requesterList must hold at least
                        // one requester per entry, or get throws IndexOutOfBoundsException.
                        Iterator it = ContentType.getEntries().iterator();
                        int i = 0;
                        while (it.hasNext()) {
                            Object next = it.next();
                            int i3 = i + 1;
                            Function0 function04 = null;
                            // i only turns negative after integer overflow; throwIndexOverflow
                            // throws, so the following throw null is never reached.
                            if (i < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            ContentType contentType = (ContentType) next;
                            int i8 = i;
                            FocusRequester focusRequester2 = (FocusRequester) requesterList.get(i8);
                            String label = contentType.getLabel();
                            MutableState mutableState4 = this.selectedType;
                            // The current selection is read once per tab and compared by identity
                            // when the tab is drawn.
                            ContentType contentType2 = (ContentType) mutableState4.getValue();


							// Keyed on the entry's ordinal, so each tab keeps its own
							// UiActionHandler, bound to its ContentType and the shared
							// selectedType state.
							boolean changed2 = composer.changed(contentType.ordinal());
							Object rememberedValue4 = composer.rememberedValue();

							if (changed2 || rememberedValue4 == Composer.Companion.getEmpty()) {
                                rememberedValue4 = new UiActionHandler(16, contentType, mutableState4);
                                composer.updateRememberedValue(rememberedValue4);
                            }
                            Function0 function03 = (Function0) rememberedValue4;
                            // Action for moving focus before this tab
                            Function0 previousAction;
                            // There are three cases for the before action: a tab past the first
                            // steps within the list; the first tab goes to the back requester when
                            // a Back tab exists; otherwise it goes to lastFocusRequester. Each
                            // case opens its own replace group, so remembered slots from one case
                            // are not reused by another.
                            if (i8 > 0) {
                                composer.startReplaceGroup(-1552300872);
                                boolean changedInstance2 = composer.changedInstance(requesterList) | composer.changed(i8);
                                Object rememberedValue5 = composer.rememberedValue();

                                if (changedInstance2 || rememberedValue5 == Composer.Companion.getEmpty()) {
                                    // Keyed on both the list instance and the index, so a tab
                                    // whose position changes gets a fresh action.
                                    rememberedValue5 = new FocusStepAction(requesterList, i8, 0);
                                    composer.updateRememberedValue(rememberedValue5);
                                }
                                Function0 function05 = (Function0) rememberedValue5;
                                composer.endReplaceGroup();
                                previousAction = function05;
                            } else if (((CategoryItem) mutableState2.getValue()) != null) {
                                composer.startReplaceGroup(-1552130496);
                                Object rememberedValue6 = composer.rememberedValue();
                                if (rememberedValue6 == Composer.Companion.getEmpty()) {
                                    // Remembered without keys, so the back requester captured on
                                    // first composition stays in use.
                                    rememberedValue6 = new FocusRequestAction(focusRequester, 23);
                                    composer.updateRememberedValue(rememberedValue6);
                                }
                                Function0 function06 = (Function0) rememberedValue6;
                                composer.endReplaceGroup();
                                previousAction = function06;
                            } else {
                                composer.startReplaceGroup(-1551997599);
                                Object rememberedValue7 = composer.rememberedValue();
                                if (rememberedValue7 == Composer.Companion.getEmpty()) {
                                    rememberedValue7 = new FocusRequestAction(lastFocusRequester, 24);
                                    composer.updateRememberedValue(rememberedValue7);
                                }
                                Function0 function07 = (Function0) rememberedValue7;
                                composer.endReplaceGroup();
                                previousAction = function07;
                            }
                            // Only tabs before the last get an after action. For index 2 of a
                            // three-entry list, 2 < 2 fails, so function04 stays null and only an
                            // empty group is emitted.
                            if (i8 < requesterList.size() - 1) {
                                composer.startReplaceGroup(-1551742376);
                                boolean changedInstance3 = composer.changedInstance(requesterList) | composer.changed(i8);
                                Object rememberedValue8 = composer.rememberedValue();
                                if (changedInstance3 || rememberedValue8 == Composer.Companion.getEmpty()) {
                                    rememberedValue8 = new FocusStepAction(requesterList, i8, 1);
                                    composer.updateRememberedValue(rememberedValue8);
                                }
                                function04 = (Function0) rememberedValue8;
                                composer.endReplaceGroup();
							
							} else {
                                composer.startReplaceGroup(-1551602876);
                                composer.endReplaceGroup();
                            }
                            // A tab is selected when the state holds this very entry: a state of
                            // SERIES marks only the SERIES tab, and a null state marks none.
                            SeriesSeasonsScreenKt.CategoryTypeTab(label, contentType2 == contentType, focusRequester2, null, function03, previousAction, function04, null, null, composer, 0, 392);
                            i = i3;
                        }
                        // The trace event opened above is closed on both paths, whether or not any
                        // tabs were drawn.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

			// Mode 1 is invoked with the chosen ContentItem and the list it came from.
			default: {

				CoroutineScope coroutineScope = (CoroutineScope) this.backRequester;
				State state = (State) this.firstRequester;
				MutableState mutableState5 = this.selectedItem;
				MutableState mutableState6 = this.selectedCategory;
				MutableState mutableState7 = this.errorMessage;
				MutableState mutableState8 = this.loadingFlag;
				MutableState mutableState9 = this.selectedType;
				MutableState mutableState10 = (MutableState) this.lastRequester;
				ContinueWatchingRepository continueWatchingRepository = (ContinueWatchingRepository) this.keyHandler;
				Context context = (Context) this.columnScope;
				ContentRepository contentRepository = (ContentRepository) this.requesters;
				ContentItem contentItem = (ContentItem) obj;
				List list = (List) obj2;
				// The getClass calls reject null arguments with a NullPointerException before any
				// state is touched.
				contentItem.getClass();
				list.getClass();
				AuthConfig activeConfig = ((AuthUiState) state.getValue()).getActiveConfig();
				// Without an active auth config, the call returns without changing any state or
				// starting a load.
				if (activeConfig != null) {
					Job job = (Job) mutableState5.getValue();
					if (job != null) {
						// The previous load's Job lives in this same state, so a load started by
						// an earlier call is cancelled before the new one begins.
						job.cancel(null);
					}
					// The category, error and type states are cleared and the loading flag raised
					// before launching, so the UI shows loading from the start of the new request.
					mutableState6.setValue(null);
					mutableState7.setValue(null);
					mutableState8.setValue(Boolean.TRUE);
					mutableState9.setValue(null);
					// An empty list is replaced by a one-element list of the item: item X with []
					// stores [X], so this state never receives an empty list from here.
					mutableState10.setValue(list.isEmpty() ? CollectionsKt.listOf(contentItem) : list);
					// Launched with EmptyCoroutineContext and default start. The returned Job is
					// written into the state cancelled above, which links each call to the next.
					mutableState5.setValue(kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PlaybackLoader(continueWatchingRepository, activeConfig, contentItem, context, mutableState9, contentRepository, mutableState7, mutableState6, null)));
				}
				return Unit.INSTANCE;
			}
		}
	}

    /**
     * Mode 1 constructor. It reuses the Object fields for non-focus values, so here the field
     * names do not match what the fields hold.
     */
    public CategorySectionContent2(CoroutineScope coroutineScope, State state, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, ContinueWatchingRepository continueWatchingRepository, Context context, ContentRepository contentRepository) {
        this.mode = 1;
        this.backRequester = coroutineScope;
        this.firstRequester = state;
        this.selectedItem = mutableState;
        this.selectedCategory = mutableState2;
        this.errorMessage = mutableState3;
        this.loadingFlag = mutableState4;
        this.selectedType = mutableState5;
        this.lastRequester = mutableState6;
        this.keyHandler = continueWatchingRepository;
        this.columnScope = context;
        this.requesters = contentRepository;
    }
}
