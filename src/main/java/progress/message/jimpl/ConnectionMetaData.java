package progress.message.jimpl;

import java.util.Enumeration;
import java.util.Vector;

import javax.jms.JMSException;

import progress.message.zclient.SessionConfig;

/**
 * The provider numbers here are literals that repeat the zclient Version values (major 14, minor
 * 0, build 593), so they must change together.
 */
public class ConnectionMetaData implements javax.jms.ConnectionMetaData
{
    public String
    getJMSVersion() throws JMSException
    {
        return "2.0"; 
    }

    public int
    getJMSMajorVersion() throws JMSException
    {
        return 2; 
    }

    public int
    getJMSMinorVersion() throws JMSException
    {
        return 0;
    }

    public String
    getJMSProviderName() throws JMSException
    {
        return "SonicMQ/Java"; 
    }

    public String
    getProviderVersion() throws JMSException
    {
        // Gives the release name followed by " b593".
        return SessionConfig.RELEASE_NAME + " b" + 593;
    }

    public int
    getProviderMajorVersion() throws JMSException
    {
        return 14;
    }

    public int
    getProviderMinorVersion() throws JMSException
    {
        return 0;
    }

    public Enumeration
    getJMSXPropertyNames() throws JMSException
    {
        Vector list = new Vector();

        list.addElement("JMSXGroupID");
        list.addElement("JMSXGroupSeq");
        list.addElement("JMSXUserID");
        list.addElement("JMSXDeliveryCount");

        // The enumeration follows insertion order.
        return list.elements();
    }
}
