/*
 * Shows the Facebook message dialog with a link share and reports its outcome as an event tagged
 * with the caller's callback id. onCreate registers a callback on a CallbackManager, then reads
 * the parameters bundle and callback id from the intent extras. When MessageDialog can show links,
 * it builds ShareLinkContent from the parameters. The result arrives in onActivityResult and is
 * forwarded to the CallbackManager; the callback then dispatches DIALOG_COMPLETED,
 * DIALOG_CANCELLED or DIALOG_ERROR and finishes the activity.
 */
package com.elsarix.extension.facebookapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.elsarix.extension.facebookapi.events.FacebookAPIEvent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;

import java.util.Arrays;
import java.util.List;

public class FacebookAPIMessageDialogActivity extends Activity
{
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIMessageDialogActivity.class.getSimpleName();
	
	/**
	 * Prefix for the intent extra keys, such as ".params" and ".callback".
	 */
	public static String extrasId = "com.elsarix.extension.facebookapi.FacebookAPIMessageDialogActivity";
	
	
	private String _method;
	/**
	 * Callback id set from the extras in onCreate and read by the dialog callback when it fires,
	 * so each event matches the caller's request.
	 */
	private String _callback;
	private FacebookAPIContext _context = null;
	
	private CallbackManager callbackManager;
	private MessageDialog messageDialog;

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The forwarding is needed for the result to reach the callback registered on
		// messageDialog.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		_context = (FacebookAPIContext) FacebookAPIExtension.context;
		
		callbackManager = CallbackManager.Factory.create();
		
		messageDialog = new MessageDialog(this);
		messageDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() 
		{
			@Override
			public void onCancel() 
			{
				FacebookAPIMessageDialogActivity.this._context.dispatchEvent(
						FacebookAPIEvent.DIALOG_CANCELLED, null, "User cancelled", FacebookAPIMessageDialogActivity.this._callback
				);
				FacebookAPIMessageDialogActivity.this.finish();
			}

			@Override
			public void onError(FacebookException e) 
			{
				FacebookAPIMessageDialogActivity.this._context.dispatchEvent(
						FacebookAPIEvent.DIALOG_ERROR, null, e.getMessage(), FacebookAPIMessageDialogActivity.this._callback
				);
				FacebookAPIMessageDialogActivity.this.finish();
			}

			@Override
			public void onSuccess(Sharer.Result result) 
			{
				// A null post id is concatenated as the text null, giving { "postId": "null" }.
				String resultJson = "{ \"postId\": \"" + result.getPostId() + "\" }";
				FacebookAPIMessageDialogActivity.this._context.dispatchEvent(
						FacebookAPIEvent.DIALOG_COMPLETED, resultJson, null, FacebookAPIMessageDialogActivity.this._callback
				);
				FacebookAPIMessageDialogActivity.this.finish();
			}
		});
		
		// Precondition: the extras hold a parameters bundle, which is dereferenced below.
		Bundle extras = this.getIntent().getExtras();
		this._method = extras.getString(extrasId + ".method");
		Bundle parameters = extras.getBundle(extrasId + ".params");
		this._callback = extras.getString(extrasId + ".callback");
		String dialogMethod = extras.getString(extrasId + ".dialogMethod");
		
		// values possibly present in parameters...
		String to = parameters.getString("to");
		List<String> peopleIds = Arrays.asList(new String[0]);
		
		if (parameters.getString("friends") != null)
		{
			// Comma-separated friends, e.g. "7,8", become the list [7, 8]; with no friends value
			// the list stays empty and setPeopleIds is skipped.
			peopleIds = Arrays.asList(parameters.getString("friends").split(","));
		}
		
		if(MessageDialog.canShow(ShareLinkContent.class)) 
		{
			ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
			
			// Each field is set only when its key is present; link and picture are parsed as URIs,
			// and caption becomes the title.
			if( parameters.containsKey("link")) {
				builder.setContentUrl(Uri.parse(parameters.getString("link")));
			}
			
			if( parameters.containsKey("caption")) {
				builder.setContentTitle(parameters.getString("caption"));
			}
			
			if( parameters.containsKey("description") ) {
				builder.setContentDescription(parameters.getString("description"));
			}
			
			if( parameters.containsKey("picture") ) {
				builder.setImageUrl(Uri.parse(parameters.getString("picture")));
			}
			
			if ( peopleIds != null && peopleIds.size() > 0 ) {
				builder.setPeopleIds(peopleIds);
			}
			
			if ( parameters.containsKey("ref") ) {
				builder.setRef(parameters.getString("ref"));
			}
			
			ShareLinkContent content = builder.build();
			// Shown on the instance that holds the registered callback, so the result is routed to
			// it.
			messageDialog.show(content);
		}
		

		
	}
	
	
}
