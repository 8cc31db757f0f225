/*
 * Value and label pair compared field by field; equals and hashCode read both fields, so each must
 * be non-null.
 */
package app.actions;

public final class OnlineChoice {
    public final String value;
    public final String label;

    public OnlineChoice(String value, String label) {
        this.value = value;
        this.label = label;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean b = true;
        if (this != o) {
            b = (o instanceof OnlineChoice && this.value.equals(((OnlineChoice)o).value) && this.label.equals(((OnlineChoice)o).label) && b);
        }
        return b;
    }

    @Override
    public final int hashCode() {
        // Example: value "a" and label "b" hash to 97 * 31 + 98 = 3105.
        int i = this.value.hashCode() * 31;
        return this.label.hashCode() + i;
    }

    @Override
    public final String toString() {
        return "OnlineChoice(value=" + this.value + ", label=" + this.label + ")";
    }
}
