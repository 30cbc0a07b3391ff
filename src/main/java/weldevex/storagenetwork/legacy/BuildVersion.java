/*
 * Holds the mod's version string as one compile-time constant.
 */
package weldevex.storagenetwork.legacy;

/** Compile-time version marker. */
public final class BuildVersion {

    public static final String VERSION = "2.0.4";

    private BuildVersion() {
    }
}
