package fr.ixsario.util;

/**
 * Checks shared by the demo programs.
 */
public class SoleilUtilities {

    /**
     * Ends the program with exit status 1 when TANGO_HOST is set neither as a system property nor
     * in the environment.
     */
    public static void checkingTangoHost() {
        // A -DTANGO_HOST system property is enough even when the environment variable is missing.
        if ((System.getProperty("TANGO_HOST") == null) && (System.getenv("TANGO_HOST") == null)) {
            System.err.println("TANGO_HOST must be defined (host:port of the Tango database)");
            System.exit(1);
        }
    }
}
