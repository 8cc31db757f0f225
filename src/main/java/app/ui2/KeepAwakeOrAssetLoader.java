/*
 * A one-argument function over a Context, with two behaviors chosen by variant. Variant 0 takes a
 * DisposableEffectScope and finds the Activity for the context. It then lets content draw behind
 * the system bars, adds window flag 128, and hides the bars. It returns a ParameterizedHolder with
 * the insets controller and window, or DisposeAction(0) when there is no Activity. Any other
 * variant treats its argument as a file name, reads that asset under local-control/ into a byte
 * array, and closes the stream. Any exception, including IOException from the asset manager,
 * leaves through sneakyThrow unchanged.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import ui.components.ParameterizedHolder;

import java.io.InputStream;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

public final class KeepAwakeOrAssetLoader implements Function1 {
    public final int variant;
    public final Context context;

    public KeepAwakeOrAssetLoader(Context context, int i) {
        this.variant = i;
        this.context = context;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        try {
            switch (this.variant) {
                case 0:
                    ((DisposableEffectScope) obj).getClass();
                    // When no Activity is found, no window state is touched at all.
                    Activity activity = CategorySelector.findActivity(this.context);
                    if (activity != null) {
                        Window window = activity.getWindow();
                        // Passing false lets content lay out under the system bars, which the hide
                        // call below then removes from view.
                        WindowCompat.setDecorFitsSystemWindows(window, false);
                        window.addFlags(128);
                        View decorView = window.getDecorView();
                        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
                        insetsController.hide(WindowInsetsCompat.Type.systemBars());
                        // With this behavior a swipe shows the bars only temporarily instead of
                        // restoring them for good.
                        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                        // The holder carries the controller and window into the returned result,
                        // using ParameterizedHolder variant 5.
                        return new ParameterizedHolder(5, insetsController, window);
                    }
                    return new DisposeAction(0);
                default:
                    String str = (String) obj;
                    // getClass serves as a null check, so a null name fails before any asset
                    // lookup.
                    str.getClass();
                    // The name is appended as given, so "a/b.json" opens local-control/a/b.json.
                    // The asset manager throws IOException if that asset does not exist.
                    InputStream inputStream = this.context.getAssets().open("local-control/".concat(str));
                    byte[] bytes;
                    try {
                        inputStream.getClass();
                        bytes = ByteStreamsKt.readBytes(inputStream);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(inputStream, th);
                        }
                    }
                    // On success the stream is closed here, after readBytes has returned the full
                    // contents.
                    inputStream.close();
                    return bytes;
            }
        } catch (Throwable thrown) {
            // Rethrowing through sneakyThrow keeps the original exception type instead of wrapping
            // it, even though invoke declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown unchanged and this
        // method never returns normally.
        throw (T) thrown;
    }
}
