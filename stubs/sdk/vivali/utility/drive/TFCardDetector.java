// Stand-in for the TF security-card driver (vivali.utility.drive): no card is present on this host.
package vivali.utility.drive;

public class TFCardDetector {
	public static boolean hasCard() {
		return false;
	}
}
