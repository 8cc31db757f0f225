/*
 * Keeps an ordered registry of named elements in four parallel lists, where index i of names,
 * handlers, defaults and flags describes the same element. A HashSet screens out repeated names so
 * the lists stay aligned; a repeat is only logged and changes nothing.
 */
package app.schema;

import java.util.ArrayList;
import java.util.HashSet;

import app.log.Logger;
import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Simple container for element schema information.
 */
public final class ElementRegistry {
    public final String name;
    public final ArrayList<String> names;
    public final HashSet<String> nameSet;
    public final ArrayList<SerialDescriptor> handlers;
    /**
     * Raw list; register seeds each new slot with Kotlin's empty list.
     */
    public final ArrayList defaults;
    public final ArrayList<Boolean> flags;
    
    public ElementRegistry(String name) {
        this.name = name;
        this.names = new ArrayList<>();
        this.nameSet = new HashSet<>();
        this.handlers = new ArrayList<>();
        this.defaults = new ArrayList<>();
        this.flags = new ArrayList<>();
    }
    
    /**
     * Registers an element under the given name.
     */
    public static void register(
            ElementRegistry registry,
            String name,
            SerialDescriptor extra) {
        
        // Save name to names ONLY on success
        if (registry.nameSet.add(name)) {
            // Reached only when the set gained the name, so all four lists grow together;
            // registering a, b, a leaves each list at size two.
            registry.names.add(name);
            registry.handlers.add(extra);
            registry.defaults.add(kotlin.collections.EmptyList.INSTANCE);
            registry.flags.add(false);
        } else {
            Logger.i(
                "Element with name '", 
                name, 
                "' is already registered in ", 
                registry.name);
        }
    }
}
