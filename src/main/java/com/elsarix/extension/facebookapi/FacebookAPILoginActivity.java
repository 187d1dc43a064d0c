/*
 * Runs a Facebook login or permission request, turns its outcome into an extension event, then
 * closes. onCreate initialises the SDK, registers a login callback on this activity's
 * CallbackManager, reads the permissions and the readOnly and reauthorise flags from the intent
 * extras, and starts a read or publish login. Results come back through onActivityResult into the
 * CallbackManager. The login callbacks and the back key all end in finishLogin, which picks the
 * event family from the reauthorise flag.
 */
package com.elsarix.extension.facebookapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.elsarix.extension.facebookapi.events.FacebookAPIEvent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FacebookAPILoginActivity extends Activity
{
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPILoginActivity.class.getSimpleName();
	
	/**
	 * Prefix for the extra keys ".permissions", ".readOnly" and ".reauthorise".
	 */
	public static String extrasId = "com.elsarix.extension.social.SocialFacebookLoginActivity";

	private FacebookAPIContext _context = null;
	private List<String> _permissions = null;
	/**
	 * True when the request asks for more permissions on an existing login; it selects
	 * REQUEST_PERMISSIONS_* events instead of SESSION_OPEN_* events.
	 */
	private boolean _reauthorise = false;
	
	/**
	 * Callback manager for the login integration
	 */
	CallbackManager callbackManager;	
	/**
	 * An exception gives an error event with its message, cancelled gives a cancel event, and
	 * success gives a completed event only when reauthorising, so a plain successful login
	 * dispatches nothing here. Events carry no callback id, and the activity finishes in every
	 * case, including when the context is null.
	 */
	private void finishLogin( boolean success, boolean cancelled, FacebookException exception )
	{
		if( _context == null )
		{
			Log.d(TAG,"finishLogin : Extension context is null!");
			finish();
			return;
		}
		
		Log.d(TAG," -- finishLogin --");
		Log.d(TAG," SUCCESS: "+success+", CANCELLED: "+cancelled);
		
		// send any errors...
		if( exception != null )
		{
			exception.printStackTrace();
			
			if( _reauthorise ) {
				_context.dispatchEvent( FacebookAPIEvent.REQUEST_PERMISSIONS_ERROR, null, exception.getMessage(), null );
			} else {
				_context.dispatchEvent( FacebookAPIEvent.SESSION_OPEN_ERROR, null, exception.getMessage(), null );
			}
		}
		
		// dispatch cancel event if cancelled...
		if( cancelled )
		{
			if( _reauthorise ) {
				_context.dispatchEvent( FacebookAPIEvent.REQUEST_PERMISSIONS_CANCELLED, null, "User cancelled", null );
			} else {
				_context.dispatchEvent( FacebookAPIEvent.SESSION_OPEN_CANCELLED, null, "User cancelled", null );
			}
		}
		
		// dispatch success if we have...
		if( success && _reauthorise )
		{
			_context.dispatchEvent( FacebookAPIEvent.REQUEST_PERMISSIONS_COMPLETED, "Permission request completed" );
		}
		
		finish();
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the login result to the CallbackManager, which invokes the callback registered in
		// onCreate.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	public void onBackPressed()
	{
		// Leaving with back counts as a user cancel.
		finishLogin( false, true, null );
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
        Log.d(TAG,"Calling SDK Initialise for activity onCreate...");
        // The SDK is initialised before super.onCreate and before LoginManager is used below.
        FacebookSdk.sdkInitialize(getApplicationContext());
		super.onCreate(savedInstanceState);
		
		//	Get a reference to the context
		_context = (FacebookAPIContext) FacebookAPIExtension.context;
		// Without an extension context no event could be dispatched, so the activity closes
		// without starting a login, and callbackManager stays null.
		if( _context == null ) 
		{
			finish();
		}
		else 
		{

			callbackManager = CallbackManager.Factory.create();
			
			LoginManager.getInstance().registerCallback(callbackManager, 
					new FacebookCallback<LoginResult>() 
						{
							@Override
							public void onCancel() {
								finishLogin( false, true, null );
							}

						    @Override
						    public void onError(FacebookException exception) {
						    	
						    	finishLogin( false, false, exception );
						    }

						    @Override
						    public void onSuccess(LoginResult loginResult) {
					
						    	finishLogin( true, false, null );
						    }
					});
			    
			
			//	Process the extras
			Bundle extras = this.getIntent().getExtras();
			// Precondition: the extras hold a permissions string array, which is copied into a new
			// list.
			this._permissions = new ArrayList<String>( Arrays.asList( extras.getStringArray(extrasId + ".permissions") ) );
			boolean readOnly = extras.getBoolean(extrasId + ".readOnly");
			this._reauthorise = extras.getBoolean(extrasId + ".reauthorise");
			
			LoginBehavior loginBehaviour = LoginBehavior.SSO_WITH_FALLBACK;
			
			LoginManager.getInstance().setLoginBehavior(loginBehaviour);
			
			
			// readOnly chooses between asking for read permissions and asking for publish
			// permissions.
			if( readOnly ) {
				LoginManager.getInstance().logInWithReadPermissions(this, _permissions);
			}
			else {
				LoginManager.getInstance().logInWithPublishPermissions(this, _permissions);	
			}
			
		}
		
	}
	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The back key is routed to onBackPressed and marked handled, so the superclass does
			// not process it.
			this.onBackPressed();
			handled = true;
		}
		else
		{
			handled = super.onKeyUp(keyCode, event);			
		}
		
		return handled;
	}
	
	
	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	
}
