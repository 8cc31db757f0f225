/*
 * Provides six shared callback instances that differ only in an integer kind.
 */
package app.api;

import kotlin.jvm.functions.Function1;

/** Callbacks over a JsonReader that ignore it and return null. */
public final class JsonReaderNoop implements Function1 {

    public static final JsonReaderNoop FIRST = new JsonReaderNoop(0);

    public static final JsonReaderNoop SECOND = new JsonReaderNoop(1);

    public static final JsonReaderNoop THIRD = new JsonReaderNoop(2);

    public static final JsonReaderNoop FOURTH = new JsonReaderNoop(3);

    public static final JsonReaderNoop FIFTH = new JsonReaderNoop(4);

    public static final JsonReaderNoop SIXTH = new JsonReaderNoop(5);

    /**
     * Chooses the switch branch. Kinds 0 to 4 each have a case, and any other value, such as
     * SIXTH's 5, falls to default. Every branch returns null, so all instances behave the same.
     */
    public final int kind;

    public JsonReaderNoop(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return null;
            case 1:
                return null;
            case 2:
                return null;
            case 3:
                return null;
            case 4:
                return null;
            default:
                return null;
        }
    }
}
