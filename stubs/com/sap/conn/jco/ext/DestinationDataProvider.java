package com.sap.conn.jco.ext;

import java.util.Properties;

/**
 * Stands in for SAP JCo: hands JCo the logon data of destinations.
 */
public interface DestinationDataProvider {

	String JCO_ASHOST = "jco.client.ashost";
	String JCO_SYSNR = "jco.client.sysnr";
	String JCO_CLIENT = "jco.client.client";
	String JCO_USER = "jco.client.user";
	String JCO_PASSWD = "jco.client.passwd";

	Properties getDestinationProperties(String destinationName);

	boolean supportsEvents();

	void setDestinationDataEventListener(DestinationDataEventListener listener);

}
