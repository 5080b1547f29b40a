package com.sap.conn.jco;

/**
 * Stands in for SAP JCo: the import or export parameters of a function.
 */
public class JCoParameterList extends JCoRecord {
}
