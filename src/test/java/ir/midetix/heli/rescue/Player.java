package ir.midetix.heli.rescue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import com.security.Security;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the game as a player does: starts GameActivity, lets time pass and touches the screen.
 */
final class Player {
    final GameActivity activity;
    private final View surface;

    /** Saves progress as the game saves it, before the game starts. */
    static void save(String key, Object value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(UserData.PREFS_NAME, Activity.MODE_PRIVATE).edit()
                .putString(Security.encodeThreeTimes(key), Security.encodeThreeTimes(String.valueOf(value))).commit();
    }

    /** The text shown on a button or any other entity: its first child that is a Text. */
    static String textOf(IEntity entity) {
        for (int i = 0; i < ((org.andengine.entity.Entity) entity).getChildCount(); i++) {
            if (((org.andengine.entity.Entity) entity).getChildByIndex(i) instanceof Text) {
                return ((Text) ((org.andengine.entity.Entity) entity).getChildByIndex(i)).getText().toString();
            }
        }
        return null;
    }

    /** Starts the launcher activity that the manifest names, as Android does. */
    Player() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            activity = (GameActivity) Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        surface = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Starts the game and waits through the splash and the loading bar for the main menu. */
    static Player startToMainMenu() {
        Player player = new Player();
        player.playUntil(() -> SceneManager.current_mode == SceneManager.AllScenes.MAIN
                && SceneManager.mEngine.getScene() == SceneManager.current_scene);
        return player;
    }

    /** Game time passes: the engine's loop, handlers and posts on the main looper run. */
    void play(long milliseconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    /** Plays on, giving the game's own threads real time too, until the condition holds. */
    void playUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The game did not get there in time");
            }
            play(50);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        surface.dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        play(50);
    }

    // Flying a level: the slider, the joystick (on its default left side) and steering.

    private boolean stickHeld;

    /** From the main menu, the play button and then a level's cell on the centred slider section. */
    void openLevel(float cellX, float cellY) {
        tap(710, 195);
        play(500);
        tap(cellX, cellY);
        play(300);
    }

    /** Holds the joystick pushed toward dx, dy (each -1, 0 or 1; y down), or lets it go when both are 0. */
    void stick(int dx, int dy) {
        if (dx == 0 && dy == 0) {
            if (stickHeld) {
                touch(MotionEvent.ACTION_UP, 104, 386);
            }
        } else {
            if (!stickHeld) {
                touch(MotionEvent.ACTION_DOWN, 104, 386);
            }
            touch(MotionEvent.ACTION_MOVE, 104 + 60 * dx, 386 + 60 * dy);
        }
        stickHeld = dx != 0 || dy != 0;
    }

    /**
     * Steers the chopper as a player does, looking every 50 ms where it is and where it should go
     * (its top-left corner in screen coordinates), until it stands there, then lets the stick go.
     * It climbs with the stick and comes down by letting the chopper sink. A crash ends the flight
     * when the level reloads.
     */
    void flyTo(Supplier<float[]> target, float tolerance) {
        final Object chopper = SceneManager.mChopper;
        for (int i = 0; i < 1200 && SceneManager.mChopper == chopper; i++) {
            final float[] t = target.get();
            final float ex = t[0] - SceneManager.mChopper.getX();
            final float ey = t[1] - SceneManager.mChopper.getY();
            final float vx = GlobalData.move_speed_x;
            final float vy = GlobalData.move_speed_y;
            if (Math.abs(ex) < tolerance && Math.abs(ey) < tolerance && Math.abs(vx) < 0.05f) {
                break;
            }
            // Without the stick the chopper slows by 0.01 a step and moves 2.3 px a step per unit.
            final float brake = 115 * vx * vx;
            stick(ex > tolerance + (vx > 0 ? brake : 0) ? 1 : ex < -tolerance - (vx < 0 ? brake : 0) ? -1 : 0,
                    ey < -tolerance / 2 - (vy < 0 ? vy * vy / 0.06f : 0) ? -1 : 0);
            play(50);
            if (i == 1199) {
                throw new AssertionError("The chopper did not get there");
            }
        }
        stick(0, 0);
    }
}
