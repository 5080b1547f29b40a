package jco;

/**
 * Logon data of one destination, as typed into the window.
 */
public class SAPRFCConnectionData {

	public String destination;
	public String host;
	public String client;
	public String systemNumber;
	public String user;
	public String password;

	public SAPRFCConnectionData(String destination, String host, String client, String systemNumber, String user, String password) {
		this.destination = destination;
		this.host = host;
		this.client = client;
		this.systemNumber = systemNumber;
		this.user = user;
		this.password = password;
	}

}
