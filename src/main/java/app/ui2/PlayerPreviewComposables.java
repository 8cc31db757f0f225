/*
 * Holds five composable lambdas, created once when the class loads and shared by all callers.
 * topBarLambda wraps ComposableLambda2 with index 22, and the others wrap ComposableLambdaSwitch
 * with indexes 8 through 11. The integer argument is each lambda's Compose group key, and false
 * creates it untracked.
 */
package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.actions.ComposableLambdaSwitch;

import app.ui.ComposableLambda2;

public abstract class PlayerPreviewComposables {
    public static final ComposableLambda topBarLambda = ComposableLambdaKt.composableLambdaInstance(-525923457, false, new ComposableLambda2(22));
    public static final ComposableLambda bottomBarLambda = ComposableLambdaKt.composableLambdaInstance(-113711062, false, new ComposableLambdaSwitch(8));
    public static final ComposableLambda previewLambda = ComposableLambdaKt.composableLambdaInstance(285548065, false, new ComposableLambdaSwitch(9));
    public static final ComposableLambda emptyLambda = ComposableLambdaKt.composableLambdaInstance(-1949496734, false, new ComposableLambdaSwitch(10));
    public static final ComposableLambda loadingLambda = ComposableLambdaKt.composableLambdaInstance(110425763, false, new ComposableLambdaSwitch(11));
}
