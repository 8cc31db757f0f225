/*
 * Immutable pair of UI and font scale factors with value equality, so two instances holding the
 * same floats compare equal and hash alike.
 */
package app.ui;

public final class AppScale {
    public final float fontScale;
    public final float uiScale;

    public AppScale(float uiScale, float fontScale) {
        this.uiScale = uiScale;
        this.fontScale = fontScale;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppScale)) {
            return false;
        }
        AppScale appScale = (AppScale) obj;
        // Float.compare makes NaN equal to itself and 0.0f differ from -0.0f, which agrees with
        // the floatToIntBits hash below.
        return Float.compare(this.uiScale, appScale.uiScale) == 0 && Float.compare(this.fontScale, appScale.fontScale) == 0;
    }

    public final int hashCode() {
        return Float.floatToIntBits(this.fontScale) + (Float.floatToIntBits(this.uiScale) * 31);
    }

    public final String toString() {
        return "AppScale(uiScale=" + this.uiScale + ", fontScale=" + this.fontScale + ")";
    }
}
