package im.getsocial.sdk.internal;

/**
 * A function from one value to another, used by the mappers to convert list items.
 */
public interface Func<T, R> {
    R call(T t);
}
