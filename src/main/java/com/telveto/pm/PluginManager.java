package com.telveto.pm;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * What the game calls to reach a plugin: each plugin of com.telveto.pm.plugins is made once, on
 * its first call, and kept for the later ones.
 */
public class PluginManager {
    private final Map<String, Plugin> _plugins = new HashMap<>();

    public void call(String pluginName, String methodName, String options, PluginResult result) {
        try {
            Plugin plugin = _plugins.get(pluginName);
            if (plugin == null) {
                plugin = (Plugin) Class.forName("com.telveto.pm.plugins." + pluginName)
                        .getConstructor().newInstance();
                _plugins.put(pluginName, plugin);
            }
            Method method = plugin.getClass().getMethod(methodName, PluginOption.class, PluginResult.class);
            method.invoke(plugin, new PluginOption(options), result);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            result.error(cause instanceof Exception ? (Exception) cause : e);
        } catch (Exception e) {
            result.error(e);
        }
    }
}
