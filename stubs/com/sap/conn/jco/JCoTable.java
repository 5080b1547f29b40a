package com.sap.conn.jco;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for SAP JCo: rows of fields; the record's fields are those of the current row.
 */
public class JCoTable extends JCoRecord {

	private final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

	public int getNumRows() {
		return rows.size();
	}

	public void setRow(int row) {
		values = rows.get(row);
	}

	public void appendRow() {
		rows.add(values = new LinkedHashMap<String, Object>());
	}

}
