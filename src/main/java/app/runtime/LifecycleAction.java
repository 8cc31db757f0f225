/*
 * Kotlin no-argument callback whose effect depends on kind. Kind 0 stamps PhoneControl.generation
 * with the current uptime. Any other kind clears the pairing state.
 */
package app.runtime;

import android.os.SystemClock;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class LifecycleAction implements Function0 {

    public final int kind;

    public LifecycleAction(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            // uptimeMillis counts from boot and does not follow changes to the wall clock.
            PhoneControl.generation = SystemClock.uptimeMillis();
            return Unit.INSTANCE;
        }
        PhoneControl.pairingState.setValue(null);
        return Unit.INSTANCE;
    }
}
