/*
 * Drives JSBridge's static entry points under Robolectric and checks their visible effects: the
 * splash views, ad views tagged with their slot name, the lines ExportJavaFunction logs for each
 * call into JS, and GameMainActivity's static flags. Each test starts from a freshly created
 * activity, so the splash is showing and no ad is open.
 */
package demo;

import static game_ks.GameMainActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import game_ks.GameMainActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HexFormat;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    private GameMainActivity activity;

    @Before
    public void setUp() {
        // The flags are static and outlive a test in the same JVM, so they are cleared before each
        // one.
        interstitialVisibility1 = interstitialVisibility2 = interstitialVisibility3 = fullVideoVisibility = false;
        // setup() runs the activity through onCreate, which sets JSBridge.mMainActivity, shows the
        // splash and hands the activity to the SDK.
        activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
    }

    private static void idle(long millis) {
        // Runs every main-looper task due within that time. idle(0) runs only what is already
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean sentToJS(String method, String value) {
        // Matches the exact "class.method: value" line that CallBackToJS logs, for example
        // "demo.JSBridge.getFor: 0A:FF".
        String line = JSBridge.class.getName() + "." + method + ": " + value;
        return ShadowLog.getLogsForTag("ExportJavaFunction").stream().anyMatch(i -> i.msg.equals(line));
    }

    private View ad(String slot) {
        // Each ad view is tagged with its slot name. A null result means that ad is not on screen.
        return activity.getWindow().getDecorView().findViewWithTag(slot);
    }

    private int adCount() {
        // The activity sets no content view and the splash is a separate window, so every child
        // counted here is an ad.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void startShowsSplash() {
        assertSame(activity, JSBridge.mMainActivity);
        assertTrue(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void splashFollowsJS() throws Exception {
        SplashDialog splash = MainActivity.mSplashDialog;
        JSBridge.setTips(new JSONArray("[\"a\",\"b\"]"));
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#000000");
        // 42.7 is expected to show as "42%", so the fraction is dropped rather than rounded.
        JSBridge.loading(42.7);
        idle(0);
        assertEquals("a\nb", splash.mTipsView.getText().toString());
        assertEquals("42%", splash.mPercentView.getText().toString());
        assertEquals(Color.RED, splash.mPercentView.getCurrentTextColor());
        assertEquals(Color.BLACK, ((ColorDrawable) splash.mLayout.getBackground()).getColor());
        JSBridge.showTextInfo(false);
        idle(0);
        // isShown is false when a view is INVISIBLE, so this checks that both are hidden.
        assertFalse(splash.mTipsView.isShown() || splash.mPercentView.isShown());
        JSBridge.hideSplash();
        idle(0);
        assertFalse(splash.isShowing());
    }

    @Test
    public void getForSendsSigningDigestToJS() throws Exception {
        // Signature parses the hex text into the certificate bytes that the digest below is taken
        // over.
        Signature signature = new Signature("616263");
        // Replaces the package's signatures, so this one becomes the first and only certificate.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[]{signature};
        JSBridge.getFor("key");
        idle(0);
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
        // The expected value is built the same way as in AppInfoUtils: SHA-1, uppercase hex,
        // colon-separated.
        assertTrue(sentToJS("getFor", HexFormat.ofDelimiter(":").withUpperCase().formatHex(sha1)));
    }

    @Test
    public void getVibrateVibrates50ms() {
        JSBridge.getVibrate();
        assertEquals(50, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void rewardVideoRewardsJSWhenClosed() {
        JSBridge.fetchRewardVideoAd();
        // Nothing is sent while the video is showing; the reward waits for the close.
        assertFalse(sentToJS("fetchRewardVideoAd", "true"));
        // The click removes the ad view and then calls onAdClose, which sends the reward.
        ad("rewardVideo").performClick();
        assertNull(ad("rewardVideo"));
        assertTrue(sentToJS("fetchRewardVideoAd", "true"));
    }

    @Test
    public void bannerShowsAndHides() {
        JSBridge.fetchBannerAd("{\"isShow\":true}");
        // A truncated JSON string is expected to be ignored without throwing. It must also leave
        // the banner as the previous call set it.
        JSBridge.fetchBannerAd("{\"isShow\":");
        idle(0);
        assertNotNull(ad("banner"));
        JSBridge.fetchBannerAd("{\"isShow\":false}");
        idle(0);
        assertNull(ad("banner"));
    }

    @Test
    public void feedsShowAndHideByIndex() {
        // Index 0 maps to feed1 and index 1 to feed2. Hiding index 2 is expected to leave feed2 on
        // screen. No idle is needed, because runOnUiThread runs at once on the main thread.
        JSBridge.fetchFeedAd("{\"isShow\":true,\"index\":0}");
        JSBridge.fetchFeedAd("{\"isShow\":true,\"index\":1}");
        JSBridge.fetchFeedAd("{\"isShow\":false,\"index\":2}");
        assertNotNull(ad("feed2"));
        JSBridge.fetchFeedAd("{\"isShow\":false,\"index\":1}");
        assertNotNull(ad("feed1"));
        assertNull(ad("feed2"));
    }

    @Test
    public void fullVideoShowsAfter500msUntilClosed() {
        // The ad is expected to appear exactly at 500 ms: it is absent after 499 ms and present
        // one millisecond later.
        JSBridge.fetchFullVideoAd();
        idle(499);
        assertNull(ad("fullVideo"));
        idle(1);
        assertTrue(fullVideoVisibility);
        ad("fullVideo").performClick();
        assertFalse(fullVideoVisibility);
    }

    @Test
    public void interstitialShowsInItsSlotUnlessAnotherAdIsOpen() {
        // For i = 0, index 0 opens interstitial1 and index 1 is refused. For i = 2, index 2 opens
        // interstitial3 and index 0 is refused. Each ad is then tapped shut, so the next round
        // starts with no ad open.
        for (int i = 0; i < 3; i++) {
            // The second runs while the first is open: it shows nothing.
            JSBridge.fetchInterstitialAd("{\"index\":" + i + "}");
            JSBridge.fetchInterstitialAd("{\"index\":" + (i + 1) % 3 + "}");
            idle(500);
            assertEquals(1, adCount());
            ad("interstitial" + (i + 1)).performClick();
        }
        // Index 3 maps to no slot, so nothing is expected to open.
        JSBridge.fetchInterstitialAd("{\"index\":3}");
        idle(500);
        assertEquals(0, adCount());
    }

    @Test
    public void openPrivacyShowsDialogThatOkCloses() {
        JSBridge.openPrivacy();
        // The latest dialog is the privacy AlertDialog, not the splash.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A positive button with a null listener still dismisses the dialog. The dismiss is posted
        // to the looper, hence the idle(0).
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void requestCustomDataSetsEventValuesOrKeepsThemOnFailure() throws Exception {
        // With the property cleared, the request fails. The failure is expected to be logged under
        // "TAG" and to leave both event values as set.
        System.clearProperty("hn.customData");
        JSBridge.eventValue10 = 1;
        JSBridge.eventValue11 = 2;
        JSBridge.requestCustomData();
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(i -> i.msg.startsWith("获取自定义开关信息失败")));
        assertEquals(1, JSBridge.eventValue10);
        assertEquals(2, JSBridge.eventValue11);

        // AD_6 with "3" is expected to set eventValue10 to 3. The two AD_7 entries, one empty and
        // one "1.5", are expected to leave eventValue11 at 5.
        String json = "{\"customEvents\":[{\"eventId\":\"AD_6\",\"eventSwitch\":true,\"eventValue\":\"3\"},"
                + "{\"eventId\":\"AD_7\",\"eventSwitch\":true,\"eventValue\":\"\"},"
                + "{\"eventId\":\"AD_7\",\"eventSwitch\":true,\"eventValue\":\"1.5\"}]}";
        Path file = Files.writeString(Files.createTempFile("customData", ".json"), json);
        System.setProperty("hn.customData", file.toString());
        JSBridge.requestCustomData();
        // The file can be deleted here because requestCustomData reads it before returning.
        Files.delete(file);
        // The raw JSON is expected to reach JS unchanged.
        assertTrue(sentToJS("requestCustomData", json));
        assertEquals(3, JSBridge.eventValue10);
        assertEquals(5, JSBridge.eventValue11);
    }
}
