package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas3 {

    /**
     * Built once when the class loads and shared by all callers. Keep the numeric key unchanged.
     */
    public static final ComposableLambda placeholderLambda =
            ComposableLambdaKt.composableLambdaInstance(
                    1247699472,
                    /* tracked= */ false,
                    new ComposableLambdas(6));
}
