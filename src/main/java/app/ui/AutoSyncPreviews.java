/*
 * Holds four static composable lambdas created once when the class loads, each with a fixed key
 * and tracking turned off. Each wraps a d_2 built with a distinct integer from 20 to 23.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AutoSyncPreviews {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(1125018865, false,
            new androidx.compose.ui.text.d_2(20));
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1099702916, false,
            new androidx.compose.ui.text.d_2(21));
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-6381715, false,
            new androidx.compose.ui.text.d_2(22));
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-1299835274, false,
            new androidx.compose.ui.text.d_2(23));
}
