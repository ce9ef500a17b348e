// Stand-in for the TF security-card driver (vivali.utility.drive): no card is present on this host.
package vivali.utility.drive;

public class DataEncoder {
	/** Encoding needs the card: without one it fails with null. */
	public static byte[] encode(byte[] data) {
		return null;
	}
}
