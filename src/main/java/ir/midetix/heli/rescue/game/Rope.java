/*
 * Draws a chopper rope as a chain of line segments, each joined to the end of the one before it,
 * with a physics body per segment kept in step each frame. goDown and goUp only set a target
 * status; onManagedUpdate then shows or hides one segment every third frame until the rope is
 * fully out or fully in. While it is being reeled in, a hostage attached to a segment moves up one
 * segment per step and is added to the chopper on reaching segment 0. Each RopeLine repositions
 * itself after its predecessor, with a small random sway.
 */
package ir.midetix.heli.rescue.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import ir.midetix.heli.rescue.GameManager;
import ir.midetix.heli.rescue.GlobalData;
import ir.midetix.heli.rescue.SceneManager;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Line;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Rope extends Entity {
	/**
	 * The base angle per segment in degrees; segment i is turned by i times this, so the bend
	 * builds down the rope.
	 */
	public float d_rotation = 0; 
	/**
	 * The width of the random sway added to each segment's angle.
	 */
	private float tolerance = 1; 
	private int mNumSegments;
	private float mSegmentsHeight;
	private RopeLine[] ropeLines;
	public enum RopeStatus {Up, Down};
	RopeStatus current_rope_status = RopeStatus.Up; 
	RopeStatus new_rope_status = RopeStatus.Up;
	Body[] ropeBodies;
	/**
	 * The index of the next segment allowed to reposition itself. It runs 0 to mNumSegments-1 and
	 * then wraps back, so segments update in chain order.
	 */
	private int maxSegmentsSet = 0;
	public boolean is_carying_hostage = false;
			
	public Rope(int pNumSegments, float pSegmentsHeight, float pRed, float pGreen, float pBlue, float pAlpha) {		
		setRotationCenter(0, 0);
		
		this.mNumSegments = pNumSegments;		
		this.mSegmentsHeight = pSegmentsHeight;
		
		ropeLines = new RopeLine[mNumSegments];
		ropeBodies = new Body[mNumSegments];
		FixtureDef ropeFixtureDef = PhysicsFactory.createFixtureDef(1, 0.01f, 0.5f);

		for (int i = 0; i < mNumSegments; i ++) {
			// Segment 0 starts at the rope's origin. Each later segment starts at the previous
			// segment's end, found by converting its local point (0, height) to scene and back to
			// rope coordinates.
			float[] prevSegmentPos = new float[]{0,0};
			if (i > 0) {  
				float [] prevSegmentEnd  = ropeLines[i - 1].convertLocalToSceneCoordinates(0, mSegmentsHeight);		
				prevSegmentPos = convertSceneToLocalCoordinates(prevSegmentEnd);
			}
			ropeLines[i] = new RopeLine(prevSegmentPos[0], prevSegmentPos[1], prevSegmentPos[0], mSegmentsHeight + prevSegmentPos[1], SceneManager.mEngine.getVertexBufferObjectManager(), i);
			ropeBodies[i] = PhysicsFactory.createLineBody(SceneManager.mPhysicsWorld, ropeLines[0], ropeFixtureDef); 
			ropeBodies[i].setType(BodyDef.BodyType.DynamicBody);
			ropeBodies[i].setUserData(ropeLines[i]);
			ropeLines[i].setColor(pRed, pGreen, pBlue, pAlpha);
			attachChild(ropeLines[i]);
			setZIndex(i + 5);
			
			ropeLines[i].setRotationCenter(0,0);
			ropeLines[i].setRotation(i * d_rotation);
			// A new rope starts fully in, so every segment is hidden.
			if (current_rope_status == RopeStatus.Up) {
				ropeLines[i].setVisible(false);
			}
		}	
	} 
	
	public RopeStatus getCurrentStatus() {
		return current_rope_status;
	}
	
	/**
	 * counter cycles 0, 1, 2 to pace the animation. iterator is the next segment to show or hide,
	 * and -1 until the first goDown or goUp.
	 */
	int counter = 0; 
	int iterator = -1;
	
	public void goUp() {
		// A new command is accepted only when no animation is running, that is when iterator is at
		// or past either end.
		if (iterator <= 0 || iterator >= mNumSegments - 1) {
			new_rope_status = RopeStatus.Up;
			iterator = mNumSegments - 1;
		}
	} 
	
	public void goDown() {
		if (iterator <= 0 || iterator >= mNumSegments - 1) {
			new_rope_status = RopeStatus.Down;
			iterator = 0;
		}
		
	}
	
	@Override
	protected void onManagedUpdate (float pSecondsElapsed) {
	
		for (int i=0; i < mNumSegments; i ++ ) {
			// Each body follows its segment's scene start point in physics units (pixels / 32).
			// Its angle adds 30 degrees per unit of the chopper's horizontal speed.
			float [] segmentScenePos = ropeLines[i].convertLocalToSceneCoordinates(0, 0);
			ropeBodies[i].setTransform(segmentScenePos[0]/32, segmentScenePos[1]/32, MathUtils.degToRad(ropeLines[i].getRotation() + GlobalData.move_speed_x * 30 ));
		}
		// Show or hide one segment every third frame
		if (counter == 0 && new_rope_status != current_rope_status) {	 
			if (new_rope_status == RopeStatus.Up) {
				ropeLines[iterator].setVisible(false);
				
				// On the way up, a hostage rides on the segment being hidden and is handed to the
				// segment above it.
				if (ropeLines[iterator].mHostage != null) {
					if (iterator == 0) {
						// hostage reached the chopper
						ropeLines[iterator].mHostage.setX(-GlobalData.tooFar);
						ropeLines[iterator].mHostage.setVisible(false);
						
						GameManager.hostages_in_chopper.add(ropeLines[iterator].mHostage);
						GameManager.numHostagesInChopper ++; 
						ropeLines[iterator].mHostage = null;
						
						is_carying_hostage = false;
						if(GameManager.isChopperFull()) {
							SceneManager.mHud.show_message("هلیکوپتر پر شد");
						}
						
					} else {
						// move the hostage up to the previous segment
						ropeLines[iterator - 1].mHostage = ropeLines[iterator].mHostage;
						ropeLines[iterator].mHostage = null;
					}
				}
				
				// Segment 0 is the last to hide, so the rope counts as Up only after it is hidden.
				if (iterator == 0)	
					current_rope_status = new_rope_status;
				iterator -- ; 
			} else { // rope down
				ropeLines[iterator].setVisible(true);
				// The status becomes Down only once the last segment is visible.
				if (iterator == mNumSegments - 1) {
					current_rope_status = new_rope_status;
				} 
				iterator ++;
			}
			
		}
		counter ++; 
		counter %= 3;

		super.onManagedUpdate(pSecondsElapsed);
	}
	/**
	 * A single rope segment that knows its index, so it can attach to its predecessor, and can
	 * carry one hostage.
	 */
	class RopeLine extends Line {
		
		Hostage mHostage;
		int index; 
		public RopeLine(float pX1, float pY1, float pX2, float pY2, VertexBufferObjectManager pVertexBufferObjectManager, int index) {
			super(pX1, pY1, pX2, pY2, pVertexBufferObjectManager);
			this.index = index;
		}
		
		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			// Only the segment whose turn it is does anything, and segments that skip this also
			// skip super, so their own child updates wait too. Children run in attach order, so
			// one frame passes through the whole chain.
			if (index == maxSegmentsSet) {
				// The angle grows with the index. Example: with d_rotation 0 and tolerance 1,
				// segment 3 gets 3 × a value in [-0.5, 0.5), so an angle in [-1.5, 1.5) degrees.
				float new_rot = (float) (index*(d_rotation + Math.random()*tolerance - tolerance/2));
				setRotation(new_rot);
				
				if (index > 0) {
					// The start is moved to the previous segment's end, and the end is placed
					// mSegmentsHeight below that, keeping the chain joined after the earlier
					// segment has swayed.
					float [] prevSegmentEnd  = ropeLines[index - 1].convertLocalToSceneCoordinates(0, mSegmentsHeight);								
					float[] prevSegmentEndLocal = Rope.this.convertSceneToLocalCoordinates(prevSegmentEnd);
					this.mX = prevSegmentEndLocal[0];
					this.mY = prevSegmentEndLocal[1];
					this.mX2 = prevSegmentEndLocal[0];
					this.mY2 = prevSegmentEndLocal[1] + mSegmentsHeight;
					
					// A held hostage hangs from the top of its segment, converted into the
					// hostages layer's coordinates. It turns with the segment about a point 10 px
					// in and is mirrored when the chopper moves left.
					if (mHostage != null && mHostage.hostage_current_status == Hostage.HostageStatus.HOLD) {
						float [] hostages_local = SceneManager.mHostages.convertSceneToLocalCoordinates(prevSegmentEnd);
						mHostage.setPosition(hostages_local[0] - 10, hostages_local[1] - 10);
						mHostage.setRotationCenter(10, 0);
						mHostage.setRotation(getRotation());
						mHostage.mHostageHoldSprite.setFlippedHorizontal(GlobalData.move_speed_x < 0);
					} 
					
				}
				// The turn passes to the next segment; after the last segment it wraps to 0 for
				// the next frame.
				maxSegmentsSet = index + 1; 
				if (index == mNumSegments-1) maxSegmentsSet = 0;
				super.onManagedUpdate(pSecondsElapsed);
			}
		}
	}
}
