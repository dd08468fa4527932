/*
 * Checks the release data that two Version classes print and return, and the provider version and
 * JMSX names that ConnectionMetaData reports. printed swaps System.out for an in-memory stream
 * around a main method and returns the captured text split into lines.
 */
package progress.message.zclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.Test;

import progress.message.jimpl.ConnectionMetaData;

public class VersionTest
{
    private static String[]
    printed(Runnable main)
    {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try
        {
            main.run();
        }
        finally
        {
            // Restored in finally so that a main that throws does not leave later tests printing
            // into the buffer.
            System.setOut(out);
        }
        // \R matches any line break, and split drops trailing empty strings, so the final newline
        // adds no element.
        return bytes.toString().split("\\R");
    }

    @Test
    public void
    zclientVersionPrintsTheRelease()
    {
        // The revision line is built from Version itself, so it is the one printed value not fixed
        // here.
        assertArrayEquals(new String[] { "MAJOR_VERSION=14", "MINOR_VERSION=0.7", "BUILD_NUMBER=593",
                                         "REVISION=" + Version.getRevisionNumber() },
                          printed(() -> Version.main(new String[0])));
        assertEquals("14.0.7", Version.getReleaseName());
    }

    @Test
    public void
    sdfVersionPrintsTheRelease()
    {
        assertArrayEquals(new String[] { "MAJOR_VERSION=14", "MINOR_VERSION=0.7", "BUILD_NUMBER=593" },
                          printed(() -> com.bradetec.sdf.Version.main(new String[0])));
        assertEquals("Release 14.0.7 Build Number 593", com.bradetec.sdf.Version.getVersionText());
    }

    @Test
    public void
    metaDataGivesTheProviderVersionAndJMSXNames() throws Exception
    {
        ConnectionMetaData metaData = new ConnectionMetaData();

        assertEquals("14.0.7 b593", metaData.getProviderVersion());
        assertEquals("[JMSXGroupID, JMSXGroupSeq, JMSXUserID, JMSXDeliveryCount]",
                     Collections.list(metaData.getJMSXPropertyNames()).toString());
    }
}
