// Stand-in for InMobi's IMErrorCode (ad services are not rebuilt here).
package com.inmobi.monetization;

public enum IMErrorCode {
}
