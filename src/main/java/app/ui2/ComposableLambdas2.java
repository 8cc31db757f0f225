/*
 * Holds a fixed set of composable lambda singletons. Each is built once, when the class
 * initializes, by wrapping a body object in ComposableLambdaKt.composableLambdaInstance with its
 * own integer key and false as the tracked argument. lambdaB through lambdaG share the
 * ItemCountLambda body type, with variants 0 to 5. The rest use ComposableLambda2 with variants 23
 * to 29. Only lambdaH and lambdaE also have static getters; callers read the other fields
 * directly.
 */
package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.ComposableLambda2;

public abstract class ComposableLambdas2 {
    /**
     * The first argument is the key Compose uses to identify this lambda's group, and each field
     * here uses a different value. Because the fields are static final, every caller shares the
     * same instance.
     */
    public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(-7435562, false, new ComposableLambda2(23));
    /**
     * ItemCountLambda variants 0 to 5 map to lambdaB through lambdaG in declaration order.
     */
    public static final ComposableLambda lambdaB = ComposableLambdaKt.composableLambdaInstance(-65000351, false, new ItemCountLambda(0));
    public static final ComposableLambda lambdaC = ComposableLambdaKt.composableLambdaInstance(738064754, false, new ItemCountLambda(1));
    public static final ComposableLambda lambdaD = ComposableLambdaKt.composableLambdaInstance(1489785854, false, new ItemCountLambda(2));
    public static final ComposableLambda lambdaE = ComposableLambdaKt.composableLambdaInstance(52459596, false, new ItemCountLambda(3));
    public static final ComposableLambda lambdaF = ComposableLambdaKt.composableLambdaInstance(-1741933260, false, new ItemCountLambda(4));
    public static final ComposableLambda lambdaG = ComposableLambdaKt.composableLambdaInstance(322560299, false, new ItemCountLambda(5));
    /**
     * The ComposableLambda2 variants resume here at 24 and continue one per field up to 29 for
     * lambdaM.
     */
    public static final ComposableLambda lambdaH = ComposableLambdaKt.composableLambdaInstance(1308666450, false, new ComposableLambda2(24));
    public static final ComposableLambda lambdaI = ComposableLambdaKt.composableLambdaInstance(2098726848, false, new ComposableLambda2(25));
    public static final ComposableLambda lambdaJ = ComposableLambdaKt.composableLambdaInstance(-1700737653, false, new ComposableLambda2(26));
    public static final ComposableLambda lambdaK = ComposableLambdaKt.composableLambdaInstance(-1869773435, false, new ComposableLambda2(27));
    public static final ComposableLambda lambdaL = ComposableLambdaKt.composableLambdaInstance(-837243332, false, new ComposableLambda2(28));
    public static final ComposableLambda lambdaM = ComposableLambdaKt.composableLambdaInstance(1652220669, false, new ComposableLambda2(29));

    public static ComposableLambda getLambdaH() {
        return lambdaH;
    }

    public static ComposableLambda getLambdaE() {
        return lambdaE;
    }
}
