package com.sap.conn.jco;

/**
 * Stands in for SAP JCo: the function modules the stand-in SAP system has.
 */
public class JCoRepository {

	public JCoFunction getFunction(String name) throws JCoException {
		return StandInSystem.FUNCTIONS.contains(name) ? new JCoFunction(name) : null;
	}

}
