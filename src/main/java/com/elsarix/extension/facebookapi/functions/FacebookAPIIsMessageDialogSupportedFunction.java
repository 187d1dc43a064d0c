/*
 * Tells ActionScript whether the SDK's message dialog can currently show link content, returning
 * that boolean, or null if the check throws.
 */
package com.elsarix.extension.facebookapi.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;

public class FacebookAPIIsMessageDialogSupportedFunction implements FREFunction
{

    public final static String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIIsMessageDialogSupportedFunction.class.getSimpleName();

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject result = null;
        try
        {

            // Only ShareLinkContent is checked, so true says nothing about other content types.
            result = FREObject.newObject( MessageDialog.canShow(ShareLinkContent.class) );
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

}
