// Stand-in for the HN union ad SDK, not rebuilt here: an ad is a placeholder that a tap closes;
// the remote switches are read from the file named by the system property hn.customData.
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class HNCUnionSDK {
    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static void showAd(final String slot, final IHNAdListener listener) {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sActivity.getWindow().getDecorView().findViewWithTag(slot) != null) {
                    return;
                }
                TextView ad = new TextView(sActivity);
                ad.setTag(slot);
                ad.setText(slot);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(Color.HSVToColor(new float[]{Math.abs(slot.hashCode() % 360), 0.8f, 0.5f}));
                ad.setPadding(48, 48, 48, 48);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeAd(slot);
                        listener.onAdClose();
                    }
                });
                sActivity.addContentView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                listener.onAdShow();
            }
        });
    }

    public static void hideAd(final String slot) {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeAd(slot);
            }
        });
    }

    private static void removeAd(String slot) {
        View ad = sActivity.getWindow().getDecorView().findViewWithTag(slot);
        if (ad != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
    }

    public static void showClDialog() {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(sActivity)
                        .setTitle("Privacy agreement")
                        .setMessage("A placeholder for the SDK's privacy agreement.")
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }

    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        String path = System.getProperty("hn.customData");
        if (path == null) {
            listener.onFail("hn.customData is not set");
            return;
        }
        try {
            listener.onSuccess(Files.readString(Paths.get(path)));
        } catch (IOException e) {
            listener.onFail(e.toString());
        }
    }
}
