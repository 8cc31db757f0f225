package app.actions;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;

import app.diagnostics.CrashLogWriter;
import app.diagnostics.DiagnosticLog;
import app.flow.FlowEmpty;
import app.flow.FlowState;
import app.flow.FlowValue;
import app.media.cache.Releasable;
import app.player.ControllerView;
import app.runtime.LocalHttpServer;
import app.work.systemid.ActivityRetainedBuilder;
import app.work.systemid.TaskQueue;
import app.work.systemid.TrackInfo;
import work.constraints.BaseConstraintController;
import work.constraints.ConstraintsAndFlow;

import channels.StateEmitter;
import collections.MapUtils;
import common.ResetFlagTask;
import dev.zenrara.kstream.content.ContentType;
import dev.zenrara.kstream.online.OnlinePlayerActivity;
import fonts.FontCallback;
import lang.KeyHint;
import playback.Player2;
import playback.Timeline;
import support.MathUtils;
import tracking.ConstraintEvent;
import tracks.Session;
import tracks.TrackListener;
import tracks.TrackSelector;
import tracks.TrackUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one of many small deferred actions. The kind value selects the action, and target and
 * payload are cast to the types that branch expects. A mismatched kind and argument pair only
 * fails, with ClassCastException, when the task runs, not when it is built.
 */
public final class PlayerTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public PlayerTask(int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0:
                    // The stream is opened only if the activity still holds the same player
                    // instance this task was built with. A task queued for a player that has since
                    // been replaced does nothing.
                    if (((OnlinePlayerActivity) target).player == ((ExoPlayer) payload)) {
                        ((OnlinePlayerActivity) target).openStream();
                    }
                    return;
                case 1:
                    // Kinds 1 to 7 pass target and payload straight to static helpers. The casts
                    // fix which argument types each kind accepts.
                    SimpleBasePlayer.p((SimpleBasePlayer) target, (Player2) payload);
                    return;
                case 2:
                    NetworkTypeObserver.a((NetworkTypeObserver) target, (NetworkTypeObserver.Listener) payload);
                    return;
                case 3:
                    Util.b((Timeline) target, (Player2) payload);
                    return;
                case 4:
                    AudioRendererEventListener.EventDispatcher.l((AudioRendererEventListener.EventDispatcher) target,
                            (String) payload);
                    return;
                case 5:
                    DefaultAudioSink.b((AudioSink.Listener) target, (AudioSink.AudioTrackConfig) payload);
                    return;
                case 6:
                    SphericalGLSurfaceView.b((SphericalGLSurfaceView) target, (SurfaceTexture) payload);
                    return;
                case 7:
                    PlayerView.a((PlayerView) target, (Bitmap) payload);
                    return;
                case 8:
                    ((FontCallback) target).onFontRetrieved((Typeface) payload);
                    return;
                case 9:
                    {
                        TrackSelector movieDetailTrackSelector = (TrackSelector) target;
                        TrackInfo trackInfo = (TrackInfo) payload;
                        // Listeners are called while listenersLock is held, so code that changes
                        // the list under the same lock waits until every listener has returned.
                        // The size is read once, so each listener present at the start is called
                        // exactly once.
                        synchronized (movieDetailTrackSelector.listenersLock) {
                            ArrayList listeners = movieDetailTrackSelector.trackListeners;
                            int size = listeners.size();
                            int i = 0;
                            while (i < size) {
                                Object listener = listeners.get(i);
                                i++;
                                ((TrackListener) listener).onTrackInfo(trackInfo, false);
                            }
                        }
                        return;
                    }
                case 10:
                    {
                        TaskQueue taskQueue = (TaskQueue) target;
                        TrackUpdate trackUpdate = (TrackUpdate) payload;
                        ((ActivityRetainedBuilder) taskQueue.builder).dispatch(trackUpdate, 3);
                        return;
                    }
                case 11:
                    {
                        List list = (List) target;
                        ConstraintEvent constraintEvent = (ConstraintEvent) payload;
                        for (ConstraintsAndFlow constraintsAndFlow : (Iterable<ConstraintsAndFlow>) list) {
                            Object obj2 = constraintEvent.value;
                            BaseConstraintController baseConstraintController = constraintsAndFlow.controller;
                            // Every controller in the list gets exactly one emission per event: a
                            // FlowValue with its id when the event value satisfies it, otherwise
                            // FlowEmpty. An empty list emits nothing.
                            FlowState atomicState = baseConstraintController.isSatisfiedBy(obj2)
                                    ? new FlowValue(baseConstraintController.getId())
                                    : FlowEmpty.INSTANCE;
                            StateEmitter stateEmitter = constraintsAndFlow.stateFlow;
                            stateEmitter.emit(atomicState);
                        }
                        return;
                    }
                case 12:
                    {
                        Runnable runnable = (Runnable) target;
                        Releasable releasable = (Releasable) payload;
                        // release always runs, including when the runnable throws. The runnable's
                        // exception then propagates after release.
                        try {
                            runnable.run();
                        } finally {
                            releasable.release();
                        }
                        return;
                    }
                case 13:
                    {
                        Session session = (Session) target;
                        // The UUID is registered in its standard 36-character hyphenated string
                        // form.
                        String sessionId = ((UUID) payload).toString();
                        MathUtils.register(session, sessionId);
                        return;
                    }
                case 14:
                    {
                        ControllerView controllerView = (ControllerView) target;
                        ContentType contentType = (ContentType) payload;
                        // The timeout is reset to the default before showing. For anything other
                        // than LIVE content the controller is hidden straight after being shown,
                        // so only live content leaves it on screen.
                        controllerView.setControllerShowTimeoutMs(controllerView.getDefaultControllerTimeoutMs());
                        controllerView.showController();
                        if (contentType != ContentType.LIVE) {
                            controllerView.hideController();
                        }
                        return;
                    }
                case 15:
                    {
                        LocalHttpServer localHttpServer = (LocalHttpServer) target;
                        ConcurrentHashMap.KeySetView activeClients = localHttpServer.activeClients;
                        Socket socket = (Socket) payload;
                        // The socket is removed from activeClients and closed whether
                        // handleConnection returns or throws. An IOException from close replaces
                        // any exception from the handler.
                        try {
                            localHttpServer.handleConnection(socket);
                        } finally {
                            activeClients.remove(socket);
                            socket.close();
                        }
                        return;
                    }
                case 16:
                    {
                        // Main-thread watchdog: reports a possible ANR when the sequence counter stops advancing.
                        AtomicBoolean atomicBoolean = (AtomicBoolean) target;
                        Handler handler = (Handler) payload;
                        // Starts at 0, so the first report is allowed as soon as elapsedRealtime
                        // is at least 7000 ms.
                        long lastReportAt = 0L;
                        while (true) {
                            // Reset to -1 each time the started-activity count returns to
                            // non-zero. The first check after that compares against -1 and so does
                            // not report.
                            long lastSequence = -1L;
                            while (DiagnosticLog.startedActivities.get() != 0) {
                                // A new post is made only when the flag was false. If the handler
                                // refuses the post, the flag is cleared so the next round tries
                                // again instead of staying stuck at true.
                                if (atomicBoolean.compareAndSet(false, true)
                                        && !handler.post(new ResetFlagTask(atomicBoolean, 2))) {
                                    atomicBoolean.set(false);
                                }
                                try {
                                    Thread.sleep(7000L);
                                } catch (InterruptedException e2) {
                                    // The interrupt status is restored and the watchdog thread
                                    // ends. Interruption is the only way out of this loop.
                                    Thread.currentThread().interrupt();
                                    return;
                                }
                                long sequence = DiagnosticLog.sequence.get();
                                // The counter did not advance during a full 7000 ms sleep, so the
                                // main thread is treated as possibly stalled.
                                if (sequence == lastSequence) {
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    // At most one report per 7000 ms of elapsedRealtime, even if
                                    // the stall lasts many rounds.
                                    if (elapsedRealtime - lastReportAt >= 7000L) {
                                        Thread mainThread = Looper.getMainLooper().getThread();
                                        StackTraceElement[] stackTrace = mainThread.getStackTrace();
                                        int length = stackTrace.length;
                                        String topFrame = null;
                                        StackTraceElement element;
                                        // An empty stack trace, or one that yields no top element,
                                        // is logged as an empty topFrame rather than null.
                                        if (length == 0) {
                                            element = null;
                                        } else {
                                            element = stackTrace[0];
                                        }
                                        if (element != null) {
                                            topFrame = element.toString();
                                        }
                                        if (topFrame == null) {
                                            topFrame = "";
                                        }
                                        KeyHint[] details = new KeyHint[2];
                                        String name = mainThread.getName();
                                        details[0] = new KeyHint("mainThread", name);
                                        details[1] = new KeyHint("topFrame", topFrame);
                                        DiagnosticLog.log("WARN", "possible_anr", MapUtils.mapOf(details));
                                        lastReportAt = elapsedRealtime;
                                    }
                                }
                                lastSequence = sequence;
                            }
                            try {
                                // While no activities are started, the watchdog only polls every
                                // 7000 ms and posts nothing.
                                Thread.sleep(7000L);
                                continue;
                            } catch (InterruptedException e3) {
                                Thread.currentThread().interrupt();
                            }
                            return;
                        }
                    }
                default:
                    {
                        CrashLogWriter writer = (CrashLogWriter) target;
                        String line = (String) payload;
                        File dir = writer.directory;
                        try {
                            // isDirectory is checked again after mkdirs fails, because the
                            // directory may have been created by someone else in between. Only a
                            // directory that still does not exist counts as an error.
                            if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
                                throw new IOException("Cannot create diagnostic directory");
                            }
                            byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
                            File file = new File(dir, "events.log");
                            // Rotate to a single backup file once the size limit would be exceeded.
                            if (file.length() + bytes.length > writer.maxBytes) {
                                File file2 = new File(dir, "events.log.1");
                                // The old backup is deleted first because renameTo onto an
                                // existing file is not guaranteed to replace it.
                                if (file2.exists() && !file2.delete()) {
                                    throw new IOException("Cannot remove old log");
                                }
                                if (file.exists() && !file.renameTo(file2)) {
                                    throw new IOException("Cannot rotate log");
                                }
                            }
                            try (FileOutputStream fileOutputStream = new FileOutputStream(file, true)) {
                                fileOutputStream.write(bytes);
                            }
                        } catch (IOException | SecurityException e) {
                            // Write failures are only counted and never propagate, so logging
                            // cannot throw into the caller's thread.
                            writer.failureCount.incrementAndGet();
                        }
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // run() cannot declare checked exceptions. Throwables from any branch, such as an
            // IOException from socket.close, are rethrown unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from run() without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never throws ClassCastException. The method
        // never returns normally; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
