/*
 * The app's lifecycle phases, held by AppStateHolder starting at NOT_STARTED.
 */
package im.getsocial.sdk.internal.lifecycle;

public enum AppState {
    NOT_STARTED, RESUMED, PAUSING, PAUSED
}
