package com.sap.conn.jco.ext;

/**
 * Stands in for SAP JCo: told when a provider's destination data changes.
 */
public interface DestinationDataEventListener {

	void deleted(String destinationName);

	void updated(String destinationName);

}
