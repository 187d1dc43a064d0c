package com.fyber.sdk.utils;

/**
 * Build-wide switches of the plugin.
 */
public class FYBPluginConfiguration {

    /** When set, every function call and the registered function names are logged. */
    public static boolean EnableVerboseLogging = false;
}
