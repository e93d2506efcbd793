// Stand-in for the HN union ad SDK (not rebuilt here).
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener {
    void onSuccess(String success);

    void onFail(String fail);
}
