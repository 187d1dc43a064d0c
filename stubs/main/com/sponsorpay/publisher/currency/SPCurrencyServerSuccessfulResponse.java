// Stand-in for the ad SDK that com.sponsorpay names (the maker's own, an ad service): written
// from the plugin's calls only, with the members it calls and what its windows need.
package com.sponsorpay.publisher.currency;

/** The coins earned since the last request, and the latest transaction when there are some. */
public class SPCurrencyServerSuccessfulResponse {

	private final double deltaOfCoins;
	private final String latestTransactionId;
	private final String currencyId;
	private final String currencyName;

	public SPCurrencyServerSuccessfulResponse(double deltaOfCoins, String latestTransactionId, String currencyId, String currencyName) {
		this.deltaOfCoins = deltaOfCoins;
		this.latestTransactionId = latestTransactionId;
		this.currencyId = currencyId;
		this.currencyName = currencyName;
	}

	public double getDeltaOfCoins() {
		return deltaOfCoins;
	}

	public String getLatestTransactionId() {
		return latestTransactionId;
	}

	public String getCurrencyId() {
		return currencyId;
	}

	public String getCurrencyName() {
		return currencyName;
	}
}
