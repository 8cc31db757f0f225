/*
 * Performs one of five small tasks on a single target, picked by the integer kind fixed at
 * construction: showing the soft keyboard for a view, cancelling a coroutine Job, resetting and
 * focusing a player controller, running a local HTTP server's accept loop, or handing a
 * certificate message to a callback held in a State. run() casts the target by kind, so a target
 * of the wrong type fails with ClassCastException, and the accept loop blocks its thread until the
 * server stops.
 */
package androidx.compose.material.ripple;

import app.actions.PlayerTask;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;


import app.player.ControllerView;
import app.runtime.LocalHttpServer;
import app.runtime.PhoneControl;
import app.ui2.CategorySelector;

import screensaver.Preferences;


import app.player.ControllerRunnable;
import androidx.core.content.res.ResourcesCompat;


import dev.zenrara.kstream.settings.SettingsStateKt;




import kotlin.text.Regex;


import kotlinx.coroutines.Job;


import kotlin.jvm.functions.Function1;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.RejectedExecutionException;

public final class a_2 implements Runnable {

    // Selects which task run() performs.
    public final int b;
    // Object the selected task operates on.
    public final Object c;

    public a_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.b;
        Object target = this.c;
        switch (kind) {
            case 4:
                View view = (View) target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            case 8:
                Job job = (Job) target;
                if (job != null) {
                    job.cancel(null);
                    return;
                }
                return;
            case 12:
                // The controller is read from the state when the task runs, not when it is built,
                // and an empty state makes the task do nothing.
                ControllerView controllerView = (ControllerView) ((MutableState) target).getValue();
                if (controllerView != null) {
                    int defaultControllerTimeoutMs = controllerView.getDefaultControllerTimeoutMs();
                    controllerView.setFocusable(true);
                    controllerView.setFocusableInTouchMode(true);
                    controllerView.setUseController(true);
                    // Hiding the controller first and restoring the default show timeout read
                    // above resets it before it takes focus; ControllerRunnable kind 1 follows 80
                    // ms later through the view's postDelayed.
                    controllerView.hideController();
                    controllerView.setControllerShowTimeoutMs(defaultControllerTimeoutMs);
                    controllerView.requestFocus();
                    controllerView.postDelayed(new ControllerRunnable(controllerView, 1), 80L);
                    return;
                }
                return;
            case 14:
                LocalHttpServer localHttpServer = (LocalHttpServer) target;
                // The stopped flag is checked only between connections, so a thread blocked in
                // accept leaves the loop only when accept throws, such as when the server socket
                // is closed, and any such exception ends run().
                while (!localHttpServer.stopped) {
                    Socket socket;
                    try {
                        socket = localHttpServer.serverSocket.accept();
                    } catch (Exception e) {
                        return;
                    }
                    InetAddress inetAddress = socket.getInetAddress();
                    inetAddress.getClass();
                    byte[] address = inetAddress.getAddress();
                    // Only clients from private IPv4 ranges or IPv6 unique local addresses are served.
                    if (address.length == 4) {
                        int firstOctet = address[0] & 255;
                        int secondOctet = address[1] & 255;
                        if (firstOctet != 10 && (firstOctet != 172 || 16 > secondOctet || secondOctet >= 32)) {
                            if (firstOctet != 192 || secondOctet != 168) {
                                try {
                                    socket.close();
                                } catch (IOException e) {
                                    throw rethrow(e);
                                }
                                continue;
                            }
                        }
                    } else if (address.length != 16 || (address[0] & 254) != 252) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            throw rethrow(e);
                        }
                        continue;
                    }
                    // The socket is registered before the task is submitted, so a refused task
                    // must undo it: on RejectedExecutionException the socket is removed from the
                    // set again and closed.
                    localHttpServer.activeClients.add(socket);
                    try {
                        localHttpServer.getExecutor().execute(new PlayerTask(15, localHttpServer, socket));
                    } catch (RejectedExecutionException rejected) {
                        localHttpServer.activeClients.remove(socket);
                        try {
                            socket.close();
                        } catch (IOException e) {
                            throw rethrow(e);
                        }
                    }
                }
                return;
            default:
                ((Function1) ((State) target).getValue()).invoke("The computer’s HTTPS certificate is not trusted. Correct it on k-hole before pairing.");
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
