// Stand-in for Tapjoy's TJError (ad services are not rebuilt here).
package com.tapjoy;

public class TJError {
}
