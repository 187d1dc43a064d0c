// Stand-in for the ad SDK that com.sponsorpay names (the maker's own, an ad service): written
// from the plugin's calls only, with the members it calls and what its windows need.
package com.sponsorpay.user;

import android.location.Location;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The user's profile and custom values by key. */
public class SPUser {

	public enum Gender { male, female, other }
	public enum SexualOrientation { straight, bisexual, gay, unknown }
	public enum Ethnicity { asian, black, hispanic, white, other }
	public enum MaritalStatus { single, relationship, married, divorced }
	public enum Education { none, high_school, college, bachelors, masters, doctorate, other }
	public enum Connection { wifi, mobile }

	private static Integer age;
	private static Date birthdate;
	private static Gender gender;
	private static SexualOrientation sexualOrientation;
	private static Ethnicity ethnicity;
	private static Location location;
	private static MaritalStatus maritalStatus;
	private static Integer annualHouseholdIncome;
	private static Education education;
	private static String zipcode;
	private static String[] interests;
	private static Boolean iap;
	private static Float iapAmount;
	private static Integer numberOfSessions;
	private static Long psTime;
	private static Long lastSession;
	private static Connection connection;
	private static String device;
	private static String appVersion;
	private static final Map<String, Object> customValues = new HashMap<String, Object>();

	public static Integer getAge() {
		return age;
	}

	public static void setAge(Integer value) {
		age = value;
	}

	public static Date getBirthdate() {
		return birthdate;
	}

	public static void setBirthdate(Date value) {
		birthdate = value;
	}

	public static Gender getGender() {
		return gender;
	}

	public static void setGender(Gender value) {
		gender = value;
	}

	public static SexualOrientation getSexualOrientation() {
		return sexualOrientation;
	}

	public static void setSexualOrientation(SexualOrientation value) {
		sexualOrientation = value;
	}

	public static Ethnicity getEthnicity() {
		return ethnicity;
	}

	public static void setEthnicity(Ethnicity value) {
		ethnicity = value;
	}

	public static Location getLocation() {
		return location;
	}

	public static void setLocation(Location value) {
		location = value;
	}

	public static MaritalStatus getMaritalStatus() {
		return maritalStatus;
	}

	public static void setMaritalStatus(MaritalStatus value) {
		maritalStatus = value;
	}

	public static Integer getAnnualHouseholdIncome() {
		return annualHouseholdIncome;
	}

	public static void setAnnualHouseholdIncome(Integer value) {
		annualHouseholdIncome = value;
	}

	public static Education getEducation() {
		return education;
	}

	public static void setEducation(Education value) {
		education = value;
	}

	public static String getZipcode() {
		return zipcode;
	}

	public static void setZipcode(String value) {
		zipcode = value;
	}

	public static String[] getInterests() {
		return interests;
	}

	public static void setInterests(String[] value) {
		interests = value;
	}

	public static Boolean getIap() {
		return iap;
	}

	public static void setIap(Boolean value) {
		iap = value;
	}

	public static Float getIapAmount() {
		return iapAmount;
	}

	public static void setIapAmount(Float value) {
		iapAmount = value;
	}

	public static Integer getNumberOfSessions() {
		return numberOfSessions;
	}

	public static void setNumberOfSessions(Integer value) {
		numberOfSessions = value;
	}

	public static Long getPsTime() {
		return psTime;
	}

	public static void setPsTime(Long value) {
		psTime = value;
	}

	public static Long getLastSession() {
		return lastSession;
	}

	public static void setLastSession(Long value) {
		lastSession = value;
	}

	public static Connection getConnection() {
		return connection;
	}

	public static void setConnection(Connection value) {
		connection = value;
	}

	public static String getDevice() {
		return device;
	}

	public static void setDevice(String value) {
		device = value;
	}

	public static String getAppVersion() {
		return appVersion;
	}

	public static void setAppVersion(String value) {
		appVersion = value;
	}

	public static Object getCustomValue(String key) {
		return customValues.get(key);
	}

	public static void addCustomValue(String key, Object value) {
		customValues.put(key, value);
	}
}
