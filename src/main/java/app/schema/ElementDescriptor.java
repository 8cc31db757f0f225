package app.schema;

import kotlinx.serialization.descriptors.SerialKind;

/**
 * Class that stores additional information about the element to be registered.
 */
public interface ElementDescriptor {

    String getName();

    boolean isRequired();

    /**
     * The TextType, NumberType and ArrayType singletons are kinds of this sort.
     */
    SerialKind getType();

    int getCount();

    String getAttribute(int index);

    ElementDescriptor getChild(int index);

    boolean isFlagged(int index);
}
