/*
 * Collects the user profile held by SPUser into a JSON object and returns it to AS3 as a string.
 * Age is written unconditionally; every other key is written only when its value is set, so the
 * AS3 side must treat those keys as optional. A JSONException stops filling the object, but
 * whatever was added before it is still returned. Null is returned only when the AS3 string cannot
 * be created.
 */
package com.fyber.sdk.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.sdk.utils.FRELogUtil;
import com.fyber.sdk.utils.FYBPluginConfiguration;
import com.sponsorpay.user.SPUser;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserFunction implements FREFunction {
    private static final String TAG = "FYB.GetUserFunc";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        
        if(FYBPluginConfiguration.EnableVerboseLogging) {
            FRELogUtil.logFREFunctionCall(args, "GetUserFunction", TAG);
        }
        
        JSONObject data = new JSONObject();
            try{
                // Birthdates are written as a slash-separated four-digit year, month and day,
                // formatted in the device's default time zone.
                DateFormat format = new SimpleDateFormat("yyyy/MM/dd");

                data.put("age", SPUser.getAge());
                if(SPUser.getBirthdate() != null) {
                    data.put("birthdate", format.format(SPUser.getBirthdate()));
                }

                if(SPUser.getGender() != null) {
                    data.put("gender", SPUser.getGender().toString());
                }

                if(SPUser.getSexualOrientation() != null) {
                    data.put("sexual_orientation", SPUser.getSexualOrientation().toString());
                }

                if(SPUser.getEthnicity() != null) {
                    data.put("ethnicity", SPUser.getEthnicity().toString());
                }

                // Latitude and longitude go under separate keys, lat and longt, each guarded by
                // its own null check on the location.
                if(SPUser.getLocation() != null) {
                    data.put("lat", SPUser.getLocation().getLatitude());
                }

                if(SPUser.getLocation() != null) {
                    data.put("longt", SPUser.getLocation().getLongitude());
                }

                if(SPUser.getMaritalStatus() != null) {
                    data.put("marital_status", SPUser.getMaritalStatus().toString());
                }

                if(SPUser.getAnnualHouseholdIncome() != null) {
                    data.put("annual_household_income", SPUser.getAnnualHouseholdIncome());
                }

                if(SPUser.getEducation() != null) {
                    data.put("education", SPUser.getEducation().toString());
                }

                if(SPUser.getZipcode() != null) {
                    data.put("zipcode", SPUser.getZipcode());
                }

                if(SPUser.getInterests() != null) {
                    // Interests are flattened into one comma-joined string, not a JSON array, by
                    // SummarizeArrayStr below.
                    data.put("interests", SummarizeArrayStr(SPUser.getInterests()));
                }

                if(SPUser.getIap() != null) {
                    data.put("iap", SPUser.getIap().toString());
                }

                if(SPUser.getIapAmount() != null) {
                    // The purchase amount is stored as a float through floatValue.
                    data.put("iap_amount", SPUser.getIapAmount().floatValue());
                }

                if(SPUser.getNumberOfSessions() != null) {
                    data.put("number_of_sessions", SPUser.getNumberOfSessions());
                }

                if(SPUser.getPsTime() != null) {
                    data.put("ps_time", SPUser.getPsTime());
                }

                if(SPUser.getLastSession() != null) {
                    data.put("last_session", SPUser.getLastSession());
                }

                if(SPUser.getConnection() != null) {
                    data.put("connection", SPUser.getConnection().toString());
                }

                if(SPUser.getDevice() != null) {
                    data.put("device", SPUser.getDevice());
                }

                if(SPUser.getAppVersion() != null) {
                    data.put("app_version", SPUser.getAppVersion());
                }

            } catch (JSONException e) {
                Log.e( TAG, e.getLocalizedMessage() );
            }

            // In verbose mode the assembled JSON is echoed to logcat, including a partial object
            // left by a JSON error.
            if(FYBPluginConfiguration.EnableVerboseLogging) {
                Log.d(TAG, "User JSON Obj: " + data.toString());
            }

        FREObject obj = null;
        try{
                // FREObject.newObject must run on the runtime's thread; a wrong-thread failure is
                // logged, and obj stays null.
                obj = FREObject.newObject(data.toString());

            } catch (FREWrongThreadException e) {
                Log.e( TAG, e.getLocalizedMessage() );
        }
        
        return obj;
    }

    /**
     * Joins strings with commas and trims the trailing comma: {"a","b"} builds "a,b," and becomes
     * "a,b". An empty array gives "", and null elements appear as "null" through string
     * concatenation.
     */
    private static String SummarizeArrayStr(String[] array) {
        String res = "";
        for (String str : array) {
            res+=str+",";
        }

        // The trim runs only when something was appended; on an empty array substring(0, -1) would
        // throw.
        if(res.length() > 0) {
            res = res.substring(0, res.length()-1);
        }

        return res;
    }
}
