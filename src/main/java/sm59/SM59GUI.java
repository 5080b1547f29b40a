/*
 * Swing front end of the RFC destination tester. Connect reads the host, client, instance, user
 * and password fields and passes them to the manager. On success it queues a "getlist" job, which
 * the background loop runs on its next tick to fill the Name/Type/Description table. The Ping,
 * Logon, Auth and Info buttons read the name from the selected row and call the matching manager
 * check. Those checks report through log(), so their text shows up in the log area only when the
 * loop next hands the queue to the event thread.
 */
package sm59;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultCaret;

import jco.SAPRFCConnectionData;

import utils.CallResult;
import utils.Utils;

/**
 * Swing window for testing destinations. A background thread wakes every 500 ms to run one queued
 * job and hand queued log messages to the event thread. Button handlers run on the event thread.
 */
public class SM59GUI extends JFrame implements Runnable, ActionListener {

	/**
	 * Does the remote calls and reports back to this window through log().
	 */
	SM59RFCPingTest manager;
	
	private JTextArea txtDebugger;
	private JPanel panel;
	private JScrollPane scroll;

	JTextField txtHost = new JTextField("sap-host.example");
	JTextField txtClient = new JTextField("000");
	JTextField txtSystemNumber = new JTextField("00");
	JTextField txtUser = new JTextField("RFCUSER");
	JPasswordField txtPassword = new JPasswordField("CHANGE_ME");

	JButton buttonConnect = new JButton("Connect");
	JButton buttonPing = new JButton("Ping");
	JButton buttonLogon = new JButton("Logon");
	/**
	 * Labelled "Auth"; actionPerformed routes it to checkClientDestination.
	 */
	JButton buttonCheckClientDestination = new JButton("Auth");
	JButton buttonSystemInfo = new JButton("Info");
	JButton buttonClearLog = new JButton("Clear Log");

	JTable table = new JTable();
	/**
	 * Column 0 holds the destination name that getDestination reads for every check.
	 */
	private DefaultTableModel model = new DefaultTableModel();
	
	/**
	 * Both queues are filled from any thread. The background loop in run() drains jobs, and the
	 * event thread drains logs.
	 */
	private ConcurrentLinkedQueue<SM59Job> jobs = new ConcurrentLinkedQueue<SM59Job>();
	private ConcurrentLinkedQueue<String> logs = new ConcurrentLinkedQueue<String>();

	public SM59GUI(SM59RFCPingTest manager) {
		super("SysRanger SM59 RFC Destination Tester v2");
		this.manager = manager;
		this.panel = new JPanel(new BorderLayout());

		createComponents();

		add(panel, BorderLayout.CENTER);
		// The loop thread starts only after createComponents, so run() never sees unbuilt fields.
		// It is not a daemon; EXIT_ON_CLOSE ends the process when the window closes.
		setVisible(true);
		setSize(700, 700);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		Thread thread = new Thread(this);
		thread.setName("Sysranger SM59 Tester");
		thread.start();

		print("Started");
	}

	private void createComponents() {

		txtDebugger = new JTextArea("");
		txtDebugger.setFont(txtDebugger.getFont().deriveFont(12f));
		// With no horizontal scrollbar, long lines stay inside the visible width of the area.
		scroll = new JScrollPane(txtDebugger, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		DefaultCaret caret = (DefaultCaret) txtDebugger.getCaret();
		// ALWAYS_UPDATE moves the caret on every append, so the log keeps scrolling to the newest
		// line.
		caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);

		JPanel panelBottom = new JPanel();
		panelBottom.setLayout(new BorderLayout());
		panelBottom.add(scroll, BorderLayout.CENTER);
		panelBottom.add(buttonClearLog,BorderLayout.SOUTH);
		// Under the SOUTH slot of the outer BorderLayout only the 200-pixel height counts, which
		// sets the log area height.
		panelBottom.setPreferredSize(new Dimension(300,200));
		
		JPanel panelButton = new JPanel();
		panelButton.add(buttonPing);
		panelButton.add(buttonLogon);
		panelButton.add(buttonCheckClientDestination);
		panelButton.add(buttonSystemInfo);

		JPanel panelTable = new JPanel();
		panelTable.setLayout(new BorderLayout());
		JScrollPane scrollTable = new JScrollPane(table);
		panelTable.add(scrollTable, BorderLayout.CENTER);
		panelTable.add(panelButton,BorderLayout.SOUTH);
		
		model.addColumn("Name");
		model.addColumn("Type");
		model.addColumn("Description");
		table.setModel(model);
		
		
		
		
		JPanel panelTop = new JPanel();

		// X_AXIS places the labels, fields and Connect button in one row.
		panelTop.setLayout(new BoxLayout(panelTop, BoxLayout.X_AXIS));
		panelTop.add(new JLabel("Host"));
		panelTop.add(txtHost);
		panelTop.add(new JLabel("Client"));
		panelTop.add(txtClient);
		panelTop.add(new JLabel("Instance"));
		panelTop.add(txtSystemNumber);
		panelTop.add(new JLabel("User"));
		panelTop.add(txtUser);
		panelTop.add(new JLabel("Pass"));
		panelTop.add(txtPassword);
		panelTop.add(buttonConnect);
		
		

		// Every button shares this listener; actionPerformed tells them apart by reference.
		buttonConnect.addActionListener(this);

		buttonPing.addActionListener(this);
		buttonSystemInfo.addActionListener(this);
		buttonClearLog.addActionListener(this);
		buttonLogon.addActionListener(this);
		buttonCheckClientDestination.addActionListener(this);

		panelTop.setBorder(new EmptyBorder(0, 0, 10, 0));
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		panel.add(panelTop, BorderLayout.NORTH);
		panel.add(panelTable, BorderLayout.CENTER);
		panel.add(panelBottom, BorderLayout.SOUTH);
		

	}

	/**
	 * Writes to the log area and stdout. Past 10000 characters the first 8000 are dropped: 10050
	 * characters leave the last 2050. It returns true so handlers can end with return print(...).
	 */
	private boolean print(String text) {
		txtDebugger.append(text + "\n");

		final int max = 10000;
		final int cut = 8000;

		// keep the log area from growing without bound
		if (txtDebugger.getText().length() > max)
			txtDebugger.setText(txtDebugger.getText().substring(cut));

		System.out.println(text);

		return true;
	}

	/**
	 * Can be called from any thread, since it only queues the text; returns true so callers can
	 * return its result.
	 */
	public synchronized boolean log(String message) {
		logs.add(message);
		return true;
	}
	
	/**
	 * Drains until empty, so messages added during the drain are printed in the same pass.
	 */
	private void logs() {
		if ( logs.isEmpty() ) return;
		while( !logs.isEmpty() ) {
			print(logs.poll());
		}
	}
	
	@Override
	public void run() {
		
		while ( true ) {
			// With a 500 ms tick and one poll per tick, at most two jobs run per second.
			Utils.sleep(500);
			
			// A failing job only logs its message, so the loop keeps running.
			try { consume(); }
			catch (Exception e) { log(e.getMessage()); }
			
			// The event thread prints the queued messages, as it alone writes the log area.
			SwingUtilities.invokeLater(this::logs);
			
			repaint();
		}
		
	}

	/**
	 * Returns false on an empty queue; a job with an unknown name is removed and dropped,
	 * returning true.
	 */
	private boolean consume() {
		if ( jobs.isEmpty() ) return false;
		
		SM59Job job = jobs.poll();

		switch(job.name) {
			case "getlist": 
				return getList();
				
		}
		
		return true;
	}

	private boolean getList() {
		// Runs on the loop thread because consume is called from run(). A null list means the
		// manager has already logged the error, and the table is left as it was.
		ArrayList<SRRFCDestination> list = manager.list(); if ( list == null ) return false;
		// The table is changed on the event thread, which also paints it.
		SwingUtilities.invokeLater(() -> {
			model.setRowCount(0);
			
			for(SRRFCDestination destination : list) {
				model.addRow(new Object[] {destination.name,destination.type,destination.description});
			}
			
			// Narrows column 1, the Type column.
			table.getColumnModel().getColumn(1).setPreferredWidth(20);
		});
		return true;
	}

	/**
	 * Runs on the event thread as a button handler, so the window stays blocked until
	 * manager.connect returns. The first argument of the connection data is the fixed string
	 * "DEST2".
	 */
	private boolean connect() {
		
		char[] chars = txtPassword.getPassword();
		String password = new String(chars);
		SAPRFCConnectionData data = new SAPRFCConnectionData("DEST2",txtHost.getText(),txtClient.getText(),txtSystemNumber.getText(),txtUser.getText(),password);
		CallResult result = manager.connect(data);
		// wipe the password characters once they are no longer needed
		for(int i=0;i<chars.length;i++) chars[i] = '\0'; chars = null;
		
		if ( result.error ) return print("ERROR:"+result.message);
		
		print("Connected");
		print("Getting destination list...");
		
		// The list is fetched by the loop on its next tick, not here, so the event thread is not
		// held by it.
		jobs.add(new SM59Job("getlist",""));
		
		return true;
	}

	/**
	 * Gives "" when no row is selected, the name cell is null or the lookup throws. The ternaries
	 * print or log the reason first and then return "". Callers treat a blank result as
	 * "Destination is empty".
	 */
	private String getDestination() {
		try {
			int row = table.getSelectedRow(); if ( row < 0 ) return print("No row selected from destination table") ? "" : "";
			Object obj = table.getValueAt(row, 0); if ( obj == null ) return print("Nothing selected")?"":"";
			return obj.toString();
		}
		catch(Exception e) {
			return log("ERROR:"+e.getMessage())?"":"";
		}
	}
	
	private boolean clearLog() {
		txtDebugger.setText("");
		return true;
	}

	private boolean ping() {
		try {
			// The manager call runs on the event thread, and its report appears after the loop
			// next drains the log queue.
			String destination = getDestination(); if ( destination.isBlank() ) return log("Destination is empty");
			return manager.ping(destination);
		}
		catch(Exception e) {
			// Unlike the other checks, which return log()'s true, ping returns false here.
			log("ERROR:"+e.getMessage());
			return false;
		}
	}
	
	private boolean logon() {
		try {
			String destination = getDestination(); if ( destination.isBlank() ) return log("Destination is empty");
			return manager.logon(destination);
		}
		catch(Exception e) {
			return log("ERROR:"+e.getMessage());
		}
	}	

	private boolean checkClientDestination() {
		try {
			String destination = getDestination(); if ( destination.isBlank() ) return log("Destination is empty");
			return manager.checkClientDestination(destination);
		}
		catch(Exception e) {
			return log("ERROR:"+e.getMessage());
		}
	}
	
	private boolean systemInfo() {
		try {
			String destination = getDestination(); if ( destination.isBlank() ) return log("Destination is empty");
			return manager.systemInfo(destination);
		}
		catch(Exception e) {
			return log("ERROR:"+e.getMessage());
		}
	}
	

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// Return values of the handlers are ignored; only their log output matters.
		if ( source == buttonConnect ) connect();
		else if ( source == buttonPing ) ping();
		else if ( source == buttonSystemInfo ) systemInfo();
		else if ( source == buttonClearLog ) clearLog();
		else if ( source == buttonLogon ) logon();
		else if ( source == buttonCheckClientDestination ) checkClientDestination();
	}


}
