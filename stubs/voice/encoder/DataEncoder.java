package voice.encoder;

/**
 * Stand-in for the sound-wave pairing SDK's encoder (vendor library, not available): turns text
 * into the hex digits the VoicePlayer sends as tones.
 */
public class DataEncoder {

	/** The UTF-8 bytes of s as lower-case hex. */
	public static String encodeString(String s) {
		if (s == null) {
			return "";
		}
		byte[] bytes;
		try {
			bytes = s.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			bytes = s.getBytes();
		}
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}
}
