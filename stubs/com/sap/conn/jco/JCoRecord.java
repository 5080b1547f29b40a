package com.sap.conn.jco;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for SAP JCo: named fields in the order they were set.
 */
public class JCoRecord implements Iterable<JCoField> {

	Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void setValue(String name, Object value) {
		values.put(name, value);
	}

	public String getString(String name) {
		return String.valueOf(values.getOrDefault(name, ""));
	}

	public int getInt(String name) {
		return Integer.parseInt(getString(name));
	}

	public long getLong(String name) {
		return Long.parseLong(getString(name));
	}

	public JCoTable getTable(String name) {
		return (JCoTable) values.get(name);
	}

	@Override
	public Iterator<JCoField> iterator() {
		return values.entrySet().stream().map(e -> new JCoField(e.getKey(), e.getValue())).iterator();
	}

}
