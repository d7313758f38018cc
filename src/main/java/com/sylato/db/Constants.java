package com.sylato.db;

/**
 * Values shared by the data centre and its on-disk cache.
 */
public class Constants {

	/** UID of the gateway whose data is shown; it keys the serialized cache files. */
	public static String currentGatewayInfoUID = "";
}
