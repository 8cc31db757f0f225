/*
 * Starts key-driven seeking on the controller. It marks seeking active and, on a first press only,
 * sets the show timeout to 0 and shows the controller. It then records the start time and posts a
 * new SeekRepeater built from the controller's repeatKeyCode, the repeat flag and the key event.
 */
package app.player;

import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

public final class ShowControllerOnKeyRunnable implements Runnable {
    @NonNull
    public final ControllerView controller;
    public final boolean isRepeat;
    @NonNull
    public final KeyEvent keyEvent;

    public ShowControllerOnKeyRunnable(
            @NonNull ControllerView controller,
            boolean isRepeat,
            @NonNull KeyEvent keyEvent
    ) {
        this.controller = controller;
        this.isRepeat = isRepeat;
        this.keyEvent = keyEvent;
    }

    @Override
    public void run() {
        controller.keySeekActive = true;
        // Repeat events skip the timeout change and the show call, since a first press has already
        // done both.
        if (!this.isRepeat) {
            controller.setControllerShowTimeoutMs(0);
            controller.showController();
        }
        // uptimeMillis is monotonic and does not follow wall-clock changes, so elapsed seek time
        // measured from here stays consistent.
        controller.keySeekStartMs = SystemClock.uptimeMillis();
        //noinspection ConstantConditions
        controller.seekRepeater = new SeekRepeater(
                controller,
                controller.repeatKeyCode,
                this.isRepeat,
                this.keyEvent
        );
        // Posting queues the new repeater on the seek handler instead of running it inline.
        controller.seekHandler.post(controller.seekRepeater);
    }
}
