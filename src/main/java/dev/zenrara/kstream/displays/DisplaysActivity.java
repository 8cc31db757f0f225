/*
 * Shows a Compose screen with the display kept awake, built once in onCreate from cached settings.
 * The settings and the activity itself go into a ScreenContentLambda of kind 13, which setContent
 * installs as the composable content.
 */
package dev.zenrara.kstream.displays;

import app.actions.ScreenContentLambda;

import android.os.Bundle;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.activity.ComponentActivity;

import dev.zenrara.kstream.settings.SettingsRepository;
import dev.zenrara.kstream.settings.SettingsState;

import androidx.activity.compose.ComponentActivityKt;

import java.util.Objects;

public final class DisplaysActivity extends ComponentActivity {

    public static final int $stable = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // keep the screen on
        getWindow().addFlags(128);
        // requireNonNull throws before any settings are read if the application context is null.
        SettingsState state = new SettingsRepository(Objects.requireNonNull(getApplicationContext())).cachedSettings();
        ComponentActivityKt.setContent(this, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(1667046614, true, new ScreenContentLambda(13, state, this)));
    }
}
