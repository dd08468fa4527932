/*
 * Holds the client library's release constants and returns them through static getters; main
 * prints them. BrokerConnectParms and ClientConnectParms read the major, minor, point and build
 * numbers directly to describe themselves to the peer.
 */
package progress.message.zclient;

public final class Version
{
    static final byte SESSION_VER = 32;
    static final short MAJOR_VERSION = 14;
    static final byte MINOR_VERSION = 0;
    static final byte POINT_VERSION = 7;
    static final int PATCH_ID = 0;
    static final int BUILD_NUMBER = 593;

    static final String REVISION_NUMBER = "efb5fcee2512665d92643481180073b215465d4e";

    /**
     * Evaluated once at class load, giving "14.0.7". The field is not final.
     */
    static String RELEASE_NAME = MAJOR_VERSION + "." + MINOR_VERSION + "."
        + POINT_VERSION;

    static final int ABS_BROKER_DB_VERSION = 702000;
    static final int REL_BROKER_DB_VERSION = 0;

    public static void main (String s[]) {
        System.out.println("MAJOR_VERSION=" + MAJOR_VERSION);
        System.out.println("MINOR_VERSION=" + MINOR_VERSION + "." + POINT_VERSION);
        System.out.println("BUILD_NUMBER=" + BUILD_NUMBER);
        if (! REVISION_NUMBER.equals("00000000-0000-0000-0000-000000000000"))
            System.out.println("REVISION=" + REVISION_NUMBER);
    } 

    public static short
    getMajorVersion()
    {
        return MAJOR_VERSION;
    }

    public static short
    getMinorVersion()
    {
        return MINOR_VERSION;
    }

    public static short
    getPointVersion()
    {
        return POINT_VERSION;
    }

    public static int
    getPatchId()
    {
        return PATCH_ID;
    }

    /**
     * BUILD_NUMBER is an int constant. Returning it as a short compiles only while the constant
     * fits the short range, so a build number above 32767 would not compile here.
     */
    public static short
    getBuildNumber()
    {
        return BUILD_NUMBER;
    }

    public static String
    getRevisionNumber()
    {
        return REVISION_NUMBER;
    }

    public static String
    getReleaseName()
    {
    	return RELEASE_NAME;
    }
};
