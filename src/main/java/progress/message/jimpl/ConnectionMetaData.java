/*
 * Answers JMS connection metadata queries. The JMS level and the provider name are fixed literals.
 * The provider version and its major and minor numbers come from the zclient Version class and
 * SessionConfig.
 */
package progress.message.jimpl;

import java.util.Enumeration;
import java.util.Vector;

import javax.jms.JMSException;

import progress.message.zclient.SessionConfig;
import progress.message.zclient.Version;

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
        // Gives the release name followed by " b" and the build number.
        return SessionConfig.RELEASE_NAME + " b" + Version.getBuildNumber();
    }

    public int
    getProviderMajorVersion() throws JMSException
    {
        // Version returns a short that is widened here to int. With the current constants this
        // gives 14, and the minor getter below gives 0.
        return Version.getMajorVersion();
    }

    public int
    getProviderMinorVersion() throws JMSException
    {
        return Version.getMinorVersion();
    }

    public Enumeration
    getJMSXPropertyNames() throws JMSException
    {
        // A new Vector is built on each call, so every caller gets its own enumeration over the
        // same four names in this order.
        Vector list = new Vector();

        list.addElement("JMSXGroupID");
        list.addElement("JMSXGroupSeq");
        list.addElement("JMSXUserID");
        list.addElement("JMSXDeliveryCount");

        return list.elements();
    }
}
