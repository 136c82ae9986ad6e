/*
 * Told when an asynchronous call succeeds without a result.
 */
package im.getsocial.sdk;

public interface CompletionCallback {
    void onSuccess();
}
