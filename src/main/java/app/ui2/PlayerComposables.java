/*
 * Holds five composable lambdas, created once when the class loads and shared by all callers. Each
 * wraps a ComposableLambdaSwitch with a different index, 3 through 7. The integer passed to
 * composableLambdaInstance is the key Compose uses for that lambda's group, and false creates it
 * untracked.
 */
package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.actions.ComposableLambdaSwitch;

public abstract class PlayerComposables {
    public static final ComposableLambda overlayLambda = ComposableLambdaKt.composableLambdaInstance(1519110107, false, new ComposableLambdaSwitch(3));
    public static final ComposableLambda controlsLambda = ComposableLambdaKt.composableLambdaInstance(-743110112, false, new ComposableLambdaSwitch(4));
    public static final ComposableLambda seekBarLambda = ComposableLambdaKt.composableLambdaInstance(1650341060, false, new ComposableLambdaSwitch(5));
    public static final ComposableLambda subtitleLambda = ComposableLambdaKt.composableLambdaInstance(-6767197, false, new ComposableLambdaSwitch(6));
    public static final ComposableLambda errorLambda = ComposableLambdaKt.composableLambdaInstance(-1663875454, false, new ComposableLambdaSwitch(7));
}
