/*
 * Handles clicks for the controller's buttons, using the action code fixed at construction. Codes
 * 0 and 1 move to the previous or next item. They use either the controller's custom callbacks or
 * its Player, depending on useCustomNavigation when the click happens. Codes 2 to 9 each invoke
 * their matching callback field, and any other code invokes the default callback. Callback fields
 * are read on every click, so reassigning them takes effect without a new listener.
 */
package app.player;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.media3.common.Player;

import kotlin.jvm.functions.Function0;

/**
 * Click listener for playback control buttons.
 *
 * <p>This listener dispatches clicks both to the {@link ControllerView} itself
 * and to external callbacks, depending on the button action type.</p>
 */
public final class ControlClickListener implements View.OnClickListener {
    public final ControllerView controller;
    /**
     * Action code fixed for this listener's lifetime. Values outside 0 to 9 fall through to the
     * default callback.
     */
    public final int action;

    public ControlClickListener(@NonNull ControllerView controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Function0 callback;

        switch (this.action) {
            case 0: {

                // This flag is read on each click. When it is set the player is never touched, so
                // a null onPrevious makes the click do nothing.
                if (controller.useCustomNavigation) {
                    Function0 prev = controller.onPrevious;
                    if (prev != null) {
                        Boolean result = (Boolean) prev.invoke();
                    }
                } else {
                    // With no player attached, the click is ignored.
                    final Player player = controller.getPlayer();
                    if (player != null) {
                        // Following Media3's Player contract, seekToPrevious may restart the
                        // current item instead of moving back, depending on the playback position.
                        player.seekToPrevious();
                    }
                }

                break;
            }

            case 1: {

                // Mirrors case 0 for the forward direction, using onNext and seekToNext.
                if (controller.useCustomNavigation) {
                    Function0 next = controller.onNext;
                    if (next != null) {
                        Boolean result = (Boolean) next.invoke();
                    }
                } else {
                    final Player player = controller.getPlayer();
                    if (player != null) {
                        player.seekToNext();
                    }
                }

                break;
            }

            // Cases 2 to 9 follow one pattern: read the callback at click time and invoke it only
            // if it is set. Clicking a button whose callback is unset does nothing.
            case 2: {
                callback = controller.actionTwoCallback;
                if (callback != null) callback.invoke();
                break;
            }

            case 3: {
                callback = controller.actionThreeCallback;
                if (callback != null) callback.invoke();
                break;
            }

            case 4: {
                callback = controller.actionFourCallback;
                if (callback != null) callback.invoke();
                break;
            }

            case 5: {
                callback = controller.actionFiveCallback;
                if (callback != null) callback.invoke();
                break;

            }

            case 6:
            callback = controller.actionSixCallback;
            if (callback != null) callback.invoke();
            break;

            case 7:
            callback = controller.actionSevenCallback;
            if (callback != null) callback.invoke();
            break;


            case 8: {
                callback = controller.actionEightCallback;
                if (callback != null) callback.invoke();
                break;
            }

            case 9: {
                callback = controller.actionNineCallback;
                if (callback != null) callback.invoke();
                break;

            }

            // Any unlisted action code ends here, including negative codes.
            default: {
                callback = controller.defaultActionCallback;
                if (callback != null) callback.invoke();
            }
        }
    }
}
