// Stand-in for AndEngine's SoundManager: sounds are made through SoundFactory with it.
package org.andengine.audio.sound;

public class SoundManager {
}
