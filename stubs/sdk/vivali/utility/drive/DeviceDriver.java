// Stand-in for the TF security-card driver (vivali.utility.drive): no card is present on this host.
package vivali.utility.drive;

public class DeviceDriver {
	private static final DeviceDriver INSTANCE = new DeviceDriver();

	public static DeviceDriver getInstance() {
		return INSTANCE;
	}

	/** Opening fails: there is no device. */
	public int open() {
		return -1;
	}
}
