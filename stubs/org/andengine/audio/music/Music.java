// Stand-in for AndEngine's Music (no audio output): keeps whether it is playing, its position,
// volume and looping, as the game sets them.
package org.andengine.audio.music;

public class Music {
    private boolean mPlaying = false;
    private boolean mLooping = false;
    private float mVolume = 1;
    private int mPositionMilliseconds = 0;

    Music() {
    }

    public void play() {
        this.mPlaying = true;
    }

    public void pause() {
        this.mPlaying = false;
    }

    public boolean isPlaying() {
        return this.mPlaying;
    }

    public void seekTo(final int pMilliseconds) {
        this.mPositionMilliseconds = pMilliseconds;
    }

    public int getPosition() {
        return this.mPositionMilliseconds;
    }

    public float getVolume() {
        return this.mVolume;
    }

    public void setVolume(final float pVolume) {
        this.mVolume = pVolume;
    }

    public boolean isLooping() {
        return this.mLooping;
    }

    public void setLooping(final boolean pLooping) {
        this.mLooping = pLooping;
    }
}
