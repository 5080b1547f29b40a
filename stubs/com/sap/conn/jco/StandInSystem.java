package com.sap.conn.jco;

import static com.sap.conn.jco.ext.DestinationDataProvider.*;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stands in for an SAP system: a plain one in this JVM behind the SAP JCo stand-in. It answers
 * from its data in stubs/sap-system.properties, or the file that the system property sap.system
 * names.
 */
class StandInSystem {

	static final Set<String> FUNCTIONS = Set.of("/SDF/GET_RFC_DEST_AIM_ALL", "/SDF/RFC_CHECK", "RFC_GET_SYSTEM_INFO", "/BDL/CHECK_CLIENT_DESTINATION");

	private static final Properties data = new Properties();

	static {
		try (Reader reader = new FileReader(System.getProperty("sap.system", "stubs/sap-system.properties"))) { data.load(reader); }
		catch (IOException e) { throw new UncheckedIOException(e); }
	}

	static void logon(Properties logon) throws JCoException {
		String host = logon.getProperty(JCO_ASHOST), sysnr = logon.getProperty(JCO_SYSNR);
		if ( !host.equals(data.getProperty("host")) || !sysnr.equals(data.getProperty("sysnr")) )
			throw new JCoException("partner '" + host + ":33" + sysnr + "' not reached");
		String[] users = data.getProperty("client." + logon.getProperty(JCO_CLIENT), "").split(",");
		if ( !Arrays.asList(users).contains(logon.getProperty(JCO_USER) + ":" + logon.getProperty(JCO_PASSWD)) )
			throw new JCoException("Name or password is incorrect (repeat logon)");
	}

	/**
	 * Type, description, target host:port and stored logon user; null for an unknown destination.
	 */
	private static String[] destination(String name) {
		String value = data.getProperty("destination." + name);
		return value == null ? null : value.split("\\|", -1);
	}

	/**
	 * Status, message and latency: connects to the destination's target, and for a logon also
	 * needs its stored logon user.
	 */
	private static Object[] check(String name, boolean logon) {
		String[] destination = destination(name);
		if ( destination == null ) return new Object[] { 2, "Destination " + name + " does not exist", 0L };
		String target = destination[2];
		int colon = target.lastIndexOf(':');
		long start = System.nanoTime();
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(target.substring(0, colon), Integer.parseInt(target.substring(colon + 1))), 2000);
		}
		catch (IOException e) {
			return new Object[] { 1, "Partner " + target + " of " + name + " not reached: " + e.getMessage(), 0L };
		}
		long latency = (System.nanoTime() - start) / 1000000;
		if ( logon && destination[3].isEmpty() ) return new Object[] { 3, "No logon user stored for " + name, latency };
		return new Object[] { 0, (logon ? "Logon as " + destination[3] + " to " : "Ping to ") + name + " (" + target + ") successful", latency };
	}

	static void execute(String function, JCoParameterList in, JCoParameterList out) {
		String name = in.getString(function.equals("/SDF/RFC_CHECK") ? "IV_DESTINATION" : "DESTINATION");
		switch (function) {
			case "/SDF/GET_RFC_DEST_AIM_ALL":
				JCoTable table = new JCoTable();
				for(String key : new TreeSet<String>(data.stringPropertyNames())) {
					if ( !key.startsWith("destination.") ) continue;
					String[] destination = destination(key.substring(12));
					table.appendRow();
					table.setValue("FIELD1", key.substring(12));
					table.setValue("FIELD2", destination[0]);
					table.setValue("FIELD3", destination[1]);
				}
				out.setValue("EXTRACTOR_DATA", table);
				break;
			case "/SDF/RFC_CHECK":
				long latency = 0;
				for(String check : new String[] { "PING", "LOGON" }) {
					Object[] result = { 0, "", 0L };
					if ( "X".equals(in.getString("IV_" + check)) ) result = check(name, check.equals("LOGON"));
					out.setValue("EV_" + check + "_STATUS", result[0]);
					out.setValue("EV_" + check + "_MESSAGE", result[1]);
					latency = Math.max(latency, (Long) result[2]);
				}
				out.setValue("EV_LATENCY_IN_MS", "X".equals(in.getString("IV_LATENCY")) ? latency : 0);
				break;
			case "RFC_GET_SYSTEM_INFO":
				out.setValue("RFCSYSID", data.getProperty("sid"));
				out.setValue("RFCHOST", data.getProperty("host"));
				out.setValue("RFCSAPRL", data.getProperty("release"));
				out.setValue("RFCDEST", name);
				break;
			case "/BDL/CHECK_CLIENT_DESTINATION":
				String[] destination = destination(name);
				if ( destination != null ) {
					out.setValue("RFCTYPE", destination[0]);
					out.setValue("TARGET", destination[2]);
					out.setValue("USER", destination[3]);
				}
				Object[] result = check(name, true);
				out.setValue("STATUS", result[0]);
				out.setValue("MESSAGE", result[1]);
		}
	}

}
