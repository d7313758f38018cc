/*
 * Lazily created singleton of VoicePlayer; getInstance is synchronized so concurrent first calls
 * still create only one instance.
 */
package com.sylato.calvanix.util;

import voice.encoder.VoicePlayer;

/**
 * The one sound-wave player of the app (Wi-Fi pairing by tones).
 */
public class MyVoicePlayer extends VoicePlayer {
	private static MyVoicePlayer instance;

	private MyVoicePlayer() {
	}

	public static synchronized MyVoicePlayer getInstance() {
		if (instance == null) {
			instance = new MyVoicePlayer();
		}
		return instance;
	}
}
