/*
 * Runnable that performs one small job picked by kind, casting target and payload to what that job
 * needs. The jobs are reopening a stream, delivering a loaded typeface to a font callback,
 * resetting the player controller, serving one local HTTP socket, or appending a line to a
 * size-limited diagnostic log. Every kind other than 0, 8, 14 and 15 writes the log. Any
 * throwable, checked ones included, leaves run() unwrapped through sneakyThrow.
 */
package app.actions;

import android.graphics.Typeface;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import app.diagnostics.CrashLogWriter;
import app.player.ControllerView;
import app.runtime.LocalHttpServer;

import dev.zenrara.kstream.content.ContentType;
import dev.zenrara.kstream.online.OnlinePlayerActivity;
import androidx.core.content.res.ResourcesCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;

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
                    // Reopens only if the activity still holds the player given as payload, so a
                    // task for a replaced player does nothing.
                    if (((OnlinePlayerActivity) target).player == ((ExoPlayer) payload)) {
                        ((OnlinePlayerActivity) target).openStream();
                    }
                    return;
                case 8:
                    ((ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) payload);
                    return;
                case 14:
                    {
                        ControllerView controllerView = (ControllerView) target;
                        ContentType contentType = (ContentType) payload;
                        // The timeout is reset before showing; for anything but LIVE content the
                        // controller is hidden again at once, so only live content leaves it
                        // visible.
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
                        try {
                            localHttpServer.handleConnection(socket);
                        } finally {
                            activeClients.remove(socket);
                            socket.close();
                        }
                        return;
                    }
                default:
                    {
                        CrashLogWriter writer = (CrashLogWriter) target;
                        String line = (String) payload;
                        File dir = writer.directory;
                        try {
                            // mkdirs returns false when the directory already exists, for example
                            // if it was created in between, so the last isDirectory check accepts
                            // that case.
                            if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
                                throw new IOException("Cannot create diagnostic directory");
                            }
                            byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
                            File file = new File(dir, "events.log");
                            // Rotate to a single backup file once the size limit would be exceeded.
                            if (file.length() + bytes.length > writer.maxBytes) {
                                File file2 = new File(dir, "events.log.1");
                                if (file2.exists() && !file2.delete()) {
                                    throw new IOException("Cannot remove old log");
                                }
                                if (file.exists() && !file.renameTo(file2)) {
                                    throw new IOException("Cannot rotate log");
                                }
                            }
                            // Opened in append mode and closed by try-with-resources even if the
                            // write fails.
                            try (FileOutputStream fileOutputStream = new FileOutputStream(file, true)) {
                                fileOutputStream.write(bytes);
                            }
                        } catch (IOException | SecurityException e) {
                            writer.failureCount.incrementAndGet();
                        }
                        return;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from run() without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
