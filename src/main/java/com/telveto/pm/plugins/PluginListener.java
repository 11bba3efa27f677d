/*
 * Empty abstract class with no members, so it adds no state or behavior.
 */
package com.telveto.pm.plugins;

abstract public class PluginListener {
}
