// Stand-in for the TF security-card driver (vivali.utility.drive): no card is present on this host.
package vivali.utility.drive;

/** Without a card: no card code, setting a key fails (non-zero), and cipher calls give null. */
public class TFDevManager {
	private static final TFDevManager INSTANCE = new TFDevManager();

	public static TFDevManager getInstance() {
		return INSTANCE;
	}

	public void init() {
	}

	public String getTFCode() {
		return null;
	}

	public int setKey(byte alg, byte[] key) {
		return -1;
	}

	public byte[] encrypt(byte alg, byte[] data) {
		return null;
	}

	public byte[] decrypt(byte alg, byte[] data) {
		return null;
	}
}
