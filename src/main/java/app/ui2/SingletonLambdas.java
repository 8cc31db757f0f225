/*
 * Holds one composable lambda, created once when the class loads and delegating to
 * ComposableLambdaSwitch in mode 12, for shared reuse.
 */
package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.actions.ComposableLambdaSwitch;

public abstract class SingletonLambdas {
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(-699985433, false, new ComposableLambdaSwitch(12));
}
