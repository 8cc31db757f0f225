package app.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import dev.zenrara.kstream.browser.BrowserActivity;

public final class BrowserLauncher {

    /**
     * When url is null or StringsKt.isBlank accepts it, normalized stays null. A BrowserActivity then opens
     * nothing, and any other context still starts BrowserActivity with a null "url" extra.
     */
    public static void open(Context context, String url) {
        String normalized = null;
        if (kotlin.text.StringsKt.isBlank(url)) {
            url = null;
        }
        if (url != null) {
            normalized = BrowserActivity.normalizeUrl(url);
        }
        // Already inside the browser, so the URL loads in place rather than stacking another
        // activity.
        if (context instanceof BrowserActivity) {
            if (normalized != null) {
                ((BrowserActivity) context).openUrl(normalized);
            }
            return;
        }
        Intent intent =
            new Intent(context, BrowserActivity.class)
                .putExtra("url", normalized);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is not an
        // Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }
}
