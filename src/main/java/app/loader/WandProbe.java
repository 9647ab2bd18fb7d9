/*
 * Sets wandAvailable once, when the class is initialized, by trying to load the.wand.TheMain.
 * Exceptions and linkage errors both leave the flag false, so it is false when the class is absent
 * or fails to initialize.
 */
package app.loader;

/**
 * see if the wand is available
 */
public abstract class WandProbe {
    public static boolean wandAvailable;

    static {
        boolean available;
        try {
            Class.forName("the.wand.TheMain");
            available = true;
        } catch (Exception | LinkageError e) {
            available = false;
        }
        wandAvailable = available;
    }

}
