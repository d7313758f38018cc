/*
 * Builds an MP4 file in one pass. BeginWrite writes the 'ftyp' box and an 'mdat' header with a
 * placeholder size. Each sample's bytes are appended as they arrive, while the sample's file
 * offset, size, duration and key flag go into per-track tables. FinishWrite then patches the
 * 'mdat' size and appends a 'moov' box built from those tables. Calls must come in the order
 * Create, AddVideoTrack/AddAmrTrack, BeginWrite, the Write methods, FinishWrite, Close. Video NAL
 * units collect in a buffer until the frame ends, each turned from start-code form into a 4-byte
 * length prefix.
 */
package com.mp4;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes an MP4 file with one H.264 video track and one AMR audio track. Samples go straight
 * into the 'mdat' box; FinishWrite appends the 'moov' index (one sample per chunk). Video comes in
 * as NAL units with start codes, a frame's last unit marked; SPS and PPS are kept for the avcC box.
 */
public class Mp4Writer {

	/**
	 * Index of one track: entry i of offsets, sizes and durations describes sample i+1. offsets
	 * are absolute file positions, and syncSamples holds 1-based sample numbers.
	 */
	private static final class Track {
		final boolean video;
		int timescale;
		int defaultDuration;
		int width;
		int height;
		final List<Long> offsets = new ArrayList<Long>();
		final List<Integer> sizes = new ArrayList<Integer>();
		final List<Integer> durations = new ArrayList<Integer>();
		final List<Integer> syncSamples = new ArrayList<Integer>();

		Track(boolean video) {
			this.video = video;
		}

		long totalDuration() {
			long d = 0;
			for (int x : durations) {
				d += x;
			}
			return d;
		}
	}

	private RandomAccessFile file;
	private long mdatStart;
	private Track video;
	private Track audio;
	private final H264HeaderParser parser = new H264HeaderParser();
	/**
	 * Holds the length-prefixed NAL units of the frame being assembled; it is emptied after every
	 * frame end.
	 */
	private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
	/**
	 * Set if any unit of the current frame was flagged key or is an IDR slice (type 5).
	 */
	private boolean frameIsKey;
	/**
	 * True only between BeginWrite and FinishWrite or Close; every sample write checks it.
	 */
	private boolean writing;

	/** Opens the file for writing; 0 on success, -1 otherwise. */
	public int Create(String path) {
		// Closing first means a second Create drops the previous file without finishing it.
		// setLength(0) then truncates an existing file, and the track fields are reset, so tracks
		// must be added after Create.
		Close();
		try {
			file = new RandomAccessFile(path, "rw");
			file.setLength(0);
			video = null;
			audio = null;
			parser.Clear();
			frame.reset();
			return 0;
		} catch (IOException e) {
			file = null;
			return -1;
		}
	}

	public boolean IsOpen() {
		return file != null;
	}

	public int AddVideoTrack(int timescale, int sampleDuration, short width, short height, byte profile) {
		video = new Track(true);
		video.timescale = timescale;
		video.defaultDuration = sampleDuration;
		video.width = width;
		video.height = height;
		return 0;
	}

	public int AddAmrTrack(int timescale, int frameDuration, byte modeSet, boolean wideBand) {
		audio = new Track(false);
		audio.timescale = timescale;
		audio.defaultDuration = frameDuration;
		return 0;
	}

	/** Writes the file head and opens the media data box. */
	public int BeginWrite() {
		if (file == null) {
			return -1;
		}
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(b);
			// Box size 24 is the 8-byte header plus the major brand, the minor version and two
			// compatible brands of 4 bytes each.
			out.writeInt(24);
			out.writeBytes("ftyp");
			out.writeBytes("isom");
			out.writeInt(512);
			out.writeBytes("isom");
			out.writeBytes("avc1");
			file.write(b.toByteArray());
			// mdatStart points at the size field of 'mdat'; the 8 written here is a placeholder
			// that FinishWrite overwrites.
			mdatStart = file.getFilePointer();
			file.writeInt(8);
			file.writeBytes("mdat");
			writing = true;
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * One NAL unit of a frame (buf[offset..offset+len), starting with a 3- or 4-byte start code);
	 * with lastOfFrame the frame is written as one sample of the given duration.
	 */
	public int WriteVideoSample(byte[] buf, int offset, int len, long duration, boolean keyFrame, boolean lastOfFrame, int timescale) {
		if (!writing || video == null || buf == null || len <= 0) {
			return -1;
		}
		int start = offset;
		// end is clamped to the buffer, so a len running past buf.length is cut short.
		int end = offset + Math.min(len, buf.length - offset);
		// A leading 00 00 00 01 or 00 00 01 start code is skipped; a unit without one is taken as
		// it is.
		if (end - start >= 4 && buf[start] == 0 && buf[start + 1] == 0 && buf[start + 2] == 0 && buf[start + 3] == 1) {
			start += 4;
		} else if (end - start >= 3 && buf[start] == 0 && buf[start + 1] == 0 && buf[start + 2] == 1) {
			start += 3;
		}
		int nalLen = end - start;
		if (nalLen > 0) {
			// The parser keeps SPS/PPS copies for avcC, and those two types are left out of the
			// sample itself.
			parser.parseNal(buf, start, nalLen);
			int type = buf[start] & 0x1F;
			if (type != 7 && type != 8) {
				// Writes a 4-byte big-endian length prefix, matching the length size declared in
				// avcC; for example, nalLen 1000 is written as 00 00 03 E8.
				frame.write((nalLen >>> 24) & 0xFF);
				frame.write((nalLen >>> 16) & 0xFF);
				frame.write((nalLen >>> 8) & 0xFF);
				frame.write(nalLen & 0xFF);
				frame.write(buf, start, nalLen);
			}
			frameIsKey |= keyFrame || type == 5;
		}
		if (!lastOfFrame) {
			return 0;
		}
		try {
			if (frame.size() > 0) {
				// A non-positive duration falls back to the track default.
				int dur = duration > 0 ? (int) duration : video.defaultDuration;
				writeSample(video, frame.toByteArray(), dur, frameIsKey);
			}
			return 0;
		} catch (IOException e) {
			return -1;
		} finally {
			// Reset even when the write fails, so a failed frame is dropped rather than merged
			// into the next one.
			frame.reset();
			frameIsKey = false;
		}
	}

	/** One audio frame of len bytes lasting duration (in the track's time scale). */
	public int WriteAudioSampe(byte[] buf, int len, long duration, int timescale) {
		if (!writing || audio == null || buf == null || len <= 0) {
			return -1;
		}
		// Data is always taken from the start of buf, clamped to its length, and every audio
		// sample is marked as a sync sample.
		byte[] data = new byte[Math.min(len, buf.length)];
		System.arraycopy(buf, 0, data, 0, data.length);
		try {
			writeSample(audio, data, duration > 0 ? (int) duration : audio.defaultDuration, true);
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	private synchronized void writeSample(Track t, byte[] data, int duration, boolean sync) throws IOException {
		if (!writing || file == null) {
			throw new IOException("not writing");
		}
		// The offset is taken before writing, so it points at the first byte of this sample.
		t.offsets.add(file.getFilePointer());
		file.write(data);
		t.sizes.add(data.length);
		t.durations.add(duration);
		if (sync) {
			// Added after sizes grows, so the stored number is the 1-based index of this sample.
			t.syncSamples.add(t.sizes.size());
		}
	}

	/** Closes the media data and writes the index; the file is then complete. */
	public synchronized int FinishWrite() {
		if (!writing || file == null) {
			return -1;
		}
		// Cleared first, so any later FinishWrite or sample write fails instead of appending to
		// the finished file.
		writing = false;
		try {
			long end = file.getFilePointer();
			file.seek(mdatStart);
			// The size counts the 8-byte header. With a 24-byte 'ftyp', mdatStart is 24, and 1000
			// bytes of samples leave end at 1032, giving 1008.
			file.writeInt((int) (end - mdatStart));
			file.seek(end);
			file.write(moov());
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * Closes without writing the index; only a FinishWrite before this gives a complete file.
	 */
	public synchronized void Close() {
		if (file != null) {
			try {
				file.close();
			} catch (IOException ignored) {
			}
			file = null;
		}
		writing = false;
	}

	// ---- boxes ----

	private interface Body {
		void write(DataOutputStream out) throws IOException;
	}

	/**
	 * The body is rendered into its own buffer first because the box size, written before it, must
	 * include it: size = body length + 8.
	 */
	private static byte[] box(String type, Body body) throws IOException {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		body.write(new DataOutputStream(content));
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeInt(content.size() + 8);
		out.writeBytes(type);
		content.writeTo(out);
		return b.toByteArray();
	}

	/**
	 * Identity transformation matrix in the fixed-point form the movie and track headers use.
	 */
	private static final int[] MATRIX = { 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000 };

	private byte[] moov() throws IOException {
		final List<Track> tracks = new ArrayList<Track>();
		// Tracks without samples are left out, and track IDs come from the position in this list,
		// starting at 1.
		if (video != null && !video.sizes.isEmpty()) {
			tracks.add(video);
		}
		if (audio != null && !audio.sizes.isEmpty()) {
			tracks.add(audio);
		}
		long longest = 0;
		for (Track t : tracks) {
			// Each track's length in milliseconds. For example, 300 samples of 3000 at timescale
			// 90000 give 900000 * 1000 / 90000 = 10000. Math.max guards against a zero timescale.
			longest = Math.max(longest, t.totalDuration() * 1000L / Math.max(1, t.timescale));
		}
		final long movieDuration = longest;
		return box("moov", out -> {
			out.write(box("mvhd", o -> {
				o.writeInt(0);
				o.writeInt(0);
				o.writeInt(0);
				// Movie timescale 1000, so the movie duration is in milliseconds.
				o.writeInt(1000);
				o.writeInt((int) movieDuration);
				// Rate 1.0 in 16.16 fixed point, then volume 1.0 in 8.8.
				o.writeInt(0x10000);
				o.writeShort(0x100);
				o.write(new byte[10]);
				for (int m : MATRIX) {
					o.writeInt(m);
				}
				o.write(new byte[24]);
				// Next free track ID, one past the last ID handed out below.
				o.writeInt(tracks.size() + 1);
			}));
			for (int i = 0; i < tracks.size(); i++) {
				out.write(trak(tracks.get(i), i + 1));
			}
		});
	}

	private byte[] trak(final Track t, final int id) throws IOException {
		final long mediaDuration = t.totalDuration();
		// The media duration stays in the track's timescale, while the header duration is
		// converted to the movie's millisecond scale.
		final long movieDuration = mediaDuration * 1000L / Math.max(1, t.timescale);
		return box("trak", out -> {
			out.write(box("tkhd", o -> {
				// Flags 3 mark the track as enabled and used in the movie.
				o.writeInt(3);
				o.writeInt(0);
				o.writeInt(0);
				o.writeInt(id);
				o.writeInt(0);
				o.writeInt((int) movieDuration);
				o.write(new byte[8]);
				o.writeShort(0);
				o.writeShort(0);
				// Volume 1.0 for audio, 0 for video.
				o.writeShort(t.video ? 0 : 0x100);
				o.writeShort(0);
				for (int m : MATRIX) {
					o.writeInt(m);
				}
				// Width and height are 16.16 fixed point, so 640 becomes 640 << 16.
				o.writeInt(t.video ? t.width << 16 : 0);
				o.writeInt(t.video ? t.height << 16 : 0);
			}));
			out.write(box("mdia", m -> {
				m.write(box("mdhd", o -> {
					o.writeInt(0);
					o.writeInt(0);
					o.writeInt(0);
					o.writeInt(t.timescale);
					o.writeInt((int) mediaDuration);
					o.writeShort(0x55C4);
					o.writeShort(0);
				}));
				m.write(box("hdlr", o -> {
					o.writeInt(0);
					o.writeInt(0);
					o.writeBytes(t.video ? "vide" : "soun");
					o.write(new byte[12]);
					o.writeBytes(t.video ? "VideoHandler" : "SoundHandler");
					o.writeByte(0);
				}));
				m.write(box("minf", n -> {
					if (t.video) {
						n.write(box("vmhd", o -> {
							o.writeInt(1);
							o.write(new byte[8]);
						}));
					} else {
						n.write(box("smhd", o -> {
							o.writeInt(0);
							o.writeInt(0);
						}));
					}
					n.write(box("dinf", d -> d.write(box("dref", o -> {
						o.writeInt(0);
						o.writeInt(1);
						o.write(box("url ", u -> u.writeInt(1)));
					}))));
					n.write(stbl(t));
				}));
			}));
		});
	}

	private byte[] stbl(final Track t) throws IOException {
		return box("stbl", out -> {
			out.write(box("stsd", o -> {
				o.writeInt(0);
				o.writeInt(1);
				o.write(t.video ? avc1(t) : samr());
			}));
			out.write(box("stts", o -> {
				List<int[]> runs = new ArrayList<int[]>();
				// Consecutive equal durations collapse into one (count, delta) run; for example,
				// 3000, 3000, 3000, 3600 gives (3, 3000), (1, 3600).
				for (int d : t.durations) {
					if (!runs.isEmpty() && runs.get(runs.size() - 1)[1] == d) {
						runs.get(runs.size() - 1)[0]++;
					} else {
						runs.add(new int[] { 1, d });
					}
				}
				o.writeInt(0);
				o.writeInt(runs.size());
				for (int[] r : runs) {
					o.writeInt(r[0]);
					o.writeInt(r[1]);
				}
			}));
			if (t.video) {
				// The sync-sample table is written only for video; without it every sample would
				// count as a sync sample.
				out.write(box("stss", o -> {
					o.writeInt(0);
					o.writeInt(t.syncSamples.size());
					for (int s : t.syncSamples) {
						o.writeInt(s);
					}
				}));
			}
			// A single entry: from chunk 1 on, one sample per chunk with sample description 1.
			// Every sample is therefore its own chunk, and stco lists one offset per sample.
			out.write(box("stsc", o -> {
				o.writeInt(0);
				o.writeInt(1);
				o.writeInt(1);
				o.writeInt(1);
				o.writeInt(1);
			}));
			out.write(box("stsz", o -> {
				o.writeInt(0);
				// Sample size 0 means sizes vary and follow, one per sample.
				o.writeInt(0);
				o.writeInt(t.sizes.size());
				for (int s : t.sizes) {
					o.writeInt(s);
				}
			}));
			out.write(box("stco", o -> {
				o.writeInt(0);
				o.writeInt(t.offsets.size());
				for (long off : t.offsets) {
					o.writeInt((int) off);
				}
			}));
		});
	}

	private byte[] avc1(final Track t) throws IOException {
		// Without a captured SPS or PPS, a fixed built-in one is used, so the box can always be
		// written.
		final byte[] sps = parser.getSps() != null ? parser.getSps() : new byte[] { 0x67, 0x42, (byte) 0xC0, 0x1E };
		final byte[] pps = parser.getPps() != null ? parser.getPps() : new byte[] { 0x68, (byte) 0xCE, 0x3C, (byte) 0x80 };
		return box("avc1", o -> {
			o.write(new byte[6]);
			// Data reference index 1, pointing at the single 'dref' entry.
			o.writeShort(1);
			o.write(new byte[16]);
			o.writeShort(t.width);
			o.writeShort(t.height);
			// Horizontal and vertical resolution of 72 dpi in 16.16 fixed point.
			o.writeInt(0x480000);
			o.writeInt(0x480000);
			o.writeInt(0);
			o.writeShort(1);
			o.write(new byte[32]);
			// Depth 24, then pre_defined -1.
			o.writeShort(0x18);
			o.writeShort(-1);
			o.write(box("avcC", c -> {
				c.writeByte(1);
				// SPS bytes 1-3 (profile, compatibility flags, level) are copied into the avcC
				// header.
				c.writeByte(sps.length > 1 ? sps[1] : 0x42);
				c.writeByte(sps.length > 2 ? sps[2] : 0);
				c.writeByte(sps.length > 3 ? sps[3] : 0x1E);
				// Low two bits 3: NAL length fields are 4 bytes, matching the prefixes
				// WriteVideoSample writes.
				c.writeByte(0xFF);
				// Low five bits 1: one SPS follows.
				c.writeByte(0xE1);
				c.writeShort(sps.length);
				c.write(sps);
				c.writeByte(1);
				c.writeShort(pps.length);
				c.write(pps);
			}));
		});
	}

	private byte[] samr() throws IOException {
		return box("samr", o -> {
			o.write(new byte[6]);
			o.writeShort(1);
			o.write(new byte[8]);
			// Mono, 16-bit samples, then the rate 8000 Hz in the high half of a 16.16 value.
			o.writeShort(1);
			o.writeShort(16);
			o.writeInt(0);
			o.writeShort(8000);
			o.writeShort(0);
			o.write(box("damr", d -> {
				// Vendor code of four spaces, then decoder version 0, a fixed mode set, mode
				// change period 0 and one frame per sample.
				d.writeBytes("    ");
				d.writeByte(0);
				d.writeShort(0x81FF);
				d.writeByte(0);
				d.writeByte(1);
			}));
		});
	}
}
