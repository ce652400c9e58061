package com.jalnovel.optical.viking.client.app.cardLogs;

/**
 * The FTP or SFTP server that the shelves save their card logs to: the file transfer of the
 * upgrade application, started for the card logs.
 */
public class FileTransfer extends com.jalnovel.optical.viking.client.app.upgrade.FileTransfer {

    public FileTransfer(CardLogController controller) {
        super(null);
    }
}
