/*
 * Holds eighteen static composable lambdas created once when the class loads, each with its own
 * fixed key and tracking turned off. Six wrap a d_2 with integers 24 to 29, and twelve wrap a
 * SingletonContent with integers 0 to 11.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SyncScheduleDialogPreviews {
    /**
     * As static finals, these instances are shared by every reader and never rebuilt per
     * composition.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1617498055, false,
            new androidx.compose.ui.text.d_2(24));
    /**
     * This is the only SingletonContent outside the ordered run below: it carries 11 and sits
     * between the first two d_2 entries.
     */
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(573454512, false,
            new SingletonContent(11));
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-287483920, false,
            new androidx.compose.ui.text.d_2(25));
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(657391522, false,
            new androidx.compose.ui.text.d_2(26));
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-1019836546, false,
            new androidx.compose.ui.text.d_2(27));
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(809369791, false,
            new androidx.compose.ui.text.d_2(28));
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-1538371334, false,
            new androidx.compose.ui.text.d_2(29));
    /**
     * From here on, the SingletonContent entries run in order from 0 to 10, one per field, each
     * under a distinct key.
     */
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-1421439055, false,
            new SingletonContent(0));
    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(-844243342, false,
            new SingletonContent(1));
    public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(-779599936, false,
            new SingletonContent(2));
    public static final ComposableLambda lambda11 = ComposableLambdaKt.composableLambdaInstance(-1870703490, false,
            new SingletonContent(3));
    public static final ComposableLambda lambda12 = ComposableLambdaKt.composableLambdaInstance(-875516001, false,
            new SingletonContent(4));
    public static final ComposableLambda lambda13 = ComposableLambdaKt.composableLambdaInstance(-1410353400, false,
            new SingletonContent(5));
    public static final ComposableLambda lambda14 = ComposableLambdaKt.composableLambdaInstance(-796966968, false,
            new SingletonContent(6));
    public static final ComposableLambda lambda15 = ComposableLambdaKt.composableLambdaInstance(620368113, false,
            new SingletonContent(7));
    public static final ComposableLambda lambda16 = ComposableLambdaKt.composableLambdaInstance(1975648163, false,
            new SingletonContent(8));
    public static final ComposableLambda lambda17 = ComposableLambdaKt.composableLambdaInstance(1661575904, false,
            new SingletonContent(9));
    /**
     * This is the last entry; any new lambda needs its own static field and a key not used by the
     * others.
     */
    public static final ComposableLambda lambda18 = ComposableLambdaKt.composableLambdaInstance(1598627764, false,
            new SingletonContent(10));
}
