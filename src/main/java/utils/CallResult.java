package utils;

/**
 * Outcome of a call: error is set when it failed, and message then says why.
 */
public class CallResult {

	public boolean error;
	public String message;

	public CallResult(boolean error, String message) {
		this.error = error;
		this.message = message;
	}

}
