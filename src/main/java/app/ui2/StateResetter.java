/*
 * Zero-argument callback that writes one fixed value into a MutableState chosen by kind: TRUE for
 * kinds 0 to 4, 9, 10 and 12; null for 5, 7 and 8; FALSE for 6, 11, 13 and every other value.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

/**
 * Extracted lambdas.
 */
public final class StateResetter implements kotlin.jvm.functions.Function0 {
    /**
     * Holds the constructor's kind. Values outside 0 to 13 behave like 13.
     */
    public final int $case;
    /**
     * Some kinds write a Boolean and others null, so the state must accept both.
     */
    public final MutableState $deleteTarget;

    public StateResetter(int kind, MutableState deleteTarget) {
        this.$case = kind;
        this.$deleteTarget = deleteTarget;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each branch makes exactly one write and returns Unit, with no other effect.
        switch (this.$case) {
            case 0:
                this.$deleteTarget.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.$deleteTarget.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.$deleteTarget.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 3:
                this.$deleteTarget.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 4:
                this.$deleteTarget.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 5:
                // Writing null clears the state rather than setting it to a Boolean.
                this.$deleteTarget.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 6:
                this.$deleteTarget.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 7:
                this.$deleteTarget.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 8:
                this.$deleteTarget.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 9:
                this.$deleteTarget.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 10:
                this.$deleteTarget.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 11:
                this.$deleteTarget.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 12:
                this.$deleteTarget.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 13:
                this.$deleteTarget.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            default:
                this.$deleteTarget.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
