package app.schema;

import kotlinx.serialization.descriptors.SerialKind;

/**
 * Shared parent of NumberType and ArrayType. TextType extends SerialKind directly.
 */
public abstract class SchemaType extends SerialKind {
}
