/*
 * Holds the StatusEvent codes that the extension sends to AS3. Session opening, permission
 * requests, graph requests and dialogs each have a completed, cancelled or error outcome. Three
 * further codes cover app invocation, app requests found in an opened URL and deferred app link
 * data. The test reads most of these as JSON levels with data, error and callback, but reads
 * REQUEST_PERMISSIONS_COMPLETED as plain text.
 */
package com.elsarix.extension.facebookapi.events;

/**
 * Status event codes sent to AS3; each value is its own name.
 */
public class FacebookAPIEvent
{
	public static final String SESSION_OPEN_CANCELLED        = "SESSION_OPEN_CANCELLED";
	public static final String SESSION_OPEN_ERROR            = "SESSION_OPEN_ERROR";
	public static final String REQUEST_PERMISSIONS_COMPLETED = "REQUEST_PERMISSIONS_COMPLETED";
	public static final String REQUEST_PERMISSIONS_CANCELLED = "REQUEST_PERMISSIONS_CANCELLED";
	public static final String REQUEST_PERMISSIONS_ERROR     = "REQUEST_PERMISSIONS_ERROR";
	public static final String GRAPH_REQUEST_COMPLETED       = "GRAPH_REQUEST_COMPLETED";
	public static final String GRAPH_REQUEST_ERROR           = "GRAPH_REQUEST_ERROR";
	public static final String DIALOG_COMPLETED              = "DIALOG_COMPLETED";
	public static final String DIALOG_CANCELLED              = "DIALOG_CANCELLED";
	public static final String DIALOG_ERROR                  = "DIALOG_ERROR";
	public static final String APP_INVOKED                   = "APP_INVOKED";
	public static final String APP_REQUESTS_FOUND            = "APP_REQUESTS_FOUND";
	public static final String APP_LINK_DATA                 = "APP_LINK_DATA";
}
