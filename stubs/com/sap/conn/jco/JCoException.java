package com.sap.conn.jco;

/**
 * Stands in for SAP JCo: a failed talk with the SAP system.
 */
public class JCoException extends Exception {

	public JCoException(String message) {
		super(message);
	}

}
