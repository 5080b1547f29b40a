package utils;

/**
 * Prints to standard output beside the window's log.
 */
public class Debugger {

	public static void print(Object object) {
		System.out.println(object);
	}

}
