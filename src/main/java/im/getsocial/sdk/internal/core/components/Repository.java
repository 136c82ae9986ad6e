package im.getsocial.sdk.internal.core.components;

/**
 * Marks a class that keeps a piece of the SDK's state.
 */
public interface Repository {
}
