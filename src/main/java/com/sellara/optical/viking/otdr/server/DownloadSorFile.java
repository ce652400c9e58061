/*
 * Builds one RTRV-OTDR command from a SOR file's trace type and tag, adding a quoted URL parameter
 * only when a URL is given. Reply lines reach parseLine, which gathers every DATA value in order.
 * Callers then read getSorFileData together with the streaming flag to tell whether the gathered
 * text is the file itself or the file went to the URL.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Fetches a SOR file of a telemetry facility (RTRV-OTDR): with a URL the network element sends
 * the file there, without one the file comes back in the reply and is kept as its text.
 */
public class DownloadSorFile extends BasicTL1Operation {

    private final OtdrSorData otdrSorData;
    private final boolean downloadedByStreaming;
    private final StringBuilder sorFileData = new StringBuilder();

    public DownloadSorFile(Viking product, OtdrModelI model, Session session, OtdrSorData otdrSorData, String urlString) {
        super(session, model);
        this.otdrSorData = otdrSorData;
        // Streaming means no URL was given, so the reply itself carries the file.
        this.downloadedByStreaming = urlString == null;
        setCommand(OtdrConstants.RTRV_OTDR);
        setParameter("TRACETYPE", OtdrConstants.TraceType.getTraceTypeTL1String(otdrSorData.getTraceType()));
        setParameter("TRACETAG", OtdrConstants.TraceTag.getTraceTagTL1String(otdrSorData.getTraceTag()));
        if (urlString != null) {
            setParameter("URL", getQuotedString(urlString));
        }
    }

    @Override
    protected void parseLine(TL1Line line) {
        String data = line.getNamedItemValue("DATA");
        // Lines without DATA are skipped, and the pieces are joined with no separator: a file
        // split over lines holding "AB" and "CD" reads "ABCD".
        if (data != null) {
            sorFileData.append(data);
        }
    }

    public boolean isDownloadedByStreaming() {
        return downloadedByStreaming;
    }

    public String getSorFileData() {
        return sorFileData.toString();
    }

    public OtdrConstants.TraceType getTraceType() {
        return otdrSorData.getTraceType();
    }

    public OtdrConstants.TraceTag getTraceTag() {
        return otdrSorData.getTraceTag();
    }
}
