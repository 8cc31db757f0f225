/*
 * Shows a Compose screen built from a ScreenContentLambda, which receives the cached settings and
 * this activity.
 */
package dev.zenrara.kstream.companion;

import app.actions.ScreenContentLambda;

import android.os.Bundle;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.activity.ComponentActivity;

import dev.zenrara.kstream.settings.SettingsRepository;
import dev.zenrara.kstream.settings.SettingsState;

import androidx.activity.compose.ComponentActivityKt;

import java.util.Objects;

/** Compose-based phone remote control screen. */
public final class PhoneControlActivity extends ComponentActivity {
    public static final int $stable = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings are read once from the repository's cache at creation and handed to the content
        // as a fixed value. requireNonNull throws if the application context is null.
        final SettingsState settings = new SettingsRepository(Objects.requireNonNull(getApplicationContext())).cachedSettings();
        // No parent composition is passed, and the content lambda is wrapped as a tracked
        // composable instance.
        ComponentActivityKt.setContent(
            this,
            null,
            (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(
                -1727655621,
                true,
                new ScreenContentLambda(
                    12,
                    settings,
                    this
                )
            )
        );
    }
}
