/*
 * Resolves a string resource id by name through GLib.activity; an unknown name gives 0.
 */
package com.raldador.lib.util;

import com.raldador.lib.GLib;

public class CommUtils {
    /**
     * 按名称取字符串资源的 id
     */
    public static int getResString(String packageName, String name) {
        return GLib.activity.getResources().getIdentifier(name, "string", packageName);
    }
}
