/*
 * Adapts the shared reconfiguration framework controller to the application interface of the tool
 * host. The constructor wires the tool's resources, common data and log file into one
 * ReconfigController. Every later method only delegates to that controller.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigToolI;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.resources.ReconfigToolResources;
import com.jalnovel.optical.sm.tools.utils.ToolFrame;
import com.jalnovel.tnui.product.Application;

import java.awt.Component;

public class ReconfigToolController implements Application
{  
  private ReconfigController controller = null;
  private ReconfigToolCommon reconfigCommon = null;
  private ReconfigToolI reconfigToolFrame = null;
  private ReconfigLogFile reconfigLogs = null;
  
  /**
   * The common object and the controller refer to each other, so the common object is created with
   * the controller and then registered back into it. The log directory is read from the
   * controller's resource bundle.
   */
  ReconfigToolController ()
  {
    controller = new ReconfigController(ReconfigToolResources.resources);
    reconfigCommon = new ReconfigToolCommon(controller);
    controller.setReconfigCommon(reconfigCommon);
    
    String logFileDir = controller.getBundle().getStringSafely("Directory.Logs");
    reconfigLogs = new ReconfigLogFile(logFileDir);
    controller.setReconfigLogFile(reconfigLogs);
  }
  
  void setFrame (ToolFrame theFrame)
  {
    controller.setFrame(theFrame);
  }
  
  void setReconfigToolFrameInfo (ReconfigToolI reconfigToolFrameInfo)
  {
    controller.setReconfigToolFrameInfo(reconfigToolFrameInfo);
  }
  
  ToolFrame getFrame()
  {
    return controller.getFrame();
  }
  
  public void disconnect()
  {
    controller.disconnect();
  }
  
  public String getTitle() 
  {
    return controller.getTitle();
  }
  
  public Component getView() 
  {
    Component viewComp;
    viewComp = controller.getView();
    
    return viewComp;
  }
  
  public void start()
  {    
    controller.start();
  }
  
  public void stop()
  {
    controller.stop();
  }

}
