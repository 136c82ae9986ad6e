/*
 * Receives the result of an asynchronous SDK call that succeeded.
 */
package im.getsocial.sdk;

public interface Callback<T> {
    void onSuccess(T result);
}
