/*
 * Runs JavaScript in the Cocos2d-x engine from Java, posting each evaluation to the GL thread
 * through Cocos2dxHelper.runOnGLThread. evalCallback builds a call with one single-quoted string
 * argument, while evalScript runs the given text unchanged.
 */
package app.device;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JsBridge {

    public static void evalCallback(String jsfun ,String msgStr) {
        // 转义参数, 防止跳出 JS 字符串
        final String argsData = msgStr == null ? null : msgStr.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");

        /// 回到 GLThread 线程执行
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                sb.append(jsfun)
                        .append("('")
                        .append(argsData)
                        .append("');");
                Cocos2dxJavascriptJavaBridge.evalString(sb.toString());
            }
        });
    }

    public static void evalScript( String script )
    {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

}
