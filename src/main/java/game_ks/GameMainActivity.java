/*
 * Starts the HN union ad SDK on top of the splash activity and maps each ad request to a fixed
 * slot name. Every show request passes a listener that keeps the static flags in step with the
 * interstitials and the full video on screen. When the reward video closes, the listener reports
 * "true" to JS under "fetchRewardVideoAd". Hiding only asks the SDK to remove the slot and passes
 * no listener, so it never clears a flag.
 */
package game_ks;

import android.os.Bundle;

import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.hnu.pub.HNCUnionSDK;

import demo.MainActivity;

import game_ks.utils.KsUtils;

public class GameMainActivity extends MainActivity {
    // True while that ad is on screen.
    public static boolean interstitialVisibility1;
    /**
     * The flags are static, so code without the activity can read them. Only the listener
     * callbacks in setVisibility change them.
     */
    public static boolean interstitialVisibility2;
    public static boolean interstitialVisibility3;
    public static boolean fullVideoVisibility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The super call runs first, so the splash is already showing when the SDK receives this
        // activity.
        super.onCreate(savedInstanceState);
        HNCUnionSDK.init(this);
    }

    public static void showRewardVideoAd() {
        showAd("rewardVideo");
    }

    public static void setBannerShow(boolean isShow) {
        showOrHide("banner", isShow);
    }

    public static void setFeedShow(boolean isShow) {
        showOrHide("feed1", isShow);
    }

    public static void setFeedShow2(boolean isShow) {
        showOrHide("feed2", isShow);
    }

    /**
     * Slot names must match exactly those checked in setVisibility and in the reward check.
     * Otherwise the flags or the reward callback are silently skipped.
     */
    private static void showOrHide(String slot, boolean isShow) {
        if (isShow) {
            showAd(slot);
        } else {
            HNCUnionSDK.hideAd(slot);
        }
    }

    public static void showFullVideoAd() {
        showAd("fullVideo");
    }

    public static void showInterstitialAd() {
        showAd("interstitial1");
    }

    public static void showInterstitialAd2() {
        showAd("interstitial2");
    }

    public static void showInterstitialAd3() {
        showAd("interstitial3");
    }

    private static void showAd(final String slot) {
        HNCUnionSDK.showAd(slot, new IHNAdListener() {
            @Override
            public void onAdShow() {
                setVisibility(slot, true);
            }

            @Override
            public void onAdClose() {
                setVisibility(slot, false);
                // The reward is sent on close, not on show. It is sent on every close of this
                // slot.
                if (slot.equals("rewardVideo")) {
                    KsUtils.callBackToJSOne("fetchRewardVideoAd", "true");
                }
            }
        });
    }

    private static void setVisibility(String slot, boolean visible) {
        // Banner, feed and reward slots have no flag and fall through unchanged.
        if (slot.equals("interstitial1")) {
            interstitialVisibility1 = visible;
        } else if (slot.equals("interstitial2")) {
            interstitialVisibility2 = visible;
        } else if (slot.equals("interstitial3")) {
            interstitialVisibility3 = visible;
        } else if (slot.equals("fullVideo")) {
            fullVideoVisibility = visible;
        }
    }
}
