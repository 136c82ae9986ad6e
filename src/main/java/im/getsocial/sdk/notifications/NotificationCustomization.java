/*
 * Builds how a notification looks. The static factory creates an instance with the background
 * image configuration. The two color setters then change that same instance and return it, so
 * calls chain. A color that is never set stays null, and nothing checks any value for null or
 * format.
 */
package im.getsocial.sdk.notifications;

/**
 * How a notification looks: background image configuration, title and text colors.
 */
public final class NotificationCustomization {
    private String backgroundImageConfiguration;
    private String titleColor;
    private String textColor;

    private NotificationCustomization() {
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance. That means
     * every customization starts from a background image configuration, which may be null.
     */
    public static NotificationCustomization withBackgroundImageConfiguration(String backgroundImageConfiguration) {
        final NotificationCustomization customization = new NotificationCustomization();
        customization.backgroundImageConfiguration = backgroundImageConfiguration;
        return customization;
    }

    /**
     * Changes this instance in place rather than making a copy, so any holder of the same object
     * sees the new color.
     */
    public NotificationCustomization withTitleColor(String titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public NotificationCustomization withTextColor(String textColor) {
        this.textColor = textColor;
        return this;
    }

    public String getBackgroundImageConfiguration() {
        return backgroundImageConfiguration;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTextColor() {
        return textColor;
    }
}
