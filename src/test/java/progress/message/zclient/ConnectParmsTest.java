package progress.message.zclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

import progress.message.util.StringUtil;

public class ConnectParmsTest
{
    private static byte[]
    bytes(ClientConnectParms parms) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        parms.serialize(out);
        return out.toByteArray();
    }

    private static byte[]
    bytes(BrokerConnectParms parms) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        parms.serialize(out);
        return out.toByteArray();
    }

    private static DataInput
    dataInput(byte[] wire)
    {
        return new DataInputStream(new ByteArrayInputStream(wire));
    }

    @Test
    public void
    clientParmsReadBackThroughBothForms() throws IOException
    {
        ClientConnectParms sent = new ClientConnectParms(1000, 60, 7, 42, -1);
        byte[] wire = bytes(sent);
        ByteArrayInputStream in = new ByteArrayInputStream(wire);

        assertEquals(sent.toString(), ClientConnectParms.unserialize(in).toString());
        assertEquals(0, in.available());
        assertEquals(sent.toString(), ClientConnectParms.unserialize(dataInput(wire)).toString());
        assertEquals(wire.length, sent.length());
    }

    @Test
    public void
    lowerLayoutLeavesTheLaterBlocksOut() throws IOException
    {
        ClientConnectParms sent = new ClientConnectParms(1000, 60, 7, 42, 30);
        sent.setVersion((short) 1);
        ClientConnectParms got = ClientConnectParms.unserialize(new ByteArrayInputStream(bytes(sent)));

        assertEquals(42, got.getClientResumeSeqNr());
        assertNull(got.getProductVersion());
        assertEquals(-999, got.getClientFCMonitorInterval());

        // The broker answers in the client's layout.
        BrokerConnectParms reply = BrokerConnectParms.unserialize(
            new ByteArrayInputStream(bytes(new BrokerConnectParms(2000, true, true, got, 15, true))));
        assertTrue(reply.toString().startsWith("Version=1,"));
        assertTrue(reply.getNPReplUpgrade());
        assertNull(reply.getProductVersion());
        assertFalse(reply.isEnterpriseEdition());
    }

    @Test
    public void
    brokerReplyFollowsTheClient() throws IOException
    {
        ClientConnectParms client = new ClientConnectParms(1000, 60, 7, 42, -1);
        client.setVersion((short) 5);
        BrokerConnectParms sent = new BrokerConnectParms(2000, true, false, client, 30, true);
        byte[] wire = bytes(sent);
        BrokerConnectParms got = BrokerConnectParms.unserialize(new ByteArrayInputStream(wire));

        assertTrue(got.toString().startsWith("Version=4,"));
        assertEquals(sent.toString(), got.toString());
        assertEquals(sent.toString(), BrokerConnectParms.unserialize(dataInput(wire)).toString());
        assertTrue(got.supportsBrokerFcEvents());
        assertTrue(got.isEnterpriseEdition());
        assertTrue(got.getFaultTolerantBroker());
        assertFalse(got.getNPReplUpgrade());
        assertEquals(30, got.getClientFCMonitorInterval());
        assertEquals(wire.length, sent.length());
    }

    @Test
    public void
    brokerWithoutClientParmsSendsVersionZero() throws IOException
    {
        byte[] wire = bytes(new BrokerConnectParms(2000, true, true, null, 30, true));
        BrokerConnectParms got = BrokerConnectParms.unserialize(dataInput(wire));

        assertEquals(11, wire.length);
        assertTrue(got.getFaultTolerantBroker());
        assertFalse(got.getNPReplUpgrade());
        assertFalse(got.isEnterpriseEdition());
        assertEquals(-999, got.getClientFCMonitorInterval());
        assertEquals(2000, got.getBrokerTransactionBufferSize());
    }

    @Test(expected = EOFException.class)
    public void
    streamCutShortRaisesEOF() throws IOException
    {
        byte[] wire = bytes(new ClientConnectParms(1000, 60, 7, 42, -1));
        ClientConnectParms.unserialize(new ByteArrayInputStream(Arrays.copyOf(wire, wire.length - 1)));
    }

    @Test
    public void
    lengthUTFCountsWhatWriteUTFWrites() throws IOException
    {
        String text = "a\u0000\u00e9\u20ac";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new DataOutputStream(out).writeUTF(text);

        assertEquals(out.size(), StringUtil.lengthUTF(text));
    }
}
