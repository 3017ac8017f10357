/*
 * Draws a horizontal gauge as three layers: a background rectangle, a progress rectangle on top of
 * it, and four framing lines drawn last. The progress width is scaled against
 * GameManager.mMaxFuel, so the bar reports a fuel amount. The engine in SceneManager must exist
 * before construction, because every shape is created through its vertex buffer manager.
 */
package ir.midetix.heli.rescue;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;

public class ProgressBar extends Entity {
    private static final float FRAME_LINE_WIDTH = 2f;

    private final Rectangle mBackgroundRectangle;
    private final Line[] mFrameLines = new Line[4];
    private final Rectangle mProgressRectangle;

    private final float mPixelsPerPercentRatio;

    public ProgressBar(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.mBackgroundRectangle = new Rectangle(pX, pY, pWidth, pHeight, SceneManager.mEngine.getVertexBufferObjectManager());

        // The top and bottom lines run 1 px past each side, and the side lines run 1 px past the
        // top and bottom, so the 2 px lines overlap at the corners and leave no gaps. The four
        // lines trace top, right, bottom, then left.
        final float cornersDiff = 1f;
        this.mFrameLines[0] = new Line(pX - cornersDiff, pY, pX + pWidth + cornersDiff, pY, FRAME_LINE_WIDTH, SceneManager.mEngine.getVertexBufferObjectManager());
        this.mFrameLines[1] = new Line(pX + pWidth, pY - cornersDiff, pX + pWidth, pY + pHeight + cornersDiff, FRAME_LINE_WIDTH, SceneManager.mEngine.getVertexBufferObjectManager());
        this.mFrameLines[2] = new Line(pX + pWidth + cornersDiff, pY + pHeight, pX - cornersDiff, pY + pHeight, FRAME_LINE_WIDTH, SceneManager.mEngine.getVertexBufferObjectManager());
        this.mFrameLines[3] = new Line(pX, pY + pHeight + cornersDiff, pX, pY - cornersDiff, FRAME_LINE_WIDTH, SceneManager.mEngine.getVertexBufferObjectManager());

        // Starts at full width, so the bar shows full until setProgress is first called.
        this.mProgressRectangle = new Rectangle(pX, pY, pWidth, pHeight, SceneManager.mEngine.getVertexBufferObjectManager());

        // Children draw in attach order, so the progress rectangle covers the background and the
        // frame draws over both.
        super.attachChild(this.mBackgroundRectangle);
        super.attachChild(this.mProgressRectangle);

        for (int i = 0; i < this.mFrameLines.length; i++) {
            super.attachChild(this.mFrameLines[i]);
        }

        // Pixels per fuel unit. For example, a width of 200 with mMaxFuel 100 gives 2, so
        // setProgress(50) draws 100 px.
        this.mPixelsPerPercentRatio = pWidth / GameManager.mMaxFuel;
    }

    public void setBackColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        this.mBackgroundRectangle.setColor(pRed, pGreen, pBlue, pAlpha);
    }

    public void setFrameColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        for (int i = 0; i < this.mFrameLines.length; i++) {
            this.mFrameLines[i].setColor(pRed, pGreen, pBlue, pAlpha);
        }
    }

    public void setProgressColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        this.mProgressRectangle.setColor(pRed, pGreen, pBlue, pAlpha);
    }

    public void setProgress(float pProgress) {
        // Negative values draw an empty bar. Values above mMaxFuel are not clamped, so the
        // rectangle then extends past the frame.
        if (pProgress < 0) {
            this.mProgressRectangle.setWidth(0);
        } else {
            this.mProgressRectangle.setWidth(this.mPixelsPerPercentRatio * pProgress);
        }
    }
}
