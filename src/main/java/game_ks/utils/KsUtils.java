/*
 * Passes a named string result back to JS, always attributed to the JSBridge class.
 */
package game_ks.utils;

import demo.JSBridge;

import layaair.game.browser.ExportJavaFunction;

public class KsUtils {
    public static void callBackToJSOne(String name, String value) {
        ExportJavaFunction.CallBackToJS(JSBridge.class, name, value);
    }
}
