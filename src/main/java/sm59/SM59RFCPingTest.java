/*
 * Starts the tester and runs its remote calls over one SAPConnector, which connect() configures.
 * Every check follows the same steps: look up the remote function by name, read it, set its
 * parameters and execute it. An error after read or after execute is logged and ends the check
 * with false. Results are sent as text to the window through gui.log instead of being returned.
 * list() alone returns data: rows from an export table that become destination objects.
 */
package sm59;

import com.sap.conn.jco.JCoTable;

import java.util.ArrayList;

import jco.SAPConnector;
import jco.SAPRFCConnectionData;
import jco.SAPRFCFunction;

import utils.CallResult;
import utils.Debugger;

public class SM59RFCPingTest {
	
	SAPConnector connector = new SAPConnector();
	/**
	 * The window is created, and its loop started, while this constructor runs; it calls back only
	 * on user actions.
	 */
	SM59GUI gui = new SM59GUI(this);

	public CallResult connect(SAPRFCConnectionData data) {
		connector.setData(data);
		return connector.connect();
	}

	/**
	 * Returns null after logging the error text when read or execute fails, and an empty list when
	 * the table has no rows.
	 */
	public ArrayList<SRRFCDestination> list() {
		gui.log("Getting List");
		ArrayList<SRRFCDestination> destinations = new ArrayList<SRRFCDestination>();

		SAPRFCFunction function = connector.function("/SDF/GET_RFC_DEST_AIM_ALL");
		function.read();
		
		if ( function.error ) { gui.log(function.errorText); return null; }
		
		function.execute();
		
		if ( function.error ) { gui.log(function.errorText); return null; }
		
		// Writes the whole function result to the debugger output.
		Debugger.print(function.json());
		
		JCoTable table = function.exportTable("EXTRACTOR_DATA");
		
		// setRow moves the table's cursor, and each getString reads from the current row: FIELD1
		// into name, FIELD2 into type and FIELD3 into description.
		for(int i=0;i<table.getNumRows();i++) {
			table.setRow(i);
			SRRFCDestination destination = new SRRFCDestination();
			destination.name = table.getString("FIELD1");
			destination.type = table.getString("FIELD2");
			destination.description = table.getString("FIELD3");
			destinations.add(destination);
		}
		
		return destinations;
	}
	
	/**
	 * Logs and returns false, so each check can end with return error(...).
	 */
	private boolean error(String text) {
		gui.log(text);
		return false;
	}
	
	public boolean ping(String destination) {

		SAPRFCFunction function = connector.function("/SDF/RFC_CHECK");
		function.read();		


		if ( function.error ) return error(function.errorText);

		function.param("IV_DESTINATION", destination);
		// The X flags switch on the ping and latency parts of the check.
		function.param("IV_PING", "X");
		function.param("IV_LATENCY", "X");
		
		function.execute();
		
		if ( function.error ) return error(function.errorText);
		
		String message = function.get("EV_PING_MESSAGE");
		int status = function.getInt("EV_PING_STATUS");
		long latency = function.getLong("EV_LATENCY_IN_MS");
		
		// Removing line breaks keeps the message on one log line.
		message = message.replace("\n", "").replace("\r", "");
		
		gui.log(message);
		gui.log("Status:"+status+" Latency:"+latency+" ms");
		
		return true;
	}

	public boolean logon(String destination) {

		SAPRFCFunction function = connector.function("/SDF/RFC_CHECK");
		function.read();		

		if ( function.error ) return error(function.errorText);

		function.param("IV_DESTINATION", destination);
		// Same function as ping but with the logon flag, and it reads the EV_LOGON_* outputs.
		function.param("IV_LOGON", "X");
		function.param("IV_LATENCY", "X");
		
		function.execute();
		
		if ( function.error ) return error(function.errorText);
		
		String message = function.get("EV_LOGON_MESSAGE");
		int status = function.getInt("EV_LOGON_STATUS");
		long latency = function.getLong("EV_LATENCY_IN_MS");
		
		message = message.replace("\n", "").replace("\r", "");
		
		gui.log(message);
		gui.log("Status:"+status+" Latency:"+latency+" ms");
		
		return true;
	}
	
	public boolean systemInfo(String destination) {

		SAPRFCFunction function = connector.function("RFC_GET_SYSTEM_INFO");
		function.read();		

		if ( function.error ) return error(function.errorText);

		function.param("DESTINATION", destination);
		
		function.execute();
		
		if ( function.error ) return error(function.errorText);
		
		String details = function.details();
		// Each comma in the details text starts a new line in the log. replaceAll takes a regex,
		// but a comma is matched literally.
		details = details.replaceAll(",", "\r\n");
		
		gui.log(details);
		
		return true;
	}
	
	public boolean checkClientDestination(String destination) {

		SAPRFCFunction function = connector.function("/BDL/CHECK_CLIENT_DESTINATION");
		function.read();		

		if ( function.error ) return error(function.errorText);

		function.param("DESTINATION", destination);
		
		function.execute();
		
		if ( function.error ) return error(function.errorText);
		
		String details = function.details();
		// Each comma in the details text becomes a line break, as in systemInfo.
		details = details.replaceAll(",", "\r\n");
		
		gui.log(details);
		
		return true;
	}
	
	
	
	
	/**
	 * Construction alone is enough: the field initializers open the window and start its loop.
	 */
	public static void main(String[] args) {
		new SM59RFCPingTest();
	}
}
