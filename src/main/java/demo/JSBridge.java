/*
 * Static entry points that the game's JavaScript side calls by name through the LayaAir bridge,
 * which returns results with ExportJavaFunction.CallBackToJS. Splash-dialog updates are posted to
 * the main-thread handler because they touch views. Ad requests are passed on to GameMainActivity,
 * some posted or delayed and some called directly. requestCustomData fetches a remote
 * configuration, forwards it to JavaScript and keeps two numeric event values in static fields.
 * Several methods read mMainActivity, so it must be assigned before they are called.
 */
package demo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;

import game_ks.GameMainActivity;
import game_ks.utils.KsUtils;

import java.util.concurrent.ScheduledExecutorService;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    public static long Cumulativetime_cp = 60;
    public static long cooltime_cp = 15;
    public static ScheduledExecutorService scheduled;
    /**
     * Filled from the "AD_6" entry by requestCustomData; it stays 0 until a successful response
     * arrives.
     */
    public static int eventValue10 = 0;
    /**
     * Filled the same way from the "AD_7" entry.
     */
    public static int eventValue11 = 0;
    /**
     * Starts as null, so getFor, getVibrate and requestCustomData throw a NullPointerException if
     * they are called before it is assigned.
     */
    public static Activity mMainActivity = null;
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread whatever thread the
     * JavaScript call came from.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    public static void hideSplash() {

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });

    }

    public static void setFontColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". An unparsable
                // string throws IllegalArgumentException inside this Runnable, and nothing here
                // catches it.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }

    public static void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The JSON array is copied into a plain String[] first. A JSONException on any
                    // element skips the whole update, so the dialog never receives a partial list.
                    String[] tipsAy = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        tipsAy[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(tipsAy);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void bgColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }

    public static void loading(final double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates the fraction, so 42.9 is shown as 42.
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }

    public static void showTextInfo(final boolean showTextInfo) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(showTextInfo);
            }
        });
    }


    public static void getFor(final String key) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Reads the SHA1 signature info of the app's own package. The value reaches
                // JavaScript later through the "getFor" callback, not as a return value.
                String signInfo = AppInfoUtils.getInstance().getSignInfo(mMainActivity.getApplicationContext(), mMainActivity.getPackageName(), "SHA1");
                Log.d("JSBridge", signInfo);
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getFor", signInfo);
            }
        });
    }

    //激励视频广告
    public static void fetchRewardVideoAd() {
        // Runs on the caller's thread without going through m_Handler.
        GameMainActivity.showRewardVideoAd();
    }

    //banner广告
    public static void fetchBannerAd(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getBoolean throws if "isShow" is missing. The catch below then only prints the
            // trace, and nothing is posted.
            boolean isShow = jsonObject.getBoolean("isShow");
            m_Handler.post(new Runnable() {
                @Override
                public void run() {
                    GameMainActivity.setBannerShow(isShow);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //信息流广告
    public static void fetchFeedAd(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean isShow = jsonObject.getBoolean("isShow");
            // Index 0 selects the first feed slot and 1 the second. Any other index is ignored,
            // and these calls run on the caller's thread.
            int index = jsonObject.getInt("index");
            if (index == 0) {
                GameMainActivity.setFeedShow(isShow);
            } else if (index == 1) {
                GameMainActivity.setFeedShow2(isShow);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //全屏视频广告
    public static void fetchFullVideoAd() {
        // Waits 500 ms on the main thread before showing the ad.
        m_Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GameMainActivity.showFullVideoAd();
            }
        }, 500);
    }

    //插屏广告
    public static void fetchInterstitialAd(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Declared final because the delayed Runnable captures it.
            final int index = jsonObject.getInt("index");
            Log.d("TAG", "fetchInterstitialAd: " + index);
            m_Handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (index == 0) {
                        // The visibility flags are read when the delayed Runnable runs, not when
                        // the call arrives. The ad is shown only if no interstitial and no full
                        // video is visible at that moment.
                        if (!GameMainActivity.interstitialVisibility1 && !GameMainActivity.interstitialVisibility2 && !GameMainActivity.interstitialVisibility3 && !GameMainActivity.fullVideoVisibility) {
                            GameMainActivity.showInterstitialAd();
                        }
                    } else if (index == 1) {
                        if (!GameMainActivity.interstitialVisibility1 && !GameMainActivity.interstitialVisibility2 && !GameMainActivity.interstitialVisibility3 && !GameMainActivity.fullVideoVisibility) {
                            GameMainActivity.showInterstitialAd2();
                        }
                    } else if (index == 2) {
                        if (!GameMainActivity.interstitialVisibility1 && !GameMainActivity.interstitialVisibility2 && !GameMainActivity.interstitialVisibility3 && !GameMainActivity.fullVideoVisibility) {
                            GameMainActivity.showInterstitialAd3();
                        }
                    }
                }
            }, 500);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //显示隐私协议弹窗
    public static void openPrivacy() {
        HNCUnionSDK.showClDialog();
    }

    //开启震动功能
    public static void getVibrate() {
        Vibrator vibrator = (Vibrator) mMainActivity.getSystemService(Activity.VIBRATOR_SERVICE);
        // A one-shot vibration lasting 50 ms.
        vibrator.vibrate(50);
    }

    //请求自定义内容
    public static void requestCustomData() {
        Log.d("TAG", "onSuccess--> requestCustomData: ");
        HNCUnionSDK.requestCustomData(mMainActivity, new IHNCustomListener() {
            @Override
            public void onSuccess(String success) {
                Log.d("TAG", "onSuccess--> requestCustomData: " + success);
                //回调给js
                KsUtils.callBackToJSOne("requestCustomData", success);
                //获取自定义事件数据
                try {
                    JSONObject jsonObject = new JSONObject(success);
                    JSONArray customEvent = jsonObject.getJSONArray("customEvents");
                    for (int i = 0; i < customEvent.length(); i++) {
                        JSONObject customEventItem = customEvent.getJSONObject(i);
                        String eventId = customEventItem.getString("eventId");
                        // An empty "eventValue" becomes 5 and "8" becomes 8. If "AD_6" appears
                        // more than once, the last entry wins.
                        if (eventId.equals("AD_6")) {
                            customEventItem.getBoolean("eventSwitch");
                            String eventValue = customEventItem.getString("eventValue");
                            if (TextUtils.isEmpty(eventValue)) {
                                eventValue10 = 5;
                            } else {
                                eventValue10 = Integer.parseInt(eventValue);
                            }
                        }
                        if (eventId.equals("AD_7")) {
                            customEventItem.getBoolean("eventSwitch");
                            String eventValue = customEventItem.getString("eventValue");
                            if (TextUtils.isEmpty(eventValue)) {
                                eventValue11 = 5;
                            } else {
                                eventValue11 = Integer.parseInt(eventValue);
                            }
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String fail) {
                // A failure is only logged, and eventValue10 and eventValue11 keep their previous
                // values.
                Log.d("TAG", "获取自定义开关信息失败，" + fail);
            }
        });
    }
}
