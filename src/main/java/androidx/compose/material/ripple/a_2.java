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

import host.BackHandlerHost;

import app.player.ControllerView;
import app.runtime.LocalHttpServer;
import app.runtime.PhoneControl;
import app.ui2.CategorySelector;

import screensaver.Preferences;
import screensaver.SurfaceTextureAdapter;


import res.ControllerShowRunnable;
import androidx.core.content.res.ResourcesCompat;


import dev.zenrara.kstream.settings.SettingsStateKt;




import kotlin.text.Regex;


import kotlinx.coroutines.Job;


import kotlin.jvm.functions.Function1;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs one of several unrelated tasks chosen by b. The constructor takes the target first and the
 * kind second. The target must have the type that the chosen branch casts to, or run() throws
 * ClassCastException. Any kind not listed, including 15 and up or negative values, falls to the
 * last branch.
 */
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
                // A null job makes this branch do nothing.
                if (job != null) {
                    job.cancel(null);
                    return;
                }
                return;
            case 9:
                Preferences prefs = (Preferences) target;
                boolean enabled = prefs.enabled;
                Activity activity = prefs.activity;
                boolean visible = prefs.visible;
                boolean suppressed = prefs.suppressed;
                long lastInteraction = prefs.lastInteractionAt;
                PhoneControl phoneControl = PhoneControl.INSTANCE;
                // Idle time counts from whichever is later, the last recorded interaction or
                // PhoneControl.generation, so either one restarts the countdown.
                long max = Math.max(lastInteraction, PhoneControl.generation);
                long uptimeMillis = SystemClock.uptimeMillis();
                // The normalized delay is multiplied into milliseconds to compare with uptime. For
                // example, a normalized 60 needs 60000 ms without interaction.
                int delaySetting = prefs.delaySetting;
                // Dismiss the screensaver unless the idle delay has passed and the window has focus.
                if (!enabled || !visible || suppressed || uptimeMillis - max < SettingsStateKt.normalizeScreensaverDelay(delaySetting) * 1000L || !activity.hasWindowFocus()) {
                    prefs.dismiss();
                    return;
                }
                // The overlay is built only once. While prefs.overlay is set, later runs that pass
                // the idle check do nothing.
                if (prefs.overlay == null && prefs.visible && !prefs.suppressed && prefs.enabled) {
                    View decorView = activity.getWindow().getDecorView();
                    decorView.getClass();
                    ViewGroup viewGroup = (ViewGroup) decorView;
                    // The focused view is saved before the overlay takes focus at the end of this
                    // block.
                    prefs.previousFocus = activity.getCurrentFocus();
                    FrameLayout frameLayout = new FrameLayout(activity);
                    // Opaque black background. Keeping the screen on stops the device from
                    // sleeping while the overlay is shown.
                    frameLayout.setBackgroundColor(-16777216);
                    frameLayout.setKeepScreenOn(true);
                    frameLayout.setFocusableInTouchMode(true);
                    prefs.overlay = frameLayout;
                    prefs.backCallback.setEnabled(true);
                    // Square media area, 76% of the decor height. A 1080 px height gives 820 px
                    // (820.8 truncated). A height that gives less than 1 becomes 1 px, so the
                    // views never get a zero size.
                    float height = viewGroup.getHeight() * 0.76f;
                    int size = (int) height;
                    if (height < 1.0f) {
                        size = 1;
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size, 17);
                    // Both media views share the same size, centered (gravity 17), with a bottom
                    // margin of a tenth of the height (108 px for 1080). The image and texture
                    // therefore overlap exactly.
                    layoutParams.bottomMargin = viewGroup.getHeight() / 10;
                    // Showing the overlay resets the interaction timestamp.
                    prefs.lastInteractionAt = SystemClock.uptimeMillis();
                    TextureView textureView = new TextureView(activity);
                    Paint paint = new Paint();
                    paint.setColorFilter(BackHandlerHost.colorFilter());
                    // Layer type 2 is a hardware layer. The paint's color filter applies to the
                    // whole texture, matching the filter set on the image view.
                    textureView.setLayerType(2, paint);
                    prefs.textureView = textureView;
                    frameLayout.addView(textureView, layoutParams);
                    ImageView imageView = new ImageView(activity);
                    imageView.setColorFilter(BackHandlerHost.colorFilter());
                    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(size, size, 17);
                    layoutParams2.bottomMargin = viewGroup.getHeight() / 10;
                    frameLayout.addView(imageView, layoutParams2);
                    prefs.imageView = imageView;
                    TextView textView = new TextView(activity);
                    textView.setTypeface(ResourcesCompat.getFont(activity, dev.zenrara.kstream.R.font.ibm_plex_sans));
                    textView.setTextSize(27.0f);
                    textView.setTextColor(Color.rgb(221, 233, 225));
                    textView.setGravity(17);
                    textView.setLetterSpacing(0.12f);
                    // Full-width text row at the bottom (gravity 80). It is an eighth of the
                    // height tall and sits a twelfth of the height above the edge: 135 px and 90
                    // px for a 1080 px height.
                    FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-1, viewGroup.getHeight() / 8, 80);
                    layoutParams3.bottomMargin = viewGroup.getHeight() / 12;
                    frameLayout.addView(textView, layoutParams3);
                    prefs.textView = textView;
                    viewGroup.addView(frameLayout, new ViewGroup.LayoutParams(-1, -1));
                    frameLayout.requestFocus();
                    // -1 marks that no item is shown yet.
                    prefs.currentIndex = -1;
                    // The listener is attached only after every overlay field on prefs has been
                    // assigned.
                    textureView.setSurfaceTextureListener(new SurfaceTextureAdapter(prefs));
                    return;
                }
                return;
            case 12:
                Regex leadingCodePattern = CategorySelector.LeadingCodePattern;
                // A null state value makes this branch do nothing. The controller is enabled and
                // hidden first, and its show timeout is reset to the view's default. A show is
                // posted 80 ms after focus is requested.
                ControllerView controllerView = (ControllerView) ((MutableState) target).getValue();
                if (controllerView != null) {
                    int defaultControllerTimeoutMs = controllerView.getDefaultControllerTimeoutMs();
                    controllerView.setFocusable(true);
                    controllerView.setFocusableInTouchMode(true);
                    controllerView.setUseController(true);
                    controllerView.hideController();
                    controllerView.setControllerShowTimeoutMs(defaultControllerTimeoutMs);
                    controllerView.requestFocus();
                    controllerView.postDelayed(new ControllerShowRunnable(controllerView, defaultControllerTimeoutMs, 1), 80L);
                    return;
                }
                return;
            case 14:
                LocalHttpServer localHttpServer = (LocalHttpServer) target;
                // Accepts clients until stopped is set. Any accept failure, including the server
                // socket being closed, ends the loop.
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
                                    // A failed close is rethrown unchecked and ends the accept
                                    // loop.
                                    throw rethrow(e);
                                }
                                continue;
                            }
                        }
                    } else if (address.length != 16 || (address[0] & 254) != 252) {
                        // IPv6 is accepted only when the first byte masked with 254 equals 252,
                        // the fc00::/7 range. Addresses of any other length are closed as well.
                        try {
                            socket.close();
                        } catch (IOException e) {
                            throw rethrow(e);
                        }
                        continue;
                    }
                    // The socket is registered before the hand-off. If the executor rejects the
                    // task, the socket is removed again and closed, so it does not stay in
                    // activeClients.
                    localHttpServer.activeClients.add(socket);
                    try {
                        localHttpServer.executor.execute(new PlayerTask(15, localHttpServer, socket));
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
        // The method never returns normally. Declaring a RuntimeException return lets callers
        // write "throw rethrow(e)", and the unchecked cast lets a checked exception escape without
        // a throws clause.
        throw (T) thrown;
    }
}
