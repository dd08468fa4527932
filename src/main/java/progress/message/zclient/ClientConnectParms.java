/*
 * Carries the settings a client sends the broker when it connects, including resume identifiers
 * and its product version. serialize writes the version first, then four longs, then the product
 * fields from version 2, m_flags from version 3 and the monitor interval from version 4. Both
 * unserialize overloads read that order back. BrokerConnectParms reads the client's version from
 * this object to choose its own reply version.
 */
package progress.message.zclient;

import java.io.DataInput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import progress.message.util.StreamUtil;
import progress.message.util.StringUtil;
import progress.message.util.VersionData;

/**
 * ClientConnectParms contains parameters from client to the Broker that
 * normally require a Session or ConnectionFactory set method.
 */
public final class ClientConnectParms
    implements IResumeCredentials, Cloneable
{
    /**
     * Unlike BrokerConnectParms, versions 0 and 1 share one layout here, because nothing is gated
     * on version 1.
     */
    static final byte CURRENT_VERSION = 4;
    /**
     * Both constructors start at CURRENT_VERSION. Only setVersion or unserialize can change it.
     */
    private short m_version = CURRENT_VERSION;
    private long  m_clientTransactionBufferSize;
    private long  m_faultTolerantReconnectTimeout;
    /**
     * Not part of the serialized layout; it is kept only locally, so an unserialized instance
     * reports 0.
     */
    private long  m_initialConnectTimeout;
    private long  m_resumeSocketId;
    private long  m_clientResumeSeqNr;
    private String m_name;                // product name
    private short  m_majorVersion;        // client major version
    private byte   m_minorVersion;        // client minor version
    private byte   m_pointVersion;        // client point version
    private int    m_buildNumber;         // client build number
    /**
     * Only BROKER_FC_EVENTS_MASK is used. The full constructor sets it, while the no-arg
     * constructor and reads below version 3 leave the flags at 0.
     */
    private short m_flags;                // short set of flags , inverse sort by lifetime of data
    public static final short           BROKER_FC_EVENTS_MASK      = 1;  // client should use broker-supplied flow control basis events
    /**
     * -999 remains when the value is never set, or when it was read from a layout below version 4.
     * BrokerConnectParms replaces only -1 with the broker default.
     */
    private int                         m_clientFCMonitorInterval = -999;  

    public ClientConnectParms()
    {
    }

    /**
     * Creates an instance of ClientConnectParms.
     * 
     * @param   clientTransactionBufferSize
     * @param   faultTolerantReconnectTimeout
     * @param   resumeSocketId
     * @param   clientResumeSeqNr
     * @param   clientFCMonitorInterval
     */
    public ClientConnectParms(long clientTransactionBufferSize,
                              long faultTolerantReconnectTimeout,
                              long resumeSocketId,
                              long clientResumeSeqNr,
                              int clientFCMonitorInterval)
    {
        m_clientTransactionBufferSize = clientTransactionBufferSize;
        m_faultTolerantReconnectTimeout = faultTolerantReconnectTimeout;
        m_resumeSocketId = resumeSocketId;
        m_clientResumeSeqNr = clientResumeSeqNr;

        // The product fields come from zclient Version, so the broker can read this client's
        // release, for example 14.0.7 build 593.
        m_name = "SonicMQ/Java";
        m_majorVersion = Version.MAJOR_VERSION;
        m_minorVersion = Version.MINOR_VERSION;
        m_pointVersion = Version.POINT_VERSION;
        m_buildNumber = Version.BUILD_NUMBER;

        // FLAGS
        // Version 3+ clients can handle Broker events
        m_flags |= BROKER_FC_EVENTS_MASK; 
        // version 4+ clients will send this, old clients won't
        m_clientFCMonitorInterval = clientFCMonitorInterval;
    }

    public long
    getClientTransactionBufferSize()
    {
        return m_clientTransactionBufferSize;
    }

    public long
    getFaultTolerantReconnectTimeout()
    {
        return m_faultTolerantReconnectTimeout;
    }

    public long
    getInitialConnectTimeout()
    {
        return m_initialConnectTimeout;
    }

    public long
    getResumeSocketId()
    {
        return m_resumeSocketId;
    }

    public long
    getClientResumeSeqNr()
    {
        return m_clientResumeSeqNr;
    }

    public void
    setClientTransactionBufferSize(long clientTransactionBufferSize)
    {
        m_clientTransactionBufferSize = clientTransactionBufferSize;
    }

    public void
    setFaultTolerantReconnectTimeout(long faultTolerantReconnectTimeout)
    {
        m_faultTolerantReconnectTimeout = faultTolerantReconnectTimeout;
    }

    public void
    setInitialConnectTimeout(long initialConnectTimeout)
    {
        m_initialConnectTimeout = initialConnectTimeout;
    }

    public void
    setResumeSocketId(long resumeSocketId)
    {
        m_resumeSocketId = resumeSocketId;
    }

    public void
    setClientResumeSeqNr(long clientResumeSeqNr)
    {
        m_clientResumeSeqNr = clientResumeSeqNr;
    }

    public short
    getVersion()
    {
        return m_version;
    }

    /**
     * Lowering the version shrinks what serialize writes. Setting 3 drops the monitor interval,
     * and setting 1 also drops the product fields and the flags.
     */
    public void
    setVersion(short vers)
    {
        m_version = vers;
    }
    public boolean
    supportsBrokerFcEvents()
    {
        return (m_flags & BROKER_FC_EVENTS_MASK) > 0;
    }
    public int 
    getClientFCMonitorInterval()
    {
      return m_clientFCMonitorInterval;
    }
    public void 
    setClientFCMonitorInterval(int seconds)
    {
      m_clientFCMonitorInterval = seconds;
    }
    /**
     * Unserializes a ClientConnectParms from the DataInput. This method
     * returns a new ClientConnectParms as read from the DataInput stream.
     * 
     * @param   in DataInput from which the ConnectParms are unserialized.
     * @return  the new ClientConnectParms unserialized from the input
     *          parameter.
     * @see     ClientConnectParms
     */
    public static ClientConnectParms
    unserialize(DataInput in) throws IOException
    {
        ClientConnectParms parms = new ClientConnectParms();

        // Fields must be read in exactly the order serialize writes them. The four longs are read
        // for every version.
        parms.m_version = in.readShort();
        parms.m_clientTransactionBufferSize = in.readLong();
        parms.m_faultTolerantReconnectTimeout = in.readLong();
        parms.m_resumeSocketId = in.readLong();
        parms.m_clientResumeSeqNr = in.readLong();
        // Below version 2 the name stays null and the major version stays 0, so getProductVersion
        // returns null for such a peer.
        if (parms.m_version >= 2)
        {
            parms.m_name = in.readUTF();
            parms.m_majorVersion = in.readShort();
            parms.m_minorVersion = in.readByte();
            parms.m_pointVersion = in.readByte();
            parms.m_buildNumber = in.readInt();
        }
        if (parms.m_version >= 3)
            parms.m_flags = in.readShort();
        if (parms.m_version >= 4)
            parms.m_clientFCMonitorInterval = in.readInt();
        return parms;
    }

    public void
    serialize(OutputStream os) throws IOException
    {
        StreamUtil.writeShort(m_version, os);
        StreamUtil.writeLong(m_clientTransactionBufferSize, os);
        StreamUtil.writeLong(m_faultTolerantReconnectTimeout, os);
        StreamUtil.writeLong(m_resumeSocketId, os);
        StreamUtil.writeLong(m_clientResumeSeqNr, os);
        if (m_version >= 2)
        {
            // A null name is written as "", so the reader gets an empty string back rather than
            // null.
            if (m_name == null)
                StreamUtil.writeUTF("", os);
            else
                StreamUtil.writeUTF(m_name, os);
            StreamUtil.writeShort(m_majorVersion, os);
            StreamUtil.writeByte(m_minorVersion, os);
            StreamUtil.writeByte(m_pointVersion, os);
            StreamUtil.writeInt(m_buildNumber, os);
        }
        if (m_version >= 3)
            StreamUtil.writeShort(m_flags, os);
        if (m_version >= 4)
            StreamUtil.writeInt(m_clientFCMonitorInterval, os);
    }

    /**
     * Reads the same sequence as the DataInput overload, through StreamUtil. A layout change must
     * be made there, here and in serialize together.
     */
    public static ClientConnectParms
    unserialize(InputStream is) throws IOException
    {
        ClientConnectParms parms = new ClientConnectParms();

        parms.m_version = StreamUtil.readShort(is);
        parms.m_clientTransactionBufferSize = StreamUtil.readLong(is);
        parms.m_faultTolerantReconnectTimeout = StreamUtil.readLong(is);
        parms.m_resumeSocketId = StreamUtil.readLong(is);
        parms.m_clientResumeSeqNr = StreamUtil.readLong(is);
        if (parms.m_version >= 2)
        {
            parms.m_name = StreamUtil.readUTF(is);
            parms.m_majorVersion = StreamUtil.readShort(is);
            parms.m_minorVersion = StreamUtil.readByte(is);
            parms.m_pointVersion = StreamUtil.readByte(is);
            parms.m_buildNumber = StreamUtil.readInt(is);
        }
       if (parms.m_version >= 3)
            parms.m_flags = StreamUtil.readShort(is);
        if (parms.m_version >= 4)
            parms.m_clientFCMonitorInterval = StreamUtil.readInt(is);
        return parms;
    }

    /**
     * The sum follows the version 4 layout whatever m_version is: 34 + 10 + 4 = 48 bytes, plus
     * what StringUtil.lengthUTF reports for the name.
     */
    public int
    length()
    {
        // 2 bytes for the version short plus 8 for each of the four longs.
        int size = 34; // version + long fields

        if (m_name != null)
            size += StringUtil.lengthUTF(m_name);
        else
            size += StringUtil.lengthUTF("");
        // 2 + 1 + 1 + 4 bytes for the product version numbers, and 2 for the flags short.
        size += 10; // majorVersion + minorVersion + pointVersion + buildNumber + flags
        size += 4;  // fc monitor interval
        return size;
    }

    public String
    toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Version=" + m_version);
        sb.append(",TX Buffer=" + m_clientTransactionBufferSize);
        sb.append(",FT Reconnect=" + m_faultTolerantReconnectTimeout);
        // Printed even though it is not serialized, so logs show the locally set value.
        sb.append(",Init connect=" + m_initialConnectTimeout);
        sb.append(",Resume sockid=" + m_resumeSocketId);
        sb.append(",Resume seqnr="  + m_clientResumeSeqNr);
        sb.append(",Name=" + m_name);
        sb.append(",pdtVers= " + m_majorVersion + "." + m_minorVersion + "."+ m_pointVersion+ " B " + m_buildNumber);
        sb.append(",Flags=" + m_flags);
        sb.append(",FCMonitorInt=" + m_clientFCMonitorInterval);
       return sb.toString();
    }

    public Object
    clone()
    {
        try
        {
            // The shallow copy is independent of the source, because every field is a primitive or
            // an immutable String.
            return super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            // should not happen
            throw new InternalError();
        }
    }

    public VersionData
    getProductVersion()
    {
        // A major version of 0 also results from the no-arg constructor before any read.
        if (m_majorVersion == 0)
            // peer sent no product version
            return null;
        return new VersionData(m_name, m_majorVersion,
                               m_minorVersion, m_pointVersion,
                               m_buildNumber);
    }
}
