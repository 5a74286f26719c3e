// Stand-in for Tapjoy's TJEventRequest (ad services are not rebuilt here).
package com.tapjoy;

public class TJEventRequest {
}
