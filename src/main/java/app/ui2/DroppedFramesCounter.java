/*
 * AnalyticsListener that keeps a running total of dropped video frames in a Compose int state,
 * where composition can observe it.
 */
package app.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class DroppedFramesCounter implements AnalyticsListener {
    public final MutableIntState droppedFrames;

    public DroppedFramesCounter(MutableIntState droppedFrames) {
        this.droppedFrames = droppedFrames;
    }

    @Override
    public final void onDroppedVideoFrames(AnalyticsListener.EventTime eventTime, int droppedFrameCount, long elapsedMs) {
        eventTime.getClass();
        // Adds each reported batch to the stored total, so reports of 5 and then 3 leave 8.
        this.droppedFrames.setIntValue(this.droppedFrames.getIntValue() + droppedFrameCount);
    }
}
