/*
 * Removes angle brackets from names and URL-encodes values. With plusSign, the encoder's '+' for
 * spaces becomes %20, while a literal '+' is already %2B.
 */
package com.quamera.common;

import java.net.URLEncoder;

public final class UrlUtils {
    public static String stripAngleBrackets(String name) {
        return name.replace("<", "").replace(">", "");
    }
    
    public static String urlEncode(String value, boolean plusSign) {
        String ret = URLEncoder.encode(value);
        if(plusSign) {
            ret = ret.replace("+", "%20");
        }
        return ret;
    }
}
