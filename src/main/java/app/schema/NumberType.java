/*
 * Declares seven stateless NumberType instances, one of them named for booleans; code can tell
 * them apart only by reference identity, not by any field.
 */
package app.schema;

public final class NumberType extends SchemaType {
    public static final NumberType intType = new NumberType();
    public static final NumberType longType = new NumberType();
    public static final NumberType floatType = new NumberType();
    public static final NumberType doubleType = new NumberType();
    public static final NumberType shortType = new NumberType();
    public static final NumberType byteType = new NumberType();
    public static final NumberType boolType = new NumberType();
}
