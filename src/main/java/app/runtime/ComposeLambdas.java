/*
 * Holds one composable lambda that is built once, when the class loads, from ComposableLambdas(14)
 * with a fixed key and tracking turned off.
 */
package app.runtime;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui2.ComposableLambdas;

public abstract class ComposeLambdas {

    public static final ComposableLambda composableLambda = ComposableLambdaKt.composableLambdaInstance(-692842668, false, new ComposableLambdas(14));
}
