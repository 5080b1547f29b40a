package sm59;

/**
 * Job queued for SM59GUI's loop, which dispatches on name.
 */
public class SM59Job {
	public String name;

	public SM59Job(String name, String destination) {
		this.name = name;
	}
	
}
