package com.sellara.tnui.app.otdr_viewer.common;

import java.io.InputStream;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * The view of the OTDR viewer: the traces loaded, each with its chart and data.
 */
public interface OtdrViewerPanel {

    JPanel getPanel();

    void addTrace(OtdrData otdrData);

    /** Keeps the content of the trace's SOR file, so that it can be saved again. */
    void addTraceContent(InputStream in, String fileName);

    /**
     * The action the Add Trace button runs.
     */
    void setAddTraceButtonAction(Action action);
}
