/*
 * Zero-argument action bound to a Context that, for most ids, starts an activity or calls the
 * browser launcher and returns Unit. Several ids lead to the same place: 0 and 3 open
 * OnlineCatalogActivity, 1 and 4 call BrowserLauncher.open, 2, 6 and 9 open PhoneControlActivity,
 * and 5, 8 and every unlisted id open DisplaysActivity.
 */
package app.actions;

import android.content.Context;
import android.content.Intent;

import app.browser.BrowserLauncher;

import dev.zenrara.kstream.companion.PhoneControlActivity;
import dev.zenrara.kstream.displays.DisplaysActivity;
import dev.zenrara.kstream.online.OnlineCatalogActivity;
import dev.zenrara.kstream.settings.SettingsRepository;

public final class NavigationAction implements kotlin.jvm.functions.Function0 {
    public final int actionId;
    public final Context context;

    public NavigationAction(Context context, int actionId) {
        this.actionId = actionId;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Context context = this.context;
        switch (this.actionId) {
            case 0:
                // The intents add no FLAG_ACTIVITY_NEW_TASK, so the context should be an Activity;
                // Android refuses startActivity from most other contexts without that flag.
                context.startActivity(new Intent(context, OnlineCatalogActivity.class));
                return unit;
            case 1:
                BrowserLauncher.open(context, "");
                return unit;
            case 2:
                context.startActivity(new Intent(context, PhoneControlActivity.class));
                return unit;
            case 3:
                context.startActivity(new Intent(context, OnlineCatalogActivity.class));
                return unit;
            case 4:
                BrowserLauncher.open(context, "");
                return unit;
            case 5:
                context.startActivity(new Intent(context, DisplaysActivity.class));
                return unit;
            case 6:
                context.startActivity(new Intent(context, PhoneControlActivity.class));
                return unit;
            case 7:
                // Id 7 starts nothing and returns a new SettingsRepository instead of Unit, so a
                // caller using this id gets the action back as a repository factory.
                return new SettingsRepository(context);
            case 8:
                context.startActivity(new Intent(context, DisplaysActivity.class));
                return unit;
            case 9:
                context.startActivity(new Intent(context, PhoneControlActivity.class));
                return unit;
            default:
                context.startActivity(new Intent(context, DisplaysActivity.class));
                return unit;
        }
    }
}
