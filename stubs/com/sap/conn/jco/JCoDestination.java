package com.sap.conn.jco;

import java.util.Properties;

/**
 * Stands in for SAP JCo: a destination logs on to the stand-in SAP system with its data.
 */
public class JCoDestination {

	private final Properties properties;

	JCoDestination(Properties properties) {
		this.properties = properties;
	}

	public void ping() throws JCoException {
		StandInSystem.logon(properties);
	}

	public JCoRepository getRepository() throws JCoException {
		ping();
		return new JCoRepository();
	}

}
