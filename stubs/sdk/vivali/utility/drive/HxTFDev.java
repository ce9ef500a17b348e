// Stand-in for the TF security-card driver (vivali.utility.drive): no card is present on this host.
package vivali.utility.drive;

public class HxTFDev {
	/** No device, so no device info. */
	public static String GetDevInfo() {
		return "";
	}

	public static void destory() {
	}
}
