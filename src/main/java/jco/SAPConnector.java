package jco;

import java.util.Properties;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.ext.DestinationDataEventListener;
import com.sap.conn.jco.ext.DestinationDataProvider;
import com.sap.conn.jco.ext.Environment;

import utils.CallResult;

/**
 * Hands the logon data to JCo as the provider of its destination. JCo keeps destinations, so new
 * data is announced to its listener before the next connect.
 */
public class SAPConnector implements DestinationDataProvider {

	private SAPRFCConnectionData data;
	private DestinationDataEventListener listener;

	public SAPConnector() {
		Environment.registerDestinationDataProvider(this);
	}

	public void setData(SAPRFCConnectionData data) {
		this.data = data;
		if ( listener != null ) listener.updated(data.destination);
	}

	public CallResult connect() {
		try {
			destination().ping();
			return new CallResult(false, "Connected");
		}
		catch (JCoException e) {
			return new CallResult(true, e.getMessage());
		}
	}

	JCoDestination destination() throws JCoException {
		return JCoDestinationManager.getDestination(data.destination);
	}

	public SAPRFCFunction function(String name) {
		return new SAPRFCFunction(this, name);
	}

	@Override
	public Properties getDestinationProperties(String name) {
		SAPRFCConnectionData data = this.data;
		if ( data == null || !data.destination.equals(name) ) return null;
		Properties properties = new Properties();
		properties.setProperty(JCO_ASHOST, data.host);
		properties.setProperty(JCO_SYSNR, data.systemNumber);
		properties.setProperty(JCO_CLIENT, data.client);
		properties.setProperty(JCO_USER, data.user);
		properties.setProperty(JCO_PASSWD, data.password);
		return properties;
	}

	@Override
	public boolean supportsEvents() {
		return true;
	}

	@Override
	public void setDestinationDataEventListener(DestinationDataEventListener listener) {
		this.listener = listener;
	}

}
