// Stand-in for AndEngine's SpriteBackground: a sprite shown behind a scene.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

public class SpriteBackground extends Background {
    public SpriteBackground(final Sprite pSprite) {
        super(Color.BLACK);
    }

}
