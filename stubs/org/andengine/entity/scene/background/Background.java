// Stand-in for AndEngine's Background: the colour behind a scene. Nothing is drawn, so the colour
// is not kept.
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background {
    public Background(final Color pColor) {
    }

}
