package sm59;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import jco.SAPRFCFunction;

/**
 * Drives the window as a user would, against the stand-in SAP system with a data file of its own
 * whose destinations point at a port that listens here.
 */
public class SM59RFCPingTestTest {

	static ByteArrayOutputStream out = new ByteArrayOutputStream();
	static ServerSocket listener;
	static SM59RFCPingTest tester;
	static SM59GUI gui;
	static String startLog;

	@BeforeClass
	public static void start() throws Exception {
		listener = new ServerSocket(0);
		String target = "|localhost:" + listener.getLocalPort() + "|";
		File data = File.createTempFile("sap-system", ".properties");
		data.deleteOnExit();
		Files.writeString(data.toPath(), "host=test-host\nsysnr=01\nsid=T01\nrelease=757\nclient.200=TESTER:right\n"
			+ "destination.UP=3|Reached" + target + "RFCUSER\ndestination.NOUSER=T|No user" + target + "\n");
		System.setProperty("sap.system", data.getPath());
		System.setOut(new PrintStream(out, true));
		tester = new SM59RFCPingTest();
		gui = tester.gui;
		startLog = out.toString();
	}

	@Before
	public void clear() {
		out.reset();
	}

	private static void connect(String password) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			gui.txtHost.setText("test-host");
			gui.txtClient.setText("200");
			gui.txtSystemNumber.setText("01");
			gui.txtUser.setText("TESTER");
			gui.txtPassword.setText(password);
			gui.buttonConnect.doClick();
		});
	}

	private static void connectAndList() throws Exception {
		connect("right");
		// logged at the start of the list job and flushed once it has filled the table
		waitFor("Getting List");
		out.reset();
	}

	private static void click(JButton button, int row) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			if ( row < 0 ) gui.table.clearSelection();
			else gui.table.setRowSelectionInterval(row, row);
			button.doClick();
		});
	}

	private static String waitFor(String text) throws InterruptedException {
		for(int i=0;i<50 && !out.toString().contains(text);i++) Thread.sleep(100);
		assertTrue("no \"" + text + "\" in:\n" + out, out.toString().contains(text));
		return out.toString();
	}

	@Test
	public void startOpensTheWindow() {
		assertTrue(gui.isVisible());
		assertEquals("Description", gui.table.getColumnName(2));
		assertTrue(startLog.contains("Started"));
	}

	@Test
	public void connectListsTheDestinations() throws Exception {
		boolean[] offEventThread = { false };
		gui.table.getModel().addTableModelListener(e -> offEventThread[0] |= !SwingUtilities.isEventDispatchThread());
		connect("right");
		waitFor("Connected\nGetting destination list...");
		waitFor("{\"success\":true,\"EXTRACTOR_DATA\":[{\"FIELD1\":\"NOUSER\",\"FIELD2\":\"T\",\"FIELD3\":\"No user\"},{\"FIELD1\":\"UP\"");
		waitFor("Getting List");
		assertEquals(2, gui.table.getRowCount());
		assertEquals("UP", gui.table.getValueAt(1, 0));
		assertEquals("3", gui.table.getValueAt(1, 1));
		assertEquals("Reached", gui.table.getValueAt(1, 2));
		assertFalse("table changed off the event thread", offEventThread[0]);
	}

	@Test
	public void pingNeedsARowAndReportsTheCheck() throws Exception {
		connectAndList();
		click(gui.buttonPing, -1);
		waitFor("No row selected from destination table\nDestination is empty");
		click(gui.buttonPing, 1);
		waitFor("Ping to UP (localhost:" + listener.getLocalPort() + ") successful\nStatus:0 Latency:");
	}

	@Test
	public void logonReportsTheCheck() throws Exception {
		connectAndList();
		click(gui.buttonLogon, 0);
		waitFor("No logon user stored for NOUSER\nStatus:3 Latency:");
	}

	@Test
	public void authLogsTheCheckOnePartALine() throws Exception {
		connectAndList();
		click(gui.buttonCheckClientDestination, 1);
		assertTrue(waitFor("\"STATUS\":0").contains("\r\n\"USER\":\"RFCUSER\""));
	}

	@Test
	public void infoLogsTheSystemOnePartALine() throws Exception {
		connectAndList();
		click(gui.buttonSystemInfo, 1);
		String log = waitFor("\"RFCSYSID\":\"T01\"");
		assertTrue(log.contains("\"RFCDEST\":\"UP\""));
		assertFalse(log.contains(","));
	}

	@Test
	public void clearLogEmptiesTheLog() throws Exception {
		Field field = SM59GUI.class.getDeclaredField("txtDebugger");
		field.setAccessible(true);
		click(gui.buttonPing, -1);
		SwingUtilities.invokeAndWait(gui.buttonClearLog::doClick);
		assertEquals("", ((JTextArea) field.get(gui)).getText());
	}

	@Test
	public void wrongLogonFailsLaterCallsAndTheWindowGoesOn() throws Exception {
		connectAndList();
		connect("wrong");
		waitFor("ERROR:Name or password is incorrect");
		out.reset();
		click(gui.buttonPing, 1);
		assertFalse(waitFor("Name or password is incorrect").contains("Status:"));
		connectAndList();
		SAPRFCFunction function = tester.connector.function("Z_NO_SUCH");
		function.read();
		assertEquals("Z_NO_SUCH not found", function.errorText);
		click(gui.buttonPing, 1);
		waitFor("Status:0");
	}

}
