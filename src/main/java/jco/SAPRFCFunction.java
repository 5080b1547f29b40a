package jco;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoTable;

import json.SRJson;
import json.SRJsonNode;

/**
 * One remote function call. Each step sets error and errorText instead of throwing.
 */
public class SAPRFCFunction {

	public boolean error;
	public String errorText = "";

	private SAPConnector connector;
	private String name;
	private JCoDestination destination;
	private JCoFunction function;

	SAPRFCFunction(SAPConnector connector, String name) {
		this.connector = connector;
		this.name = name;
	}

	private boolean error(String text) {
		error = true;
		errorText = text;
		return false;
	}

	public boolean read() {
		try {
			destination = connector.destination();
			function = destination.getRepository().getFunction(name);
			if ( function == null ) return error(name + " not found");
			return true;
		}
		catch (JCoException e) {
			return error(e.getMessage());
		}
	}

	public void param(String name, String value) {
		function.getImportParameterList().setValue(name, value);
	}

	public boolean execute() {
		try {
			function.execute(destination);
			return true;
		}
		catch (JCoException e) {
			return error(e.getMessage());
		}
	}

	public String get(String name) {
		return function.getExportParameterList().getString(name);
	}

	public int getInt(String name) {
		return function.getExportParameterList().getInt(name);
	}

	public long getLong(String name) {
		return function.getExportParameterList().getLong(name);
	}

	public JCoTable exportTable(String name) {
		return function.getExportParameterList().getTable(name);
	}

	/**
	 * The export list: fields as values, tables as arrays of row objects.
	 */
	public SRJson json() {
		SRJson json = new SRJson();
		for(JCoField field : function.getExportParameterList()) {
			if ( !field.isTable() ) { json.add(field.getName(), field.getValue()); continue; }
			SRJsonNode rows = json.addArray(field.getName());
			JCoTable table = field.getTable();
			for(int i=0;i<table.getNumRows();i++) {
				table.setRow(i);
				SRJsonNode row = rows.add(new SRJsonNode(String.valueOf(i)));
				for(JCoField column : table) row.add(new SRJsonNode(column.getName(), column.getValue()));
			}
		}
		return json;
	}

	/**
	 * The exported values as one line of comma-separated text.
	 */
	public String details() {
		return json().toString();
	}

}
