/*
 * Robolectric tests that drive the real game activity through Player and synthetic multi-touch
 * events, then check the outcome through SceneManager, ResourceManager play counts and the physics
 * world. Flying works by feedback: hover and cruise read the chopper's level position and speed
 * every 16 ms frame and push the joystick, held by finger 0, one step left, right or up, while
 * frames plays a fixed number of frames. The fingers map, stickX and everyFrame are per-test state
 * shared by these helpers, and everyFrame runs after every frame so a test can watch shots or
 * bodies during play. Each test calls Player.save before opening its level.
 */
package ir.midetix.heli.rescue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import ir.midetix.heli.rescue.game.Chopper;
import ir.midetix.heli.rescue.game.Enemy;
import ir.midetix.heli.rescue.game.MissleLauncher;
import ir.midetix.heli.rescue.game.Tank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Combat, played by touches: the machine gun, tanks and missile launchers, the shield and the
 * bombardment. Levels: 2-2 (HQ at 1800, an obstacle at 1650, tanks at 750, 1120 and 1450, a
 * launcher at 1350) and 1-4 (HQ at 250, an obstacle at 460, a tank at 750).
 */
@RunWith(RobolectricTestRunner.class)
public class CombatTest {
    /**
     * Set by openLevel; every helper that plays frames or sends touches uses it, so a level must
     * be opened first.
     */
    private Player player;
    /**
     * The fingers currently down, keyed by pointer id; the map is sorted, so an id's place among
     * the keys is its pointer index in the event, which finger computes with headMap.
     */
    private final TreeMap<Integer, float[]> fingers = new TreeMap<Integer, float[]>();
    /**
     * Screen x of the joystick's centre: 104 with the default joystick place, and 704 in the test
     * that saves joystick_place 1.
     */
    private float stickX = 104;
    /**
     * A check that frames and hover run after each played frame; it does nothing until a test
     * replaces it.
     */
    private Runnable everyFrame = () -> { };

    // ---- machine gun, enemies, shield and bombardment

    @Test
    public void machineGunFiresFromTheButtonAndTheStripAlongTheTiltStopsAtWhatItHitsAndDestroysATank() {
        // The chopper owns the machine gun and the shield here, so it can take hits from the tanks
        // along the way.
        Player.save("item_shot", true);
        Player.save("item_shield", true);
        openLevelTwoTwo();
        final Chopper chopper = SceneManager.mChopper;
        // Index 2 is the tank at 1120, as the assertion below confirms.
        final Entity tank = SceneManager.mOthers.other_entities[2];
        assertTrue(tank instanceof Tank && tank.getX() == 1120);
        final Vibrator vibrator = (Vibrator) player.activity.getSystemService(Context.VIBRATOR_SERVICE);

        // The chopper first settles just left of the HQ pad, then flies right until it faces
        // right, because firing needs a facing.
        hover(1790, 250, there(1790, 250));
        cruise(1, 250, () -> chopper.current_chopper_status == Chopper.ChopperStatus.RIGHT);
        // Finger 1 presses the fire button at 738, 344 while finger 0 holds the joystick; three
        // frames later the gun sound plays and shots are visible, and one frame after lifting the
        // finger both have stopped.
        finger(1, MotionEvent.ACTION_DOWN, 738, 344);
        frames(3, 1, 250);
        assertTrue(ResourceManager.mChopperShotMusic.isPlaying());
        assertTrue(anyShotVisible(chopper));
        finger(1, MotionEvent.ACTION_UP, 738, 344);
        frames(1, 1, 250);
        assertFalse(ResourceManager.mChopperShotMusic.isPlaying());
        assertFalse(anyShotVisible(chopper));
        // No vibration so far; the 20 ms checked below appears only after the run in which the
        // tank is destroyed.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        // Held on the strip, the gun fires at the HQ pad and the ground past it, then, turned
        // left, at the obstacle below and at the tank far ahead.
        final Set<String> stops = new HashSet<String>();
        final boolean[] seen = new boolean[2]; // a shot flying along its slant; sparks on the tank
        final Runnable watch = watchShots(chopper, stops, seen);
        // Each frame records where shots stopped and notes sparks on the tank while it is still in
        // the scene.
        everyFrame = () -> {
            watch.run();
            seen[1] |= tank.getParent() != null && particles(tank).isVisible() && particles(tank).getParticleCount() > 0;
        };
        final int explosions = ResourceManager.mExplosionSound.getPlayCount();
        // A touch at 750, 200 on the strip fires the gun. The chopper flies right past level x
        // 1900, keeps firing for 60 frames, then drifts left at speed 0.4 and height 190 until the
        // tank is gone or the chopper is left of 1300.
        finger(1, MotionEvent.ACTION_DOWN, 750, 200);
        cruise(1, 250, () -> levelX() >= 1900);
        frames(60, 1, 250);
        cruise(-0.4f, 190, () -> tank.getParent() == null || levelX() < 1300);
        assertNull(tank.getParent());
        // Exactly one new explosion, the tank's.
        assertEquals(explosions + 1, ResourceManager.mExplosionSound.getPlayCount());
        assertTrue(seen[0] && seen[1]);
        assertEquals(20, shadowOf(vibrator).getMilliseconds());
        // The shots stopped at each of the four kinds that watchShots tells apart, besides
        // "other".
        assertTrue(stops.containsAll(Set.of("pad", "ground", "obstacle", "enemy")));
        finger(1, MotionEvent.ACTION_UP, 750, 200);
        frames(1, -0.4f, 190);
        assertFalse(ResourceManager.mChopperShotMusic.isPlaying());
        assertSame(chopper, SceneManager.mChopper);
    }

    @Test
    public void tanksAndLaunchersOnScreenAimFireWhenNearAndTheFirstHitDestroysTheChopperAndReloadsTheLevel() {
        openLevelTwoTwo();
        final Chopper chopper = SceneManager.mChopper;
        final Entity farTank = SceneManager.mOthers.other_entities[1];
        final Entity launcher = SceneManager.mOthers.other_entities[3];
        final Entity tank = SceneManager.mOthers.other_entities[4];
        // Indices follow the level: 1 is the tank at 750, 3 the launcher at 1350, 4 the tank at
        // 1450.
        assertTrue(launcher instanceof MissleLauncher && tank instanceof Tank && farTank.getX() == 750);

        // On the pad the tank at 1450 is in range and fires; the launcher, 502 px away, does not.
        player.play(3500);
        assertTrue(ResourceManager.mTankShotSound.getPlayCount() > 0);
        assertEquals(0, ResourceManager.mMissleLauncherShotSound.getPlayCount());
        // Behind the obstacle at 1650 and in the launcher's range, the chopper draws its fire.
        hover(1790, 280, there(1790, 280));
        // At 1735 the chopper stays until the launcher's first shot sound; by then the near tank's
        // gun and the launcher's head point at it, while the tank at 750 keeps a rotation of 0.
        hover(1735, 280, () -> ResourceManager.mMissleLauncherShotSound.getPlayCount() > 0);
        assertAimsAtTheChopper((RectangularShape) tank.getChildByIndex(0));
        assertAimsAtTheChopper((RectangularShape) launcher.getChildByIndex(1));
        assertEquals(0, ((Entity) farTank.getChildByIndex(0)).getRotation(), 0);

        final int explosions = ResourceManager.mExplosionSound.getPlayCount();
        hover(1735, 150, there(1735, 150));
        // Lower, at height 150, and moving left to 1700, the chopper holds position until a hit
        // hides its tiles; without the shield that first hit takes it straight to FULLDAMAGE.
        hover(1700, 150, () -> !tiles(chopper).isVisible());
        assertTrue("hit in the open air", clearOfEverything(chopper));
        assertEquals(Chopper.ChopperDamageLevel.FULLDAMAGE, chopper.current_damage_level);
        assertEquals(explosions + 1, ResourceManager.mExplosionSound.getPlayCount());
        // After the joystick is released and 1.5 s of play, the level has reloaded with a new
        // chopper landed at 540, 336.
        stick(0, 0);
        player.play(1500);
        assertNotSame(chopper, SceneManager.mChopper);
        assertEquals(540, SceneManager.mChopper.getX(), 0);
        assertEquals(336, SceneManager.mChopper.getY(), 0);
        assertEquals(Chopper.LandingStatus.Land, SceneManager.mChopper.current_landing_status);
    }

    @Test
    public void theShieldStartsUndamagedShowsHalfThenFullDamageAndTheThirdHitDestroysTheChopper() {
        Player.save("item_shield", true);
        openLevelTwoTwo();
        final Chopper chopper = SceneManager.mChopper;
        assertEquals(Chopper.ChopperDamageLevel.NODAMAGE, chopper.current_damage_level);
        // The undamaged chopper shows tile 10; below, the damage level is read from the tile index
        // modulo 3, 2 for half and 0 for full damage.
        assertEquals(10, tiles(chopper).getCurrentTileIndex());

        hover(1790, 150, there(1790, 150));
        // Each hover ends at the next change of damage level, so each step is one hit: NODAMAGE to
        // HALFDAMAGE to FULLDAMAGE, and the third hit hides the tiles.
        hover(1700, 150, () -> chopper.current_damage_level != Chopper.ChopperDamageLevel.NODAMAGE);
        assertEquals(Chopper.ChopperDamageLevel.HALFDAMAGE, chopper.current_damage_level);
        assertEquals(2, tiles(chopper).getCurrentTileIndex() % 3);
        hover(1700, 150, () -> chopper.current_damage_level != Chopper.ChopperDamageLevel.HALFDAMAGE);
        assertEquals(Chopper.ChopperDamageLevel.FULLDAMAGE, chopper.current_damage_level);
        assertEquals(0, tiles(chopper).getCurrentTileIndex() % 3);
        // At full damage the chopper is still shown; only the next hit destroys it.
        assertTrue(tiles(chopper).isVisible());
        final int explosions = ResourceManager.mExplosionSound.getPlayCount();
        hover(1700, 150, () -> !tiles(chopper).isVisible());
        assertEquals(explosions + 1, ResourceManager.mExplosionSound.getPlayCount());
        stick(0, 0);
        player.play(1500);
        assertNotSame(chopper, SceneManager.mChopper);
        // The reloaded chopper starts undamaged again.
        assertEquals(Chopper.ChopperDamageLevel.NODAMAGE, SceneManager.mChopper.current_damage_level);
    }

    @Test
    public void bombardmentFliesInAfterTheRadioDropsBombsThatDestroyTheTankAndComesBackAfter15Seconds() {
        Player.save("item_bombardment", true);
        // With level 4 unlocked, the cell at 480, 330 opens it, as the next assertion checks.
        Player.save("unlockedLevel_4", true);
        openLevel(480, 330);
        assertEquals(4, GlobalData.current_level);
        // Without the machine gun and with under 2000 coins, level 4 teaches both.
        assertEquals(List.of("آموزش - تیربار", "آموزش - بمباران هوایی"), answerHelp());
        final Chopper chopper = SceneManager.mChopper;
        final Entity tank = SceneManager.mOthers.other_entities[1];
        assertTrue(tank instanceof Tank && tank.getX() == 750);
        // The bomb button is found among the HUD children by its texture region.
        final Sprite button = hudSprite(ResourceManager.mBombTextureRegion);
        assertEquals(726, button.getX(), 0);
        assertEquals(158, button.getY(), 0);

        // Hovering above the HQ, out of the tank's reach, between the paths of two bombs.
        hover(240, 205, there(240, 205));
        assertTrue(button.isVisible());
        // The tap at 758, 190 falls on the button, 32 px right of its left edge at 726 and 32 px
        // below its top at 158.
        finger(1, MotionEvent.ACTION_DOWN, 758, 190);
        finger(1, MotionEvent.ACTION_UP, 758, 190);
        // The times below count from the press: the bombs still wait at y -100 at 9.8 s, are below
        // y 100 with the tank destroyed by 12.05 s, and the button is still hidden at 14.8 s and
        // back by 15.2 s.
        final long pressed = SystemClock.uptimeMillis();
        frames(1, 0, 205);
        assertFalse(button.isVisible());
        assertTrue(ResourceManager.mFlyByMusic.isPlaying());
        assertTrue(ResourceManager.mShahin21Music.isPlaying());

        final Entity bombs = SceneManager.mOthers.bombardment;
        hover(240, 205, () -> SystemClock.uptimeMillis() - pressed > 9800);
        for (int i = 0; i < bombs.getChildCount(); i++) {
            assertEquals(-100, bombs.getChildByIndex(i).getY(), 0);
        }
        final int explosions = ResourceManager.mExplosionSound.getPlayCount();
        hover(240, 205, () -> SystemClock.uptimeMillis() - pressed > 12050);
        for (int i = 0; i < bombs.getChildCount(); i++) {
            assertTrue(bombs.getChildByIndex(i).getY() > 100);
        }
        assertNull(tank.getParent());
        assertTrue(ResourceManager.mExplosionSound.getPlayCount() > explosions);
        assertSame(chopper, SceneManager.mChopper);
        assertTrue(tiles(chopper).isVisible());
        hover(240, 205, () -> SystemClock.uptimeMillis() - pressed > 14800);
        assertFalse(button.isVisible());
        hover(240, 205, () -> SystemClock.uptimeMillis() - pressed > 15200);
        assertTrue(button.isVisible());

        // The helps show once.
        stick(0, 0);
        leaveLevel();
        // The same cell, tapped from the level slider, reopens level 4.
        player.tap(480, 330);
        player.play(300);
        assertEquals(List.of(), answerHelp());
    }

    // ---- the rules

    @Test
    public void aTankOrLauncherDestroyedWithItsShotInFlightLeavesTheGameRunning() {
        Player.save("item_shield", true);
        openLevelTwoTwo();
        final Entity launcher = SceneManager.mOthers.other_entities[3];
        final Entity tank = SceneManager.mOthers.other_entities[4];
        hover(1790, 170, there(1790, 170));
        // Each is destroyed (as a bomb or the machine gun would) just after it fired.
        final int shells = ResourceManager.mTankShotSound.getPlayCount();
        hover(1700, 170, () -> ResourceManager.mTankShotSound.getPlayCount() > shells);
        ((Tank) tank).explode();
        hover(1700, 170, () -> ResourceManager.mMissleLauncherShotSound.getPlayCount() > 0);
        ((MissleLauncher) launcher).explode();
        // Sixty more frames must play without error while the shots of the destroyed enemies are
        // still around, and both enemies end up out of the scene.
        frames(60, 0, 170);
        assertNull(tank.getParent());
        assertNull(launcher.getParent());
    }

    @Test
    public void aTankOrLauncherDestroyedAfterItsShotBurstLeavesTheBodiesMadeSinceWhereTheyAre() {
        Player.save("item_shield", true);
        openLevelTwoTwo();
        final Entity launcher = SceneManager.mOthers.other_entities[3];
        final Entity tank = SceneManager.mOthers.other_entities[4];
        // On the pad the tank at 1450 fires; its shell bursts, and the world makes a body next
        // (another enemy's shot, say).
        player.playUntil(() -> ResourceManager.mTankShotSound.getPlayCount() > 0 && shot(tank, ResourceManager.mTankShotTextureRegion) == null);
        // A body created after the shell burst; the tank's explosion must leave it in place, so
        // its x stays at the BodyDef default of 0.
        final Body afterTheShell = SceneManager.mPhysicsWorld.createBody(new BodyDef());
        ((Tank) tank).explode();
        player.playUntil(() -> tank.getParent() == null);
        assertEquals(0, afterTheShell.getPosition().x, 0);

        // The launcher fires at the chopper in its range; out of it again, the chopper waits for
        // the missile to burst.
        hover(1790, 170, there(1790, 170));
        hover(1700, 170, () -> ResourceManager.mMissleLauncherShotSound.getPlayCount() > 0);
        hover(1790, 170, () -> shot(launcher, ResourceManager.mMissleTextureRegion) == null);
        final Body afterTheMissile = SceneManager.mPhysicsWorld.createBody(new BodyDef());
        ((MissleLauncher) launcher).explode();
        hover(1790, 170, () -> launcher.getParent() == null);
        // The same check for the body created after the missile burst.
        assertEquals(0, afterTheMissile.getPosition().x, 0);
    }

    @Test
    public void anEnemyThatExplodesLeavesWithoutHoldingUpTheNextOne() {
        Player.save("item_shield", true);
        openLevelTwoTwo();
        final Chopper chopper = SceneManager.mChopper;
        final Entity tank = SceneManager.mOthers.other_entities[2];
        final Entity launcher = SceneManager.mOthers.other_entities[3];
        // Flying left, the level scrolls each frame and every enemy's body keeps under it, the one
        // after an enemy that leaves (the launcher after the tank at 1120, the tank at 1450 after
        // the launcher) too.
        final Map<Entity, Float> offsets = new HashMap<Entity, Float>();
        everyFrame = () -> {
            for (Body body : SceneManager.mPhysicsWorld.getBodies()) {
                if (body.getUserData() instanceof Enemy) {
                    final Enemy e = (Enemy) body.getUserData();
                    final Entity enemy = e.mTank != null ? e.mTank : e.mMissleLauncher;
                    if (enemy.getParent() != null && enemy.isVisible()) {
                        // The body's x is multiplied by 32 to get pixels, then the enemy's scene x
                        // is subtracted; computeIfAbsent keeps the first offset seen for each
                        // enemy, and every later frame must match it within 0.1.
                        final float offset = body.getPosition().x * 32 - enemy.convertLocalToSceneCoordinates(0, 0)[0];
                        assertEquals(offsets.computeIfAbsent(enemy, k -> offset), offset, 0.1f);
                    }
                }
            }
        };
        hover(1790, 170, there(1790, 170));
        // The tank is exploded once the chopper passes left of 1650, and each later explosion
        // waits until the enemy before it has left the scene.
        cruise(-1, 170, () -> levelX() < 1650);
        ((Tank) tank).explode();
        cruise(-1, 170, () -> tank.getParent() == null);
        ((MissleLauncher) launcher).explode();
        cruise(-1, 170, () -> launcher.getParent() == null);
        frames(2, -1, 170);
        // The tank at 1450 was checked as well, so the bodies after the removed enemies were still
        // matched to their sprites.
        assertTrue(offsets.containsKey(SceneManager.mOthers.other_entities[4]));
        assertSame(chopper, SceneManager.mChopper);
    }

    @Test
    public void aCrashDestroysTheChopperWhateverItsShield() {
        Player.save("item_shield", true);
        Player.save("unlockedLevel_4", true);
        openLevel(480, 330);
        // Clears the help dialogs that level 4 shows on opening.
        answerHelp();
        final Chopper chopper = SceneManager.mChopper;
        // Flying right at height 300 runs into the obstacle at 460; the damage level is still
        // NODAMAGE when the chopper disappears, so the crash alone destroyed it despite the
        // shield.
        cruise(1, 300, () -> !tiles(chopper).isVisible());
        assertEquals(Chopper.ChopperDamageLevel.NODAMAGE, chopper.current_damage_level);
        assertFalse("crashed into the obstacle", clearOfEverything(chopper));
        stick(0, 0);
        player.play(1500);
        assertNotSame(chopper, SceneManager.mChopper);
    }

    @Test
    public void fireTouchesNeedAFacingAndTheStripOppositeTheJoystick() {
        // joystick_place 1 goes with a joystick centre at x 704, set just below.
        Player.save("joystick_place", 1);
        Player.save("item_shot", true);
        Player.save("unlockedLevel_4", true);
        stickX = 704;
        openLevel(480, 330);

        hover(240, 200, there(240, 200));
        assertEquals(Chopper.ChopperStatus.FRONT, SceneManager.mChopper.current_chopper_status);
        // 62, 344 mirrors the fire button at 738, 344 used with the joystick on the left; facing
        // FRONT, a touch there does not fire.
        assertFalse(fires(62, 344));
        cruise(0.3f, 200, () -> SceneManager.mChopper.current_chopper_status == Chopper.ChopperStatus.RIGHT);
        assertTrue(fires(62, 344));
        assertTrue(fires(50, 200));
        assertTrue(fires(10, 110));
        // Touches at x 10 to 62 and y 110 to 344 fire; x 750 on the joystick's side, x 150, y 90
        // and y 384 do not.
        assertFalse(fires(750, 200));
        assertFalse(fires(50, 90));
        assertFalse(fires(50, 384));
        assertFalse(fires(150, 200));
    }

    // ---- playing

    private void openLevel(float cellX, float cellY) {
        player = Player.startToMainMenu();
        player.openLevel(cellX, cellY);
    }

    private void openLevelTwoTwo() {
        // These saved values make the cell at 480, 150 open level 6, the level the class comment
        // calls 2-2.
        Player.save("current_section", 2);
        Player.save("award_1", true);
        Player.save("unlockedLevel_6", true);
        openLevel(480, 150);
        assertEquals(6, GlobalData.current_level);
    }

    /** Back in a level pauses it; the pause dialog's exit goes to the level slider. */
    private void leaveLevel() {
        player.activity.onBackPressed();
        player.play(50);
        // The pause dialog is the latest one shown; its exit view is clicked, and 300 ms more play
        // reach the level slider.
        ShadowDialog.getLatestDialog().findViewById(R.id.pause_exit).performClick();
        player.play(300);
        assertEquals(SceneManager.AllScenes.LEVELS, SceneManager.current_mode);
    }

    /** The titles of the help dialogs shown since the last call, each answered with its button. */
    private List<String> answerHelp() {
        player.play(50);
        final List<String> titles = new ArrayList<String>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are counted, so helps answered by an earlier call are
            // skipped; 50 ms of play after each click lets the next help appear.
            if (dialog.isShowing() && dialog instanceof AlertDialog) {
                titles.add(shadowOf((AlertDialog) dialog).getTitle().toString());
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                player.play(50);
            }
        }
        return titles;
    }

    /** Whether a second finger that touches x, y starts the machine gun; lifted, it stops it again. */
    private boolean fires(float x, float y) {
        finger(1, MotionEvent.ACTION_DOWN, x, y);
        // Asking for the current speed as vx keeps the stick from being pushed sideways, so the
        // check leaves the chopper's facing alone; two frames pass before the sound is read.
        frames(2, GlobalData.move_speed_x, 200);
        final boolean firing = ResourceManager.mChopperShotMusic.isPlaying();
        finger(1, MotionEvent.ACTION_UP, x, y);
        frames(1, GlobalData.move_speed_x, 200);
        assertFalse(ResourceManager.mChopperShotMusic.isPlaying());
        return firing;
    }

    /** A finger goes down, moves or goes up; the fingers already down stay in the event, as Android reports them. */
    private void finger(int id, int action, float x, float y) {
        fingers.put(id, new float[]{x, y});
        final int count = fingers.size();
        final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        int i = 0;
        for (Map.Entry<Integer, float[]> f : fingers.entrySet()) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = f.getKey();
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = f.getValue()[0];
            coords[i].y = f.getValue()[1];
            i++;
        }
        int eventAction = action;
        // With other fingers down, a down or up becomes POINTER_DOWN or POINTER_UP, with the
        // finger's place among the sorted ids in the index bits. For example, finger 1 pressed
        // while finger 0 holds the stick has index 1 of 2.
        if (count > 1 && action != MotionEvent.ACTION_MOVE) {
            eventAction = (action == MotionEvent.ACTION_DOWN ? MotionEvent.ACTION_POINTER_DOWN : MotionEvent.ACTION_POINTER_UP)
                    | (fingers.headMap(id).size() << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        }
        // Fingers that did not change are sent again at their last position from the map; the
        // event goes to the first child of the activity's content view.
        final MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), eventAction, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        ((ViewGroup) player.activity.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(event);
        event.recycle();
        // An up is sent with the finger still listed, and only then is the finger removed, because
        // Android includes the pointer that is lifting in its own up event.
        if (action == MotionEvent.ACTION_UP) {
            fingers.remove(id);
        }
    }

    /** Finger 0 holds the joystick (centre y 386) pushed toward dx, dy (-1, 0 or 1; y down), or lets it go. */
    private void stick(int dx, int dy) {
        if (dx == 0 && dy == 0) {
            if (fingers.containsKey(0)) {
                // Letting go sends an up only if the stick is held, so calling stick(0, 0) twice
                // is harmless.
                finger(0, MotionEvent.ACTION_UP, stickX, 386);
            }
            return;
        }
        if (!fingers.containsKey(0)) {
            // A push first puts the finger down at the centre, then moves it 60 px per axis; for
            // example, stick(1, -1) with stickX 104 moves it to 164, 326.
            finger(0, MotionEvent.ACTION_DOWN, stickX, 386);
        }
        finger(0, MotionEvent.ACTION_MOVE, stickX + 60 * dx, 386 + 60 * dy);
    }

    /** Where the chopper's left edge is in the level: its place on screen plus the scroll. */
    private static float levelX() {
        return SceneManager.mChopper.getX() - SceneManager.mOthers.getX();
    }

    private static BooleanSupplier there(float x, float y) {
        // Serves as a hover's end condition: within 12 px horizontally and 5 px vertically, with
        // horizontal speed under 0.05.
        return () -> Math.abs(levelX() - x) < 12 && Math.abs(SceneManager.mChopper.getY() - y) < 5 && Math.abs(GlobalData.move_speed_x) < 0.05f;
    }

    /** The joystick's vertical input that brings the chopper's top to y, climbing early enough to stop there. */
    private static int climb(float y) {
        final float vy = GlobalData.move_speed_y;
        // Pushes up only while the chopper's top is more than 3 px plus a braking distance below
        // y; when rising, that distance is vy² / 0.06, so vy -0.6 gives 6 px and a chopper 8 px
        // low stops pushing. It never pushes down.
        return y - SceneManager.mChopper.getY() < -3 - (vy < 0 ? vy * vy / 0.06f : 0) ? -1 : 0;
    }

    /** Engine frames one after another, keeping the horizontal speed near vx and the chopper's top near y. */
    private void frames(int count, float vx, float y) {
        for (int i = 0; i < count; i++) {
            final float v = GlobalData.move_speed_x;
            // The stick pushes toward vx only while the speed falls short of it: vx -1 pushes left
            // at speed -0.7 and not at -1.2, and vx 0 never pushes sideways.
            stick(vx < 0 ? (v > vx ? -1 : 0) : vx > 0 ? (v < vx ? 1 : 0) : 0, climb(y));
            player.play(16);
            everyFrame.run();
        }
    }

    /** Flies at the horizontal speed vx and height y until the condition holds. */
    private void cruise(float vx, float y, BooleanSupplier until) {
        for (int i = 0; !until.getAsBoolean(); i++) {
            // 1500 frames of 16 ms, 24 s of play, is the limit before the test fails.
            assertTrue("the chopper did not get there", i < 1500);
            frames(1, vx, y);
        }
    }

    /** Flies toward the level point x, y (the chopper's top-left corner) and stays about it until the condition holds. */
    private void hover(float x, float y, BooleanSupplier until) {
        for (int i = 0; !until.getAsBoolean(); i++) {
            assertTrue("the chopper did not get there", i < 1500);
            final float ex = x - levelX();
            final float vx = GlobalData.move_speed_x;
            // The braking distance grows with the square of the speed, so speed 0.5 gives 28.75 px
            // and the push stops that far plus 10 px before the target.
            final float brake = 115 * vx * vx;
            stick(ex > 10 + (vx > 0 ? brake : 0) ? 1 : ex < -10 - (vx < 0 ? brake : 0) ? -1 : 0, climb(y));
            player.play(16);
            everyFrame.run();
        }
    }

    // ---- looking

    private static AnimatedSprite tiles(Chopper chopper) {
        for (int i = 0; i < chopper.getChildCount(); i++) {
            // The chopper's frame sheet is told apart from its other children by its 21 tiles.
            if (chopper.getChildByIndex(i) instanceof AnimatedSprite
                    && ((AnimatedSprite) chopper.getChildByIndex(i)).getTileCount() == 21) {
                return (AnimatedSprite) chopper.getChildByIndex(i);
            }
        }
        throw new AssertionError("no chopper tiles");
    }

    private static Sprite hudSprite(ITextureRegion region) {
        for (int i = 0; i < SceneManager.mHud.getChildCount(); i++) {
            if (SceneManager.mHud.getChildByIndex(i) instanceof Sprite
                    && ((Sprite) SceneManager.mHud.getChildByIndex(i)).getTextureRegion() == region) {
                return (Sprite) SceneManager.mHud.getChildByIndex(i);
            }
        }
        throw new AssertionError("not on the HUD");
    }

    /** A gun or head turned toward the chopper's middle, give or take 10 degrees. */
    private static void assertAimsAtTheChopper(RectangularShape gun) {
        final float[] from = gun.convertLocalToSceneCoordinates(gun.getWidth() / 2, gun.getHeight() / 2);
        // The chopper's middle is taken as 65, 27 from its top-left corner; atan2 gives the angle
        // to it in degrees, which is compared with the gun's rotation.
        final double toChopper = Math.toDegrees(Math.atan2(SceneManager.mChopper.getY() + 27 - from[1], SceneManager.mChopper.getX() + 65 - from[0]));
        assertEquals(toChopper, gun.getRotation(), 10);
    }

    /** Whether the chopper stands more than 10 px away from every obstacle, pad and the ground. */
    private static boolean clearOfEverything(Chopper chopper) {
        final float[] at = chopper.convertLocalToSceneCoordinates(0, 0);
        final List<RectangularShape> things = new ArrayList<RectangularShape>(List.of(SceneManager.mObstacles.obstacle_sprites));
        for (Entity other : SceneManager.mOthers.other_entities) {
            if (other instanceof RectangularShape) {
                things.add((RectangularShape) other);
            }
        }
        for (RectangularShape thing : things) {
            final float[] corner = thing.convertLocalToSceneCoordinates(0, 0);
            // The chopper spans from 10 px left to 140 px right of its corner and from 10 px above
            // to 67 px below it; overlapping any obstacle or pad counts as not clear.
            if (at[0] + 140 > corner[0] && at[0] - 10 < corner[0] + thing.getWidth()
                    && at[1] + 67 > corner[1] && at[1] - 10 < corner[1] + thing.getHeight()) {
                return false;
            }
        }
        // Clear also means its bottom, 67 px under its top, is above y 442.
        return at[1] + 67 < 442;
    }

    /** The enemy's shell or missile in flight, if it has one. */
    private static Sprite shot(Entity enemy, ITextureRegion region) {
        for (int i = 0; i < enemy.getChildCount(); i++) {
            if (enemy.getChildByIndex(i) instanceof Sprite && ((Sprite) enemy.getChildByIndex(i)).getTextureRegion() == region) {
                return (Sprite) enemy.getChildByIndex(i);
            }
        }
        return null;
    }

    private static boolean anyShotVisible(Chopper chopper) {
        for (Sprite shot : chopper.mChopperShotSprites) {
            if (shot.isVisible()) {
                return true;
            }
        }
        return false;
    }

    private static ParticleSystem<?> particles(Entity enemy) {
        for (int i = 0; i < enemy.getChildCount(); i++) {
            if (enemy.getChildByIndex(i) instanceof ParticleSystem) {
                return (ParticleSystem<?>) enemy.getChildByIndex(i);
            }
        }
        throw new AssertionError("no particles");
    }

    private static boolean inside(RectangularShape shape, float[] point) {
        final float[] corner = shape.convertLocalToSceneCoordinates(0, 0);
        return point[0] > corner[0] - 5 && point[0] < corner[0] + shape.getWidth() + 5
                && point[1] > corner[1] - 5 && point[1] < corner[1] + shape.getHeight() + 5;
    }

    /**
     * Follows the shots frame by frame: what each stopped at (the place it was last seen in flight:
     * an obstacle, a pad, an enemy or the ground strip at y 442), and whether shots in flight move
     * along their slant, which is the chopper's tilt at their launch (seen[0]).
     */
    private static Runnable watchShots(Chopper chopper, Set<String> stops, boolean[] seen) {
        // last[k] holds shot k's x, y and scene x, y from the previous frame, or null if the shot
        // was hidden then.
        final float[][] last = new float[5][];
        return () -> {
            for (int k = 0; k < 5; k++) {
                final Sprite shot = chopper.mChopperShotSprites[k];
                // A shot seen last frame and hidden now has stopped, and it is classed by its last
                // scene position. Later matches override earlier ones, so a pad or an enemy wins
                // over an obstacle, and an obstacle wins over the ground.
                if (last[k] != null && !shot.isVisible()) {
                    final float[] at = {last[k][2], last[k][3]};
                    String kind = Math.abs(at[1] - 443) < 6 ? "ground" : "other";
                    for (Sprite obstacle : SceneManager.mObstacles.obstacle_sprites) {
                        kind = inside(obstacle, at) ? "obstacle" : kind;
                    }
                    // A pad is a RectangularShape entity; an enemy is an entity still in the scene
                    // with more than one child, and a stop within 5 px of either of its first two
                    // children counts as a hit on it.
                    for (Entity other : SceneManager.mOthers.other_entities) {
                        if (other instanceof RectangularShape && inside((RectangularShape) other, at)) {
                            kind = "pad";
                        } else if (other.getChildCount() > 1 && other.getParent() != null
                                && (inside((RectangularShape) other.getChildByIndex(0), at) || inside((RectangularShape) other.getChildByIndex(1), at))) {
                            kind = "enemy";
                        }
                    }
                    stops.add(kind);
                }
                final float[] scene = shot.convertLocalToSceneCoordinates(0, 0);
                if (last[k] != null && shot.isVisible()) {
                    final double dx = shot.getX() - last[k][0];
                    final double dy = shot.getY() - last[k][1];
                    // Only steps of exactly 25 px are compared. The shot's rotation must equal the
                    // step's angle mapped to 0 to 360; for example, a step of -20, 15 gives 143.13
                    // degrees.
                    if (Math.abs(Math.hypot(dx, dy) - 25) < 0.01) {
                        final double slant = Math.toDegrees(Math.atan2(dy, dx));
                        assertEquals(shot.getRotation(), slant < 0 ? slant + 360 : slant, 0.1);
                        // seen[0] needs a shot moving left and down whose rotation is 180 plus the
                        // chopper's rotation, within 6 degrees.
                        seen[0] |= dx < 0 && dy > 0 && Math.abs(shot.getRotation() - 180 - chopper.getRotation()) < 6;
                    }
                }
                last[k] = shot.isVisible() ? new float[]{shot.getX(), shot.getY(), scene[0], scene[1]} : null;
            }
        };
    }
}
