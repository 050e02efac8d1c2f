/*
 * Pairs a city name with its adCode, stored exactly as passed.
 */
package com.evvotra.mobile.consumer.model;

public class AddressCity {
	public String city;
	public String adCode;

	public AddressCity(String city, String adCode) {
		this.city = city;
		this.adCode = adCode;
	}
}
