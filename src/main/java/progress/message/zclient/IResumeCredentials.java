package progress.message.zclient;

/**
 * What a client gives the broker to resume an earlier connection.
 */
public interface IResumeCredentials
{
    public long
    getResumeSocketId();

    public long
    getClientResumeSeqNr();
}
