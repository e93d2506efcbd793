// Stand-in for the LayaAir engine's call into JS (the engine is not rebuilt here): it logs the value.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.d("ExportJavaFunction", cls.getName() + "." + method + ": " + value);
    }
}
