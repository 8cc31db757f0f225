package app.ui2;

/**
 * Hilt's injector for KStreamApplication; HiltApplicationBase fills okHttpClient itself.
 */
public interface KStreamApplication_GeneratedInjector {
}
