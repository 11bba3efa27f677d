/*
 * Declares the five store calls that each in-app purchase plugin implements, in the (option,
 * result) form that PluginManager looks up and invokes. An exception thrown from one reaches the
 * game as an error answer.
 */
package com.telveto.pm.plugins;

import com.telveto.pm.Plugin;
import com.telveto.pm.PluginOption;
import com.telveto.pm.PluginResult;

/**
 * Base of the store plugins.
 */
public abstract class InAppPurchasePlugin extends Plugin {
    public abstract void init(PluginOption option, PluginResult result) throws Exception;

    public abstract void getProducts(PluginOption option, PluginResult result) throws Exception;

    public abstract void getPurchases(PluginOption option, PluginResult result) throws Exception;

    public abstract void purchase(PluginOption option, PluginResult result) throws Exception;

    public abstract void consume(PluginOption option, PluginResult result) throws Exception;
}
