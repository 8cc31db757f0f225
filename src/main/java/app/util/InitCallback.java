package app.util;

/**
 * Class with callback methods for managing initialization process.
 */
public abstract class InitCallback {
    public abstract void onFailed(Throwable throwable);

    /**
     * Called on success. Failures arrive through onFailed with the cause.
     */
    public abstract void onInitialized();
}
