package com.sap.conn.jco.ext;

import com.sap.conn.jco.JCoDestinationManager;

/**
 * Stands in for SAP JCo: where a program registers its destination data provider.
 */
public class Environment {

	public static void registerDestinationDataProvider(DestinationDataProvider provider) {
		JCoDestinationManager.register(provider);
	}

}
