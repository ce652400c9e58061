package com.sellara.optical.viking.reconfig.tools.ots_conversion;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigToolI;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.tools.ots_conversion.resources.ReconfigToolResources;
import com.jalnovel.optical.sm.tools.utils.ToolFrame;
import com.jalnovel.tnui.product.Application;

import java.awt.Component;

/**
 * This is the instance class acting as the primary recipient of 
 * @see ReconfigToolAction to "get things done". It establishes
 * the common data structure @see ReconfigToolCommon to pass to
 * the ReconfigToolFrame (view) and the @see ReconfigToolSteps(model)
 * of things to do when. 
 * <p>
 * <br>
 * <b>Class dependencies:</b>
 * 	 Application, ReconfigController, ReconfigToolCommon, ReconfigLogFile
 * <p>
 * <b>Direct superclasses:</b>
 * NONE
 * <p>
 * <b>Direct superinterfaces:</b>
 * Application
 * <p>
 * <b>Immediate subclasses:</b>
 * NONE
 * <p>
 * <b>Known indirect subclasses:</b>
 * NONE
 * <p>
 * <b>Known indirect superinterfaces:</b>
 * NONE
 *
 */
public class ReconfigToolController
	implements Application
{

	/**
	 * The key controller that manages the tool frame, and its 
	 * job is to hold and give access to the models and views and manage the data
	 */
	private ReconfigController controller = null;

	
	/**
	 * Holds common data for all the tabbed panels in one place, the common place.
	 */
	private ReconfigToolCommon reconfigCommon = null;
	// The reference to the view is via interface (I) calls to prevent the controller from having to handle
	// the actual obj and imp details.
	private ReconfigToolI reconfigToolFrame = null;
	
	
	
	/**
	 * The log file for this tool to handle logging reconfig messages.
	 */
	private ReconfigLogFile reconfigLogs = null;

	
	
	/**
	 * The Constructor creates the framework controller,
	 * the common tool data and the log file of the tool.
	 * <p>
	 * <b>Constructor</b> ReconfigToolController
	 * <p>
	 * 
	 */
	ReconfigToolController() {
		
		// The framework controller gets the tool's bundle, and the shared common data gets that
		// controller.
		controller = new ReconfigController( ReconfigToolResources.resources );
		reconfigCommon = new ReconfigToolCommon( controller );
		// The controller and the common object refer to each other, so this call must follow both
		// constructions.
		controller.setReconfigCommon( reconfigCommon );
		

		// Let's setup our logging file directory related items.
		String logFileDir = controller.getBundle().getStringSafely("Directory.Logs");
		// The log directory comes from the controller's bundle and must be set before any step
		// writes to the log.
		reconfigLogs = new ReconfigLogFile(logFileDir);
		
		controller.setReconfigLogFile(reconfigLogs);

	}
	
	
	/**
	 * Set the ToolFrame in the controller
	 * <p>
	 * <b>Method</b> setFrame
	 */
	void setFrame(ToolFrame theFrame) {

		// The Controller Frame, set via controller(the blob)
		controller.setFrame(theFrame);
		
	}

	
	/**
	 * Set the tool frame information in the controller
	 * <p>
	 * <b>Method</b> setReconfigToolFrameInfo
	 */
	void setReconfigToolFrameInfo(ReconfigToolI reconfigToolFrameInfo)
	{
		
		// The frame reaches the controller only through ReconfigToolI.
		controller.setReconfigToolFrameInfo(reconfigToolFrameInfo);
		
	}

	
	/**
	 * Simply gets the controller's tool frame
	 * <br>
	 * <b>Method</b> getFrame
	 * <p>
	 * @return the ToolFrame object
	 */
	ToolFrame getFrame() {
		return controller.getFrame();
	}


    /**
     * Disconnects the controller
     */
	@Override
	public void disconnect() {
		controller.disconnect();
	}
	

    /**
     * @see Application interface
     */
	public String getTitle() {
		return controller.getTitle();
	}
	
	
	/**
	 * Returns the view for the controller.
	 */
	@Override
	public Component getView() {
		Component viewComp = controller.getView();
	
		return viewComp;
	}

	
	/**
	 * Starts the controller
	 */
	@Override
	public void start() {
		controller.start();
		
	}
	
	
	/**
	 * {@inheritDoc}
	 * Stops the controller.
	 * 
	 */
	@Override
	public void stop() {
		
		controller.stop();
	}

}
