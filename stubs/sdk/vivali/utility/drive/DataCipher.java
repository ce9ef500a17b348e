// Stand-in for the TF security-card driver (vivali.utility.drive): no card is present on this host.
package vivali.utility.drive;

/** Without a card: setting a key fails (non-zero) and cipher calls give null. */
public class DataCipher {
	private static final DataCipher INSTANCE = new DataCipher();

	public static DataCipher getInstance() {
		return INSTANCE;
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
