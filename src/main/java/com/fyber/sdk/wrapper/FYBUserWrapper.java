/*
 * Lets AS code set SponsorPay user data from JSON strings, because SPUser only exposes static
 * setters. put maps known keys to typed SPUser setters and sets a location only when both
 * coordinates are present. addCustomParameters passes any key and value through unchanged, and get
 * reads one of them back. Parsing or conversion failures are caught and logged, so a call never
 * throws back to the caller.
 */
package com.fyber.sdk.wrapper;

import android.location.Location;

import com.sponsorpay.user.SPUser;
import com.sponsorpay.utils.SponsorPayLogger;

import java.text.SimpleDateFormat;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * This class packages SPUser's static methods so they can be used from AS. put takes the keys
 * that GetUserFunction writes; custom parameters are free keys.
 */
public class FYBUserWrapper {

	private static final String TAG = "FYB.UserWrapper";

	/**
	 * The wrapper has no fields of its own; all data lives in SPUser's static state, so one shared
	 * instance is enough.
	 */
	public static final FYBUserWrapper INSTANCE = new FYBUserWrapper();

	public void put(String json) {
		try {
			JSONObject data = new JSONObject(json);

			// Keys that are not listed fall through to default and are ignored, "lat" and "longt"
			// included, since those are handled after the loop. A bad value throws out of the
			// loop, so keys that come after it are not set and the location is skipped.
			for (Iterator<String> iterator = data.keys(); iterator.hasNext();) {
				String key = iterator.next();
				switch (key) {
					case "age": SPUser.setAge(data.getInt(key)); break;
					// The date has to be year/month/day with slashes, for example "1990/05/17"; a
					// "1990-05-17" string throws ParseException.
					case "birthdate": SPUser.setBirthdate(new SimpleDateFormat("yyyy/MM/dd").parse(data.getString(key))); break;
					// valueOf needs the exact, case-sensitive constant name; any other text throws
					// IllegalArgumentException, which the catch below logs.
					case "gender": SPUser.setGender(SPUser.Gender.valueOf(data.getString(key))); break;
					case "sexual_orientation": SPUser.setSexualOrientation(SPUser.SexualOrientation.valueOf(data.getString(key))); break;
					case "ethnicity": SPUser.setEthnicity(SPUser.Ethnicity.valueOf(data.getString(key))); break;
					case "marital_status": SPUser.setMaritalStatus(SPUser.MaritalStatus.valueOf(data.getString(key))); break;
					case "annual_household_income": SPUser.setAnnualHouseholdIncome(data.getInt(key)); break;
					case "education": SPUser.setEducation(SPUser.Education.valueOf(data.getString(key))); break;
					case "zipcode": SPUser.setZipcode(data.getString(key)); break;
					// Splits on commas only, so "music, sport" becomes "music" and " sport" with
					// its leading space kept.
					case "interests": SPUser.setInterests(data.getString(key).split(",")); break;
					case "iap": SPUser.setIap(data.getBoolean(key)); break;
					// The JSON number is read as a double and narrowed to float, so very precise
					// amounts lose digits.
					case "iap_amount": SPUser.setIapAmount((float) data.getDouble(key)); break;
					case "number_of_sessions": SPUser.setNumberOfSessions(data.getInt(key)); break;
					case "ps_time": SPUser.setPsTime(data.getLong(key)); break;
					case "last_session": SPUser.setLastSession(data.getLong(key)); break;
					case "connection": SPUser.setConnection(SPUser.Connection.valueOf(data.getString(key))); break;
					case "device": SPUser.setDevice(data.getString(key)); break;
					case "app_version": SPUser.setAppVersion(data.getString(key)); break;
					default: break;
				}
			}

			// The location is written as two keys, "lat" and "longt", and set once both are read.
			if (data.has("lat") && data.has("longt")) {
				Location location = new Location("");
				location.setLatitude(data.getDouble("lat"));
				location.setLongitude(data.getDouble("longt"));
				SPUser.setLocation(location);
			}

		} catch (Exception e) {
			// Settings applied before the failure remain in SPUser; the caller is not told that
			// anything went wrong.
			SponsorPayLogger.e(TAG, e.getLocalizedMessage(), e);
		}
	}

	/** The custom value stored under key, or null. */
	public Object get(String key) {
		return SPUser.getCustomValue(key);
	}

	public void addCustomParameters(String json) {
		try {
			JSONObject parameters = new JSONObject(json);

			for (Iterator<String> iterator = parameters.keys(); iterator.hasNext();) {
				String key = iterator.next();
				// Values keep the type that org.json parsed, such as Integer, String or a nested
				// JSONObject. A failure part-way leaves the earlier keys added.
				SPUser.addCustomValue(key, parameters.get(key));
			}

		} catch (Exception e) {
			SponsorPayLogger.e(TAG, e.getLocalizedMessage(), e);
		}
	}
}
