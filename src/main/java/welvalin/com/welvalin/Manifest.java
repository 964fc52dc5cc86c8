/*
 * Holds the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package welvalin.com.welvalin;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "welvalin.com.welvalin.permission.C2D_MESSAGE";

    }
}
