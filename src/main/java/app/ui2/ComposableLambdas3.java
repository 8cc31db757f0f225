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

    /** The "Scan for media" label of the local files' scan button (LocalFilesButtonContent). */
    public static final ComposableLambda scanForMedia =
            ComposableLambdaKt.composableLambdaInstance(738064754, false, new ComposableLambdas(1));
}
