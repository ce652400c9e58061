/*
 * Application adapter for the shelf-ID change tool that forwards its lifecycle and view calls to a
 * ReconfigController. The constructor builds that controller from the tool's resource bundle, then
 * creates the tool's common object and a log file in the bundle's "Directory.Logs" directory and
 * registers both with it. The action sets the frame on this object before calling start.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigToolI;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.resources.ReconfigToolResources;
import com.jalnovel.optical.sm.tools.utils.ToolFrame;
import com.jalnovel.tnui.product.Application;

import java.awt.Component;

public class ReconfigToolController implements Application {
	private ReconfigController controller = null;
	private ReconfigToolCommon reconfigCommon = null;
	private ReconfigToolI reconfigToolFrame = null;
	private ReconfigLogFile reconfigLogs = null;
	/**
	 * The controller is created first because the common object and the log file are both built
	 * from it and then attached to it.
	 */
	ReconfigToolController() {
		controller = new ReconfigController(ReconfigToolResources.resources);

		reconfigCommon = new ReconfigToolCommon(controller);
		controller.setReconfigCommon(reconfigCommon);

		String logFileDir = controller.getBundle().getStringSafely("Directory.Logs");
		reconfigLogs = new ReconfigLogFile(logFileDir);
		controller.setReconfigLogFile(reconfigLogs);
	}

	void setFrame(ToolFrame theFrame) {
		controller.setFrame(theFrame);
	}

	void setReconfigToolFrameInfo(ReconfigToolI reconfigToolFrameInfo) {
		controller.setReconfigToolFrameInfo(reconfigToolFrameInfo);
	}

	ToolFrame getFrame() {
		return controller.getFrame();
	}

	@Override
	public void disconnect() {
		controller.disconnect();
	}

	public String getTitle() {
		return controller.getTitle();
	}

	@Override
	public Component getView() {
		Component viewComp = null;

		viewComp = controller.getView();
		return viewComp;
	}

	@Override
	public void start() {
		controller.start();
	}

	@Override
	public void stop() {
		controller.stop();

	}

}
