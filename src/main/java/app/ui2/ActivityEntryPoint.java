package app.ui2;

/**
 * The app's own activity bindings on the activity component.
 */
public interface ActivityEntryPoint extends MainActivity_GeneratedInjector {
}
