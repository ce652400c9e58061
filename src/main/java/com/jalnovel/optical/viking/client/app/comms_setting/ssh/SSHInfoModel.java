package com.jalnovel.optical.viking.client.app.comms_setting.ssh;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.common.app.comms_setting.SSHData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_FTP_SERVER;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.Date;

/**
 * The table model for the session information when the session is connected.
 */
public class SSHInfoModel extends CommsTableModel implements DCNClientResource, ReportListener {

    private Session session = null;

    /** SSH fields */
    private String numSession = "-";

    private String timeout = "-";

    private String server = "-";
    
    private String cipher = "-";
    private String hmac = "-";
    private String keyReExchange = "-";
    private String serverAuth = "-";
    private String hostKeyAlgorithm = "-";
    private String hostValidation = "-";
    private String keyExchangeMethod = "-";
    private String logLevel = "-";
    
    /**
     * Three columns: number of sessions, idle timeout and server, as added in the constructor.
     */
    protected  final int TABLE_COLUMN_SIZE = 3;

    /**
     * Block indexes inside a REPT DBCHG line: 1 holds the command code, 2 the AID.
     */
    private final int DBCHG_COMMANDCODE_BLOCK = 1;
    private final int DBCHG_AID_BLOCK = 2;
    private final int DBCHG_SPECIFIC_BLOCK = 4;
    
    public SSHInfoModel(CommsSettingController cont) {
        super(cont);
        
        addColumn(clientBundle.getStringSafely("Column.SSH.NumSession"),
        		300);
        addColumn(clientBundle.getStringSafely("Column.SSH.IdleTimeout"),
        		277);
        addColumn(clientBundle.getStringSafely("Column.SSH.Server"),
        		277);
        this.table_column_size = TABLE_COLUMN_SIZE;
        
        session = (Viking) cont.getProduct();
        // Registration happens in the constructor, so the model starts getting REPT DBCHG reports
        // as soon as it exists; nothing shown here deregisters it.
        registerChanges(true);
    }

    /**
     * Unregisters or registers for REPT DBCHG events.
     * 
     * @param register
     *            <code>true</code> for registering and <code>false</code> for UN-registering.
     */
    private void registerChanges(boolean register) {
        registerForEvents("REPT DBCHG", register);
    }

    /**
     * Registers or unregisters this model for the given event code.
     * 
     * @param eventCode
     *            the event code to listen for
     * @param reg
     *            <code>true</code> for registering and <code>false</code> for UN-registering.
     */
    private void registerForEvents(String eventCode, boolean reg) {
        // With no session there is no engine to register with, so the call does nothing.
        if (eventCode == null || session == null) {
            return;
        }
        
        TL1Identifier tid = (TL1Identifier) session.getIdentifier();
        String tidString = tid.getTID();

        // Register and deregister must use the same event code and TID to match the same entry.
        TL1Engine tl1Engine = (TL1Engine) session.getPath().getLanguageEngine();
        if (reg) {
            tl1Engine.register(eventCode, tidString, this);
        }
        else {
            tl1Engine.deregister(eventCode, tidString, this);
        }

    }
    /**
     * Method call invoked when a REPT DBCHG is received.
     * 
     * @param report
     *            the received report
     */
    public void received(Report report) {
        if (report == null) {
            return;
        }
        String outputCode = report.getOutputCode();
        
        // Other report types delivered to this listener are ignored.
        if ("REPT DBCHG".equals(outputCode)) {
            receivedReptDbchg(report);
        }
    }
    
    /**
     * This event is received when a DBCHG event occurs in the shelf. It modifies the view with the
     * relevant information contained in the event.
     * 
     * @param report
     *            the received report
     */
    private void receivedReptDbchg(Report report) {
        TL1Parser parser;
        TL1Line tl1Line = null;
        SSHData sshInfo = null;

        /*
         * this report may include more than one message;
         * only ED-SSH related messages are handled
         */
        parser = new TL1Parser(report);
        String eventPriority = null;
        String eventCommandCode = null;
        String eventAID = null;
        while (parser.hasMoreElements()) {
            // get the next TL1 line
            tl1Line = parser.nextElement();
            eventPriority = tl1Line.getNamedItemValueFromBlock("PRIORITY", 0);
            // A line not generated by a TL1 command stops processing of the whole report, not just
            // that line.
            if (!"GEN_TL1_CMD".equals(eventPriority)) {
                return;
            }
            
            // Get the name of the command that generated the event
            eventCommandCode = tl1Line.getBlock(DBCHG_COMMANDCODE_BLOCK);

            // Get the AID that generated the event
            eventAID = tl1Line.getBlock(DBCHG_AID_BLOCK);
            // A line for another shelf also ends processing of the remaining lines.
            if (!theController.getCurrentShelfSelected().getAID().equals(eventAID)) {
                return;
            }

            // Only ED-SSH changes update the model; other command codes are skipped and the loop
            // continues.
            if ("ED-SSH".equalsIgnoreCase(eventCommandCode)) {
                sshInfo = parse(tl1Line);
                if (sshInfo != null) {
                    populateLatestSSHValues(sshInfo);
                    
                    // update the view with this info
                    invokeTableDataChanged();
                }
            }
        }
    }
  
    /**
     * Copies the values present in the given data into this model. If some fields are missing,
     * the previous value of this entity will be preserved.
     * 
     * @param sshInfo
     *            the newly received SSH values
     */
    private void populateLatestSSHValues(SSHData sshInfo) {
        // Null fields leave the previous value, so a partial ED-SSH event keeps the values it does
        // not mention.
        String newSSHServerValue = sshInfo.getServer();
        if (newSSHServerValue != null) {
            server = newSSHServerValue;
        }

        String newMaxSSHSessions = sshInfo.getMaxSessions();
        if (newMaxSSHSessions != null) {
            numSession = newMaxSSHSessions;
        }
        
        String newSSHIdleTimeout = sshInfo.getIdleTimeout();
        if (newSSHIdleTimeout != null) {
            timeout = newSSHIdleTimeout;
        }

        String newcipher = sshInfo.getCipher();
        if (newcipher != null) {
            cipher = newcipher;
        }

        String newhmac = sshInfo.getHmac();
        if (newhmac != null) {
            hmac = newhmac;
        }

        String newKeyReExchange = sshInfo.getKeyReExchange();
        if (newKeyReExchange != null) {
            keyReExchange = newKeyReExchange;
        }

        String newServerAuth = sshInfo.getServerAuth();
        if (newServerAuth != null) {
            serverAuth = newServerAuth;
        }

        String newHostKeyAlgorithm = sshInfo.getHostKeyAlgorithm();
        if (newHostKeyAlgorithm != null) {
            hostKeyAlgorithm = newHostKeyAlgorithm;
        }

        String newHostValidation = sshInfo.getHostValidation();
        if (newHostValidation != null) {
            hostValidation = newHostValidation;
        }

        String newKeyExchangeMethod = sshInfo.getKeyExchangeMethod();
        if (newKeyExchangeMethod != null) {
            keyExchangeMethod = newKeyExchangeMethod;
        }

        String newLogLevel = sshInfo.getLogLevel();
        if (newLogLevel != null) {
            logLevel = newLogLevel;
        }
    	
    }

    /**
     * Extract the relevant data from the event and return the newly populated values of SSH
     * 
     * @param tl1Line
     *            the received event
     * @return sshData containing the new values, or null if the event has too few blocks
     */
    private SSHData parse(TL1Line tl1Line) {
        SSHData sshData = null;
        // More than four blocks are required; a shorter line yields null and the caller leaves the
        // model unchanged.
        if (tl1Line.getBlockCount() > DBCHG_SPECIFIC_BLOCK) {
            // The AID comes from block 2, item 0; the rest are looked up by keyword and may be
            // null when absent.
            sshData = new SSHData(tl1Line.getItem(DBCHG_AID_BLOCK, 0), 
                    tl1Line.getNamedItemValue("MAXSESSIONS"), 
                    tl1Line.getNamedItemValue("IDLETIMEOUT"), 
                    tl1Line.getNamedItemValue("SERVER"),
                    tl1Line.getNamedItemValue("CIPHER"),
                    tl1Line.getNamedItemValue("HMAC"),
                    tl1Line.getNamedItemValue("KEYREX"),
                    tl1Line.getNamedItemValue("SRVRAUTH"),
                    tl1Line.getNamedItemValue("HOSTKEYALG"),
                    tl1Line.getNamedItemValue("HOSTVLD"),
                    tl1Line.getNamedItemValue("KEYEXCMETHOD"),
                    tl1Line.getNamedItemValue("LOGLEVEL"));
        }
        return sshData;
    }

    
    /**
     * Set sshData from RTRV_SSH response. All values are reset first, then filled from the
     * given data if present.
     * 
     * @param shelfId
     * @param sshData
     *            the retrieved SSH data
     */
    public void setSSHData(int shelfId, SSHData sshData, Date retrieveTime, boolean dataFresh) {
        
        // Reset value
        numSession = "-";
        timeout = "-";
        server = "-";
        
        cipher = "-";
        hmac = "-";
        keyReExchange = "-";
        serverAuth = "-";
        hostKeyAlgorithm = "-";
        hostValidation = "-";
        keyExchangeMethod = "-";
        logLevel = "-";
        

        if (sshData != null) {
            // The retrieve date is only set when data is present; with null data every field stays
            // "-".
            setDate(shelfId, retrieveTime, dataFresh);
            
            if (sshData.getMaxSessions() != null) {
                numSession = sshData.getMaxSessions();
            }
           
            if (sshData.getIdleTimeout() != null) {
                timeout = sshData.getIdleTimeout();
            }
            
            if (sshData.getServer() != null) {
                server = sshData.getServer();
            }

            if (sshData.getCipher() != null) {
                cipher = sshData.getCipher();
            }
            if (sshData.getHmac() != null) {
                hmac = sshData.getHmac();
            }
            if (sshData.getKeyReExchange() != null) {
                keyReExchange = sshData.getKeyReExchange();
            }
            if (sshData.getServerAuth() != null) {
                serverAuth = sshData.getServerAuth();
            }
            if (sshData.getHostKeyAlgorithm() != null) {
                hostKeyAlgorithm = sshData.getHostKeyAlgorithm();
            }
            if (sshData.getHostValidation() != null) {
                hostValidation = sshData.getHostValidation();
            }
            if (sshData.getKeyExchangeMethod() != null) {
                keyExchangeMethod = sshData.getKeyExchangeMethod();
            }
            if (sshData.getLogLevel() != null) {
                logLevel = sshData.getLogLevel();
            }
            
            
        }
        // The view is refreshed even for null data so the reset "-" values are shown.
        invokeTableDataChanged();
    } 
   
    public String getNumSession() {
        return numSession;
    }
    
    public String getTimeout() {
        return timeout;
    }

    public String getServer() {
        return server;
    }
    
    public String getCipher() {
        return cipher;
    }

    public String getHmac() {
        return hmac;
    }

    public String getKeyReExchange() {
        return keyReExchange;
    }

    public String getServerAuth() {
        return serverAuth;
    }
    
    public String getHostKeyAlgorithm() {
        return hostKeyAlgorithm;
    }
    
    public String getHostValidation() {
        return hostValidation;
    }

    public String getKeyExchangeMethod() {
        return keyExchangeMethod;
    }

    public String getLogLevel() {
        return logLevel;
    }
    
    public String getServerString() {
        // Maps the raw TL1 server value to the PARAM_FTP_SERVER display text; any other value,
        // including the initial "-", shows "-".
        if (PARAM_FTP_SERVER.ENABLED.getTL1Value().equals(server)) {
            return PARAM_FTP_SERVER.ENABLED.toString();
        }
        if (PARAM_FTP_SERVER.DISABLED.getTL1Value().equals(server)) {
            return PARAM_FTP_SERVER.DISABLED.toString();
        }
        return "-";
    }

}
