/*
 * Carries the settings a broker sends back to a client when a connection is set up, and writes or
 * reads them in a versioned binary layout. The constructor picks the wire version from the
 * client's ClientConnectParms, capped at CURRENT_VERSION, and serialize then writes only the
 * fields that version includes. Both unserialize overloads read the same layout, one from a
 * DataInput and one from an InputStream. Fields missing at a lower version keep their defaults on
 * the reading side, and the getters and getProductVersion report those as unset.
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
 * BrokerConnectParms contains parameters from the Broker to the client that
 * normally require a Session or ConnectionFactory set method.
 * 
 * @see ClientConnectParms
 */

public final class BrokerConnectParms
{
    /**
     * Highest layout this class writes. Level 1 replaces the fault-tolerance boolean with the flag
     * byte, level 2 adds the product name and version numbers, level 3 adds m_flags and level 4
     * adds the monitor interval.
     */
    private static final byte           CURRENT_VERSION = 4;

    private short                       m_version;
    private long                        m_brokerTransactionBufferSize;
    private byte                        m_bitField1 = 0;           // set of flags , sort by lifetime of data
    private static final byte           NP_REPL_MASK = 1;          // non persistent replication upgrade
    private static final byte           BROKER_FT_MASK = 2;        // if True, old method of keeping track of whether broker is FT or not.
    private String                      m_name;                    // product name
    private short                       m_majorVersion;            // broker major version
    private byte                        m_minorVersion;            // broker minor version
    private byte                        m_pointVersion;            // broker point version
    private int                         m_buildNumber;             // broker build number
    private short                       m_flags;                   // short set of flags , inverse sort by lifetime of data
    public static final short           BROKER_FC_EVENTS_MASK      = 1;  // client should use broker-supplied flow control basis events
    public static final short           BROKER_IS_ENTERPRISE_MASK  = 2; // broker is enterprise edition
    /**
     * -999 remains when no client parms were given, or when this instance was read from a layout
     * below version 4.
     */
    private int                         m_clientFCMonitorInterval = -999;
    
    
    public BrokerConnectParms()
    {
    }
    
    public
    BrokerConnectParms(long bufferSize, boolean isFaultTolerantBroker, boolean npReplUpgrade, ClientConnectParms ccp, int clientDefaultFCMonitorInterval, boolean isEnterprise)
    {
        m_brokerTransactionBufferSize = bufferSize;

        // Without client parms the reply drops to version 0, the oldest layout. Otherwise the
        // lower of the two versions is used, so a client at version 3 gets a version 3 reply that
        // has no monitor interval.
        if(ccp == null)
            m_version = 0;
        else { // use the client's version, capped at the current version
          if(ccp.getVersion() < CURRENT_VERSION)
            m_version = ccp.getVersion();
          else
            m_version = CURRENT_VERSION;
        }
        

        // build the 1st flag
        if(npReplUpgrade) m_bitField1 |= NP_REPL_MASK;
        if(isFaultTolerantBroker) m_bitField1 |= BROKER_FT_MASK;

        m_name = "SonicMQ/Java";
        m_majorVersion = Version.MAJOR_VERSION;
        m_minorVersion = Version.MINOR_VERSION;
        m_pointVersion = Version.POINT_VERSION;
        m_buildNumber = Version.BUILD_NUMBER;

        if (isEnterprise) {
        m_flags |= BROKER_IS_ENTERPRISE_MASK;
        }
        // flags: only check ccp if one exists
        if (ccp != null)
        {
          if(ccp.supportsBrokerFcEvents())
            m_flags |= BROKER_FC_EVENTS_MASK;
          // A client value of -1 is replaced by the broker default, so -1 with a default of 30
          // yields 30. Any other value is copied unchanged, including the -999 that a
          // ClientConnectParms keeps when it is read below version 4.
          m_clientFCMonitorInterval = ccp.getClientFCMonitorInterval();
          m_clientFCMonitorInterval = m_clientFCMonitorInterval == -1			
                                      ? clientDefaultFCMonitorInterval			
                                      : m_clientFCMonitorInterval;
        }

    }

    public long
    getBrokerTransactionBufferSize()
    {
        return m_brokerTransactionBufferSize;
    }

    /**
     * This also works for a version 0 peer, because unserialize maps the old boolean onto
     * BROKER_FT_MASK.
     */
    public final boolean
    getFaultTolerantBroker()
    {
        return (m_bitField1 & BROKER_FT_MASK) > 0;
    }
    
    public boolean
    getNPReplUpgrade()
    {
        return (m_bitField1 & NP_REPL_MASK) > 0;
    }
    
    public boolean
    supportsBrokerFcEvents()
    {
        return (m_flags & BROKER_FC_EVENTS_MASK) > 0;
    }
    public boolean
    isEnterpriseEdition()
    {
        return (m_flags & BROKER_IS_ENTERPRISE_MASK) > 0;
    }
    public int 
    getClientFCMonitorInterval()
    {
      return m_clientFCMonitorInterval;
    }
    public static BrokerConnectParms
    unserialize(DataInput in) throws IOException
    {
        BrokerConnectParms parms = new BrokerConnectParms();
        // The version is read first and every later field depends on it, so the field order here
        // must match serialize exactly.
        short              version = in.readShort();
        parms.m_version = version;

        parms.m_brokerTransactionBufferSize = in.readLong();
        if (version >= 1) {
            parms.m_bitField1 = in.readByte();}
        else { // if old client, change old style to new style representation
            // Version 0 sent a single boolean for fault tolerance. It is folded into
            // BROKER_FT_MASK so that the getters give the same answer for every version.
            if(in.readBoolean())
                parms.m_bitField1 |= BROKER_FT_MASK;
        }
        // For peers below version 2 the name stays null and the major version stays 0, which makes
        // getProductVersion return null.
        if (version >= 2)
        {
            parms.m_name = in.readUTF();
            parms.m_majorVersion = in.readShort();
            parms.m_minorVersion = in.readByte();
            parms.m_pointVersion = in.readByte();
            parms.m_buildNumber = in.readInt();
        }
        if (version >= 3)
            parms.m_flags = in.readShort();
        if (version >= 4)
            parms.m_clientFCMonitorInterval = in.readInt();
        return parms;
    }

    public void
    serialize(OutputStream os) throws IOException
    {
        StreamUtil.writeShort(m_version, os);
        StreamUtil.writeLong(m_brokerTransactionBufferSize, os);
        // Version 0 readers expect a boolean here, so only the fault-tolerance bit is sent and the
        // NP replication bit is dropped.
        if (m_version >= 1)
            StreamUtil.writeByte(m_bitField1, os);
        else
            StreamUtil.writeBoolean(getFaultTolerantBroker(), os);
        if (m_version >= 2)
        {
            // A null name is written as "", so after a round trip the reader sees an empty name
            // rather than null.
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
     * Mirrors the DataInput overload step for step, reading through StreamUtil. Any layout change
     * must be made in both overloads and in serialize.
     */
    public static BrokerConnectParms
    unserialize(InputStream is) throws IOException
    {
        BrokerConnectParms parms = new BrokerConnectParms();
        short              version = StreamUtil.readShort(is);
        parms.m_version = version;
        
        parms.m_brokerTransactionBufferSize = StreamUtil.readLong(is);
        if (version >= 1) {
            parms.m_bitField1 = StreamUtil.readByte(is);}
        else {    // if old client, change old style to new style representation
            if(StreamUtil.readBoolean(is))
                parms.m_bitField1 |= BROKER_FT_MASK;
        }
        if (version >= 2)
        {
            parms.m_name = StreamUtil.readUTF(is);
            parms.m_majorVersion = StreamUtil.readShort(is);
            parms.m_minorVersion = StreamUtil.readByte(is);
            parms.m_pointVersion = StreamUtil.readByte(is);
            parms.m_buildNumber = StreamUtil.readInt(is);
        }
        if (version >= 3)
            parms.m_flags = StreamUtil.readShort(is);
        if (version >= 4)
            parms.m_clientFCMonitorInterval = StreamUtil.readInt(is);
        return parms;
    }

    /**
     * Counts the version 4 layout whatever m_version is: 11 + 10 + 4 = 25 bytes, plus what
     * StringUtil.lengthUTF reports for the name. The 11 is 2 for the version short, 8 for the
     * buffer-size long and 1 for the flag byte.
     */
    public int
    length()
    {
        int size = 11; // version + long + bitFields

        if (m_name != null)
            size += StringUtil.lengthUTF(m_name);
        else
            size += StringUtil.lengthUTF("");
        size += 10; // majorVersion + minorVersion + pointVersion + buildNumber + flags
        size += 4;  // fc monitor interval
        return size;
    }
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Version=" + m_version).append(",TXBufferSize="+m_brokerTransactionBufferSize).
                append(",FT="+getFaultTolerantBroker()).append(",NPReplUpgrade="+getNPReplUpgrade()); 
        sb.append(",Name=" + m_name);
        sb.append(",pdtVers= " + m_majorVersion + "." + m_minorVersion + "."+ m_pointVersion+ " B " + m_buildNumber);
        sb.append(",Flags=" + m_flags);
        sb.append(",FCMonitorInt=" + m_clientFCMonitorInterval);
        return sb.toString();
    }
    public VersionData
    getProductVersion()
    {
        // A major version of 0 is what a peer below version 2 leaves in place, because those
        // fields are only read from version 2 on.
        if (m_majorVersion == 0)
            // peer sent no product version
            return null;
        return new VersionData(m_name, m_majorVersion,
                               m_minorVersion, m_pointVersion,
                               m_buildNumber);
    }
}
