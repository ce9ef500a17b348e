// Stand-in for the TF security-card driver (vivali.utility.drive): no card is present on this host.
package vivali.utility.drive;

public class TfCardState {
	public static boolean isAvailable() {
		return false;
	}
}
