// Stand-in for AndEngine's MusicManager: musics are made through MusicFactory with it.
package org.andengine.audio.music;

public class MusicManager {
}
