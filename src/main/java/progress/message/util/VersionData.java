/*
 * Holds a product name and four version numbers, all set once by the constructor and read back
 * unchanged by the getters; nothing checks them, so a null name or negative number comes back as
 * given.
 */
package progress.message.util;

/**
 * A product's name and version, as a peer sends them when a connection opens.
 */
public final class VersionData
{
    private String m_name;
    private short  m_majorVersion;
    /**
     * Bytes range from -128 to 127, so minor and point values above 127 come back negative.
     */
    private byte   m_minorVersion;
    private byte   m_pointVersion;
    private int    m_buildNumber;

    public VersionData(String name, short majorVersion, byte minorVersion, byte pointVersion,
                       int buildNumber)
    {
        m_name = name;
        m_majorVersion = majorVersion;
        m_minorVersion = minorVersion;
        m_pointVersion = pointVersion;
        m_buildNumber = buildNumber;
    }

    public String
    getName()
    {
        return m_name;
    }

    public short
    getMajorVersion()
    {
        return m_majorVersion;
    }

    public byte
    getMinorVersion()
    {
        return m_minorVersion;
    }

    public byte
    getPointVersion()
    {
        return m_pointVersion;
    }

    public int
    getBuildNumber()
    {
        return m_buildNumber;
    }
}
