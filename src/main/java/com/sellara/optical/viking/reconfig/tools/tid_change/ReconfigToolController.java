package com.sellara.optical.viking.reconfig.tools.tid_change;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigToolI;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.tools.tid_change.resources.ReconfigToolResources;
import com.jalnovel.optical.sm.tools.utils.ToolFrame;
import com.jalnovel.tnui.product.Application;

import java.awt.Component;

/**
 * This defines the controller for this tool. It is the implementation of the Application interface
 * passed to the frame to create the tool.
 */
public class ReconfigToolController  implements Application {
	
	private ReconfigController controller = null;
	private ReconfigToolCommon reconfigCommon = null;
	private ReconfigLogFile reconfigLogs = null;
	
	/**
	 * Order matters: the common object needs the controller, and the controller must get it back
	 * before the log file is attached.
	 */
	ReconfigToolController() {
		//initiate the controller
		controller = new ReconfigController(ReconfigToolResources.resources);
		//initiate the common object
		reconfigCommon = new ReconfigToolCommon(controller);
		//connect the common object into the controller so it passes down
		controller.setReconfigCommon(reconfigCommon);
		
		//get a handle to the log directory
		String logFileDir = controller.getBundle().getStringSafely("Directory.Logs");
		//create the log file
		reconfigLogs = new ReconfigLogFile(logFileDir);
		//add the log file to the controller
		controller.setReconfigLogFile(reconfigLogs);
	}
	
	/**
	 * Setting the frame and the frame info are separate calls; the action sets both before
	 * starting.
	 */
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
		return controller.getView();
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
