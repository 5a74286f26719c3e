// Stand-in for the Facebook SDK 3.x's FacebookOperationCanceledException (sign-in services are not rebuilt here).
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
