// Stand-in for the Facebook SDK 3.x's SessionState (sign-in services are not rebuilt here).
package com.facebook;

public enum SessionState {
    CREATED, OPENED, CLOSED_LOGIN_FAILED, CLOSED
}
