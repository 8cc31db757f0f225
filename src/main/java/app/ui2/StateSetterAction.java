/*
 * A one-argument callback that writes its argument into a shared MutableState, with kind choosing
 * the conversion. Kind 0 stores a SelectionResult, and kinds 1 through 8 store a Boolean. Kind 9
 * serves as a DisposableEffect body. Kind 10 and above store a string truncated to a fixed length.
 * Every kind except 9 returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

import app.effects.StateDisposeAction;

import kotlin.Unit;

public final class StateSetterAction
        implements kotlin.jvm.functions.Function1 {

    public final MutableState state;
    public final int kind;

    public StateSetterAction(int i, MutableState mutableState) {
        kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                // A null argument passes the cast and is stored as null. Any other type throws
                // ClassCastException.
                this.state.setValue((SelectionResult) obj);
                return Unit.INSTANCE;
            case 1:
                // Unboxing throws NullPointerException on null before the state changes, and the
                // primitive is boxed again when it is stored. Kinds 2 to 5, 7 and 8 behave the
                // same way.
                boolean value1 = ((Boolean) obj).booleanValue();
                this.state.setValue(value1);
                return Unit.INSTANCE;
            case 2:
                boolean value2 = ((Boolean) obj).booleanValue();
                this.state.setValue(value2);
                return Unit.INSTANCE;
            case 3:
                boolean value3 = ((Boolean) obj).booleanValue();
                this.state.setValue(value3);
                return Unit.INSTANCE;
            case 4:
                boolean value4 = ((Boolean) obj).booleanValue();
                this.state.setValue(value4);
                return Unit.INSTANCE;
            case 5:
                boolean value5 = ((Boolean) obj).booleanValue();
                this.state.setValue(value5);
                return Unit.INSTANCE;
            case 6:
                // Kind 6 null-checks explicitly and stores the same Boolean object without
                // unboxing.
                Boolean it = (Boolean) obj;
                it.getClass();
                this.state.setValue(it);
                return Unit.INSTANCE;
            case 7:
                boolean value7 = ((Boolean) obj).booleanValue();
                this.state.setValue(value7);
                return Unit.INSTANCE;
            case 8:
                boolean value8 = ((Boolean) obj).booleanValue();
                this.state.setValue(value8);
                return Unit.INSTANCE;
            case 9:
                ((DisposableEffectScope) obj).getClass();
                return new StateDisposeAction(state, 5);
            case 10:
                // Kinds 10 and 11 pass 100 to StringsKt.take, while kind 12 and every higher kind pass
                // 240. A null string throws first.
                String it2 = (String) obj;
                it2.getClass();
                // take keeps at most the first 100 characters. A 150-character input stores 100,
                // and a 40-character input is stored whole.
                String value10 = kotlin.text.StringsKt.take(it2, 100);
                this.state.setValue(value10);
                return Unit.INSTANCE;
            case 11:
                String it3 = (String) obj;
                it3.getClass();
                String value11 = kotlin.text.StringsKt.take(it3, 100);
                this.state.setValue(value11);
                return Unit.INSTANCE;
            case 12:
                String it4 = (String) obj;
                it4.getClass();
                // A 300-character input stores its first 240 characters, and shorter input is
                // stored unchanged.
                String value12 = kotlin.text.StringsKt.take(it4, 240);
                this.state.setValue(value12);
                return Unit.INSTANCE;
            default:
                String it5 = (String) obj;
                it5.getClass();
                String value13 = kotlin.text.StringsKt.take(it5, 240);
                this.state.setValue(value13);
                return Unit.INSTANCE;
        }
    }
}
