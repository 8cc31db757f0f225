package app.schema;

import app.kinds.ElementKind;

/**
 * Stateless singletons. Tell plainText from richText by reference.
 */
public final class TextType extends ElementKind {
    public static final TextType plainText = new TextType();
    public static final TextType richText = new TextType();
}
