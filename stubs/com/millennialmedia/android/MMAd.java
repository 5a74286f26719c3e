// Stand-in for Millennial Media's MMAd (ad services are not rebuilt here).
package com.millennialmedia.android;

public interface MMAd {
}
