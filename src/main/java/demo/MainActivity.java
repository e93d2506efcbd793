/*
 * Registers itself as JSBridge's activity, then builds and shows the full-screen SplashDialog,
 * which it keeps in a static field for later updates.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    public static SplashDialog mSplashDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();
    }
}
