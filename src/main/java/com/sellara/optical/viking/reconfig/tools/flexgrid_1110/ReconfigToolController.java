package com.sellara.optical.viking.reconfig.tools.flexgrid_1110;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigToolI;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.tools.flexgrid_1110.resources.ReconfigToolResources;
import com.jalnovel.optical.sm.tools.utils.ToolFrame;
import com.jalnovel.tnui.product.Application;

import java.awt.Component;

/**
 * The controller part of the MVC in the optical reconfiguration tool. This
 * class delegates to a ReconfigController to provide most of the
 * interface methods used by the Tools Container Application.
 * 
 * 
 */
public class ReconfigToolController implements Application {

    private ReconfigController controller = null;
    private ReconfigToolCommon reconfigCommon = null;
    private ReconfigToolI reconfigToolFrame = null;
    private ReconfigLogFile reconfigLogs = null;


    /**
     * Package-private so the controller is created only through the action; the framework
     * controller must get the common helper and log file before any frame is attached.
     */
    ReconfigToolController() {
        controller = new ReconfigController(ReconfigToolResources.resources);
        reconfigCommon = new ReconfigToolCommon(controller);
        // Both directions are wired: the common helper holds the controller and the controller
        // holds the helper.
        controller.setReconfigCommon(reconfigCommon);

        // The log directory comes from the same resource bundle the controller was built with.
        final String logFileDir = controller.getBundle().getStringSafely("Directory.Logs");
        reconfigLogs = new ReconfigLogFile(logFileDir);
        controller.setReconfigLogFile(reconfigLogs);
    }


    /**
     * Frame setters only forward to the framework controller; this class keeps no frame of its
     * own.
     */
    void setFrame(final ToolFrame theFrame) {
        controller.setFrame(theFrame);
    }


    void setReconfigToolFrameInfo(final ReconfigToolI reconfigToolFrameInfo) {
        controller.setReconfigToolFrameInfo(reconfigToolFrameInfo);
    }


    ToolFrame getFrame() {
        return controller.getFrame();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void disconnect() {
        controller.disconnect();
    }


    /**
     * Returns the title of the tool.
     */
    public String getTitle() {
        return controller.getTitle();
    }

    /**
     * This method returns the java.awt.Component which is used to render the
     * JInternalFrame for this GUI.
     * 
     * @return java.awt.Component (JPanel)
     */
    @Override
    public Component getView() {
        return controller.getView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start() {
        controller.start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stop() {
        controller.stop();
    }
}
