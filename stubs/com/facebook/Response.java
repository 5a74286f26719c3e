// Stand-in for the Facebook SDK 3.x's Response (sign-in services are not rebuilt here).
package com.facebook;

public class Response {
}
