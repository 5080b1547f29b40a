package com.sap.conn.jco;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import com.sap.conn.jco.ext.DestinationDataEventListener;
import com.sap.conn.jco.ext.DestinationDataProvider;

/**
 * Stands in for SAP JCo: keeps each destination until its provider reports it changed.
 */
public class JCoDestinationManager {

	private static DestinationDataProvider provider;
	private static final Map<String, JCoDestination> destinations = new ConcurrentHashMap<String, JCoDestination>();

	/**
	 * Called by Environment.registerDestinationDataProvider.
	 */
	public static void register(DestinationDataProvider provider) {
		if ( JCoDestinationManager.provider != null ) throw new IllegalStateException("A DestinationDataProvider is already registered");
		JCoDestinationManager.provider = provider;
		if ( provider.supportsEvents() ) provider.setDestinationDataEventListener(new DestinationDataEventListener() {
			public void deleted(String name) { destinations.remove(name); }
			public void updated(String name) { destinations.remove(name); }
		});
	}

	public static JCoDestination getDestination(String name) throws JCoException {
		JCoDestination destination = destinations.get(name);
		if ( destination != null ) return destination;
		Properties properties = provider == null ? null : provider.getDestinationProperties(name);
		if ( properties == null ) throw new JCoException("Destination " + name + " does not exist");
		destinations.put(name, destination = new JCoDestination(properties));
		return destination;
	}

}
