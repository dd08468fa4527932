import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.util.Collections;

import progress.message.jimpl.ConnectionMetaData;
import progress.message.util.VersionData;
import progress.message.zclient.BrokerConnectParms;
import progress.message.zclient.ClientConnectParms;

/**
 * One connection set-up: the client sends its parameters, the broker reads them and replies, and
 * the client reads the reply.
 */
public class ConnectExample
{
    public static void
    main(String[] args) throws Exception
    {
        // 1. The client asks for the broker's default monitor interval with -1.
        ClientConnectParms clientParms = new ClientConnectParms(65536, 600, 12, 345, -1);
        ByteArrayOutputStream toBroker = new ByteArrayOutputStream();
        clientParms.serialize(toBroker);
        System.out.println("1. client sends " + toBroker.size() + " bytes: " + clientParms);

        // 2. The broker reads them and replies, with a default interval of 30 seconds.
        DataInputStream brokerIn = new DataInputStream(new ByteArrayInputStream(toBroker.toByteArray()));
        ClientConnectParms received = ClientConnectParms.unserialize((DataInput) brokerIn);
        BrokerConnectParms brokerParms = new BrokerConnectParms(131072, true, false, received, 30, true);
        ByteArrayOutputStream toClient = new ByteArrayOutputStream();
        brokerParms.serialize(toClient);
        System.out.println("2. broker reads " + received + " and sends " + toClient.size() + " bytes");

        // 3. The client reads the reply.
        BrokerConnectParms reply = BrokerConnectParms.unserialize(new ByteArrayInputStream(toClient.toByteArray()));
        VersionData version = reply.getProductVersion();
        System.out.println("3. client reads " + reply);
        System.out.println("   fault tolerant=" + reply.getFaultTolerantBroker()
                           + ", FC events=" + reply.supportsBrokerFcEvents()
                           + ", monitor interval=" + reply.getClientFCMonitorInterval()
                           + ", product version=" + version.getMajorVersion() + "." + version.getMinorVersion()
                           + "." + version.getPointVersion() + " build " + version.getBuildNumber());

        // 4. The connection's metadata.
        ConnectionMetaData metaData = new ConnectionMetaData();
        System.out.println("4. provider version " + metaData.getProviderVersion() + ", JMSX properties "
                           + Collections.list(metaData.getJMSXPropertyNames()));
    }
}
