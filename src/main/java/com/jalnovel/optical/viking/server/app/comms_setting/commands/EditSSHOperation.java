/*
 * Builds an ED-SSH TL1 command aimed at a whole shelf and adds each SSH setting from SSHData that
 * is non-null and not blank after trimming. The shelf id is kept so both completion paths can pass
 * it to editSSHCompleted, which lets the listener tell which shelf's edit finished. parse reports
 * success with a null error, and sendErrorReply passes the NE's error text. Either path then
 * clears the context, so the listener hears at most once.
 */
package com.jalnovel.optical.viking.server.app.comms_setting.commands;

import com.jalnovel.optical.viking.common.app.comms_setting.SSHData;
import com.jalnovel.optical.viking.server.app.comms_setting.CommandContextI;
import com.jalnovel.tnui.protocol.Session;

/**
 * Edit the SSH Data for the Shelf
 * <br>
 * <br>Included parameters are
 * <br> MAXSESSIONS, IDLETIMEOUT, SERVER, CIPHER, HMAC, KEYREX,
 * <br> SRVRAUTH, HOSTKEYALG, HOSTVLD, KEYEXCMETHOD, LOGLEVEL
 * <br>
 */
final class EditSSHOperation extends DCNOperation
{
    /** The context of the command */
    private CommandContextI context;
    /** the shelf id */
    private int shelfId = Integer.MAX_VALUE;

    /**
     * Create an ED-SSH command operation
     * @param shelf The shelf id
     * @param session  The NE session.
     * @param sshData ssh data
     * @param ctxt Command context
     */
    protected EditSSHOperation(int shelf, Session session, SSHData sshData, CommandContextI ctxt)
    {
        super("ED-SSH", session);
        this.context = ctxt;
        this.shelfId = shelf;
        // The AID is "SHELF-" followed by the shelf number; for example, shelf 2 gives SHELF-2.
        setAID("SHELF-"+shelf);
        if (sshData.getMaxSessions() != null)
        {
            // All eleven settings follow the same rule: trim, then skip when empty. The length() >
            // 0 and isEmpty() tests used below are equivalent. An idle timeout of " 30 " is sent
            // as IDLETIMEOUT=30.
            String value = sshData.getMaxSessions().trim();
            if (value.length() > 0) setParameter(6, "MAXSESSIONS", value);
        }
        if (sshData.getIdleTimeout() != null)
        {
            String value = sshData.getIdleTimeout().trim();
            if (value.length() > 0) setParameter(6, "IDLETIMEOUT", value);
        }
        if (sshData.getServer() != null)
        {
            String value = sshData.getServer().trim();
            if (value.length() > 0) setParameter(6, "SERVER", value);
        }
        if (sshData.getCipher() != null)
        {
            String value = sshData.getCipher().trim();
            if (value.length() > 0) setParameter(6, "CIPHER", value);
        }
        if (sshData.getHmac() != null)
        {
            String value = sshData.getHmac().trim();
            if (value.length() > 0) setParameter(6, "HMAC", value);
        }
        if (sshData.getKeyReExchange() != null)
        {
            String value = sshData.getKeyReExchange().trim();
            if (!value.isEmpty()) setParameter(6, "KEYREX", value);
        }
        if (sshData.getServerAuth() != null)
        {
            String value = sshData.getServerAuth().trim();
            if (!value.isEmpty()) setParameter(6, "SRVRAUTH", value);
        }
        if (sshData.getHostKeyAlgorithm() != null)
        {
            String value = sshData.getHostKeyAlgorithm().trim();
            if (!value.isEmpty()) setParameter(6, "HOSTKEYALG", value);
        }
        if (sshData.getHostValidation() != null)
        {
            String value = sshData.getHostValidation().trim();
            if (!value.isEmpty()) setParameter(6, "HOSTVLD", value);
        }
        if (sshData.getKeyExchangeMethod() != null)
        {
            String value = sshData.getKeyExchangeMethod().trim();
            if (!value.isEmpty()) setParameter(6, "KEYEXCMETHOD", value);
        }
        if (sshData.getLogLevel() != null)
        {
            String value = sshData.getLogLevel().trim();
            if (!value.isEmpty()) setParameter(6, "LOGLEVEL", value);
        }
    }


    @Override
    protected void sendErrorReply(String error)
    {
        if (this.context != null)
        {
            // The shelf id is still available here and after cleanup, because cleanup clears only
            // the context.
            this.context.getCommandListener().editSSHCompleted(this.shelfId, error, this.context);
        }
        cleanup();
    }

    protected void parse()
    {
        // A null context means the outcome has already been reported. Reaching parse is treated as
        // success without reading any reply lines.
        if (this.context != null)
        {
            this.context.getCommandListener().editSSHCompleted(this.shelfId, null, this.context);
        }
        cleanup();
    }

    protected void cleanup()
    {
        this.context = null;
    }
}
