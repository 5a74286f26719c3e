// Stand-in for the Facebook SDK 3.x's FacebookException (sign-in services are not rebuilt here).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
