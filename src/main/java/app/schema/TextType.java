/*
 * Two stateless TextType instances; it extends SerialKind directly, not SchemaType.
 */
package app.schema;

import kotlinx.serialization.descriptors.SerialKind;

public final class TextType extends SerialKind {
    public static final TextType plainText = new TextType();
    public static final TextType richText = new TextType();
}
