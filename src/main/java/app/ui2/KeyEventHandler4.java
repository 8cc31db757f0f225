/*
 * Decides for each key event whether the player panel consumes it, by returning a Boolean. It
 * works with two objects shared across events: a flag that swallows the release of an Enter press
 * already used, and a KeyRepeatState whose delayed task on the given Handler turns a held Enter
 * into a long press. A press and its release arrive as two separate calls, so everything linking
 * them lives in those shared objects, while this instance's mode and side are fixed when it is
 * built. While pendingDirection is non-null, every key is left unconsumed.
 */
package app.ui2;

import android.os.Handler;
import android.view.KeyEvent;

import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import dev.zenrara.kstream.content.ContentItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Key handler of the two-sided player panel. In selection mode arrows, Enter and Back drive the
 * list; otherwise left/right switch sides, Menu opens the menu, a held Enter opens it after 600 ms
 * and a short Enter acts on the current side when the key is released.
 */
public final class KeyEventHandler4 implements Function1 {
    public final Side pendingDirection;
    /**
     * Fixed for this instance; when true, only the selection branch runs and the side, menu and
     * long-press logic is never reached.
     */
    public final boolean isSelecting;
    public final Function1 onVerticalStep;
    public final Function0 onLeft;
    /**
     * Set by every Enter-type press in selection mode and cleared by the next Enter-type release
     * outside it. This way the release that ends a selection does not also trigger a side action.
     */
    public final FlagHolder suppressKeyUp;
    public final Function0 onEnter;
    public final Function0 onBack;
    public final Function1 onUnhandled;
    public final Side currentSide;
    public final Function1 onSideChange;
    public final ItemClickListener menuFlag;
    public final Function1 onMenuKey;
    /**
     * Shared between the key-down that schedules the long press and the key-up that cancels it.
     * This handler only resets longPressFired and replaces pendingSeek.
     */
    public final KeyRepeatState keyRepeatState;
    public final OverlayPage leftState;
    public final OverlayPage rightState;
    public final ContentItem leftItem;
    public final ContentItem rightItem;
    public final Function1 onTypeMatched;
    public final Function1 onItemAvailable;
    public final Function1 onFallback;
    public final Handler handler;

    public KeyEventHandler4(Side pendingDirection, boolean isSelecting, Function1 onVerticalStep, Function0 onLeft, FlagHolder suppressKeyUp, Function0 onEnter, Function0 onBack, Function1 onUnhandled, Side currentSide, Function1 onSideChange, ItemClickListener menuFlag, Function1 onMenuKey, KeyRepeatState keyRepeatState, OverlayPage leftState, OverlayPage rightState, ContentItem leftItem, ContentItem rightItem, Function1 onTypeMatched, Function1 onItemAvailable, Function1 onFallback, Handler handler) {
        this.pendingDirection = pendingDirection;
        this.isSelecting = isSelecting;
        this.onVerticalStep = onVerticalStep;
        this.onLeft = onLeft;
        this.suppressKeyUp = suppressKeyUp;
        this.onEnter = onEnter;
        this.onBack = onBack;
        this.onUnhandled = onUnhandled;
        this.currentSide = currentSide;
        this.onSideChange = onSideChange;
        this.menuFlag = menuFlag;
        this.onMenuKey = onMenuKey;
        this.keyRepeatState = keyRepeatState;
        this.leftState = leftState;
        this.rightState = rightState;
        this.leftItem = leftItem;
        this.rightItem = rightItem;
        this.onTypeMatched = onTypeMatched;
        this.onItemAvailable = onItemAvailable;
        this.onFallback = onFallback;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object object) {
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) object).getNativeKeyEvent();
        event.getClass();
        if (this.pendingDirection != null) {
            return Boolean.FALSE;
        }
        boolean selecting = this.isSelecting;
        FlagHolder suppressKeyUp = this.suppressKeyUp;
        boolean handled = false;
        boolean result = true;
        if (selecting) {
            // In selection mode, releases and other non-down actions do nothing but report whether
            // the key belongs to this mode. The list keys are therefore consumed on both edges,
            // while other keys pass through.
            if (!(event.getAction() == KeyEvent.ACTION_DOWN)) {
                int keyCode = event.getKeyCode();
                // The codes are Android KeyEvent constants: 4 Back, 66 Enter, 111 Escape, 160
                // numpad Enter, and 19 to 23 D-pad up, down, left, right and centre.
                if (keyCode != 4 && keyCode != 66 && keyCode != 111 && keyCode != 160) {
                    switch (keyCode) {
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            handled = true;
                            break;
                        default:
                            break;
                    }
                } else {
                    handled = true;
                }
                return handled;
            }
            // On a press in selection mode, Back and Escape call onBack, and the three Enter keys
            // set the swallow flag and then call onEnter. Up and down step the list by -1 or +1,
            // left calls onLeft, and right is consumed with no action.
            int keyCode = event.getKeyCode();
            if (keyCode != 4) {
                if (keyCode != 66) {
                    if (keyCode == 111) {
                        this.onBack.invoke();
                    } else if (keyCode != 160) {
                        Function1 onVerticalStep = this.onVerticalStep;
                        switch (keyCode) {
                            case 19: {
                                onVerticalStep.invoke(-1);
                                break;
                            }
                            case 20: {
                                onVerticalStep.invoke(1);
                                break;
                            }
                            case 21: {
                                this.onLeft.invoke();
                                break;
                            }
                            case 22:
                                break;
                            case 23: {
                                suppressKeyUp.value = true;
                                this.onEnter.invoke();
                                break;
                            }
                            default:
                                // Only keys outside this mode's set reach onUnhandled, and its
                                // Boolean becomes the return value, so it decides whether the
                                // event propagates.
                                result = (Boolean) this.onUnhandled.invoke(event);
                                break;
                        }
                    } else {
                        suppressKeyUp.value = true;
                        this.onEnter.invoke();
                    }
                } else {
                    suppressKeyUp.value = true;
                    this.onEnter.invoke();
                }
            } else {
                this.onBack.invoke();
            }
            return result;
        }
        int type = event.getAction();
        KeyEventType.Companion companion = KeyEventType.Companion;
        boolean isKeyDown = type == KeyEvent.ACTION_DOWN;
        Side left = Side.LEFT;
        Handler handler = this.handler;
        KeyRepeatState keyRepeatState = this.keyRepeatState;
        Side side = this.currentSide;
        if (isKeyDown) {
            int keyCode = event.getKeyCode();
            Function1 onMenuKey = this.onMenuKey;
            ItemClickListener menuFlag = this.menuFlag;
            if (keyCode != 66) {
                // Menu (82) clears menuFlag.active and passes the current side to onMenuKey. Left
                // and right below return true even when the panel is already on that side, so
                // other handlers never see them.
                if (keyCode == 82) {
                    menuFlag.active = false;
                    onMenuKey.invoke(side);
                    return true;
                }
                if (keyCode != 160) {
                    Side right = Side.RIGHT;
                    Function1 onSideChange = this.onSideChange;
                    switch (keyCode) {
                        case 21: {
                            if (side == right) {
                                onSideChange.invoke(left);
                            }
                            return true;
                        }
                        case 22: {
                            if (side == left) {
                                onSideChange.invoke(right);
                            }
                            return true;
                        }
                        case 23:
                            break;
                        // Any other key is not consumed on press; only 23, 66 and 160 fall through
                        // to the long-press timer.
                        default:
                            return handled;
                    }
                }
            }
            // Holding Enter opens the menu once the delayed task runs.
            if (event.getRepeatCount() == 0) {
                // Only the first down of a hold gets here, because auto-repeat downs have a
                // non-zero repeat count and simply return true, so holding the key does not push
                // the 600 ms deadline back. cancelPending sees the earlier pendingSeek before it
                // is replaced by the newly posted task.
                BrowseScreenComposables.cancelPending(keyRepeatState, handler);
                keyRepeatState.longPressFired = false;
                handler.postDelayed(keyRepeatState.pendingSeek = new androidx.media3.exoplayer.source.h_2(keyRepeatState, menuFlag, onMenuKey, side, 2), 600L);
            }
        } else {
            if (!(type == KeyEvent.ACTION_UP)) {
                return handled;
            }
            int keyCode = event.getKeyCode();
            // Releases of keys other than the three Enter codes are not consumed, matching the
            // press side, which only times those three.
            if (keyCode != 23 && keyCode != 66 && keyCode != 160) {
                return handled;
            }
            // A release whose press was already used in selection mode is swallowed here. The flag
            // is cleared so only one release is eaten, and the timer state is reset.
            if (suppressKeyUp.value) {
                suppressKeyUp.value = false;
                BrowseScreenComposables.cancelPending(keyRepeatState, handler);
                keyRepeatState.longPressFired = false;
                return Boolean.TRUE;
            }
            // longPressFired is read before cancelPending runs and cleared only after the side
            // action. A release that finds it set skips the short-press action and only clears
            // state.
            boolean longPressFired = keyRepeatState.longPressFired;
            BrowseScreenComposables.cancelPending(keyRepeatState, handler);
            if (!longPressFired) {
                // Side ordinals 0 and 1 pick the left or right page state, and any other ordinal
                // throws. An ErrorResult page wins over an item: RIGHT with an ErrorResult
                // rightState and a non-null rightItem calls onTypeMatched(RIGHT), not
                // onItemAvailable.
                int ordinal = side.ordinal();
                boolean isError;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    isError = this.rightState instanceof ErrorResult;
                } else {
                    isError = this.leftState instanceof ErrorResult;
                }
                // Any side other than LEFT reads rightItem here.
                boolean hasItem = side == left ? this.leftItem != null : this.rightItem != null;
                if (isError) {
                    this.onTypeMatched.invoke(side);
                } else if (hasItem) {
                    this.onItemAvailable.invoke(side);
                } else {
                    // Reached when the page is not an ErrorResult and the side has no item.
                    this.onFallback.invoke(side);
                }
            }
            keyRepeatState.longPressFired = false;
        }
        // Every path that reaches this point consumes the event, including repeated Enter presses
        // and releases after a long press.
        handled = true;
        return handled;
    }
}
