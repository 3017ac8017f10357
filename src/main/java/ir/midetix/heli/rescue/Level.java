/*
 * Describes one playable level: where the chopper starts, where obstacles, other ground objects
 * and hostages stand, and whether the level is unlocked and at what price. It also holds
 * per-location drawing values, which are vertical offsets and parallax speeds for background
 * layers and objects. A Level is built by chaining setLevelData, setLocation and setLevelNumber,
 * each of which returns the same instance. The hostage queries read saved progress from UserData
 * under keys built from the section and level numbers. setLevelData must run before those queries,
 * because they read the hostage list it creates.
 */
package ir.midetix.heli.rescue;

import ir.midetix.heli.rescue.game.Hostage;
import ir.midetix.heli.rescue.game.Others;

import java.util.ArrayList;

public class Level {
    int section;
    int level;
    float chopper_x;
    float chopper_y;
    /**
     * Parallel to obstacles_x: entry i gives the obstacle variant and obstacles_x entry i gives
     * its position.
     */
    ArrayList<Integer> obstacles_numbers; // 1 to 5
    ArrayList<Float> obstacles_x;
    /**
     * others_type/others_x and hostages_type/hostages_x are also index-aligned pairs, so every add
     * or move must touch both lists of a pair.
     */
    ArrayList<Others.OtherType> others_type;
    ArrayList<Float> others_x;
    ArrayList<Hostage.HostageType> hostages_type;
    ArrayList<Float> hostages_x;
    public boolean isUnlocked;
    public long unlockPrice;
    float initial_x;

    // Location Data
    int location;
    /**
     * These defaults equal the location 1 preset in setLocation, so a Level whose location is
     * never set, or is set to an unknown number, draws like location 1.
     */
    float chopper_speed = 2.3f;
    float background_gwidth = 10000; // Roughly 10k pixels
    int background_back_y_offset = -30;
    int background_middle_y_offset = 0;
    int background_front_p1_y_offset = -15;
    int background_front_p2_y_offset = -10;
    float background_front_pieces_distance = 30;
    float background_front_initial_x = 20;
    float background_ground_offset = -38;
    float background_back_speed = 0.5f;
    float background_middle_speed = 0.8f;
    float background_front_speed = 1.5f;
    float obstacles_y = -35;
    float obstacles_speed = 2.3f;
    float others_y = -35;
    float others_speed = 2.3f;
    float others_tanks_y = -90;
    float others_mls_y = -65;
    float hostages_y = -75;

    /**
     * Builds fresh lists and sorts each game object by its type into one of the three list pairs,
     * keeping the objects' array order within each pair. Types not named in the switch are
     * dropped.
     */
    public Level setLevelData(
            float chopper_x, float chopper_y,
            GameObject[] gos,
            float background_gwidth, boolean unlocked, long unlockPrice,
            float initial_x
    ) {

        this.chopper_x = chopper_x;
        this.chopper_y = chopper_y;
        this.background_gwidth = background_gwidth;
        this.isUnlocked = unlocked;
        this.unlockPrice = unlockPrice;
        this.initial_x = initial_x;

        obstacles_numbers = new ArrayList<Integer>();
        obstacles_x = new ArrayList<Float>();
        others_type = new ArrayList<Others.OtherType>();
        others_x = new ArrayList<Float>();
        hostages_x = new ArrayList<Float>();
        hostages_type = new ArrayList<Hostage.HostageType>();

        // Index within the others lists of the HQ. It stays 0 when there is no HQ or when the HQ
        // is already first, and in both cases no reordering is needed.
        int hq_index = 0;

        for (int i = 0; i < gos.length; i++) {
            switch (gos[i].type) {

                case HQ:
                    // Taken before the add, so it is the index the HQ will occupy. If several HQ
                    // objects appear, only the last one's index is kept.
                    hq_index = others_type.size();
                    others_type.add(Others.OtherType.HQ);
                    others_x.add(gos[i].x);
                    break;
                case REFILL:
                    others_type.add(Others.OtherType.REFILL);
                    others_x.add(gos[i].x);
                    break;
                case TANK:
                    others_type.add(Others.OtherType.TANK);
                    others_x.add(gos[i].x);
                    break;
                case ML:
                    others_type.add(Others.OtherType.ML);
                    others_x.add(gos[i].x);
                    break;
                case HOSTAGE_BM:
                    hostages_type.add(Hostage.HostageType.BLACK_MAN);
                    hostages_x.add(gos[i].x);
                    break;
                case HOSTAGE_BW:
                    hostages_type.add(Hostage.HostageType.BLACK_WOMAN);
                    hostages_x.add(gos[i].x);
                    break;
                case HOSTAGE_WM:
                    hostages_type.add(Hostage.HostageType.WHITE_MAN);
                    hostages_x.add(gos[i].x);
                    break;
                case HOSTAGE_WW:
                    hostages_type.add(Hostage.HostageType.WHITE_WOMAN);
                    hostages_x.add(gos[i].x);
                    break;
                case OBSTACLE_1:
                    obstacles_numbers.add(1);
                    obstacles_x.add(gos[i].x);
                    break;
                case OBSTACLE_2:
                    obstacles_numbers.add(2);
                    obstacles_x.add(gos[i].x);
                    break;
                case OBSTACLE_3:
                    obstacles_numbers.add(3);
                    obstacles_x.add(gos[i].x);
                    break;
                case OBSTACLE_4:
                    obstacles_numbers.add(4);
                    obstacles_x.add(gos[i].x);
                    break;
                case OBSTACLE_5:
                    obstacles_numbers.add(5);
                    obstacles_x.add(gos[i].x);
                    break;
                default:
                    break;
            }
        }

        // keep the HQ as the first of the others
        if (hq_index != 0) {

            // Because hq_index is an int, ArrayList picks remove(int index) and returns the
            // removed element, which add(0, …) reinserts at the front. Example: [REFILL, TANK, HQ]
            // with hq_index 2 becomes [HQ, REFILL, TANK]. others_x is moved the same way on the
            // next line, so positions stay matched to their types.
            others_type.add(0, others_type.remove(hq_index));
            others_x.add(0, others_x.remove(hq_index));
        }

        return this;
    }

    /**
     * Stores the caller's lists by reference, so later changes the caller makes to those lists
     * show up in this Level. Unlike the GameObject overload, this one does not move the HQ to the
     * front, so the caller must supply others already in the wanted order.
     */
    public Level setLevelData(
            float chopper_x, float chopper_y,
            ArrayList<Integer> obstacles_numbers,
            ArrayList<Float> obstacles_x,
            ArrayList<Others.OtherType> others_type,
            ArrayList<Float> others_x,
            ArrayList<Hostage.HostageType> hostages_type,
            ArrayList<Float> hostages_x,
            float background_gwidth, boolean unlocked, long unlockPrice,
            float initial_x
    ) {

        this.chopper_x = chopper_x;
        this.chopper_y = chopper_y;
        this.obstacles_numbers = obstacles_numbers;
        this.obstacles_x = obstacles_x;
        this.others_type = others_type;
        this.others_x = others_x;
        this.hostages_x = hostages_x;
        this.hostages_type = hostages_type;
        this.background_gwidth = background_gwidth;
        this.isUnlocked = unlocked;
        this.unlockPrice = unlockPrice;
        this.initial_x = initial_x;

        return this;
    }

    /**
     * Only setLocation calls this. The argument order must match the preset lists in setLocation,
     * because every parameter is a float or an int and a swapped value would compile without
     * error.
     */
    private void setLocationData(
            float chopper_speed, int background_back_y_offset, int background_middle_y_offset,
            int background_front_p1_y_offset, int background_front_p2_y_offset,
            float background_front_pieces_distance, float background_front_initial_x,
            float background_ground_offset,
            float background_back_speed, float background_middle_speed, float background_front_speed,
            float obstacles_y, float obstacles_speed,
            float others_y, float others_speed,
            float others_tanks_y, float others_mls_y,
            float hostages_y
    ) {
        this.chopper_speed = chopper_speed;
        this.background_back_y_offset = background_back_y_offset;
        this.background_middle_y_offset = background_middle_y_offset;
        this.background_front_p1_y_offset = background_front_p1_y_offset;
        this.background_front_p2_y_offset = background_front_p2_y_offset;
        this.background_front_pieces_distance = background_front_pieces_distance;
        this.background_front_initial_x = background_front_initial_x;
        this.background_ground_offset = background_ground_offset;
        this.background_back_speed = background_back_speed;
        this.background_middle_speed = background_middle_speed;
        this.background_front_speed = background_front_speed;
        this.obstacles_y = obstacles_y;
        this.others_speed = others_speed;
        this.obstacles_speed = obstacles_speed;
        this.others_y = others_y;
        this.others_tanks_y = others_tanks_y;
        this.others_mls_y = others_mls_y;
        this.hostages_y = hostages_y;

    }

    /**
     * Locations 1 to 4 load presets. Any other number is still stored in location but leaves the
     * drawing fields as they were. Location 4 differs most: it has no gap between front pieces, a
     * deeper ground offset (-65), a slower front layer (1.2) and lower object heights.
     */
    public Level setLocation(int l) {
        location = l;
        switch (location) {
            case 1:
                setLocationData(
                        2.3f, -30, 0, -15, -10,
                        30, 20,
                        -38,
                        0.5f, 0.8f, 1.5f,
                        -35, 2.3f,
                        -35, 2.3f,
                        -90, -65,
                        -75
                );
                break;
            case 2:
                setLocationData(
                        2.3f, -90, 0, -15, -10,
                        30, 20,
                        -38,
                        0.5f, 0.8f, 1.5f,
                        -30, 2.3f,
                        -35, 2.3f,
                        -85, -60,
                        -70
                );
                break;
            case 3:
                setLocationData(
                        2.3f, -30, 0, -5, -10,
                        30, 20,
                        -38,
                        0.5f, 0.8f, 1.5f,
                        -30, 2.3f,
                        -35, 2.3f,
                        -85, -60,
                        -70
                );
                break;
            case 4:
                setLocationData(
                        2.3f, -30, 0, 5, 5,
                        0, 0,
                        -65,
                        0.5f, 0.8f, 1.2f,
                        -50, 2.3f,
                        -55, 2.3f,
                        -95, -75,
                        -85
                );
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Both values feed the saved-progress key index (section - 1) * 4 + level used below.
     */
    public Level setLevelNumber(int s, int lev) {
        this.section = s;
        this.level = lev;
        return this;
    }

    public int getNumHostages() {
        return this.hostages_type.size();
    }

    public int getNumHostagesEvacuated() {
        int numHostagesEvacuatedInLevel = 0;

        for (int i = 0; i < getNumHostages(); i++) {
            // The key index assumes four levels per section. For example, section 2, level 3 gives
            // index 7, so hostage 0 is stored under "hostage_7_0". A missing key reads as false,
            // so unplayed levels count 0.
            if (UserData.get_boolean("hostage_" + (((this.section - 1) * 4) + this.level) + "_" + i, false)) {
                numHostagesEvacuatedInLevel++;
            }
        }

        return numHostagesEvacuatedInLevel;
    }

    public int get_total_time() {
        // sums the rescue times of the hostages evacuated in this level

        int total_time = 0;

        for (int i = 0; i < getNumHostages(); i++) {
            if (UserData.get_boolean("hostage_" + (((this.section - 1) * 4) + this.level) + "_" + i, false)) {
                // A time is added only for hostages flagged as evacuated, and a missing time key
                // adds 0.
                total_time += UserData.get_int("hostage_rtime_" + (((this.section - 1) * 4) + this.level) + "_" + i, 0);
            }
        }

        return total_time;
    }
}
