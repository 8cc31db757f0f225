/*
 * An immutable pair of a float progress and an int itemsIndexed, with value equality over both.
 * The hash and the string form also include a constant isActive of true, which is not stored and
 * never affects equality.
 */
package app.ui2;

public final class SectionSyncState {
    public final float progress;
    public final int itemsIndexed;

    public SectionSyncState(float f, int i) {
        this.progress = f;
        this.itemsIndexed = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SectionSyncState)) {
            return false;
        }
        SectionSyncState sectionSyncState = (SectionSyncState) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which differs
        // from ==.
        return Float.compare(this.progress, sectionSyncState.progress) == 0 && this.itemsIndexed == sectionSyncState.itemsIndexed;
    }

    @Override
    public final int hashCode() {
        // The constant Boolean.hashCode(true) term shifts every hash by the same amount, so equal
        // objects still produce equal hashes.
        return Boolean.hashCode(true) + (Float.hashCode(this.progress) * 31 + Integer.hashCode(this.itemsIndexed)) * 31;
    }

    @Override
    public final String toString() {
        return "SectionSyncState(progress=" + this.progress + ", itemsIndexed=" + this.itemsIndexed + ", isActive=true)";
    }
}
