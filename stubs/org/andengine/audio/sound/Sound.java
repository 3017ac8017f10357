// Stand-in for AndEngine's Sound (no audio output): keeps its volume and counts its plays.
package org.andengine.audio.sound;

public class Sound {
    private float mVolume = 1;
    private int mPlayCount = 0;

    Sound() {
    }

    public void play() {
        this.mPlayCount++;
    }

    public int getPlayCount() {
        return this.mPlayCount;
    }

    public float getVolume() {
        return this.mVolume;
    }

    public void setVolume(final float pVolume) {
        this.mVolume = pVolume;
    }
}
