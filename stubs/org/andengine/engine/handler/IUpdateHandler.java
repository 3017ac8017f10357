// Stand-in for AndEngine's IUpdateHandler: something the engine or an entity updates each tick.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
