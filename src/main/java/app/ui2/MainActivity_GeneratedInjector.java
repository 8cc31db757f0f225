package app.ui2;

/**
 * Hilt's injector for MainActivity; MainActivityInjector fills the fields itself.
 */
public interface MainActivity_GeneratedInjector {
}
