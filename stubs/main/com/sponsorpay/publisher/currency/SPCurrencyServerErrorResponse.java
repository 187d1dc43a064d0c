// Stand-in for the ad SDK that com.sponsorpay names (the maker's own, an ad service): written
// from the plugin's calls only, with the members it calls and what its windows need.
package com.sponsorpay.publisher.currency;

public class SPCurrencyServerErrorResponse {

	private final String errorType;
	private final String errorCode;
	private final String errorMessage;

	public SPCurrencyServerErrorResponse(String errorType, String errorCode, String errorMessage) {
		this.errorType = errorType;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public String getErrorType() {
		return errorType;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
