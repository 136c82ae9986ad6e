package im.getsocial.sdk.internal.api.util;

import java.util.regex.Pattern;

/**
 * Hides secrets in a logged value: in its `name=value` text form the values of passwords, tokens
 * and session ids are replaced by ***.
 */
public final class SensitiveDataMasker {
    /**
     * A value ends at a comma, brace, bracket or whitespace; \b stops a match inside a longer name
     * such as "xpassword".
     */
    private static final Pattern SECRET = Pattern.compile("\\b(password|token|accessToken|sessionToken|sessionId)=[^,}\\]\\s]*");

    private SensitiveDataMasker() {
    }

    public static String mask(Object value) {
        return SECRET.matcher(String.valueOf(value)).replaceAll("$1=***");
    }
}
