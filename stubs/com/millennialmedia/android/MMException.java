// Stand-in for Millennial Media's MMException (ad services are not rebuilt here).
package com.millennialmedia.android;

public class MMException extends Exception {
}
