/*
 * Holds mutable game state in static fields that any class can read: money, fuel, hostage counts
 * and lists, feature flags and run/pause status. init resets the per-level fuel and hostage values
 * but leaves money, the feature flags, mMaxFuel and game_status as they are.
 */
package ir.midetix.heli.rescue;

import ir.midetix.heli.rescue.game.Hostage;

import java.util.ArrayList;
import java.util.List;

public class GameManager {

    public static long mMoney = 0;
    public static float mFuel = 100;
    public static float mMaxFuel = 100;
    public static int numHostages = 0;
    public static int numHostagesInChopper = 0;
    public static int numHostagesEvacuated = 0;
    public static int maxNumHostagesInChopper = 2;
    public static List<Hostage> hostages_in_chopper = new ArrayList<Hostage>();
    public static List<Hostage> hostages_rescued = new ArrayList<Hostage>();
    public static boolean is_shot_enabled = false;
    public static boolean is_bomb_available = false;
    public static boolean is_shield_enabled = false;
    public static GameStatus game_status = GameStatus.RUN;

    public static boolean isChopperFull() {
        // Uses >= so that a count above the limit still reads as full.
        if (numHostagesInChopper >= maxNumHostagesInChopper)
            return true;
        else
            return false;
    }

    /**
     * Moves only the counter into the evacuated total; hostages_in_chopper is left untouched.
     */
    public static void emptyChopper() {
        numHostagesEvacuated = numHostagesEvacuated + numHostagesInChopper;
        numHostagesInChopper = 0;
    }

    public static void init() {
        mFuel = 100;
        numHostages = 0;
        numHostagesInChopper = 0;
        numHostagesEvacuated = 0;
        maxNumHostagesInChopper = 2;
        hostages_in_chopper = new ArrayList<Hostage>();
        hostages_rescued = new ArrayList<Hostage>();
    }

    public enum GameStatus {
        RUN, PAUSE
    }
}
