// Stand-in for the ad SDK that com.sponsorpay names (the maker's own, an ad service): written
// from the plugin's calls only, with the members it calls and what its windows need.
package com.sponsorpay.utils;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** While logging is enabled, each line goes to the listeners (priority as android.util.Log's). */
public class SponsorPayLogger {

	public interface SPLoggerListener {
		void log(int priority, String tag, String message, Throwable exception);
	}

	private static final List<SPLoggerListener> listeners = new CopyOnWriteArrayList<SPLoggerListener>();
	private static volatile boolean logging = false;

	public static void enableLogging(boolean enabled) {
		logging = enabled;
	}

	public static void addLoggerListener(SPLoggerListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeLoggerListener(SPLoggerListener listener) {
		listeners.remove(listener);
	}

	public static void d(String tag, String message) {
		log(Log.DEBUG, tag, message, null);
	}

	public static void e(String tag, String message) {
		log(Log.ERROR, tag, message, null);
	}

	public static void e(String tag, String message, Throwable exception) {
		log(Log.ERROR, tag, message, exception);
	}

	private static void log(int priority, String tag, String message, Throwable exception) {
		if (logging) {
			for (SPLoggerListener listener : listeners) {
				listener.log(priority, tag, String.valueOf(message), exception);
			}
		}
	}
}
