package sm59;

/**
 * One destination-table row; fields stay empty until list() fills them.
 */
public class SRRFCDestination {

	public String name = "";
	public String type = "";
	public String description = "";
	
}
