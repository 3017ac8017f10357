/*
 * Models one rescuable hostage as an entity holding hold, jump and run sprites, plus a static
 * Box2D box body that is moved on every update to follow the entity. checkHostageStatus shows the
 * sprite that matches the current status. The entity's own update switches between RUN and JUMP at
 * intervals, based on distance to the chopper. The run sprite's update does the side-to-side
 * wander in RUN and the walk-off in EVACUATE. Reaching the evacuation point records the rescue in
 * GameManager and UserData, pays money and may end the level.
 */
package ir.midetix.heli.rescue.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import ir.midetix.heli.rescue.GameManager;
import ir.midetix.heli.rescue.GlobalData;
import ir.midetix.heli.rescue.ResourceManager;
import ir.midetix.heli.rescue.SceneManager;
import ir.midetix.heli.rescue.UserData;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class Hostage extends Entity {

	public enum HostageStatus {
		HOLD, RUN, JUMP, EVACUATE, EVACUATED
	}

	public enum HostageType {
		BLACK_MAN, BLACK_WOMAN, WHITE_MAN, WHITE_WOMAN
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Hostage) {
			Hostage im = (Hostage) o;
			if (this.HOSTAGE_UNIQUE_ID == im.HOSTAGE_UNIQUE_ID)
				return true;
			else
				return false;
		} else
			return false;
	}

	@Override
	public String toString() {
		return String.valueOf(HOSTAGE_UNIQUE_ID);
	}

	/**
	 * Compared against the straight-line distance to the chopper in onManagedUpdate; within it the
	 * hostage takes the jump pose.
	 */
	private float chopper_detect_distance = 125;
	HostageStatus hostage_current_status = HostageStatus.RUN;

	/**
	 * Cycles 0 to 199, so the chopper distance check runs once every 200 updates.
	 */
	int hostage_status_counter = 0;
	public int HOSTAGE_UNIQUE_ID;

	private float hostage_x, hostage_y;
	private HostageType hostage_type;

	private TextureRegion mHostageHoldTextureRegion;
	private TiledTextureRegion mHostageRunTextureRegion;
	private TiledTextureRegion mHostageJumpTextureRegion;
	public Sprite mHostageHoldSprite;
	private AnimatedSprite mHostageJumpSprite;
	private AnimatedSprite mHostageRunSprite;

	Body mHostageBody;

	public Hostage(final int id, final float pX, final float pY, final HostageType pHostageType) {
		this.HOSTAGE_UNIQUE_ID = id;

		hostage_x = pX;
		hostage_y = pY;
		Hostage.this.setX(hostage_x);
		Hostage.this.setY(hostage_y);

		hostage_type = pHostageType;

		// get texture regions based on hostage type:
		if (hostage_type == HostageType.BLACK_MAN) {
			mHostageHoldTextureRegion = ResourceManager.mBlackManHoldTextureRegion;
			mHostageRunTextureRegion = ResourceManager.mBlackManRunTextureRegion;
			mHostageJumpTextureRegion = ResourceManager.mBlackManJumpTextureRegion;
		} else if (hostage_type == HostageType.BLACK_WOMAN) {
			mHostageHoldTextureRegion = ResourceManager.mBlackWomanHoldTextureRegion;
			mHostageRunTextureRegion = ResourceManager.mBlackWomanRunTextureRegion;
			mHostageJumpTextureRegion = ResourceManager.mBlackWomanJumpTextureRegion;
		} else if (hostage_type == HostageType.WHITE_MAN) {
			mHostageHoldTextureRegion = ResourceManager.mWhiteManHoldTextureRegion;
			mHostageRunTextureRegion = ResourceManager.mWhiteManRunTextureRegion;
			mHostageJumpTextureRegion = ResourceManager.mWhiteManJumpTextureRegion;
		} else if (hostage_type == HostageType.WHITE_WOMAN) {
			mHostageHoldTextureRegion = ResourceManager.mWhiteWomanHoldTextureRegion;
			mHostageRunTextureRegion = ResourceManager.mWhiteWomanRunTextureRegion;
			mHostageJumpTextureRegion = ResourceManager.mWhiteWomanJumpTextureRegion;
		}

		mHostageHoldSprite = new Sprite(0, 0, mHostageHoldTextureRegion, SceneManager.mEngine
				.getVertexBufferObjectManager());
		mHostageJumpSprite = new AnimatedSprite(0, 0, mHostageJumpTextureRegion,
				SceneManager.mEngine.getVertexBufferObjectManager());
		mHostageRunSprite = new AnimatedSprite(0, 0, mHostageRunTextureRegion, SceneManager.mEngine
				.getVertexBufferObjectManager()) {

			// Wander state: current_x is the offset from parent_init_x, clamped to plus or minus
			// move_range, and counter restarts every 50 updates, when a new direction is drawn. A
			// parent_init_x of -1 means the start position has not been read yet.
			float move_range = 25;
			float current_x = 0;
			int counter = 0;
			int move_direction = 1;

			float parent_init_x = -1;
			long animation_frames_length = 100;

			// Cycles 0 to 9 during EVACUATE, so the walk frame advances once every 10 updates.
			int frame_step_counter = 0;

			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {

				// HOSTAGE EVACUATE:
				if (hostage_current_status == HostageStatus.EVACUATE) {
					if (frame_step_counter == 0) {
						// Wraps over tiles 0 to 4, so tile 4 goes back to 0.
						setCurrentTileIndex((getCurrentTileIndex() + 1) % 5);
					}
					Hostage.this.setY(Hostage.this.hostage_y + 10);
					Hostage.this.mHostageJumpSprite.setVisible(false);
					Hostage.this.mHostageHoldSprite.setVisible(false);
					Hostage.this.mHostageRunSprite.setVisible(true);
					this.setFlippedHorizontal(false);

					float hostage_current_x = Hostage.this.getX();
					// Target x is point 150 on other_entities[0], taken to scene coordinates and
					// then into the hostages container's local space, so the target stays correct
					// while the container scrolls.
					float hostage_win_x = SceneManager.mHostages
							.convertSceneToLocalCoordinates(
									SceneManager.mOthers.other_entities[0].convertLocalToSceneCoordinates(
											150f, 0f)[0], 0)[0];

					// Walks one unit per update in +x until the target is reached.
					if (hostage_current_x < hostage_win_x) {
						Hostage.this.setX(hostage_current_x + 1);
					} else {
						Hostage.this.hostage_current_status = HostageStatus.EVACUATED;

						Hostage.this.setVisible(false);
						Hostage.this.setX(GlobalData.tooFar);

						GameManager.hostages_rescued.add(Hostage.this);

						// The key hostage_<level>_<id> is the same one Hostages reads to skip this
						// hostage when the level is built again.
						UserData.set_boolean("hostage_" + GlobalData.current_level + "_"
								+ Hostage.this.HOSTAGE_UNIQUE_ID, true);

						SceneManager.mHud.show_message(String.valueOf(GlobalData.money_evacuate_hostage));

						GameManager.mMoney += GlobalData.money_evacuate_hostage;
						UserData.set_long("money", GameManager.mMoney);

						UserData.set_int("hostage_rtime_" + GlobalData.current_level + "_"
								+ Hostage.this.HOSTAGE_UNIQUE_ID, (int) GlobalData.levelElapsedTime);

						// Level Details:
						if (GlobalData.levels_data[GlobalData.current_level - 1].getNumHostages() == GlobalData.levels_data[GlobalData.current_level - 1]
								.getNumHostagesEvacuated()) {
							ResourceManager.mSuccessSound.play();

							SceneManager.setCurrentScene(SceneManager.AllScenes.LEVELS);
							UserData.set_int("playtime",
									UserData.get_int("playtime", 0) + (int) GlobalData.levelElapsedTime);
						}

						// Any exception thrown here ends these steps without being reported.
						try {
							Hostage.this.detachSelf();
							Hostage.this.dispose();
							Hostage.this.mHostageBody.setTransform(GlobalData.tooFar, 0, 0);
						} catch (Exception ex) {
						}
					}
					frame_step_counter++;
					frame_step_counter = frame_step_counter % 10;
				}

				// HOSTAGE RUN EFFECT:
				if (hostage_current_status == HostageStatus.RUN) {
					// On the first RUN update the parent Hostage's x is recorded as the wander
					// centre; if the sprite has no parent yet, the exception is caught and the
					// whole update is skipped.
					if (parent_init_x == -1) {
						try {
							parent_init_x = this.getParent().getX();
						} catch (Exception ex) {
							return;
						}
					}

					if (counter == 0) {
						// A random value in [0,10) taken modulo 2 and truncated gives 0 or 1, e.g.
						// 7.3 % 2 = 1.3 gives 1. A 1 plays tiles 0-4 and moves +x; a 0 plays tiles
						// 5-9 and moves -x, with each frame held 100 ms.
						move_direction = (int) (Math.random() * 10 % 2);
						if (move_direction == 1) {
							stopAnimation();
							this.animate(new long[] { animation_frames_length, animation_frames_length,
									animation_frames_length, animation_frames_length, animation_frames_length },
									new int[] { 0, 1, 2, 3, 4 }, true);
						} else {
							stopAnimation();
							this.animate(new long[] { animation_frames_length, animation_frames_length,
									animation_frames_length, animation_frames_length, animation_frames_length },
									new int[] { 5, 6, 7, 8, 9 }, true);
						}
					}

					if (move_direction == 1) {
						current_x += 1;
						// Reaching the range edge clamps the offset, switches to JUMP and resets
						// counter, so a new direction is drawn when running resumes; the return
						// skips the animation update.
						if (current_x > move_range) {
							current_x = move_range;
							Hostage.this.hostage_current_status = HostageStatus.JUMP;
							counter = 0;
							return;
						}
					} else {
						current_x -= 1;
						if (current_x < -move_range) {
							current_x = -move_range;
							Hostage.this.hostage_current_status = HostageStatus.JUMP;
							counter = 0;
							return;
						}
					}

					// Moves the whole Hostage rather than only this sprite, so the other sprites
					// and the body follow.
					this.getParent().setX(parent_init_x + current_x);

					counter++;
					counter = counter % 50;

					// Only reached in RUN; in EVACUATE the tile is set by hand above instead of by
					// the animation.
					super.onManagedUpdate(pSecondsElapsed);
				}

			}
		};

		mHostageHoldSprite.setCullingEnabled(true);
		mHostageJumpSprite.setCullingEnabled(true);
		mHostageRunSprite.setCullingEnabled(true);

		// The jump sprite cycles all its tiles at 100 ms each from the start, whether visible or
		// not.
		this.mHostageJumpSprite.animate(100, true);

		attachChild(mHostageHoldSprite);
		attachChild(mHostageJumpSprite);
		attachChild(mHostageRunSprite);

		// Density 10, elasticity 0.01, friction 0.5; the box is sized from the jump sprite and is
		// static, so onManagedUpdate positions it with setTransform.
		final FixtureDef mHostageFixtureDef = PhysicsFactory.createFixtureDef(10, 0.01f, 0.5f);
		mHostageBody = PhysicsFactory.createBoxBody(SceneManager.mPhysicsWorld, mHostageJumpSprite,
				BodyDef.BodyType.StaticBody, mHostageFixtureDef);
		mHostageBody.setUserData(Hostage.this);

		// Sets the initial sprite visibility for the starting RUN status.
		checkHostageStatus();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		// check hostage status:
		checkHostageStatus();

		// The body centre is the entity's scene position plus half the jump sprite size, divided
		// by 32 into physics units; e.g. scene (320, 64) with a 64x64 sprite gives (11, 3).
		float[] scenePos = this.convertLocalToSceneCoordinates(0, 0);
		mHostageBody.setTransform(
				(scenePos[0] + mHostageJumpSprite.getWidth() / 2) / 32f,
				(scenePos[1] + mHostageJumpSprite.getHeight() / 2) / 32f, 0);

		// On every 200th update, and only in RUN or JUMP, the status is set from the chopper
		// distance using own plus parent position: dx 30 and dy 40 give 50, which is within 125,
		// so JUMP.
		if (hostage_status_counter == 0) {
			if (hostage_current_status != HostageStatus.HOLD
					&& hostage_current_status != HostageStatus.EVACUATE
					&& hostage_current_status != HostageStatus.EVACUATED) {
				float dx = this.getX() + this.getParent().getX() - SceneManager.mChopper.getX();
				float dy = this.getY() + this.getParent().getY() - SceneManager.mChopper.getY();
				double distance_to_chopper = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
				if (distance_to_chopper <= chopper_detect_distance) {
					hostage_current_status = HostageStatus.JUMP;
				} else {
					hostage_current_status = HostageStatus.RUN;
				}
			}
		}

		hostage_status_counter++;
		hostage_status_counter = hostage_status_counter % 200;

		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Shows exactly one sprite per status; EVACUATE and EVACUATED fall to the last branch and show
	 * the run sprite.
	 */
	private void checkHostageStatus() {
		// draw hostage:
		if (hostage_current_status == HostageStatus.RUN) {
			mHostageHoldSprite.setVisible(false);
			mHostageJumpSprite.setVisible(false);
			mHostageRunSprite.setVisible(true);
		} else if (hostage_current_status == HostageStatus.JUMP) {
			mHostageHoldSprite.setVisible(false);
			mHostageJumpSprite.setVisible(true);
			mHostageRunSprite.setVisible(false);
		} else if (hostage_current_status == HostageStatus.HOLD) {
			mHostageHoldSprite.setVisible(true);
			mHostageJumpSprite.setVisible(false);
			mHostageRunSprite.setVisible(false);
		} else {
			mHostageHoldSprite.setVisible(false);
			mHostageJumpSprite.setVisible(false);
			mHostageRunSprite.setVisible(true);
		}
	}

}
