// Stand-in for the HN union ad SDK (not rebuilt here).
package com.hn.union.ad.sdk.platform;

public interface IHNAdListener {
    void onAdShow();

    void onAdClose();
}
