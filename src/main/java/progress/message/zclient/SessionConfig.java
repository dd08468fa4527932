/*
 * Copies the release name from Version into a constant when the class loads.
 */
package progress.message.zclient;

public class SessionConfig
{
    public static final String RELEASE_NAME = Version.getReleaseName();
}
