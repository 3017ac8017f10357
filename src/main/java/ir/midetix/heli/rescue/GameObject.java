/*
 * Pairs a level object kind, taken from the nested enum, with a horizontal position; both fields
 * are public and can change after construction.
 */
package ir.midetix.heli.rescue;

public class GameObject {
    public GameObjectType type;
    public float x;

    public GameObject(GameObjectType type, float x) {
        this.type = type;
        this.x = x;
    }

    public enum GameObjectType {
        HQ,
        REFILL,
        TANK,
        ML,
        HOSTAGE_BM,
        HOSTAGE_BW,
        HOSTAGE_WM,
        HOSTAGE_WW,
        OBSTACLE_1,
        OBSTACLE_2,
        OBSTACLE_3,
        OBSTACLE_4,
        OBSTACLE_5,
    }


}
