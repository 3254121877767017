/*
 * Masks and cleans phone number strings with commons-lang3 helpers that accept null input.
 */
package com.jz.jar.franchise.util;

import static org.apache.commons.lang3.StringUtils.contains;
import static org.apache.commons.lang3.StringUtils.isEmpty;
import static org.apache.commons.lang3.StringUtils.length;
import static org.apache.commons.lang3.StringUtils.remove;

public class PhoneUtil {

    public static String hiddenMid(String phone) {
        // length() counts null as 0, so null and strings under 10 characters come back unchanged;
        // otherwise characters 3 to 6 become ****, e.g. 12345678901 gives 123****8901.
        if (length(phone) < 10) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
    }

    /**
     * Returns null or empty input as is; otherwise removes every tab and double quote, then trims
     * the ends.
     */
    public static String filterSpecial(String phone) {
        if (isEmpty(phone)) {
            return phone;
        }
        if (contains(phone, "\t")) {
            phone = remove(phone, "\t");
        }
        if (contains(phone, "\"")) {
            phone = remove(phone, "\"");
        }
        return phone.trim();
    }

}
