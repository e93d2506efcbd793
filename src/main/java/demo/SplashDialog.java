/*
 * Shows a full-screen loading dialog: a vertical, centred column with the joined tip lines above a
 * percentage. Each setter changes one of the two TextViews or the layout directly, so callers must
 * run them on the UI thread.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The loading splash; its views are built in code. */
public class SplashDialog extends Dialog {
    /**
     * These view fields are package-private so JSBridgeTest can read the views directly.
     */
    final LinearLayout mLayout;
    final TextView mTipsView;
    final TextView mPercentView;

    public SplashDialog(Context context) {
        // This theme shows no title bar and fills the screen, so the splash covers the activity
        // until it is dismissed.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER);
        mTipsView = new TextView(context);
        mPercentView = new TextView(context);
        mLayout.addView(mTipsView);
        mLayout.addView(mPercentView);
        setContentView(mLayout);
    }

    public void setTips(String[] tips) {
        // Each tip goes on its own line: ["a","b"] becomes "a\nb". An empty array leaves the text
        // empty.
        mTipsView.setText(String.join("\n", tips));
    }

    public void setFontColor(int color) {
        mTipsView.setTextColor(color);
        mPercentView.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        // The value is not clamped: 150 shows "150%" and -1 shows "-1%".
        mPercentView.setText(percent + "%");
    }

    public void showTextInfo(boolean showTextInfo) {
        // INVISIBLE keeps the views' space, so the layout does not shift when the text is shown
        // again.
        int visibility = showTextInfo ? View.VISIBLE : View.INVISIBLE;
        mTipsView.setVisibility(visibility);
        mPercentView.setVisibility(visibility);
    }

    public void dismissSplash() {
        dismiss();
    }
}
