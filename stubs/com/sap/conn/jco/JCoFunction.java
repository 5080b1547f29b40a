package com.sap.conn.jco;

/**
 * Stands in for SAP JCo: a function module of the stand-in SAP system.
 */
public class JCoFunction {

	private final String name;
	private final JCoParameterList imports = new JCoParameterList();
	private final JCoParameterList exports = new JCoParameterList();

	JCoFunction(String name) {
		this.name = name;
	}

	public JCoParameterList getImportParameterList() {
		return imports;
	}

	public JCoParameterList getExportParameterList() {
		return exports;
	}

	public void execute(JCoDestination destination) throws JCoException {
		destination.ping();
		StandInSystem.execute(name, imports, exports);
	}

}
