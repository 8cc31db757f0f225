package app.schema;

import app.kinds.ElementKind;

/**
 * Shared parent of NumberType and ArrayType. TextType extends ElementKind directly.
 */
public abstract class SchemaType extends ElementKind {
}
