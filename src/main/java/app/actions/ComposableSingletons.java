/*
 * Holds two composable lambdas as static singletons so every use shares one instance: one wraps
 * SaverLambda id 0, the other ComposableLambdaSwitch id 0.
 */
package app.actions;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/* compiled from: OnlineCatalogActivity.kt */
public abstract class ComposableSingletons {
    public static final ComposableLambda optionPickerContent = ComposableLambdaKt.composableLambdaInstance(339135932, false, new SaverLambda(0));
    public static final ComposableLambda innerContent = ComposableLambdaKt.composableLambdaInstance(-491307098, false, new ComposableLambdaSwitch(0));
}
