// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

/**
 * An extension context: AS3 calls the functions of getFunctions() and hears the status events it
 * dispatches. attach is the runtime's part: it gives the context the app's activity and takes its
 * events.
 */
public abstract class FREContext
{
	/** Where the runtime sends a context's status events (to AS3 in AIR). */
	public interface StatusEventListener
	{
		void onStatusEvent(FREContext context, String code, String level);
	}

	private Activity activity;
	private StatusEventListener listener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return activity;
	}

	public void dispatchStatusEventAsync(String code, String level)
	{
		StatusEventListener l = listener;
		if (l != null)
		{
			l.onStatusEvent(this, code, level);
		}
	}

	public void attach(Activity activity, StatusEventListener listener)
	{
		this.activity = activity;
		this.listener = listener;
	}
}
