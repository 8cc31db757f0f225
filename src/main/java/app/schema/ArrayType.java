/*
 * Exposes four stateless ArrayType instances, so only reference identity tells list, set, map and
 * range apart.
 */
package app.schema;

public final class ArrayType extends SchemaType {
    public static final ArrayType listType = new ArrayType();
    public static final ArrayType setType = new ArrayType();
    public static final ArrayType mapType = new ArrayType();
    public static final ArrayType rangeType = new ArrayType();
}
