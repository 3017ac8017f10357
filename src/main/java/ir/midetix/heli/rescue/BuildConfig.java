package ir.midetix.heli.rescue;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
