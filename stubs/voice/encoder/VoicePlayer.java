package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Stand-in for the sound-wave pairing SDK's player (vendor library, not available). It plays a
 * hex text as tones: a start tone (freqs[16]), one tone per hex digit (freqs[digit], a repeated
 * digit uses freqs[17]) and an end tone (freqs[18]), 50 ms each, 16-bit PCM at 44.1 kHz.
 */
public class VoicePlayer {
	private static final int SAMPLE_RATE = 44100;
	private static final int TONE_MS = 50;

	private int[] freqs = defaultFreqs();
	private volatile boolean playing;
	private Thread thread;

	static int[] defaultFreqs() {
		int[] f = new int[19];
		for (int i = 0; i < f.length; i++) {
			f[i] = 4000 + 150 * i;
		}
		return f;
	}

	public void setFreqs(int[] freqs) {
		if (freqs != null && freqs.length >= 19) {
			this.freqs = freqs.clone();
		}
	}

	public boolean isPlaying() {
		return playing;
	}

	/** Plays the text times times, with intervalMs of silence between rounds, until stop(). */
	public synchronized void play(final String hex, final int times, final int intervalMs) {
		stop();
		playing = true;
		thread = new Thread("VoicePlayer") {
			@Override
			public void run() {
				short[] pcm = render(hex);
				AudioTrack track = null;
				try {
					track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
							AudioFormat.ENCODING_PCM_16BIT, Math.max(pcm.length * 2, 4096), AudioTrack.MODE_STREAM);
					track.play();
					for (int round = 0; round < times && playing; round++) {
						track.write(pcm, 0, pcm.length);
						Thread.sleep(Math.max(0, intervalMs));
					}
				} catch (Exception e) {
					// no audio output: nothing to play
				} finally {
					if (track != null) {
						try {
							track.stop();
						} catch (IllegalStateException ignored) {
						}
						track.release();
					}
					playing = false;
				}
			}
		};
		thread.start();
	}

	public synchronized void stop() {
		playing = false;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	short[] render(String hex) {
		int n = SAMPLE_RATE * TONE_MS / 1000;
		String text = hex == null ? "" : hex;
		short[] out = new short[(text.length() + 2) * n];
		int pos = tone(out, 0, freqs[16], n);
		char last = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int digit = Character.digit(c, 16);
			int f = c == last ? freqs[17] : freqs[Math.max(0, digit)];
			pos = tone(out, pos, f, n);
			last = c;
		}
		tone(out, pos, freqs[18], n);
		return out;
	}

	private static int tone(short[] out, int pos, int freq, int n) {
		for (int i = 0; i < n && pos + i < out.length; i++) {
			out[pos + i] = (short) (Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE) * 12000);
		}
		return pos + n;
	}
}
