/*
 * Holds one category's match result as five immutable values, an id and four counts, and gives it
 * value semantics. equals, hashCode and toString all read the same five fields, so two instances
 * built from the same arguments are equal, hash alike and print alike. A new field has to be added
 * to all three methods, or equal objects could hash differently.
 */
package app.ui2;

import hashing.HashCodes;

public final class CategoryMatch {
    public final String categoryId;
    public final int phraseMatches;
    public final int maxTokenOverlap;
    public final int totalTokenOverlap;
    public final int tokenCount;

    public CategoryMatch(String categoryId, int phraseMatches, int maxTokenOverlap, int totalTokenOverlap, int tokenCount) {
        this.categoryId = categoryId;
        this.phraseMatches = phraseMatches;
        this.maxTokenOverlap = maxTokenOverlap;
        this.totalTokenOverlap = totalTokenOverlap;
        this.tokenCount = tokenCount;
    }

    @Override
    public final boolean equals(Object object) {
        boolean bl = true;
        if (this == object) return bl;
        // The class is final, so no subclass instance can reach this test; it only rejects other
        // types and null.
        if (!(object instanceof CategoryMatch)) return false;
        CategoryMatch other = (CategoryMatch)object;
        String string2 = this.categoryId;
        String string3 = other.categoryId;
        if (string2.equals(string3) == false) return false;
        if (this.phraseMatches != other.phraseMatches) return false;
        if (this.maxTokenOverlap != other.maxTokenOverlap) return false;
        if (this.totalTokenOverlap != other.totalTokenOverlap) return false;
        if (this.tokenCount != other.tokenCount) return false;
        return bl;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the id's hash times 31. HashCodes.mix then folds in each of the
        // next three counts with the running value and 31. tokenCount is added last, with no
        // multiplier.
        int n = this.categoryId.hashCode() * 31;
        int n2 = HashCodes.mix(this.phraseMatches, n, 31);
        int n3 = HashCodes.mix(this.maxTokenOverlap, n2, 31);
        n2 = HashCodes.mix(this.totalTokenOverlap, n3, 31);
        return Integer.hashCode(this.tokenCount) + n2;
    }

    @Override
    public final String toString() {
        // The printed prefix is Quintuple, not the class name, so searching logs for this object
        // means searching for that word.
        StringBuilder stringBuilder = new StringBuilder("Quintuple(categoryId=");
        stringBuilder.append(this.categoryId);
        stringBuilder.append(", phraseMatches=");
        stringBuilder.append(this.phraseMatches);
        stringBuilder.append(", maxTokenOverlap=");
        stringBuilder.append(this.maxTokenOverlap);
        stringBuilder.append(", totalTokenOverlap=");
        stringBuilder.append(this.totalTokenOverlap);
        stringBuilder.append(", tokenCount=");
        // The final call receives the builder, tokenCount and the closing parenthesis, and its
        // result is returned as the text.
        return androidx.compose.material3.e_2.o(stringBuilder, this.tokenCount, ")");
    }
}
