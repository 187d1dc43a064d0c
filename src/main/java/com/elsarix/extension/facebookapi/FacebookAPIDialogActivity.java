/*
 * Shows one Facebook dialog for the caller, reports its outcome as an event, then closes itself.
 * onCreate registers callbacks for the share, app invite and game request dialogs on one
 * CallbackManager. It then reads the method name, parameters bundle and callback id from the
 * intent extras and builds the content for the chosen dialog. The dialog's result comes back
 * through onActivityResult, which hands it to the CallbackManager so the matching callback fires.
 * Each callback, and each case where a dialog can't be shown, dispatches a DIALOG_COMPLETED,
 * DIALOG_CANCELLED or DIALOG_ERROR event tagged with the callback id and then finishes the
 * activity.
 */
package com.elsarix.extension.facebookapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.elsarix.extension.facebookapi.events.FacebookAPIEvent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.List;

public class FacebookAPIDialogActivity extends Activity
{
	/**
	 * Log tag made of the extension ID, "::" and this class's simple name.
	 */
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIDialogActivity.class.getSimpleName();
	
	/**
	 * Prefix for the intent extra keys read in onCreate, which appends ".method", ".params",
	 * ".callback" and ".dialogMethod" to it.
	 */
	public static String extrasId = "com.elsarix.extension.facebookapi.FacebookAPIDialogActivity";
	
	/**
	 * The image of the last dialog opened with one. It is handed over here, in this process, because
	 * an intent's extras can't carry the pixels of an ordinary image.
	 */
	public static Bitmap imageData = null;
	
	public static String DIALOG_TYPE_NATIVE = "fbDialogType:native";
	public static String DIALOG_TYPE_WEB = "fbDialogType:web";
	public static String DIALOG_TYPE_OS_INTEGRATED = "fbDialogType:osIntegrated";
			
	
	/**
	 * Method name from the extras: "appinvites" and "gamerequests" pick those dialogs, and any
	 * other value opens the link share dialog.
	 */
	private String _method;
	/**
	 * Callback id passed with every event this activity dispatches, so the receiver can match the
	 * event to its request. The dialog callbacks read it only when they fire, after onCreate has
	 * set it.
	 */
	private String _callback;
	private FacebookAPIContext _context = null;
		
	/**
	 * Shared by all three dialogs; it routes each activity result to the callback registered for
	 * the dialog that produced it.
	 */
	private CallbackManager callbackManager;
	private ShareDialog shareDialog;
	private AppInviteDialog inviteDialog;
	private GameRequestDialog gameRequestDialog;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding the registered dialog callbacks would not fire and no result
		// event would be dispatched.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		_context = (FacebookAPIContext) FacebookAPIExtension.context;
		
		// Created before the dialogs so each one can register its callback on it.
		callbackManager = CallbackManager.Factory.create();
		
		shareDialog = new ShareDialog(this);
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() 
		{
			@Override
			public void onCancel() 
			{
				FacebookAPIDialogActivity.this._context.dispatchEvent(
						FacebookAPIEvent.DIALOG_CANCELLED, null, "User cancelled", FacebookAPIDialogActivity.this._callback
				);
				FacebookAPIDialogActivity.this.finish();
			}

			@Override
			public void onError(FacebookException e) 
			{
				FacebookAPIDialogActivity.this._context.dispatchEvent(
						FacebookAPIEvent.DIALOG_ERROR, null, e.getMessage(), FacebookAPIDialogActivity.this._callback
				);
				FacebookAPIDialogActivity.this.finish();
			}

			@Override
			public void onSuccess(Sharer.Result result) 
			{
				// The post id is inserted as text into a small JSON object, e.g. { "postId": "123"
				// }; a null id becomes the word null.
				String resultJson = "{ \"postId\": \"" + result.getPostId() + "\" }";
				FacebookAPIDialogActivity.this._context.dispatchEvent(
						FacebookAPIEvent.DIALOG_COMPLETED, resultJson, null, FacebookAPIDialogActivity.this._callback
				);
				FacebookAPIDialogActivity.this.finish();
			}
		});
		
		
		inviteDialog = new AppInviteDialog(this);
		inviteDialog.registerCallback(callbackManager, new FacebookCallback<AppInviteDialog.Result>() 
		{
			@Override
			public void onCancel() 
			{
				FacebookAPIDialogActivity.this._context.dispatchEvent(
						FacebookAPIEvent.DIALOG_CANCELLED, null, "User cancelled", FacebookAPIDialogActivity.this._callback
				);
				FacebookAPIDialogActivity.this.finish();
			}

			@Override
			public void onError(FacebookException e) 
			{
				FacebookAPIDialogActivity.this._context.dispatchEvent(
						FacebookAPIEvent.DIALOG_ERROR, null, e.getMessage(), FacebookAPIDialogActivity.this._callback
				);
				FacebookAPIDialogActivity.this.finish();
			}

			@Override
			public void onSuccess(AppInviteDialog.Result result) 
			{
				// The invite result carries no fields used here, so success is reported as a fixed
				// JSON object.
				FacebookAPIDialogActivity.this._context.dispatchEvent(
						FacebookAPIEvent.DIALOG_COMPLETED, "{ \"success\": \"true\" }", null, FacebookAPIDialogActivity.this._callback
				);
				FacebookAPIDialogActivity.this.finish();
			}
		});
		
		gameRequestDialog = new GameRequestDialog(this);
		gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() 
		{
			@Override
			public void onCancel() 
			{
				FacebookAPIDialogActivity.this._context.dispatchEvent(
						FacebookAPIEvent.DIALOG_CANCELLED, null, "User cancelled", FacebookAPIDialogActivity.this._callback
				);
				FacebookAPIDialogActivity.this.finish();
			}

			@Override
			public void onError(FacebookException e) 
			{
				FacebookAPIDialogActivity.this._context.dispatchEvent(
						FacebookAPIEvent.DIALOG_ERROR, null, e.getMessage(), FacebookAPIDialogActivity.this._callback
				);
				FacebookAPIDialogActivity.this.finish();
			}

			@Override
			public void onSuccess(GameRequestDialog.Result result) 
			{
				// Joins the recipient ids with a comma after each one, e.g. recipients 11 and 22
				// give "11,22,", which ends up in { "requestId": "...","recipientIds": "11,22," }.
				String recipients = "";
				for( String r : result.getRequestRecipients() )
					recipients += r + ",";
				
				String resultJson = "{ \"requestId\": \""+result.getRequestId()+"\",";
				resultJson += "\"recipientIds\": \""+recipients+"\" }";
				FacebookAPIDialogActivity.this._context.dispatchEvent(
						FacebookAPIEvent.DIALOG_COMPLETED, resultJson, null, FacebookAPIDialogActivity.this._callback
				);
				FacebookAPIDialogActivity.this.finish();
			}
		});
		
	
		
		// Precondition: the starting intent carries extras holding the method name and a
		// parameters bundle, since both are dereferenced below.
		Bundle extras = this.getIntent().getExtras();
		this._method = extras.getString(extrasId + ".method");
		Bundle parameters = extras.getBundle(extrasId + ".params");
		this._callback = extras.getString(extrasId + ".callback");
		String dialogMethod = extras.getString(extrasId + ".dialogMethod");
		
		// values possibly present in parameters...
		String to = parameters.getString("to");
		// Defaults to an empty list so the share branch skips setPeopleIds when no friends value
		// is given.
		List<String> peopleIds = Arrays.asList(new String[0]);
		
		if (parameters.getString("friends") != null)
		{
			// A comma-separated friends string becomes the people ids, e.g. "1,2" gives the list
			// [1, 2].
			peopleIds = Arrays.asList(parameters.getString("friends").split(","));
		}
		
		Log.d(TAG,"Dialog Method is: " + this._method);
		
		// Only the exact lowercase names select the invite or game request dialog; any other name
		// falls through to the link share dialog.
		if( this._method.equals("appinvites") )
		{
			AppInviteContent.Builder builder = new AppInviteContent.Builder();
			
			// Each content field is set only when its key is present in the parameters.
			if( parameters.containsKey("appLinkUrl")) {
				builder.setApplinkUrl(parameters.getString("appLinkUrl"));
			}
			
			if( parameters.containsKey("previewImageUrl")) {
				builder.setPreviewImageUrl(parameters.getString("previewImageUrl"));
			}
			
			if( AppInviteDialog.canShow() ) {
				AppInviteDialog.show(this, builder.build());
			}
			else {
				// Reported as DIALOG_ERROR under the caller's callback id, and the activity closes.
				this._context.dispatchEvent(FacebookAPIEvent.DIALOG_ERROR, null, "AppInviteDialog is not supported", this._callback);
				this.finish();
			}
		}
		else if( this._method.equals("gamerequests") ) {
			
			GameRequestContent.Builder builder = new GameRequestContent.Builder();
			
			if( parameters.containsKey("title")) {
				builder.setTitle(parameters.getString("title"));
			}
			
			if( parameters.containsKey("message") ) {
				builder.setMessage(parameters.getString("message"));
			}
			
			if( parameters.containsKey("data") ) {
				builder.setData(parameters.getString("data"));
			}
			
			if( parameters.containsKey("to") ) {
				builder.setTo(parameters.getString("to"));
			}
			
			if( parameters.containsKey("object_id") ) {
				builder.setObjectId(parameters.getString("object_id"));
			}
			
			if( parameters.containsKey("action_type") ) {
				String actionType = parameters.getString("action_type");
                // Maps the three action_type names to SDK action types; any other value leaves the
                // action type unset.
                if (actionType.equals("ActionTypeSend"))
                {
                    builder.setActionType(GameRequestContent.ActionType.SEND);
					
                } else if (actionType.equals("ActionTypeAskFor"))
                {
                    builder.setActionType(GameRequestContent.ActionType.ASKFOR);

                } else if (actionType.equals("ActionTypeTurn"))
                {
                    builder.setActionType(GameRequestContent.ActionType.TURN);

                }
			}
			
			if( GameRequestDialog.canShow() ) {
				GameRequestDialog.show(this, builder.build());
			}
			else {
				this._context.dispatchEvent(FacebookAPIEvent.DIALOG_ERROR, null, "GameRequestDialog is not supported", this._callback);
				this.finish();
			}
		}
		else 
		{
			// canShow is checked before building the content, so an unsupported share dialog
			// reports DIALOG_ERROR without reading the share parameters.
			if(ShareDialog.canShow(ShareLinkContent.class)) 
			{
				ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
				
				if( parameters.containsKey("link")) {
					// link and picture are parsed as URIs, and caption becomes the content title.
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
				// Shown on the instance that registered the share callback, so its result reaches
				// onSuccess, onCancel or onError above.
				shareDialog.show(content);
			}
			else {
				this._context.dispatchEvent(FacebookAPIEvent.DIALOG_ERROR, null, "ShareDialog is not supported", this._callback);
				this.finish();
			}
		}
	}
	
	
}
