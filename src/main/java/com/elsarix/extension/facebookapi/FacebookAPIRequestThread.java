/*
 * Runs one Graph API request on its own thread and reports the response as an extension event. The
 * constructor stores the path, parameters, HTTP method and callback id. When asked for the user
 * after a session completes, it replaces them with a GET of "me" with no parameters. run sends the
 * request with the current access token and blocks until the response arrives. It then dispatches
 * GRAPH_REQUEST_COMPLETED with the JSON text or GRAPH_REQUEST_ERROR with the error text, tagged
 * with the callback id.
 */
package com.elsarix.extension.facebookapi;

import android.os.Bundle;
import android.util.Log;

import com.elsarix.extension.facebookapi.events.FacebookAPIEvent;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

public class FacebookAPIRequestThread extends Thread
{
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIRequestThread.class.getSimpleName();
	
	private String _apiPath;
	private Bundle _params;
	private String _httpMethod;
	private String _callback;
	private FacebookAPIContext _context;
	
	private Boolean _isUserRequestForSessionComplete = false;

	
	
	public FacebookAPIRequestThread(
			FacebookAPIContext context, 
			String apiPath,
			Bundle params,
			String httpMethod,
			String callback,
			Boolean isUserRequestForSessionComplete )
	{
		this._context = context;
		this._apiPath = apiPath;
		this._params = params;
		this._httpMethod = httpMethod;
		this._callback = callback;
		this._isUserRequestForSessionComplete = isUserRequestForSessionComplete.booleanValue();
		
		// A user request ignores the given path, method and parameters.
		if( _isUserRequestForSessionComplete )
		{
			this._apiPath = "me";
			this._httpMethod = "GET";
			this._params = null;
		}
	}
	
	
	@Override
	public void run()
	{	
		try 
		{
			AccessToken accToken = AccessToken.getCurrentAccessToken();
			
			Log.i(TAG,"Sending graph request, has access token: "+(accToken != null));
			
			// API request
			GraphRequest req = GraphRequest.newGraphPathRequest(accToken, this._apiPath,
				new GraphRequest.Callback() {
					@Override
					public void onCompleted(GraphResponse response) {
						Log.i(TAG,"OnCompleted response for graph request!");
					}
				});
			
			req.setParameters(_params);
			// valueOf needs an exact constant name such as "GET" or "POST". Any other value
			// throws, and the catch below reports it as an error event.
			req.setHttpMethod(HttpMethod.valueOf(_httpMethod));
			// executeAndWait blocks until the response arrives; the callback above only logs, and
			// the result is taken from the returned response.
			GraphResponse response = req.executeAndWait();

			Log.i(TAG,"Graph request completed!");
			
			String resultString = null;
			String error = null;
			
			// A JSON object takes precedence over an array, and the error is read only when
			// neither is present; with none of the three, COMPLETED is sent with a null result.
			if (response.getJSONObject() != null) 
			{
				resultString = response.getJSONObject().toString();
			} 
			else if (response.getJSONArray() != null) 
			{
				resultString = response.getJSONArray().toString();
			}
			else if( response.getError() != null )
			{
				// A request that got no result, as when the connection failed, gives the error message.
				error = response.getError().getRequestResult() != null
						? response.getError().getRequestResult().toString()
						: response.getError().getErrorMessage();
			}
						
			// An error takes precedence over a result, and the event carries the callback id,
			// which is null in the else branch.
			if( this._callback != null )
			{
				if( error != null )
				{
					this._context.dispatchEvent(FacebookAPIEvent.GRAPH_REQUEST_ERROR, null, error, this._callback);
				}
				else
				{
					this._context.dispatchEvent(FacebookAPIEvent.GRAPH_REQUEST_COMPLETED, resultString, null, this._callback);
				}
			}
			else 
			{
				if( error != null )
				{
					this._context.dispatchEvent(FacebookAPIEvent.GRAPH_REQUEST_ERROR, null, error, null);
	            } 
				else 
				{
					this._context.dispatchEvent(FacebookAPIEvent.GRAPH_REQUEST_COMPLETED, resultString, null, null);
				}
			}
			
			if( resultString != null )
			{
				Log.d(TAG,"Graph request response ok");				
			}
			
			if( error != null )
			{
				Log.d(TAG,"Graph request error: "+error);
			}

		}
		catch( Exception e )
		{
			String msg = e.getMessage();
			Log.d(TAG,"Graph request exception: "+msg);
			// An exception thrown while building or sending the request becomes an error event
			// under the callback id; its message can be null.
			this._context.dispatchEvent(FacebookAPIEvent.GRAPH_REQUEST_ERROR, null, msg, this._callback);
		}
		
		
	}
	
	
}
