/*
 * Holds the key pair adblib signs with and supplies the Base64 encoding adblib asks for; each new
 * instance generates a fresh pair, encoding through itself.
 */
package handle;

import android.util.Base64;
import com.tananaev.adblib.*;
import java.security.NoSuchAlgorithmException;

public final class ConnectionHandle implements AdbBase64 {

	public AdbCrypto crypto;

	public ConnectionHandle() throws NoSuchAlgorithmException {
		crypto = AdbCrypto.generateAdbKeyPair(this);
	}

	public String encodeToString(byte[] data) {
		// NO_WRAP keeps the encoded key on a single line.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
