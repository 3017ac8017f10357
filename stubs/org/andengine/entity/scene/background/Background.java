// Stand-in for AndEngine's Background: the colour behind a scene.
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background {
    private final Color mColor;

    public Background(final Color pColor) {
        this.mColor = pColor;
    }

}
