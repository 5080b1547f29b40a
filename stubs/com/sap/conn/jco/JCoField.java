package com.sap.conn.jco;

/**
 * Stands in for SAP JCo: one field of a record, a value or a table.
 */
public class JCoField {

	private final String name;
	private final Object value;

	JCoField(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public boolean isTable() {
		return value instanceof JCoTable;
	}

	public JCoTable getTable() {
		return (JCoTable) value;
	}

}
