/*
 * Shared serialization module whose five registration maps are all empty, so it registers no
 * serializers.
 */
package app.text;

import kotlin.collections.EmptyMap;

import kotlinx.serialization.modules.SerialModuleImpl;

public abstract class TextDefaults {

    public static final SerialModuleImpl defaultStyle = new SerialModuleImpl(EmptyMap.INSTANCE, EmptyMap.INSTANCE, EmptyMap.INSTANCE, EmptyMap.INSTANCE,  EmptyMap.INSTANCE, false);
}
