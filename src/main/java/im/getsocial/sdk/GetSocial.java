package im.getsocial.sdk;

import android.app.Application;

import im.getsocial.sdk.impl.user.usecase.UserChangedListenersUseCase;
import im.getsocial.sdk.impl.user.usecase.GetCurrentUserUseCase;
import im.getsocial.sdk.impl.user.usecase.SwitchUserUseCase;
import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.communities.OnCurrentUserChangedListener;
import im.getsocial.sdk.internal.core.usecase.ResetUseCase;
import im.getsocial.sdk.internal.usecase.LifecycleUseCase;
import im.getsocial.sdk.notifications.OnNotificationClickedListener;

public final class GetSocial {
  private GetSocial() {
  }


/**
 * Adds a listener that will be notified when a current user is changed.
 * */
  public static String addOnCurrentUserChangedListener(final OnCurrentUserChangedListener listener) {
    // Each call builds a fresh use case, so listener state must live outside this object; keep the
    // returned id, as removal goes by id, not by listener.
    return new UserChangedListenersUseCase().addListener(listener);
  }

/**
 * Removes a previously added listener.
 * */
  public static void removeOnUserChangedListener(final String listenerId) {
    // Takes the id returned by addOnCurrentUserChangedListener, not the listener object itself.
    new UserChangedListenersUseCase().removeListener(listenerId);
  }

/**
 * Sets the listener that is told when the user clicks a notification; a click that came before
 * reaches it now.
 * */
  public static void setOnNotificationClickedListener(final OnNotificationClickedListener listener) {
    new im.getsocial.sdk.notifications.impl.usecases.NotificationClickHandler().setClickListener(listener);
  }

/**
 * Retrieves the current user.
 * */
  public static CurrentUser getCurrentUser() {
    return new GetCurrentUserUseCase().getCurrentUser();
  }

/**
 * Switches to another user.
 * */
  public static void switchUser(final Identity identity, final CompletionCallback successCallback, final FailureCallback failureCallback) {
    new SwitchUserUseCase().switchUser(identity, successCallback, failureCallback);
  }

/**
 * Resets the current user.
 * */
  public static void resetUser(final CompletionCallback successCallback, final FailureCallback failureCallback) {
    new ResetUseCase().resetUser(successCallback, failureCallback);
  }

/**
 * Resets the SDK.
 * */
  public static void reset(final CompletionCallback successCallback, final FailureCallback failureCallback) {
    new ResetUseCase().reset(successCallback, failureCallback);
  }

/**
 * Initializes GetSocial SDK.
 * */
  public static void init() {
    // Passes a null app id, leaving the use case to find the id by its own means.
    new im.getsocial.sdk.internal.lifecycle.usecase.MainUseCase().init(null);
  }

/**
 * Initializes GetSocial SDK with the given app id.
 * */
  public static void init(final String appId) {
    new im.getsocial.sdk.internal.lifecycle.usecase.MainUseCase().init(appId);
  }

/**
 * Initializes GetSocial SDK with the given identity.
 * */
  public static void init(final Identity identity, final CompletionCallback successCallback, final FailureCallback failureCallback) {
    new im.getsocial.sdk.internal.lifecycle.usecase.MainUseCase().init(identity, successCallback, failureCallback);
  }

/**
 * Adds a Runnable to be run on initialize.<br>
 * If already initialized, it will be executed instantly.
 * */
  public static void addOnInitializeListener(final Runnable runnable) {
    // The initialized check and the registration use two separate use case instances, so
    // initialization may finish between them; what then happens to the queued runnable depends on
    // the use case.
    if (new im.getsocial.sdk.internal.lifecycle.usecase.MainUseCase().isInitialized()) {
      // Runs synchronously on the caller's thread, not on any thread the SDK picks.
      runnable.run();
    } else {
      new im.getsocial.sdk.internal.lifecycle.usecase.MainUseCase().runOnInitialize(runnable);
    }
  }

/**
 * Checks whether the SDK is initialized.
 * */
  public static boolean isInitialized() {
    return new im.getsocial.sdk.internal.lifecycle.usecase.MainUseCase().isInitialized();
  }

/**
 * Retrieves used language ID.
 * */
  public static String getLanguage() {
    return new im.getsocial.sdk.internal.localization.usecase.LanguageUseCase().getLanguage();
  }

/**
 * Sets the language ID.
 * */
  public static boolean setLanguage(final String language) {
    return new im.getsocial.sdk.internal.localization.usecase.LanguageUseCase().setLanguage(language);
  }

/**
 * Handles an action.
 *
 * @param action Action to be handled.
 */
  public static void handle(final Action action) {
    new im.getsocial.sdk.actions.impl.processing.ActionProcessor().process(action);
  }

  /**
   * Provides access to Device related information available via the SDK
   */
  public final static class Device {
    private Device() {
    }

    /**
     * Checks if the current device is a test device.
     */
    public static boolean isTestDevice() {
      return new im.getsocial.sdk.internal.device.DeviceInfoUseCase().isTestDevice();
    }

    /**
     * Retrieves the device identifier.
     */
    public static String getIdentifier() {
      return new im.getsocial.sdk.internal.device.DeviceInfoUseCase().getIdentifier();
    }
  }

  /**
   * Package-private, so only code in this package can hand over the Application for lifecycle
   * tracking.
   */
  static void setApplication(final Application application) {
    new LifecycleUseCase().registerLifecycleCallbacks(application);
  }

  /**
   * Package-private entry point for a start event raised from a Unity runtime.
   */
  static void handleOnStartUnityEvent() {
    new LifecycleUseCase().onStartUnity();
  }

  /**
   * Returns a fixed literal, so it must be edited by hand whenever the SDK version changes.
   */
  public static String getSdkVersion() {
    return "7.3.8";
  }
}
