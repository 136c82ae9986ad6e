/*
 * Makes a logger whose lines are prefixed with the class's simple name.
 */
package im.getsocial.sdk.internal.api.log;

public final class LogFactory {
    private LogFactory() {
    }

    public static Log getLogger(Class<?> type) {
        return new Log(type.getSimpleName());
    }
}
