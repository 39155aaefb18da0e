/*
 * Makes the speech clip data file src/main/res/raw/integrateddata_dat and the clip
 * src/main/res/raw/fahrenheit_tts. Each clip is a placeholder sound: one MPEG-2.5 Layer III frame
 * (8 kHz mono, 8 kbit/s, 72 bytes) holding a single spectral line, a short tone whose pitch tells
 * the codes and cities apart. The README gives the file's layout and how to run this.
 */
package voicedata;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sina.mobile.tianqitongstv.module.tools.crypto.StringCodec;

public class SpeechDataMaker {
	/** Speech codes 0 to 78: every code that SpeechCodeTable's tables speak. */
	private static final int CODES = 79;
	private static final int FRAME = 72;

	public static void main(String[] args) throws IOException {
		List<String> cities = new ArrayList<String>();
		for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				cities.add(line.split(",", -1)[0]);
			}
		}
		int offset = 8 + 8 * CODES;
		for (String city : cities) {
			offset += 2 + city.length() + 8;
		}
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(args[1] + "/integrateddata_dat"))) {
			out.writeByte(0); // made for LocalSpeechEngine
			out.writeByte(1); // lunar calendar: code 76 on the first day of the first month
			out.writeByte(1);
			out.writeByte(1);
			out.writeShort(CODES);
			out.writeShort(cities.size());
			for (int i = 0; i < CODES; i++) {
				out.writeInt(offset + FRAME * i);
				out.writeInt(FRAME);
			}
			for (int i = 0; i < cities.size(); i++) {
				out.writeUTF(cities.get(i));
				out.writeInt(offset + FRAME * (CODES + i));
				out.writeInt(FRAME);
			}
			// The bit permutation is its own inverse, so TtsForecastBuilder.packAudio gives the
			// frame back.
			for (int i = 0; i < CODES + cities.size(); i++) {
				ByteArrayOutputStream packed = new ByteArrayOutputStream();
				BufferedOutputStream bits = new BufferedOutputStream(packed);
				StringCodec.permuteBits(frame(i), StringCodec.bitPermutation, bits);
				bits.close();
				out.write(packed.toByteArray());
			}
		}
		Files.write(Paths.get(args[1], "fahrenheit_tts"), frame(CODES + cities.size()));
	}

	/** One frame whose only spectral value is +1 at line 40 + 3n, about (40 + 3n) * 7 Hz. */
	private static byte[] frame(int n) {
		byte[] f = new byte[FRAME];
		int line = 40 + 3 * n;
		int pairs = line / 2 + 1;
		// Huffman table 1: "1" for each pair (0,0) before the line, then "01" for (1,0) or "001"
		// for (0,1), then the value's sign bit.
		int huffman = pairs - 1 + (line % 2 == 0 ? 3 : 4);
		int pos = put(f, 0, 32, 0xFFE318C0L); // sync, MPEG-2.5, Layer III, no CRC, 8 kbit/s, 8 kHz, mono
		pos = put(f, pos, 9, 0); // main_data_begin, private bit
		pos = put(f, pos, 12, huffman); // part2_3_length: no scale factors
		pos = put(f, pos, 9, pairs); // big_values
		pos = put(f, pos, 8, 200); // global_gain
		pos = put(f, pos, 10, 0); // scalefac_compress 0, long blocks
		pos = put(f, pos, 15, 0x0421); // table 1 in all three regions
		pos = put(f, pos, 9, 0); // region counts, scalefac_scale, count1table_select
		for (int i = 1; i < pairs; i++) {
			pos = put(f, pos, 1, 1);
		}
		pos = line % 2 == 0 ? put(f, pos, 3, 2) : put(f, pos, 4, 2);
		// Ancillary bytes end the frame, so that no trailing zero is trimmed from the clip.
		Arrays.fill(f, (pos + 7) / 8, FRAME, (byte) 0x55);
		return f;
	}

	private static int put(byte[] f, int pos, int count, long value) {
		for (int i = count - 1; i >= 0; i--, pos++) {
			if ((value >> i & 1) != 0) {
				f[pos / 8] |= 0x80 >> (pos % 8);
			}
		}
		return pos;
	}
}
