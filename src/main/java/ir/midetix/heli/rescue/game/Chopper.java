/*
 * Runs the player's helicopter as an AndEngine entity that owns its sprites, a hull box and a
 * wheels box in Box2D, a rope, and a pool of five shot sprites. Each frame onManagedUpdate reads
 * the shared GlobalData controller and speed values, burns or refills GameManager fuel, moves and
 * tilts the entity, pins the physics bodies to the sprites, and casts rays below the wheels to
 * raise or lower the gear. The constructor installs the world's contact listener, which sorts each
 * beginning contact by body user data into explode calls, hostage pickups, or enemy and shot
 * reactions. Turns and gear moves run as animations guarded by lock flags, and the new facing or
 * gear state takes effect only when those animations finish. explode either applies shield damage
 * in steps or, when fatal, plays the blast once and reloads the level.
 */
package ir.midetix.heli.rescue.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

import ir.midetix.heli.rescue.GameManager;
import ir.midetix.heli.rescue.GlobalData;
import ir.midetix.heli.rescue.ResourceManager;
import ir.midetix.heli.rescue.SceneManager;
import ir.midetix.heli.rescue.UserData;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

/**
 * Positions are in pixels with y growing downward: climbing makes move_speed_y negative, Y is
 * clamped at 0 at the top, and the landed height is the screen height plus a negative offset.
 * Physics positions are pixels divided by 32.
 */
public class Chopper extends Entity {
    /**
     * Default only; the constructor overwrites it with its argument and uses it as the starting X.
     */
    float chopper_init_x = 240;
    /**
     * Landed Y is mScreenHeight plus this offset, so -144 puts the entity's origin 144 px above
     * the bottom edge; every landing snaps Y back to this height.
     */
    private float chopper_init_y_offset = -144;
    /**
     * Local Y of the wheels sprite with the gear raised; lowering moves it 4 px down to
     * wheels_down_y over half a second.
     */
    private float wheels_up_y = 43;
    private float wheels_down_y = 47;
    private float wheels_x = 0;
    /**
     * Back-rotor X inside the entity: 106 when facing left, 0 when facing right, applied once a
     * turn animation ends.
     */
    private float backrot_left_x = 106;
    private float backrot_right_x = 0;
    private float backrot_y = -2;
    private float toprot_x = 21;
    private float toprot_y = 13.5f;
    /**
     * Duration in milliseconds of each turning frame; the last frame of most turns uses 20 ms
     * instead.
     */
    private long chopper_animation_frames_length = 100;
    /**
     * The front-facing collision box is this width minus 10, that is 40 px; side-facing boxes use
     * the full side width.
     */
    private float chopper_front_body_width = 50;
    private float chopper_side_body_width = 100;
    /**
     * Written by the wheel ray casts from the landing zone's user-data suffix, and read to decide
     * refuelling and HQ unloading.
     */
    public LandType current_land_type = LandType.HQ;

    public enum ChopperDamageLevel {
        NODAMAGE, HALFDAMAGE, FULLDAMAGE
    }

    public enum ChopperStatus {
        RIGHT, LEFT, FRONT
    }

    /**
     * Facing that the running turn animation will copy into current_chopper_status when it
     * finishes.
     */
    public ChopperStatus new_status;

    /**
     * Gear state that the running wheels modifier will commit when it finishes.
     */
    WheelsStatus new_wheels_status;

    public enum LandingStatus {
        Air, Land
    }


    /**
     * Selects the tile column: FULLDAMAGE 0, NODAMAGE 1, HALFDAMAGE 2, as computed in
     * checkChopperOutfit.
     */
    public ChopperDamageLevel current_damage_level = ChopperDamageLevel.NODAMAGE;
    public ChopperStatus current_chopper_status = ChopperStatus.FRONT;
    enum LandType {
        HQ, REFILL
    }

    enum WheelsStatus {
        UP, Down
    }

    /**
     * Starts landed; only up input switches it to Air, and a wheels contact with a landing zone
     * switches it back to Land.
     */
    public LandingStatus current_landing_status = LandingStatus.Land;
    public WheelsStatus current_wheels_status = WheelsStatus.Down;

    /**
     * Multiplies GlobalData.move_speed_x into pixels per frame; the constructor overwrites the
     * default.
     */
    public float chopperSpeed = 2.3f;

    /**
     * Set by the two wheel ray casts each frame; the gear is lowered only when both are true.
     */
    private boolean left_wheels_are_on_landzone = false;
    private boolean right_wheels_are_on_landzone = false;


    private TiledTextureRegion mChopperTextureRegion;
    private TiledTextureRegion mWheelsTextureRegion;
    private TiledTextureRegion mBackRotTextureRegion;
    private TiledTextureRegion mTopRotTextureRegion;
    private TiledTextureRegion mExplosion1TextureRegion;

    private AnimatedSprite mChopperSprite;
    private TiledSprite mWheelsSprite;
    private AnimatedSprite mBackRotSprite;
    private AnimatedSprite mTopRotSprite;

    /**
     * Extra Y shift of the side-facing hull box center.
     */
    private float mchoppersidebodyoffset = 2;
    /**
     * Height adjustment of the side-facing hull box: sprite height minus 5.
     */
    private float mchopeprsidebodysizeoffset = -5;

    private AnimatedSprite mExplosionSprite;

    /**
     * Replaced by generate_chopper_body at every facing change; its user data tag is "chopper".
     */
    private Body mChopperBody;
    /**
     * Tagged "wheels"; moved by setTransform each frame rather than left to the simulation.
     */
    Body mWheelsBody;

    private RayCastCallback mLeftWheelsRayCastCallback;
    private RayCastCallback mRightWheelsRayCastCallback;
    ContactListener mContactListener;
    /**
     * Hostage currently walking out at HQ; the next one is unloaded only after this one leaves
     * EVACUATE.
     */
    private Hostage unloading_hostage;
    /**
     * True while landed at HQ with hostages to unload; it blocks climbing until the hostage list
     * is empty.
     */
    public boolean evacuating = false;

    /**
     * Child of this entity; explode detaches and disposes it.
     */
    public Rope mRope;

    /**
     * shots
     */
    private ITextureRegion mChopperShotTextureRegion;
    /**
     * Parallel with mChopperShotBodies: sprite i and body i form shot i, and each body's user data
     * is its sprite so contacts can reach it.
     */
    public Sprite[] mChopperShotSprites;
    public Body[] mChopperShotBodies;
    /**
     * Invisible marker whose per-facing position is the launch point the shots copy.
     */
    private Rectangle shot_point;
    /**
     * Frame counter cycling through 0..74, that is numShots*time_between_shots-1; shot i
     * relaunches when it equals i*15.
     */
    int shot_counter = 0;
    int numShots = 5;
    float shot_speed = 25;
    /**
     * Measured in frames, not seconds, because the counter advances once per update.
     */
    int time_between_shots = 15; //shot interval
    int current_shot_num = 0;
    /**
     * True from a shot(true) that started firing until the next shot(false).
     */
    boolean shoting = false;
    /**
     * Needs ResourceManager textures, SceneManager.mEngine and mPhysicsWorld ready beforehand, and
     * it replaces the physics world's contact listener with this chopper's.
     */
    public Chopper(float chopper_init_x, float chopper_init_y_offset, float chopper_speed) {

        // Without the shield the chopper starts at FULLDAMAGE (tile 9), and explode(false) is then
        // fatal at once because the shield branch is skipped.
        current_damage_level = (GameManager.is_shield_enabled) ? ChopperDamageLevel.NODAMAGE : ChopperDamageLevel.FULLDAMAGE;
        this.chopper_init_x = chopper_init_x;
        this.chopper_init_y_offset = chopper_init_y_offset;
        this.chopperSpeed = chopper_speed;

        // The texture regions come straight from ResourceManager, so they must be loaded before
        // construction.
        mChopperTextureRegion = ResourceManager.mChopperTextureRegion;
        mWheelsTextureRegion = ResourceManager.mWheelsTextureRegion;
        mBackRotTextureRegion = ResourceManager.mBackRotTextureRegion;
        mTopRotTextureRegion = ResourceManager.mTopRotTextureRegion;
        mExplosion1TextureRegion = ResourceManager.mExplosion1TextureRegion;


        mChopperSprite = new AnimatedSprite(0, 0, mChopperTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());
        // Tile index is row*3+column as in checkChopperOutfit: the front row 3 gives 9, plus
        // column 1 for NODAMAGE gives 10, plus column 0 for FULLDAMAGE stays 9.
        mChopperSprite.setCurrentTileIndex((GameManager.is_shield_enabled) ? 10 : 9);
        // The gear starts Down, so the wheels sprite starts at wheels_down_y.
        mWheelsSprite = new TiledSprite(wheels_x, (current_wheels_status == WheelsStatus.UP) ? wheels_up_y : wheels_down_y, mWheelsTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());
        mBackRotSprite = new AnimatedSprite(backrot_left_x, backrot_y, mBackRotTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());
        mTopRotSprite = new AnimatedSprite(toprot_x, toprot_y, mTopRotTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());
        mExplosionSprite = new AnimatedSprite(0, 0, mExplosion1TextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());

        mExplosionSprite.setVisible(false);
        // Wheel tiles follow facing: 0 for left, 1 for front, 2 for right.
        mWheelsSprite.setCurrentTileIndex(1);
        if (current_wheels_status == WheelsStatus.UP)
            mWheelsSprite.setVisible(true);

        // The back rotor only shows while facing left or right, so it starts hidden with the
        // chopper facing front.
        mBackRotSprite.setVisible(false);
        // Both rotors loop for the chopper's lifetime, at 10 ms and 5 ms per frame.
        mBackRotSprite.animate(10, true);
        mTopRotSprite.animate(5, true);


        // Attach order is draw order until sortChildren runs: wheels behind the hull, rotors over
        // it, explosion on top.
        attachChild(mWheelsSprite);
        attachChild(mChopperSprite);
        attachChild(mBackRotSprite);
        attachChild(mTopRotSprite);
        attachChild(mExplosionSprite);

        // createFixtureDef takes density, elasticity and friction: 100, 0.001 and 0.5.
        FixtureDef mWheelsFixtureDef = PhysicsFactory.createFixtureDef(100, 0.001f, 0.5f);
        // The wheels and the chopper body share group -1, so they never push each other.
        mWheelsFixtureDef.filter.groupIndex = -1;
        // The rectangle only supplies a 70 by 10 px size for the box and is disposed right after.
        Rectangle rec = new Rectangle(0, 0, 70, 10, SceneManager.mEngine.getVertexBufferObjectManager());
        mWheelsBody = PhysicsFactory.createBoxBody(SceneManager.mPhysicsWorld, rec, BodyDef.BodyType.StaticBody, mWheelsFixtureDef);
        // Tag the contact listener matches for gear collisions and landings.
        mWheelsBody.setUserData("wheels");
        rec.dispose();

        // Must run after mChopperSprite exists, since the box height comes from the sprite.
        generate_chopper_body();


        // The entity pivots about the hull sprite's center, so the speed-based tilt in
        // onManagedUpdate rotates around it.
        float rot_point_x = mChopperSprite.getWidth() / 2;
        float rot_point_y = mChopperSprite.getHeight() / 2;
        setRotationCenter(rot_point_x, rot_point_y);


        // Reports fixtures under the left wheels; sets the left flag and the land type.
        mLeftWheelsRayCastCallback = new RayCastCallback() {

            @Override
            public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
                String bodyData;
                try {
                    // The cast fails when user data is not a String, such as a shotSprite; the
                    // catch then returns 1 and the ray goes on.
                    bodyData = (String) fixture.getBody().getUserData();
                    // Suffix HQ or REFILL picks the land type; any other suffix still counts as a
                    // landing zone but keeps the previous type.
                    if (bodyData != null && bodyData.startsWith("landingZone")) {
                        left_wheels_are_on_landzone = true;
                        if (bodyData.endsWith("HQ")) {
                            current_land_type = LandType.HQ;
                        } else if (bodyData.endsWith("REFILL")) {
                            current_land_type = LandType.REFILL;
                        }
                        // Returning 0 ends the cast, so the flag stays true for this frame.
                        return 0;
                    } else {
                        // The flag is only written when the ray reports a fixture.
                        left_wheels_are_on_landzone = false;
                    }
                } catch (Exception e) {
                    // some throw class cast
                }
                // Returning 1 keeps the cast going, so a landing zone anywhere along the ray still
                // wins over other fixtures reported first.
                return 1;
            }
        };
        // Same logic for the right wheels' ray and flag; both casts write the shared
        // current_land_type.
        mRightWheelsRayCastCallback = new RayCastCallback() {

            @Override
            public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
                String bodyData;
                try {
                    bodyData = (String) fixture.getBody().getUserData();
                    if (bodyData != null && bodyData.startsWith("landingZone")) {
                        right_wheels_are_on_landzone = true;
                        if (bodyData.endsWith("HQ")) {
                            current_land_type = LandType.HQ;
                        } else if (bodyData.endsWith("REFILL")) {
                            current_land_type = LandType.REFILL;
                        }
                        return 0;
                    } else {
                        right_wheels_are_on_landzone = false;
                    }
                } catch (Exception e) {
                    // some throw class cast
                }
                return 1;
            }
        };

        // Switched to dynamic after creation; its position still comes from setTransform each
        // frame.
        mWheelsBody.setType(BodyDef.BodyType.DynamicBody);


        // Only beginContact does work. Box2D gives fixtures A and B in no fixed order, so most
        // pairings are handled in both orders below; explode(true) skips the shield,
        // explode(false) is damage a shield can absorb.
        mContactListener = new ContactListener() {
            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
            }

            @Override
            public void endContact(Contact contact) {
            }

            @Override
            public void beginContact(Contact contact) {
                Object object1 = contact.getFixtureA().getBody()
                        .getUserData();
                Object object2 = contact.getFixtureB().getBody()
                        .getUserData();

                // Contacts where either body has no user data are ignored.
                if (object1 != null && object2 != null) {
                    if (object1 instanceof String) {
                        if (object1.equals("obstacle")) {
                            // A shot only ends while visible; invisible shots are spent and pass
                            // through.
                            if (object2 instanceof shotSprite) {
                                if (((shotSprite) object2).isVisible()) {
                                    ((shotSprite) object2).terminate();
                                }
                                return;
                            }
                            // The hull or wheels striking an obstacle is fatal even with a shield.
                            if (object2.equals("wheels")) {
                                explode(true);
                                return;
                            }
                            if (object2.equals("chopper")) {
                                explode(true);
                                return;
                            }

                            // A tank meeting an obstacle gets its counter set to 1.
                            if (object2 instanceof Tank) {
                                ((Tank) object2).counter = 1;
                                return;
                            }
                            if (object2 instanceof MissleLauncher) {
                                ((MissleLauncher) object2).counter = 1;
                                return;
                            }
                            // Bombs blow up on obstacles.
                            if (object2 instanceof Bomb) {
                                ((Bomb) object2).explode();
                            }
                        } else if (object1.equals("ground")) {
                            // The ground behaves like an obstacle for shots, hull, wheels and
                            // bombs.
                            if (object2 instanceof shotSprite) {
                                if (((shotSprite) object2).isVisible()) {
                                    ((shotSprite) object2).terminate();
                                }
                                return;
                            }
                            if (object2.equals("wheels")) {
                                explode(true);
                                return;
                            }
                            if (object2.equals("chopper")) {
                                explode(true);
                                return;
                            }
                            if (object2 instanceof Bomb) {
                                ((Bomb) object2).explode();
                            }
                        } else if (object1.equals("chopper")) {
                            // The hull must not touch a platform, the ground or an obstacle; each
                            // is fatal.
                            if (object2 instanceof String && ((String) object2).startsWith("platform")) {
                                explode(true);
                                return;
                            }
                            // Landing zones touching the hull are ignored; landing is decided only
                            // by wheels contacts.
                            if (object2 instanceof String && ((String) object2).startsWith("landingZone")) {
                                return;
                            }
                            if (object2 instanceof String && ((String) object2).equals("ground")) {
                                explode(true);
                                return;
                            }
                            if (object2 instanceof String && ((String) object2).equals("obstacle")) {
                                explode(true);
                                return;
                            }
                            // A contact with a Tank-tagged body hurts only while that tank's shot
                            // sprite is visible; hiding it then keeps the same shot from counting
                            // again.
                            if (object2 instanceof Tank) {
                                if (((Tank) object2).mTankShotSprite.isVisible()) {
                                    explode(false);
                                    ((Tank) object2).mTankShotSprite.setVisible(false);
                                }
                                return;
                            }
                            if (object2 instanceof MissleLauncher) {
                                if (((MissleLauncher) object2).mMissleSprite.isVisible()) {
                                    explode(false);
                                    ((MissleLauncher) object2).mMissleSprite.setVisible(false);
                                }
                                return;
                            }
                            // Ramming an enemy destroys both the chopper and the enemy's tank or
                            // missile launcher.
                            if (object2 instanceof Enemy) {
                                explode(true);
                                if (((Enemy) object2).enemy_type == Enemy.EnemyType.TANK) {
                                    ((Enemy) object2).mTank.explode();
                                } else if (((Enemy) object2).enemy_type == Enemy.EnemyType.ML) {
                                    ((Enemy) object2).mMissleLauncher.explode();
                                }
                                return;
                            }
                            // A bomb on the hull costs one shield step and blows up the bomb.
                            if (object2 instanceof Bomb) {
                                explode(false);
                                ((Bomb) object2).explode();
                                return;
                            }
                        } else if (((String) object1).startsWith("platform")) {
                            if (object2 instanceof shotSprite) {
                                if (((shotSprite) object2).isVisible()) {
                                    ((shotSprite) object2).terminate();
                                }
                                return;
                            }
                            if (object2.equals("wheels")) {
                                explode(true);
                                return;
                            }
                            if (object2.equals("chopper")) {
                                explode(true);
                                return;
                            }
                            if (object2 instanceof Bomb) {
                                ((Bomb) object2).explode();
                            }
                        } else if (object1.equals("wheels")) {

                            // Wheels hitting a platform, the ground or an obstacle are fatal; only
                            // landing zones accept the wheels.
                            if (object2 instanceof String && ((String) object2).startsWith("platform")) {
                                explode(true);
                                return;
                            }
                            if (object2 instanceof String && ((String) object2).equals("ground")) {
                                explode(true);
                                return;
                            }
                            if (object2 instanceof String && ((String) object2).equals("obstacle")) {
                                explode(true);
                                return;
                            }

                            // Tank shots on the wheels cost a shield step, as on the hull.
                            if (object2 instanceof Tank) {
                                if (((Tank) object2).mTankShotSprite.isVisible()) {
                                    explode(false);
                                    ((Tank) object2).mTankShotSprite.setVisible(false);
                                }
                                return;
                            }
                            if (object2 instanceof Enemy) {
                                explode(true);
                                if (((Enemy) object2).enemy_type == Enemy.EnemyType.TANK) {
                                    ((Enemy) object2).mTank.explode();
                                } else if (((Enemy) object2).enemy_type == Enemy.EnemyType.ML) {
                                    ((Enemy) object2).mMissleLauncher.explode();
                                }
                                return;
                            }
                            if (object2 instanceof Bomb) {
                                explode(false);
                                ((Bomb) object2).explode();
                                return;
                            }
                            // Touchdown: with the gear committed Down the chopper snaps to landed
                            // height and stops; with the gear still up or still moving, the touch
                            // is fatal.
                            if (object2 instanceof String && ((String) object2).startsWith("landingZone")) {
                                if (current_wheels_status == WheelsStatus.Down) {
                                    // chopper_current_y must be reset too, because onManagedUpdate
                                    // writes Y from it each frame and would undo a bare setY.
                                    setY(SceneManager.mScreenHeight + chopper_init_y_offset);
                                    chopper_current_y = getY();
                                    // Zeroing both speeds and the vertical input ends the descent
                                    // in this contact.
                                    GlobalData.move_speed_y = 0;
                                    GlobalData.move_speed_x = 0;
                                    GlobalData.controller_direction_y = 0;
                                    current_landing_status = LandingStatus.Land;
                                    // Landing at HQ starts unloading hostages in onManagedUpdate.
                                    if (current_land_type == LandType.HQ)
                                        evacuating = true;
                                } else {
                                    //wheels touch landing zone before landgear goes down
                                    explode(true);
                                }
                                return;
                            }

                        } else if (((String) object1).startsWith("landingZone")) {

                            // Landing-zone-first order: shots end on the pad, wheels land exactly
                            // as in the mirrored branch, and the hull is ignored.
                            if (object2 instanceof shotSprite) {
                                if (((shotSprite) object2).isVisible()) {
                                    ((shotSprite) object2).terminate();
                                }
                                return;
                            }
                            if (object2.equals("wheels")) {
                                if (current_wheels_status == WheelsStatus.Down) {
                                    setY(SceneManager.mScreenHeight + chopper_init_y_offset);
                                    chopper_current_y = getY();
                                    GlobalData.move_speed_y = 0;
                                    GlobalData.move_speed_x = 0;
                                    current_landing_status = LandingStatus.Land;
                                    if (current_land_type == LandType.HQ)
                                        evacuating = true;
                                } else {
                                    //wheels touch landing zone before landgear goes down
                                    explode(true);
                                }
                                return;
                            }
                            if (object2.equals("chopper")) {
                                return;
                            }
                            if (object2 instanceof Bomb) {
                                ((Bomb) object2).explode();
                            }
                        }

                    }


                    // Rope-first order of a pickup: a rope line catches a hostage only when the
                    // chopper has room, the rope holds no one, and that line is visible.
                    if (object1 instanceof Rope.RopeLine) {
                        //rope touched hostage

                        if (object2 instanceof Hostage && !GameManager.isChopperFull() && !SceneManager.mChopper.mRope.is_carying_hostage) {
                            // A hostage already in HOLD is not grabbed again.
                            if (((Hostage) object2).hostage_current_status == Hostage.HostageStatus.HOLD)
                                return;
                            if (((Rope.RopeLine) object1).isVisible()) {
                                ((Rope.RopeLine) object1).mHostage = (Hostage) object2;
                                ((Hostage) object2).hostage_current_status = Hostage.HostageStatus.HOLD;
                                // The flag lives on the scene's chopper rope, reached through
                                // SceneManager rather than mRope.
                                SceneManager.mChopper.mRope.is_carying_hostage = true;
                            }
                        }

                    } else if (object1 instanceof Bomb) {
                        // A bomb meeting an enemy destroys both.
                        if (object2 instanceof Enemy) {
                            ((Bomb) object1).explode();
                            if (((Enemy) object2).enemy_type == Enemy.EnemyType.TANK) {
                                ((Enemy) object2).mTank.explode();
                            } else if (((Enemy) object2).enemy_type == Enemy.EnemyType.ML) {
                                ((Enemy) object2).mMissleLauncher.explode();
                            }
                        } else if (object2.equals("chopper")) {
                            ((Bomb) object1).explode();
                            explode(false);
                        } else if (object2.equals("wheels")) {
                            ((Bomb) object1).explode();
                            explode(false);
                        } else if (object2.equals("obstacle") || object2.equals("ground") || object2.equals("platformHQ") || object2.equals("platform_refill")) {
                            ((Bomb) object1).explode();
                        }
                    } else if (object1 instanceof Enemy) {
                        // A visible shot hitting an enemy calls dang_dang on whichever of its tank
                        // or launcher is set, vibrates the device for 20 ms, and ends the shot.
                        if (object2 instanceof shotSprite) {
                            if (((shotSprite) object2).isVisible()) {
                                if (((Enemy) object1).mTank != null) {
                                    ((Enemy) object1).mTank.dang_dang();
                                } else if (((Enemy) object1).mMissleLauncher != null) {
                                    ((Enemy) object1).mMissleLauncher.dang_dang();
                                }
                                SceneManager.vibrator.vibrate(20);
                                ((shotSprite) object2).terminate();
                            }
                        } else if (object2.equals("wheels")) {
                            explode(true);
                            if (((Enemy) object1).enemy_type == Enemy.EnemyType.TANK) {
                                ((Enemy) object1).mTank.explode();
                            } else if (((Enemy) object1).enemy_type == Enemy.EnemyType.ML) {
                                ((Enemy) object1).mMissleLauncher.explode();
                            }
                        } else if (object2.equals("chopper")) {
                            explode(true);
                            if (((Enemy) object1).enemy_type == Enemy.EnemyType.TANK) {
                                ((Enemy) object1).mTank.explode();
                            } else if (((Enemy) object1).enemy_type == Enemy.EnemyType.ML) {
                                ((Enemy) object1).mMissleLauncher.explode();
                            }
                        } else if (object2 instanceof Bomb) {
                            ((Bomb) object2).explode();
                            if (((Enemy) object1).enemy_type == Enemy.EnemyType.TANK) {
                                ((Enemy) object1).mTank.explode();
                            } else if (((Enemy) object1).enemy_type == Enemy.EnemyType.ML) {
                                ((Enemy) object1).mMissleLauncher.explode();
                            }
                        }
                    } else if (object1 instanceof shotSprite) {
                        // Shot-first order; spent, invisible shots ignore everything.
                        if (((shotSprite) object1).isVisible()) {
                            if (object2 instanceof Enemy) {
                                if (((Enemy) object2).mTank != null) {
                                    ((Enemy) object2).mTank.dang_dang();
                                } else if (((Enemy) object2).mMissleLauncher != null) {
                                    ((Enemy) object2).mMissleLauncher.dang_dang();
                                }
                                SceneManager.vibrator.vibrate(20);
                                ((shotSprite) object1).terminate();
                                return;
                            } else if (object2 instanceof Tank) {
                                ((Tank) object2).counter = 1;
                                ((shotSprite) object1).terminate();
                                return;
                            } else if (object2 instanceof MissleLauncher) {
                                ((MissleLauncher) object2).counter = 1;
                                ((shotSprite) object1).terminate();
                                return;
                            } else if (object2.equals("obstacle") || object2.equals("ground") || object2.equals("platformHQ") || object2.equals("platform_refill")) {
                                ((shotSprite) object1).terminate();
                            }
                        }
                    } else if (object1 instanceof Hostage) {
                        // Hostage-first order of the rope pickup, with the same checks.
                        if (object2 instanceof Rope.RopeLine && !GameManager.isChopperFull() && !SceneManager.mChopper.mRope.is_carying_hostage) {
                            if (((Hostage) object1).hostage_current_status == Hostage.HostageStatus.HOLD)
                                return;
                            if (((Rope.RopeLine) object2).isVisible()) {
                                ((Rope.RopeLine) object2).mHostage = (Hostage) object1;
                                ((Hostage) object1).hostage_current_status = Hostage.HostageStatus.HOLD;
                                SceneManager.mChopper.mRope.is_carying_hostage = true;
                            }
                        }
                    } else if (object1 instanceof Tank) {
                        //tank shot damages chopper
                        if (((Tank) object1).mTankShotSprite.isVisible()) {
                            // Tank-first order: a visible tank shot on the wheels or hull costs a
                            // shield step and is hidden.
                            if (object2.equals("wheels")) {
                                explode(false);
                                ((Tank) object1).mTankShotSprite.setVisible(false);
                                return;
                            } else if (object2.equals("chopper")) {
                                explode(false);
                                ((Tank) object1).mTankShotSprite.setVisible(false);
                                return;

                            }
                        }
                        //tank collides with obstacles, shots or other enemies
                        if (object2.equals("obstacle")) {
                            ((Tank) object1).counter = 1;
                        } else if (object2 instanceof shotSprite && ((shotSprite) object2).isVisible()) {
                            ((Tank) object1).counter = 1;
                            ((shotSprite) object2).terminate();

                        } else if (object2 instanceof MissleLauncher) {
                            ((Tank) object1).counter = 1;
                        } else if (object2 instanceof Tank) {
                            ((Tank) object1).counter = 1;
                            ((Tank) object2).counter = 1;
                        }
                    } else if (object1 instanceof MissleLauncher) {
                        // Missile-first order: a visible missile on the hull costs a shield step
                        // and is hidden; obstacles and visible shots set the launcher's counter to
                        // 1.
                        if (object2.equals("chopper") && ((MissleLauncher) object1).mMissleSprite.isVisible()) {
                            explode(false);
                            ((MissleLauncher) object1).mMissleSprite.setVisible(false);
                        } else if (object2.equals("obstacle")) {
                            ((MissleLauncher) object1).counter = 1;
                        } else if (object2 instanceof shotSprite && ((shotSprite) object2).isVisible()) {
                            ((MissleLauncher) object1).counter = 1;
                            ((shotSprite) object2).terminate();
                        } else if (object2 instanceof Tank) {
                            ((Tank) object2).counter = 1;
                        }
                    }
                }
            }
        };
        // A physics world holds a single contact listener, so this replaces any earlier one and
        // handles every contact in the world.
        SceneManager.mPhysicsWorld.setContactListener(mContactListener);
        setX(chopper_init_x);
        // Starts at landed height, matching the initial Land status.
        setY(SceneManager.mScreenHeight + chopper_init_y_offset);
        mRope = new Rope(15, 6, .2f, .2f, .2f, 1);
        attachChild(mRope);
        // The rope offset is set again each frame per facing in onManagedUpdate.
        mRope.setPosition(65, 53);

        mChopperShotTextureRegion = ResourceManager.mChopperShotTextureRegion;

        // Kept invisible; only its position matters.
        shot_point = new Rectangle(0, 0, 1, 1, SceneManager.mEngine.getVertexBufferObjectManager());
        shot_point.setColor(Color.YELLOW);
        attachChild(shot_point);
        shot_point.setVisible(false);


        mChopperShotSprites = new Sprite[numShots];
        mChopperShotBodies = new Body[numShots];


        // Shot fixture: density 1, elasticity 0.01, friction 0.5.
        FixtureDef chopper_shot_fix = PhysicsFactory.createFixtureDef(1, 0.01f, 0.5f);

        for (int i = 0; i < numShots; ++i) {
            // Shots start hidden and parked at GlobalData.tooFar until shot(true) reveals them.
            mChopperShotSprites[i] = new shotSprite(GlobalData.tooFar, 0, mChopperShotTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager(), i);
            mChopperShotSprites[i].setCullingEnabled(true);
            mChopperShotSprites[i].setVisible(false);
            attachChild(mChopperShotSprites[i]);
            Rectangle shotbodyrec = new Rectangle(0, 0, 8, 8, SceneManager.mEngine.getVertexBufferObjectManager());
            // An 8 by 8 px size gives a circle body of radius 4 px.
            mChopperShotBodies[i] = PhysicsFactory.createCircleBody(SceneManager.mPhysicsWorld, shotbodyrec, BodyDef.BodyType.DynamicBody, chopper_shot_fix);
            // Bodies start parked at tooFar so they touch nothing before their first launch.
            mChopperShotBodies[i].setTransform(GlobalData.tooFar, 0, 0);
            // The contact listener finds the shotSprite through this user data.
            mChopperShotBodies[i].setUserData(mChopperShotSprites[i]);
            shotbodyrec.dispose();
        }


    }

    /**
     * Starts or stops firing; a call that repeats the current state does nothing.
     */
    public void shot(boolean shoting) {
        if (this.shoting != shoting) {
            if (shoting) {
                // Firing cannot start while facing front; shoting stays false, so a later call
                // after a turn can still start it.
                if (current_chopper_status != ChopperStatus.FRONT) {
                    // Restarts the launch cycle from slot 0.
                    shot_counter = 0;
                    // Skips play while the sound is already running so it is not restarted.
                    if (!ResourceManager.mChopperShotMusic.isPlaying()) {
                        ResourceManager.mChopperShotMusic.setLooping(true);
                        ResourceManager.mChopperShotMusic.play();
                    }
                    this.shoting = true;
                    // Each shot becomes visible at once and jumps to the launch point on its own
                    // slot.
                    for (int i = 0; i < numShots; ++i) {
                        mChopperShotSprites[i].setVisible(true);
                    }
                }
            } else {
                // Paused rather than stopped, so the next start resumes the looping sound.
                if (ResourceManager.mChopperShotMusic.isPlaying())
                    ResourceManager.mChopperShotMusic.pause();
                this.shoting = false;
                for (int i = 0; i < numShots; ++i) {
                    // Hidden shots are ignored by contacts, which check visibility.
                    mChopperShotSprites[i].setVisible(false);
                    shot_counter = 0;
                }
            }
        }
    }

    /**
     * Rebuilds the hull box to fit the facing: 40 by height-12 px facing front, 100 by height-5 px
     * facing sideways. Called from the constructor and after each turn.
     */
    public void generate_chopper_body() {
        FixtureDef mChopperFixtureDef = PhysicsFactory.createFixtureDef(100, 0.001f, 0.5f);
        mChopperFixtureDef.filter.groupIndex = -1;

        // Destroying the old body first keeps a single hull body in the world.
        if (mChopperBody != null)
            SceneManager.mPhysicsWorld.destroyBody(mChopperBody);

        if (current_chopper_status == ChopperStatus.FRONT) {
            Rectangle rec = new Rectangle(0, 0, chopper_front_body_width - 10, mChopperSprite.getHeight() - 12, SceneManager.mEngine.getVertexBufferObjectManager());
            mChopperBody = PhysicsFactory.createBoxBody(SceneManager.mPhysicsWorld, rec, BodyDef.BodyType.DynamicBody, mChopperFixtureDef);
            rec.dispose();
        } else {
            Rectangle rec = new Rectangle(0, 0, chopper_side_body_width, mChopperSprite.getHeight() + mchopeprsidebodysizeoffset, SceneManager.mEngine.getVertexBufferObjectManager());
            mChopperBody = PhysicsFactory.createBoxBody(SceneManager.mPhysicsWorld, rec, BodyDef.BodyType.DynamicBody, mChopperFixtureDef);
            rec.dispose();
        }
        // The tag must be set on each new body for the contact listener.
        mChopperBody.setUserData("chopper");

    }


    /**
     * Animates the gear toward status unless it is already there or a gear move is running; the
     * state commits only when the move ends.
     */
    public void changeWheelsStatus(WheelsStatus status) {
        if (current_wheels_status != status && !wheels_move_locked) {
            // Stored for the modifier listener to commit.
            new_wheels_status = status;
            if (status == WheelsStatus.UP) {
                // Raising moves the wheels sprite from y 47 to 43 over 0.5 s.
                MoveYModifier goUpModifier = new MoveYModifier(.5f, wheels_down_y, wheels_up_y, mWheelsModifierListener);
                goUpModifier.setAutoUnregisterWhenFinished(true);
                mWheelsSprite.registerEntityModifier(goUpModifier);

            } else {
                MoveYModifier goDownModifier = new MoveYModifier(.5f, wheels_up_y, wheels_down_y, mWheelsModifierListener);
                goDownModifier.setAutoUnregisterWhenFinished(true);
                mWheelsSprite.registerEntityModifier(goDownModifier);
                // Lowering the gear also calls mRope.goUp.
                mRope.goUp();
            }
        }
    }

    /**
     * True while a gear modifier runs; it blocks changeWheelsStatus, which onManagedUpdate calls
     * every frame.
     */
    boolean wheels_move_locked = false;
    /**
     * Shared by both gear modifiers.
     */
    IEntityModifier.IEntityModifierListener mWheelsModifierListener = new IEntityModifier.IEntityModifierListener() {


        @Override
        public void onModifierStarted(IModifier<IEntity> pModifier,
                                      IEntity pItem) {
            wheels_move_locked = true;
        }

        @Override
        public void onModifierFinished(IModifier<IEntity> pModifier,
                                       IEntity pItem) {
            wheels_move_locked = false;
            // current_wheels_status flips only here, so landing checks see Down only after the
            // full half-second move.
            current_wheels_status = new_wheels_status;
        }
    };

    /**
     * Starts a turn animation toward status. A request to reverse directly between left and right
     * becomes a turn to front first, and a later request from checkChopperStatus completes it.
     * Back rotor and wheels hide during the turn.
     */
    public void changeChopperStatus(ChopperStatus status) {
        if (!lock_animation && status != current_chopper_status) {
            mBackRotSprite.setVisible(false);
            mWheelsSprite.setVisible(false);

            // Example: facing LEFT and asked for RIGHT, status becomes FRONT and the left-to-front
            // frames play.
            if (status == ChopperStatus.RIGHT && current_chopper_status == ChopperStatus.LEFT)
                status = ChopperStatus.FRONT;
            else if (status == ChopperStatus.LEFT && current_chopper_status == ChopperStatus.RIGHT)
                status = ChopperStatus.FRONT;

            // Applied by mChopperAnimationListener when the animation finishes.
            new_status = status;

            // Turning right uses wheels tile 2.
            if (status == ChopperStatus.RIGHT) {
                mWheelsSprite.setCurrentTileIndex(2);
                if (current_chopper_status == ChopperStatus.LEFT) {


                    //***heli turn right
                    switch (current_damage_level) {
                        case NODAMAGE:
                            mChopperSprite.animate(new long[]{chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length, 20}, new int[]{4, 7, 10, 13, 16, 19}, false, mChopperAnimationListener);

                            break;
                        case HALFDAMAGE:
                            mChopperSprite.animate(new long[]{chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length, 20}, new int[]{5, 8, 11, 14, 17, 20}, false, mChopperAnimationListener);
                            break;
                        case FULLDAMAGE:
                            mChopperSprite.animate(new long[]{chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length, 20}, new int[]{3, 6, 9, 12, 15, 18}, false, mChopperAnimationListener);
                            break;
                    }


                } else if (current_chopper_status == ChopperStatus.FRONT) {
                    //**go to right from front
                    switch (current_damage_level) {
                        // Front to right with no damage: tiles 13, 16, 19 walk rows 4, 5, 6 of
                        // column 1, ending on the right-facing tile 6*3+1.
                        case NODAMAGE:
                            mChopperSprite.animate(new long[]{chopper_animation_frames_length, chopper_animation_frames_length, 20}, new int[]{13, 16, 19}, false, mChopperAnimationListener);
                            break;
                        case HALFDAMAGE:
                            mChopperSprite.animate(new long[]{chopper_animation_frames_length, chopper_animation_frames_length, 20}, new int[]{14, 17, 20}, false, mChopperAnimationListener);
                            break;
                        case FULLDAMAGE:
                            mChopperSprite.animate(new long[]{chopper_animation_frames_length, chopper_animation_frames_length, 20}, new int[]{12, 15, 18}, false, mChopperAnimationListener);
                            break;
                    }
                }


            } else if (status == ChopperStatus.LEFT) {
                // Turning left uses wheels tile 0.
                mWheelsSprite.setCurrentTileIndex(0);
                if (current_chopper_status == ChopperStatus.RIGHT) {


                    //*** heli turn left
                    switch (current_damage_level) {
                        case NODAMAGE:
                            mChopperSprite.animate(new long[]{chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length, 20}, new int[]{16, 13, 10, 7, 4, 1}, false, mChopperAnimationListener);
                            break;
                        case HALFDAMAGE:
                            mChopperSprite.animate(new long[]{chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length, 20}, new int[]{17, 14, 11, 8, 5, 2}, false, mChopperAnimationListener);
                            break;
                        case FULLDAMAGE:
                            mChopperSprite.animate(new long[]{chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length, 20}, new int[]{15, 12, 9, 6, 3, 0}, false, mChopperAnimationListener);
                            break;
                    }


                } else if (current_chopper_status == ChopperStatus.FRONT) {
                    switch (current_damage_level) {
                        // Front to left with no damage: tiles 7, 4, 1 walk rows 2, 1, 0 of column
                        // 1.
                        case NODAMAGE:
                            mChopperSprite.animate(new long[]{chopper_animation_frames_length, chopper_animation_frames_length, 20}, new int[]{7, 4, 1}, false, mChopperAnimationListener);
                            break;
                        case HALFDAMAGE:
                            mChopperSprite.animate(new long[]{chopper_animation_frames_length, chopper_animation_frames_length, 20}, new int[]{8, 5, 2}, false, mChopperAnimationListener);
                            break;
                        case FULLDAMAGE:
                            mChopperSprite.animate(new long[]{chopper_animation_frames_length, chopper_animation_frames_length, 20}, new int[]{6, 3, 0}, false, mChopperAnimationListener);
                            break;
                    }
                }

            } else {
                // Turning to front uses wheels tile 1.
                mWheelsSprite.setCurrentTileIndex(1);
                mBackRotSprite.setVisible(false);
                if (current_chopper_status == ChopperStatus.LEFT) {

                    //**go to front from left
                    switch (current_damage_level) {
                        // Left to front with no damage: rows 1, 2, 3, ending on the front tile 10.
                        case NODAMAGE:
                            mChopperSprite.animate(new long[]{chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length}, new int[]{4, 7, 10}, false, mChopperAnimationListener);
                            break;
                        case HALFDAMAGE:
                            mChopperSprite.animate(new long[]{chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length}, new int[]{5, 8, 11}, false, mChopperAnimationListener);
                            break;
                        case FULLDAMAGE:
                            mChopperSprite.animate(new long[]{chopper_animation_frames_length, chopper_animation_frames_length, chopper_animation_frames_length}, new int[]{3, 6, 9}, false, mChopperAnimationListener);
                            break;
                    }
                } else if (current_chopper_status == ChopperStatus.RIGHT) {

                    //**go to front from right
                    switch (current_damage_level) {
                        // Right to front with no damage: rows 5, 4, 3, with a 20 ms last frame.
                        case NODAMAGE:
                            mChopperSprite.animate(new long[]{chopper_animation_frames_length, chopper_animation_frames_length, 20}, new int[]{16, 13, 10}, false, mChopperAnimationListener);
                            break;
                        case HALFDAMAGE:
                            mChopperSprite.animate(new long[]{chopper_animation_frames_length, chopper_animation_frames_length, 20}, new int[]{17, 14, 11}, false, mChopperAnimationListener);
                            break;
                        case FULLDAMAGE:
                            mChopperSprite.animate(new long[]{chopper_animation_frames_length, chopper_animation_frames_length, 20}, new int[]{15, 12, 9}, false, mChopperAnimationListener);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Brackets every turn: it locks further turns at the start and commits the new facing at the
     * end.
     */
    AnimatedSprite.IAnimationListener mChopperAnimationListener = new AnimatedSprite.IAnimationListener() {

        @Override
        public void onAnimationStarted(final AnimatedSprite pAnimatedSprite, final int pInitialLoopCount) {
            lock_animation = true;

        }

        @Override
        public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
                                            int pRemainingLoopCount, int pInitialLoopCount) {

        }

        @Override
        public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
                                            int pOldFrameIndex, int pNewFrameIndex) {

        }

        @Override
        public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
            // The facing changes only here, after the whole animation.
            current_chopper_status = new_status;
            if (current_chopper_status == ChopperStatus.RIGHT) {
                // explode_locked keeps the rotor and wheels hidden once the chopper has blown up.
                if (!explode_locked) {
                    mBackRotSprite.setVisible(true);
                }
                // The back rotor goes to X 0 facing right and to X 106 facing left.
                mBackRotSprite.setX(backrot_right_x);
            } else if (current_chopper_status == ChopperStatus.LEFT) {
                if (!explode_locked)
                    mBackRotSprite.setVisible(true);
                mBackRotSprite.setX(backrot_left_x);
            } else
                mBackRotSprite.setVisible(false);

            if (!explode_locked) {
                mWheelsSprite.setVisible(true);
            }

            // Unlocking before the rebuild lets the next turn request start on the following
            // frame.
            lock_animation = false;
            // The hull box is rebuilt to match the new facing.
            generate_chopper_body();

        }
    };
    /**
     * True while a turn animation runs; changeChopperStatus does nothing meanwhile.
     */
    private boolean lock_animation = false;
    /**
     * -1 means unset, and onManagedUpdate then loads the entity's position. These hold the
     * position between frames, so code that moves the chopper must update them too, as the landing
     * branches do.
     */
    float chopper_current_y = -1;
    float chopper_current_x = -1;

    /**
     * Set while the explosion plays; keeps the parts hidden.
     */
    boolean explode_locked = false;

    /**
     * Per-frame step in this order: fuel, shot counter, unloading, facing, moving and clamping,
     * input to speed, tilt, body placement, wheel ray casts, then the children through super.
     */
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {

        // Once destroyed, the fuel alarm is rewound and paused every frame.
        if (exploded && ResourceManager.mGasAlarmMusic.isPlaying()) {
            ResourceManager.mGasAlarmMusic.seekTo(0);
            ResourceManager.mGasAlarmMusic.pause();
        }

        if (current_landing_status == LandingStatus.Air) {
            // Fuel burn per frame is (|vx| + climb speed + 1)/50, and descending costs nothing
            // extra. Example: vx 2 and vy -1 burn (2+1+1)/50 = 0.08, while hovering burns 0.02.
            GameManager.mFuel -= (((GlobalData.move_speed_x > 0) ? GlobalData.move_speed_x : -GlobalData.move_speed_x) + ((GlobalData.move_speed_y < 0) ? -GlobalData.move_speed_y : 0) + 1) / 50;
            // Clamped at 0; zero fuel blocks climbing and horizontal control.
            if (GameManager.mFuel < 0) {
                GameManager.mFuel = 0;
            }
            // The alarm plays below fuel_alarm unless destroyed.
            if (GameManager.mFuel < GlobalData.fuel_alarm) {
                if (!ResourceManager.mGasAlarmMusic.isPlaying() && !exploded) {
                    ResourceManager.mGasAlarmMusic.play();
                }
            }


        } else {
            if (current_land_type == LandType.HQ || current_land_type == LandType.REFILL) {
                // Landed: fuel refills 0.2 per frame up to mMaxFuel, and the alarm stops once fuel
                // is back at the alarm level.
                GameManager.mFuel += .2f;
                if (GameManager.mFuel > GameManager.mMaxFuel)
                    GameManager.mFuel = GameManager.mMaxFuel;

                if (GameManager.mFuel >= GlobalData.fuel_alarm) {
                    if (ResourceManager.mGasAlarmMusic.isPlaying()) {
                        ResourceManager.mGasAlarmMusic.seekTo(0);
                        ResourceManager.mGasAlarmMusic.pause();
                    }
                }
            }
        }

        // Advanced before the children update, so shots see the new value this frame; with 5 shots
        // 15 frames apart it wraps at 75.
        ++shot_counter;
        shot_counter %= numShots * time_between_shots;

        // Unloads one hostage at a time: a new one only when none is held or the last has left
        // EVACUATE.
        if (evacuating && (unloading_hostage == null || unloading_hostage.hostage_current_status != Hostage.HostageStatus.EVACUATE)) {
            if (current_land_type == LandType.HQ && !exploded) {
                // An empty list ends evacuating, which frees climbing again.
                if (!GameManager.hostages_in_chopper.isEmpty()) {
                    unloading_hostage = GameManager.hostages_in_chopper.remove(0);
                    // The chopper origin is converted to scene coordinates and then into the
                    // mHostages layer, so the hostage appears 50 px right of the chopper in that
                    // layer.
                    float[] chopperScenePose = convertLocalToSceneCoordinates(0, 0);
                    float[] hostagelocalpos = SceneManager.mHostages.convertSceneToLocalCoordinates(chopperScenePose);
                    unloading_hostage.setPosition(50 + hostagelocalpos[0], hostagelocalpos[1]);
                    unloading_hostage.setVisible(true);
                    unloading_hostage.hostage_current_status = Hostage.HostageStatus.EVACUATE;
                    GameManager.emptyChopper();
                } else {
                    evacuating = false;
                }
            }
        }

        // When the last unloaded hostage reaches EVACUATED, the level time restarts and
        // unloading_hostage is cleared for the next landing.
        if (!evacuating && unloading_hostage != null) {
            if (unloading_hostage.hostage_current_status == Hostage.HostageStatus.EVACUATED) {
                GlobalData.levelElapsedTime = 0;
                unloading_hostage = null;
            }
        }


        // The first frame loads the -1 sentinels from the entity's position.
        if (chopper_current_y == -1)
            chopper_current_y = getY();
        if (chopper_current_x == -1)
            chopper_current_x = getX();

        // Facing is updated from input before this frame's movement.
        checkChopperStatus();

        // Integrates speed; x is scaled by chopperSpeed, y is not.
        chopper_current_y += GlobalData.move_speed_y;
        chopper_current_x += chopperSpeed * GlobalData.move_speed_x;

        // Moving left past the screen center while Background.dont_move_left is false pins the
        // chopper at the center and sets move_direction_x to -1; moving right mirrors this with 1.
        if (GlobalData.move_speed_x < 0) {
            if (!Background.dont_move_left && chopper_current_x < SceneManager.mScreenWidth / 2f) {
                chopper_current_x = SceneManager.mScreenWidth / 2f;
                GlobalData.move_direction_x = -1;
            }
        } else if (GlobalData.move_speed_x > 0) {
            if (!Background.dont_move_right && chopper_current_x > SceneManager.mScreenWidth / 2f) {
                chopper_current_x = SceneManager.mScreenWidth / 2f;
                GlobalData.move_direction_x = 1;
            }
        }


        // Clamped to the top edge, the left edge and 150 px short of the right edge.
        if (chopper_current_y < 0)
            chopper_current_y = 0;
        if (chopper_current_x < 0)
            chopper_current_x = 0;

        if (chopper_current_x > SceneManager.mScreenWidth - 150)
            chopper_current_x = SceneManager.mScreenWidth - 150;

        // Written from the tracked values each frame, overriding any other setX or setY unless
        // those values are updated as well.
        setY(chopper_current_y);
        setX(chopper_current_x);

        // Climbing needs up input, fuel, no evacuation in progress and an intact chopper. Climbing
        // is also what takes off, switching to Air. Climb speed is capped at -move_speed_Y_max.
        if (GlobalData.controller_direction_y == -1 && !evacuating && GameManager.mFuel > 0 && !exploded) {
            current_landing_status = LandingStatus.Air;
            // Each frame of up input adds move_Acc_Y to the climb speed.
            GlobalData.move_speed_y -= GlobalData.move_Acc_Y;
            if (GlobalData.move_speed_y < -GlobalData.move_speed_Y_max)
                GlobalData.move_speed_y = -GlobalData.move_speed_Y_max;
        } else if (GlobalData.controller_direction_y == 1) {
            // Down input only speeds the descent while in the air, with no cap here.
            if (current_landing_status == LandingStatus.Air)
                GlobalData.move_speed_y += GlobalData.move_Acc_Y;
        } else {
            if (current_landing_status == LandingStatus.Air) {
                // No input: a gravity step of ground_Acc_Y; above fall_speed_max with fuel, 0.05
                // is taken back each frame, while without fuel nothing slows the fall.
                GlobalData.move_speed_y += GlobalData.ground_Acc_Y;
                if (GlobalData.move_speed_y > GlobalData.fall_speed_max && GameManager.mFuel > 0) {
                    GlobalData.move_speed_y -= .05f;
                }
            }
        }

        // Horizontal control needs flight and fuel; a destroyed chopper only gets drag.
        if (current_landing_status == LandingStatus.Air && GameManager.mFuel > 0) {

            if (GlobalData.controller_direction_x == 1 && !exploded) {
                // Input accelerates by move_acc_x up to plus or minus move_speed_x_max.
                GlobalData.move_speed_x += GlobalData.move_acc_x;
                if (GlobalData.move_speed_x > GlobalData.move_speed_x_max) {
                    GlobalData.move_speed_x = GlobalData.move_speed_x_max;
                }
            } else if (GlobalData.controller_direction_x == -1 && !exploded) {
                GlobalData.move_speed_x -= GlobalData.move_acc_x;
                if (GlobalData.move_speed_x < -GlobalData.move_speed_x_max) {
                    GlobalData.move_speed_x = -GlobalData.move_speed_x_max;
                }
            } else {
                // No input: drag of air_acc_x moves speed toward 0 and stops there without
                // overshooting.
                if (GlobalData.move_speed_x > 0) {
                    GlobalData.move_speed_x -= GlobalData.air_acc_x;
                    if (GlobalData.move_speed_x < 0) {
                        GlobalData.move_speed_x = 0;
                    }
                } else if (GlobalData.move_speed_x < 0) {
                    GlobalData.move_speed_x += GlobalData.air_acc_x;
                    if (GlobalData.move_speed_x > 0) {
                        GlobalData.move_speed_x = 0;
                    }
                }
            }

        }


        // Tilt is 30 degrees per unit of horizontal speed: 0.5 gives 15 degrees, -1 gives -30.
        setRotation(GlobalData.move_speed_x * 30);

        // Bodies follow the sprites: pixel positions divided by 32 give meters, and the wheels box
        // sits 65 px right of and 5 px below the wheels sprite origin, tilted by the same angle in
        // radians.
        mWheelsBody.setTransform((getX() + mWheelsSprite.getX() + 65) / 32, (getY() + mWheelsSprite.getY() + 5) / 32, MathUtils.degToRad(GlobalData.move_speed_x * 30));
        // Hull box, rope and shot launch point are placed per facing; the hull takes the wheels
        // body's angle.
        if (current_chopper_status == ChopperStatus.FRONT) {
            //center the chopper body
            mChopperBody.setTransform((getX() + (mChopperSprite.getWidth() / 2) - 1) / 32, (getY() + (mChopperSprite.getHeight() / 2) + 3.5f) / 32, mWheelsBody.getAngle());
            mRope.setPosition(64, 53);
            // The front launch point is never used to start firing, since shot refuses to start
            // while facing front.
            shot_point.setPosition(64, 53);
        } else if (current_chopper_status == ChopperStatus.RIGHT) {
            //chopper drawn above the back rotor
            mBackRotSprite.setZIndex(1);
            mChopperSprite.setZIndex(2);
            // sortChildren runs each frame while side-facing so the z-indexes take effect.
            sortChildren();

            mChopperBody.setTransform((getX() + (mChopperSprite.getWidth() / 2) - 10) / 32, (getY() + (mChopperSprite.getHeight() / 2) + mchoppersidebodyoffset) / 32, mWheelsBody.getAngle());
            mRope.setPosition(74, 53);
            // The shot launch point is at X 90 facing right, 40 facing left and 64 facing front.
            shot_point.setPosition(90, 53);

        } else if (current_chopper_status == ChopperStatus.LEFT) {
            //back rotor drawn above the chopper
            mBackRotSprite.setZIndex(2);
            mChopperSprite.setZIndex(1);
            sortChildren();

            mChopperBody.setTransform((getX() + (mChopperSprite.getWidth() / 2) + 10) / 32, (getY() + (mChopperSprite.getHeight() / 2) + mchoppersidebodyoffset) / 32, mWheelsBody.getAngle());
            mRope.setPosition(59, 53);
            shot_point.setPosition(40, 53);

        }

        //check whether both wheels are above a landing zone

        Vector2 start = mWheelsBody.getPosition().sub(10f / 32, 16f / 32);
        // Each ray starts 10 px left or right of the wheels body center and 16 px above it, and
        // runs 1.5 m, that is 48 px, downward.
        Vector2 end = new Vector2(start.x, start.y + 1.5f);
        SceneManager.mPhysicsWorld.rayCast(mLeftWheelsRayCastCallback, start, end);
        start = mWheelsBody.getPosition().sub(-10f / 32, 16f / 32);
        end = new Vector2(start.x, start.y + 1.5f);
        SceneManager.mPhysicsWorld.rayCast(mRightWheelsRayCastCallback, start, end);

        // The gear lowers only when both rays hit a landing zone, so it rises as soon as either
        // side leaves the pad.
        if (left_wheels_are_on_landzone && right_wheels_are_on_landzone) {
            changeWheelsStatus(WheelsStatus.Down);
        } else {
            changeWheelsStatus(WheelsStatus.UP);
        }
        // Rope swing grows with horizontal speed and shrinks toward the bottom of the screen: vx 1
        // at half the screen height gives pi times 0.5, about 1.57.
        mRope.d_rotation = (float) (GlobalData.move_speed_x * Math.PI) * (1 - (chopper_current_y / SceneManager.mScreenHeight));

        // Children, including the shot sprites and the gear modifiers, update after the chopper.
        super.onManagedUpdate(pSecondsElapsed);

    }

    /**
     * Turns only while flying with fuel; with no horizontal input the current facing is kept.
     */
    public void checkChopperStatus() {
        if (current_landing_status == LandingStatus.Air && GameManager.mFuel > 0) {
            if (GlobalData.controller_direction_x == 1) {
                changeChopperStatus(ChopperStatus.RIGHT);
            } else if (GlobalData.controller_direction_x == -1) {
                changeChopperStatus(ChopperStatus.LEFT);
            }
        }
    }

    /**
     * Sets a still tile for the current facing and damage: row*3+column, with rows LEFT 0, FRONT
     * 3, RIGHT 6 and columns FULLDAMAGE 0, NODAMAGE 1, HALFDAMAGE 2. Example: RIGHT at HALFDAMAGE
     * gives 6*3+2 = 20.
     */
    public void checkChopperOutfit() {

        int column = 0;
        int row = 0;

        switch (current_damage_level) {
            case NODAMAGE:
                column = 1;
                break;

            case HALFDAMAGE:
                column = 2;
                break;


            case FULLDAMAGE:
                column = 0;
                break;
        }
        switch (current_chopper_status) {

            case RIGHT:
                row = 6;

                break;

            case LEFT:
                row = 0;
                break;


            case FRONT:
                row = 3;
                break;
        }
        mChopperSprite.setCurrentTileIndex(row * 3 + column);

    }

    /**
     * Hits left at the current shield level; each level takes one hit.
     */
    int shield_counter = 1;

    /**
     * explode(false) with a shield steps damage from NODAMAGE to HALFDAMAGE to FULLDAMAGE, so the
     * third such hit destroys. explode(true), or any hit without a shield, destroys at once;
     * destruction runs once.
     */
    public void explode(boolean boom) {

        if (!boom && GameManager.is_shield_enabled) {
            if (current_damage_level == ChopperDamageLevel.NODAMAGE) {
                --shield_counter;
                if (shield_counter == 0) {
                    current_damage_level = ChopperDamageLevel.HALFDAMAGE;
                    // Reset so HALFDAMAGE also takes one hit.
                    shield_counter = 1;
                }
                // Refreshes the hull tile to the new damage column at the current facing.
                checkChopperOutfit();
                return;
            } else if (current_damage_level == ChopperDamageLevel.HALFDAMAGE) {
                --shield_counter;
                if (shield_counter == 0) {
                    // Not reset here; no branch of this method leaves FULLDAMAGE, so the next hit
                    // falls through to destruction.
                    current_damage_level = ChopperDamageLevel.FULLDAMAGE;
                }
                checkChopperOutfit();
                return;
            }
        }

        // exploded makes destruction happen once even if more contacts arrive.
        if (!exploded) {
            exploded = true;
            // Stops firing and the shot sound.
            shot(false);

            // Exceptions from detaching or disposing the rope are swallowed.
            try {
                detachChild(mRope);
                mRope.dispose();
            } catch (Exception e) {
            }

            GlobalData.move_speed_x = 0;
            GlobalData.move_speed_y = 0;

            if (!explode_locked) {
                explode_locked = true;


                // Hull, rotors and wheels hide while the blast plays.
                mChopperSprite.setVisible(false);

                mBackRotSprite.setVisible(false);
                mTopRotSprite.setVisible(false);

                mWheelsSprite.setVisible(false);

                // The blast is drawn 20 px left of the hull sprite.
                mExplosionSprite.setPosition(mChopperSprite.getX() - 20, mChopperSprite.getY());
                mExplosionSprite.setVisible(true);

                // 50 ms per frame, played once.
                mExplosionSprite.animate(50, false, new AnimatedSprite.IAnimationListener() {
                    @Override
                    public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                        // The explosion sound starts as the blast begins.
                        ResourceManager.mExplosionSound.play();

                        explode_locked = true;

                        mChopperSprite.setVisible(false);

                        mBackRotSprite.setVisible(false);
                        mTopRotSprite.setVisible(false);

                        mWheelsSprite.setVisible(false);
                        shot(false);
                    }

                    @Override
                    public void onAnimationLoopFinished(
                            AnimatedSprite pAnimatedSprite,
                            int pRemainingLoopCount, int pInitialLoopCount) {

                    }

                    @Override
                    public void onAnimationFrameChanged(
                            AnimatedSprite pAnimatedSprite,
                            int pOldFrameIndex, int pNewFrameIndex) {

                    }

                    @Override
                    public void onAnimationFinished(
                            AnimatedSprite pAnimatedSprite) {
                        shot(false);
                        mExplosionSprite.setVisible(false);
                        explode_locked = false;
                        // Adds this level's elapsed time, truncated to int, to the stored
                        // "playtime" total.
                        UserData.set_int("playtime", UserData.get_int("playtime", 0) + (int) GlobalData.levelElapsedTime);
                        // Then the game scene is reset and the level reloaded.
                        SceneManager.resetGameScene();
                        SceneManager.reloadLevel();
                    }
                });

            }

        }
    }


    /**
     * Set once by explode; it blocks climbing, horizontal input, unloading and the fuel alarm.
     */
    private boolean exploded = false;


    /**
     * One pooled projectile: it relaunches from shot_point on its own slot of every cycle and
     * flies straight at the chopper's tilt.
     */
    class shotSprite extends Sprite {
        /**
         * Set by terminate; the shot reappears at its next launch only if firing is still on.
         */
        boolean visible_me_next_turn = false;
        /**
         * Slot in the cycle and index into mChopperShotBodies.
         */
        int index;
        double angle;
        private float shot_rotation;

        public shotSprite(float pX, float pY,
                          ITextureRegion pTextureRegion,
                          VertexBufferObjectManager vertexBufferObjectManager, int i) {
            super(pX, pY, pTextureRegion, vertexBufferObjectManager);

            index = i;
            // Drawn at 1.5 times the texture size.
            setScale(1.5f);
        }

        /**
         * Ends a shot by hiding it, which contacts check, and marks it to come back at its next
         * launch.
         */
        public void terminate() {
            visible_me_next_turn = true;
            setVisible(false);
        }

        @Override
        protected synchronized void onManagedUpdate(float pSecondsElapsed) {
            // Launch frame: shot i relaunches when shot_counter equals i*15, so the slots are 0,
            // 15, 30, 45 and 60 out of 75.
            if (shot_counter == index * time_between_shots) {
                if (visible_me_next_turn && shoting) {
                    setVisible(true);
                    visible_me_next_turn = false;
                }
                // shot_point and this sprite are both children of the chopper, so this copies the
                // launch point in the same local frame.
                setPosition(shot_point.getX(), shot_point.getY());
                shot_rotation = Chopper.this.getRotation();
                // A negative tilt adds 180 degrees so the shot flies left: -30 becomes 150, giving
                // dx = 25 cos 150, about -21.7, and dy = 25 sin 150 = 12.5 per frame.
                if (shot_rotation < 0) {
                    shot_rotation += 180;
                } else if (shot_rotation == 0) {
                    // With no tilt the shot is hidden, so a level chopper fires nothing visible.
                    setVisible(false);
                }
                angle = MathUtils.degToRad(shot_rotation);
                float[] scenePose = convertLocalToSceneCoordinates(0, 0);
                // At launch the body is placed at the sprite's scene center in meters.
                mChopperShotBodies[index].setTransform((scenePose[0] + getWidth() / 2) / 32, (scenePose[1] + getHeight() / 2) / 32, (float) angle);
            }


            // Moves shot_speed, 25 px per frame, along angle: at 30 degrees that is about 21.7 px
            // sideways and 12.5 px down.
            double dx = Math.cos(angle);
            double dy = Math.sin(angle);
            dx *= shot_speed;
            dy *= shot_speed;

            setX((float) (getX() + dx));
            setY((float) (getY() + dy));
            setRotation(shot_rotation);
            float[] scenepose = convertLocalToSceneCoordinates(0, 0);
            // Each frame the body follows the sprite's scene origin with angle 0, so contacts
            // track the flight.
            mChopperShotBodies[index].setTransform(scenepose[0] / 32, scenepose[1] / 32, 0);

            super.onManagedUpdate(pSecondsElapsed);
        }
    }
}
