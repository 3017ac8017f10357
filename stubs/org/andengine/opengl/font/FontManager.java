// Stand-in for AndEngine's FontManager: fonts keep no textures here, so there is nothing to manage.
package org.andengine.opengl.font;

public class FontManager {
}
