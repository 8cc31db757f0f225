package app.ui2;

/**
 * The application entry point of the singleton component.
 */
public interface ApplicationComponent2 extends KStreamApplication_GeneratedInjector {
}
