/*
 * Drives a step-by-step reconfiguration tool inside the host application. The constructor loads a
 * steps-data class named in the tool's resource bundle by reflection, getView builds the view
 * once, and the Prev, Next and Refresh listeners hand button clicks to that view. Step results
 * (passed, failed, empty, blocked) are queued onto the AWT event thread so worker code can report
 * them, and each status message is also written to the log file. A large group of helpers reads
 * the logged-in network elements from the navigation services, together with their member shelves
 * and their per-tool reconfiguration models. Callers are expected to call setFrame,
 * setReconfigToolFrameInfo, setReconfigCommon and setReconfigLogFile, and to create the view,
 * before using the methods that depend on them.
 */
package com.sellara.optical.viking.reconfig.fwk;

import com.sellara.optical.viking.reconfig.fwk.resources.ReconfigCommonResources;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.tl1.utils.TL1ReconfigUtils;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.fwk.util.ThreadControl;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialog;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogEventListener;
import com.sellara.optical.viking.reconfig.fwk.util.data.ReconfigStateStorage;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModelInterface;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.optical.sm.tools.utils.ToolFrame;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingTID;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorage;
import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Implements Application, so the host can ask it for its view and title and can call start, stop
 * and disconnect on it.
 */
public class ReconfigController implements Application {

  static final long serialVersionUID=1L;

  /**
   * Shared framework bundle, loaded with the class loader of ReconfigStateStorage. It supplies the
   * localized StepState.Pass and StepState.Fail strings that are compared against the current step
   * state.
   */
  private ResourceAdapter commonResources = new ResourceAdapter("reconfig.fwk.general", ReconfigStateStorage.class.getClassLoader());

  private ToolFrame toolFrame = null;
  private ReconfigToolI reconfigToolFrameInfo = null;
  private ReconfigView view = null;
  /**
   * Tool-specific bundle passed to the constructor. It supplies the Steps.StepsDataClass,
   * Title.MainWindow and Tool.ID keys.
   */
  ResourceAdapter toolBundle = null;
  /**
   * Cached by getToolSpecificSteps after the first successful reflective load. It stays null if
   * loading fails.
   */
  StepsData stepsDataClass = null; 
  ReconfigCommonI reconfigCommon = null;  
  private String windowTitle = "";
  StepListEntry displayedStep = null;

  /**
   * Static cache filled once by getHTMLStyleStr and shared by every controller in the JVM.
   */
  static String cssStyleStr = null;
  /**
   * Applied to the frame in setFrame and written into the body font-family of the CSS string.
   */
  static Font parentFont;
  static {parentFont = new Font("Tahoma", Font.BOLD, 12); } //Font.BOLD, 12
  private JLabel stepTitleLabel;

  /**
   * Used by stepSuccess(int) as a fixed status text, instead of a lookup in a resource bundle.
   */
  private final String STEP_SUCCESS_STR = "Operation completed successfully";

  /**
   * Created by setReconfigToolFrameInfo once a frame exists, or otherwise on the first call to
   * startTimerDialog.
   */
  private TimerDialog timerDialog = null;

  /**
   * Log File
   */
  private ReconfigLogFile reconfigLogs = null;

  /**
   * This constructor should be used  to define steps and indicate
   * which class defines the logic of each step.
   */
  public ReconfigController (ResourceAdapter bundle) {
    // The bundle must be stored first, because getToolSpecificSteps reads Steps.StepsDataClass
    // from it. At this point toolFrame is still null, so any popup raised during loading has no
    // parent frame.
    toolBundle = bundle;
    getToolSpecificSteps();
  }

  /**
   * Provides a reference to ToolFrame, which is
   * needed by Tools Framework elements such as dialogs and panels
   */
  public void setFrame (ToolFrame theFrame) {
    toolFrame = theFrame;
    // Sets the fixed bold 12-point font on the frame, then builds the shared CSS string in
    // advance.
    toolFrame.setFont(parentFont);
    getHTMLStyleStr();
  }
  /**
   * Provides a reference to the tool frame information and creates
   * the timer dialog when the ToolFrame is already set
   */
  public void setReconfigToolFrameInfo (ReconfigToolI reconfigToolFrameInfo) {
    this.reconfigToolFrameInfo = reconfigToolFrameInfo;
    // The timer dialog needs both the frame and the progress bar. If setFrame has not run yet,
    // startTimerDialog creates the dialog later.
    if (toolFrame != null) {
      timerDialog = new TimerDialog (toolFrame, reconfigToolFrameInfo.getProgressBar());
    }
  }

  /**
   * Returns the reference to TooFrame object
   */
  public ToolFrame getFrame () {
    return toolFrame;
  }

  /**
   * Returns the localized resources bundle specific to the tool
   */
  public ResourceAdapter getBundle () {
    return toolBundle;
  }

  /**
   * Returns the reference to ProgressBar object placed on the main window
   */
  public JProgressBar getProgressBar () {
    // Only valid after setReconfigToolFrameInfo, because it dereferences reconfigToolFrameInfo.
    return reconfigToolFrameInfo.getProgressBar();
  }

  /**
   * This method should be called by the ControlScript possibly
   * the before view is created.
   */
  public void setReconfigCommon (ReconfigCommonI reconfigCommon) {
    this.reconfigCommon = reconfigCommon;    
  }

  /**
   * Returns the ReconfigCommonI class
   */
  public ReconfigCommonI getReconfigCommon () {
    return reconfigCommon;
  }

  /**
   * Returns StepsDataClass object
   */
  public StepsData getStepsDataClass() {
    return stepsDataClass;
  }
  /**
   * Returns StepsDataClass object specific to the tool
   */
  public StepsData getToolSpecificSteps() {
    // Loads the class only once. After a failed attempt the field is still null, so the next call
    // tries again.
    if (stepsDataClass == null)
    {
      // A missing key yields null here. The method then prints a console message and returns null
      // without showing a popup.
      String toolSpecificClassName = toolBundle.getStringSafely("Steps.StepsDataClass");
      if (null == toolSpecificClassName) {
        System.out.println("Undefined NSAT launch type (should be basic or advanced)");
        return null;
      }        
      try 
      {          

        // The class is resolved with the default class loader. It needs a public no-argument
        // constructor and must implement StepsData, or the cast below fails.
        Class<?> toolClass = Class.forName(toolSpecificClassName);

        Constructor<?> toolConstr = toolClass.getConstructor();
        Object stepsDataClassObj = toolConstr.newInstance();

        stepsDataClass = (StepsData) stepsDataClassObj;
      } catch (ClassNotFoundException exc) {
        // The first three failure kinds show the class name to the user in a popup. The remaining
        // reflective failures are only printed, and in every case null is returned.
        showPopUp("ClassNotFound - "+toolSpecificClassName);
      } catch (InstantiationException exc) {
        showPopUp("Instantiation error - "+toolSpecificClassName);
      } catch (IllegalAccessException exc) {
        showPopUp("Illegal Access - "+toolSpecificClassName);
      } catch (SecurityException e) {
        e.printStackTrace();
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      }
    }    
    return stepsDataClass;
  }

  public Component getView () {
    // Creates the view on first use and runs initSteps only that once. Several methods below use
    // the view field directly instead of calling getView, so getView must have been called before
    // them.
    if (view == null) {
      view = new ReconfigView( this );
      view.initSteps();
    }
    return view;
  }
  public void start () {
    // Requires setReconfigCommon to have been called, otherwise this throws a
    // NullPointerException.
    reconfigCommon.initializeState();
  }   
  public void stop () {
    // Archives data and state on stop only when step 0 is still in the "INIT" state.
    if (getReconfigCommon().getStepState(0).equals("INIT")) {
      getReconfigCommon().archiveDataAndState();			
    }
  }     
  public void disconnect () {
  }   
  /*
   * this method returns the main window title
   */
  public String getTitle () { 
    return toolBundle.getStringSafely("Title.MainWindow"); 
  }

  /**
   * These three return the listener fields declared below, so the navigation and refresh buttons
   * can be wired to this controller.
   */
  ActionListener getPrevButtonListener () { return prevButtonListener; }
  ActionListener getNextButtonListener () { return nextButtonListener; }
  ActionListener getRefreshActionListener () { return refreshPanelListener; }
  /**
   * These accessors go through getView, so calling any of them also creates the view if it does
   * not exist yet.
   */
  public JButton getPrevButton () { return ((ReconfigView)getView()).getPrevButton(); }
  public JButton getNextButton () { return ((ReconfigView)getView()).getNextButton(); }
  JPanel getActionPanel () { return ((ReconfigView)getView()).getActionPanel(); }
  JPanel getPrevNextPanel () { return ((ReconfigView)getView()).getPrevNextPanel(); }
  JPanel getButtonsPanel () { return ((ReconfigView)getView()).getButtonsPanel(); }

  ActionListener prevButtonListener = new ActionListener() {
    public void actionPerformed( ActionEvent ev ) {
      processPreviousButton();
    }
  };
  ActionListener nextButtonListener = new ActionListener() {
    public void actionPerformed( ActionEvent ev ) {
      processNextButton();
    }
  };
  ActionListener refreshPanelListener = new ActionListener() {
    public void actionPerformed( ActionEvent ev ) {
      // The click is logged before the refresh, so the log file records it even if the refresh
      // then fails.
      logButtonClickedMsg("Refresh");
      processRefreshButton();
    }
  };
  private void nextButtonActionPerformed(ActionEvent evt) {
  }

  private void previousButtonActionPerformed(ActionEvent evt) {
  }

  public void repaintButtonsPanel() {
    getButtonsPanel().repaint();
  }

  protected void setWindowTitle (String title) {
    windowTitle = new String(title);
    stepTitleLabel.setText(windowTitle);
  }

  protected String getWindowTitle() {
    return windowTitle;
  }
  /**
   * Shows a modal warning on the AWT event thread through ThreadControl. The two checked
   * exceptions are printed and swallowed, so the caller always continues.
   */
  public void showPopUp (final String comment) {
    try 
    {
      ThreadControl.runImmediatelyWithAwtEventThread(new Runnable()
      {
        public void run()
        {
          JOptionPane.showMessageDialog(toolFrame, comment, "Warning", JOptionPane.WARNING_MESSAGE);
        }
      });
    } 
    catch (InterruptedException e) 
    {
      e.printStackTrace();
    } 
    catch (InvocationTargetException e) 
    {
      e.printStackTrace();
    }	

  }

  public void showPopUp (final String comment, final String title) {
    try 
    {
      ThreadControl.runImmediatelyWithAwtEventThread(new Runnable()
      {
        public void run()
        {
          String tid = Thread.currentThread().toString();
          JOptionPane.showMessageDialog(toolFrame, comment, title, JOptionPane.WARNING_MESSAGE);
        }
      });
    } 
    catch (InterruptedException e) 
    {
      e.printStackTrace();
    } 
    catch (InvocationTargetException e) 
    {
      e.printStackTrace();
    }          
  }

  /**
   * popupDialog with two buttons "OK" and "Cancel"
   */
  public boolean isOkPopUpButton (final String comment, final String title) {
    // An anonymous Runnable cannot assign a local variable, so this one-element array carries the
    // answer out. The value is read right after the call, so this relies on
    // runImmediatelyWithAwtEventThread having run the Runnable before it returns.
    final Object results[] = new Object[1];
    try 
    {
      ThreadControl.runImmediatelyWithAwtEventThread(new Runnable() 
      {
        public void run() 
        {
          int option = JOptionPane.showConfirmDialog(toolFrame, comment, title, JOptionPane.OK_CANCEL_OPTION);
          if (option == JOptionPane.OK_OPTION) 
          {//the same as JOptionPane.YES_OPTION
            results[0] = "do_it!";
          }
        }
      });
    } 
    catch (InterruptedException e) 
    {
      e.printStackTrace();
    } 
    catch (InvocationTargetException e) 
    {
      e.printStackTrace();
    }
    // Cancel, closing the dialog, or an exception all leave results[0] null, and the method
    // returns false. Only the OK button gives true.
    if(results[0] != null){ return true; }
    return false;
  }  

  /**
   * popupDialog with two buttons "Yes" and "No"
   */
  public boolean isYesNoPopUpButton (final String comment, final String title) {
    // Uses the same array technique as isOkPopUpButton. Only the Yes button makes this return
    // true.
    final Object results[] = new Object[1];

    try 
    {
      ThreadControl.runImmediatelyWithAwtEventThread(new Runnable() 
      {
        public void run() 
        {
          int option = JOptionPane.showConfirmDialog(toolFrame, comment, title, JOptionPane.YES_NO_OPTION);

          if (option == JOptionPane.YES_OPTION) {
            results[0] = "do_it!";
          }
        }
      });
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }
    if(results[0] != null) { return true; }

    return false;
  }

  public void setCurrentStep(int index) {
    // Uses the view field directly, so the view must already exist.
    view.getStepList().setInitialSelectedIndex(index);
  }
  public void setStepTitle(final String stepTitle) {
    // Unlike the popup helpers, this queues the update through runWithAwtEventThread and declares
    // no checked exceptions.
    ThreadControl.runWithAwtEventThread(new Runnable() {
      public void run() {
        // A title without ".0" loses its first two characters, so "X Title" is shown as "Title". A
        // title containing ".0" is shown unchanged.
        if ( stepTitle.indexOf(".0") == -1) {
          ((ReconfigView)getView()).setStepTitle(stepTitle.substring(2));          
        }else{
          ((ReconfigView)getView()).setStepTitle(stepTitle);
        }
      }
    });
  }
  public String getStepTitle() {
    return( ((ReconfigView)getView()).getStepTitle() );
  }

  public int getSelectedStepIndex () {
    return view.getStepList().getSelectedIndex();
  }
  public String getStepTitle(int stepIdx) {
    return( ((ReconfigView)getView()).getStepTitle(stepIdx) );
  }
  public String getCommonInfo() {
    return( ((ReconfigView)getView()).getCommonInfo() );
  }
  public void setCommonInfo (final String commonInfo) {
    ThreadControl.runWithAwtEventThread(new Runnable() {
      public void run() {
        ((ReconfigView)getView()).setCommonInfo(commonInfo);
      }
    });
  }  
  public JRefreshPanel getRefreshPanel () {
    return ((ReconfigView)getView()).getRefreshPanel();
  }  

  /**
   * add a button to a buttons panel immediately
   */
  public void addButton(JButton newButton) {
    ((ReconfigView)getView()).addButtonToButtonsPanel(newButton);
  }

  /**
   * add space before adding a button to a buttons panel immediately
   */
  public void addSpaceAndButton(String space, JButton newButton) {
    // A JLabel holding the given text acts as a fixed-width spacer in front of the button.
    getButtonsPanel().add(new JLabel(space));
    getButtonsPanel().add(newButton);
  }

  /**
   * add horizontal glue before adding a button to a buttons panel immediately
   */
  public void addSpaceBetweenButtons(String space) {
    getButtonsPanel().add(Box.createHorizontalGlue()); 
  }

  /**
   * add horizontal glue before adding a button to a buttons panel immediately
   */
  public void addGlueAndButton(JButton newButton) {
    getButtonsPanel().add(Box.createHorizontalGlue());
    getButtonsPanel().add(newButton);
  }

  /**
   * make a button with label at coordinates of bound
   */  
  public JButton makeButton(String label, final ActionListener listener) {
    // Creates an enabled button with the given label and attaches the listener. The component name
    // is the label plus "Button", so "Apply" gives "ApplyButton".
    JButton button = new JButton();
    button.setEnabled(true);
    button.setText(label);
    button.setName(label+"Button");
    // These fixed bounds only take effect in a container without a layout manager. A layout
    // manager replaces them.
    button.setBounds(15,180,110,20);
    button.addActionListener(listener);
    return button;
  }

  /**
   * add a button to a buttons panel
   */
  public void addButton(JButton newButton, boolean isLineEndButton) {
    // A normal button is followed by a 5-pixel rigid gap before the next one. A line-end button is
    // preceded by horizontal glue, which in a box layout takes up the spare space so the button
    // sits at the far end.
    if ( !isLineEndButton ) {
      getButtonsPanel().add(newButton);
      getButtonsPanel().add(Box.createRigidArea(new Dimension(5,0)));
    } else {
      getButtonsPanel().add(Box.createHorizontalGlue());
      getButtonsPanel().add(newButton);
    }

  }

  public static String getHTMLStyleStr() {
    // Built once and then returned from the static cache. If opening the bullet image stream
    // fails, the error is only printed and the string is still built from the URL.
    if (cssStyleStr==null) {
      URL imgURL = ReconfigController.class.getClassLoader().getResource("reconfig/images/blackBullet.gif");
      BufferedInputStream imgStream = null;
      try {
        imgStream = new BufferedInputStream(imgURL.openStream());
      } catch (IOException e) {
        System.err.println("Couldn't find file blackBullet.gif");
        e.printStackTrace();
      }
      // The resource URL of the bullet image becomes the list-style-image of ul elements in the
      // generated style block.
      String bulletImg = imgURL.toString();
      StringBuffer styleText = new StringBuffer()
      .append( "<head>"                         )
      .append( "<style>"                        )
      .append( "body")                      
      .append( "{font-family:").append(parentFont.toString()).append( ";")
      .append( "font-size: 12.0pt;}")
      .append( "ul" )
      .append( "{list-style-image:" ).append( bulletImg ).append( ";" )
      .append( "margin-top:5; margin-bottom:5; margin-left:14;}"     )
      .append( "p" )
      .append( "{margin-top:0; margin-bottom:0; margin-left:3}")
      .append( "</style>" )
      .append( "</head>" );
      cssStyleStr = new String( styleText.toString() );
    }
    return cssStyleStr;
  }


  void processNextButton() {
    // Next, Previous and general button handling are all delegated to the view, which must already
    // exist.
    view.processNext();
  }

  void processPreviousButton() {
    view.processPrevious();
  }

  void processButtons() {
    view.processButtons();
  }
  void processRefreshButton() {
    // Refresh asks the step object of the currently displayed step to redraw its screen.
    view.getDisplayedStep().getStepObject().refreshScreen();
  }
  /**
   * function takes button, current state of the step, string of the state and indicator(pass or fail),
   * it will enable sefault button depends on isEnabled value and if comapres with passStr.
   * last setting will take precednce
   */
  public void setButtonStateForStepPass(JButton button, String toolTipText, boolean isEnabled) {
    // Does nothing until reconfigCommon has been set.
    if ( getReconfigCommon() == null ) {
      return;
    }      
    // The button changes only when the selected step's state equals the localized pass string.
    // Calling both the Pass and Fail variants therefore lets the one matching the current state
    // take effect. For example, isEnabled false with tooltip "Run first" disables the button and
    // shows that tip, while isEnabled true enables it and clears the tip.
    String passStr = commonResources.getStringSafely("StepState.Pass");
    if ( getReconfigCommon().getSelectedStepState().equals(passStr) ) {	    
      button.setEnabled(isEnabled);
      button.setToolTipText( (isEnabled ? null : toolTipText) );
    }
  }

  /**
   * function takes button, current state of the step, string of the state and indicator(pass or fail),
   * it will enable sefault button depends on isEnabled value and if comapres with passStr.
   * last setting will take precednce
   */
  public void setButtonStateForStepFail(JButton button, String toolTipText, boolean isEnabled) {
    if ( getReconfigCommon() == null ) {
      return;
    }      
    // Works the same way as the pass variant, but matches the localized StepState.Fail string.
    String passStr = commonResources.getStringSafely("StepState.Fail");
    if ( getReconfigCommon().getSelectedStepState().equals(passStr) ) {	    
      button.setEnabled(isEnabled);
      button.setToolTipText( (isEnabled ? null : toolTipText) );
    }
  }

  public void setRefreshPanelDate() {
    // Stamps the refresh panel with the current time from the default Calendar.
    Date date = Calendar.getInstance().getTime();
    getRefreshPanel().setDate(date);
  }

  public void setRefreshPanelEnabled() {
    getRefreshPanel().setEnabled(true);
  }

  /**
   * Shows a wait cursor and disables the refresh panel with an "Operation in progress" tooltip
   * while work runs. setDefaultCursor undoes both changes. Both methods do nothing when no frame
   * has been set.
   */
  public void setBusyCursor() {
    if (toolFrame != null) {
      toolFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      getRefreshPanel().setToolTipText("Operation in progress");
      getRefreshPanel().setEnabled(false);
    }
  }
  public void setDefaultCursor() {
    if (toolFrame != null) {
      toolFrame.setCursor(Cursor.getDefaultCursor());
      getRefreshPanel().setToolTipText(null);
      getRefreshPanel().setEnabled(true);
    }
  }
  /**
   * Resets the displayed step first, then marks every step not initialized. Both run together in
   * one AWT task.
   */
  public void reinitializeSteps(){
    ThreadControl.runWithAwtEventThread(new Runnable() {        
      public void run() {
        view.resetDisplayedStep();
        view.getStepList().setStepsNotInitialized();
      }
    });
  }

  /**
   * the method is to block step identified by step title and set tool tip text
   */
  public void blockStep(final String stepTitle, final String toolTipText) {
    // The block and unblock helpers change the step list only inside a Runnable on the AWT event
    // thread, so worker threads can call them.
    ThreadControl.runWithAwtEventThread(new Runnable() {        
      public void run() {
        view.getStepList().blockStep(stepTitle, toolTipText);
      }
    });
  }

  /**
   * the method is to block step identified by step index and set tool tip text
   */
  public void blockStep(final int stepIdx, final String toolTipText) {
    ThreadControl.runWithAwtEventThread(new Runnable() {        
      public void run() {
        view.getStepList().blockStep(stepIdx, toolTipText);
      }
    });
  }

  /**
   * the method is to unblock any blocked step identified by step title and set tool tip text
   */
  public void unblockStep(final String stepTitle) {
    ThreadControl.runWithAwtEventThread(new Runnable() {        
      public void run() {
        view.getStepList().unblockStep(stepTitle);
      }
    });
  }

  /**
   * the method is to unblock any blocked step identified by translated index and set tool tip text
   */
  public void unblockStep(final int stepIdx) {
    ThreadControl.runWithAwtEventThread(new Runnable() {        
      public void run() {
        view.getStepList().unblockStep(stepIdx);
      }
    });
  }

  /**
   * the method is to unblock next step
   */
  public void unblockNextStep() {
    ThreadControl.runWithAwtEventThread(new Runnable() {        
      public void run() {
        view.getStepList().unblockNextStep();
      }
    });
  }

  /**
   * the method is to block next step
   */
  public void blockNextStep(String toolTipText) {
    // Copied into a final local so the anonymous Runnable can capture it.
    final String toolTipTxt = toolTipText;
    ThreadControl.runWithAwtEventThread(new Runnable() {        
      public void run() {
        view.getStepList().blockNextStep(toolTipTxt);
      }
    });
  }

  /**
   * the method is to enable next step button
   * during the initial step
   * @param isEnabled - set ( true/false )
   */

  public void enableNextButtonDuringInitialStep( final boolean isEnabled, final String toolTipText ){
    ThreadControl.runWithAwtEventThread(new Runnable() {        
      public void run() {
        view.getStepList().enableNextButtonDuringInitialStep( isEnabled, toolTipText );
      }
    });
  }

  /**
   * Runs inside the AWT tasks of the failure methods. It writes the detail to the status area and
   * the log file, then shows a modal error dialog that points the user to that status area.
   */
  private void failureComment(final String statusComment) {
    showStatusMessage(statusComment);
    JOptionPane.showMessageDialog(toolFrame, "Operation failed. Please see the Status Area.", "Operation failure", JOptionPane.ERROR_MESSAGE);      
  }

  /**
   * Marks the currently selected step failed. The marking happens only after the user closes the
   * error dialog in failureComment.
   */
  public void stepFailure(final String statusComment) {
    Runnable failureRunnable = new Runnable() {
      public void run() {
        failureComment(statusComment);
        view.getStepList().markFailed();
      }
    };
    ThreadControl.runWithAwtEventThread(failureRunnable);
  }

  /**
   * Same as stepFailure(String), but marks the step at the given index instead of the selected
   * one.
   */
  public void stepFailure(final String statusComment, int stepIdx) {
    final int index = stepIdx;
    Runnable failureRunnable = new Runnable() {
      public void run() {
        failureComment(statusComment);
        view.getStepList().markFailed(index);
      }
    };
    ThreadControl.runWithAwtEventThread(failureRunnable);
  }    

  public void currentStepFailure(final String reasonComment) {
    Runnable failureRunnable = new Runnable() {
      public void run() {
        // Puts the step title in front of the reason. A step titled "Verify" with the reason
        // "timeout" produces the status "Verify step failed - timeout".
        failureComment(getStepTitle()+" step failed - "+reasonComment);
        view.getStepList().markFailed();      
      }
    };
    ThreadControl.runWithAwtEventThread(failureRunnable);
  }   

  /**
   * Writes the same prefixed status as currentStepFailure(String), but the popup shows the
   * caller's own text instead of the generic status-area message.
   */
  public void currentStepFailure(final String reasonComment, final String popUpMsg) {
    Runnable failureRunnable = new Runnable() {
      public void run() {
        showStatusMessage(getStepTitle()+" step failed - "+reasonComment);
        JOptionPane.showMessageDialog(toolFrame, popUpMsg, "Operation failure", JOptionPane.ERROR_MESSAGE);      
        view.getStepList().markFailed();      
      }
    };
    ThreadControl.runWithAwtEventThread(failureRunnable);
  }  

  public void stepSuccess() {
    Runnable successRunnable = new Runnable() {
      public void run() {
        // The text comes from the Step.CmpldSuccess resource and is appended to the current step
        // title.
        String stepCmpldStr 			
        = ReconfigCommonResources.resources.getStringSafely("Step.CmpldSuccess");    
        showStatusMessage(getStepTitle() + " " +stepCmpldStr );
        view.getStepList().markPassed();	
      }
    };
    ThreadControl.runWithAwtEventThread(successRunnable);
  }
  public void stepSuccess(int stepIdx) {
    final int index = stepIdx;
    Runnable successRunnable = new Runnable() {
      public void run() {
        // Uses the fixed STEP_SUCCESS_STR text and marks the step at the given index passed.
        showStatusMessage(STEP_SUCCESS_STR);
        view.getStepList().markPassed(index);
      }
    };
    ThreadControl.runWithAwtEventThread(successRunnable);
  }
  /**
   * Shows the caller's own status text and marks the selected step passed.
   */
  public void stepSuccess(final String statusComment) {
    Runnable successRunnable = new Runnable() {
      public void run() {
        showStatusMessage(statusComment);
        view.getStepList().markPassed();      
      }
    };
    ThreadControl.runWithAwtEventThread(successRunnable);
  }  

  public void stepSuccess(final String statusComment, int stepIdx) {
    final int index = stepIdx;
    Runnable successRunnable = new Runnable() {
      public void run() {
        showStatusMessage(statusComment);
        view.getStepList().markPassed(index);
      }
    };
    ThreadControl.runWithAwtEventThread(successRunnable);
  }  
  /**
   * Clears the pass or fail mark of one step, using the same AWT-thread queuing as the other step
   * updates.
   */
  public void stepClear(int stepIdx) {
    final int index = stepIdx;
    Runnable successRunnable = new Runnable() {
      public void run() {
        view.getStepList().markEmpty(index);
      }
    };
    ThreadControl.runWithAwtEventThread(successRunnable);
  }
  public void stepClear() {
    Runnable successRunnable = new Runnable() {
      public void run() {
        view.getStepList().markEmpty();
      }
    };
    ThreadControl.runWithAwtEventThread(successRunnable);
  }  
  /**
   * Clears every step's mark in a single AWT task. allStepsClearToolTipText below likewise clears
   * every tooltip in one task.
   */
  public void allStepsMarkEmpty () {
    Runnable runnable = new Runnable() {
      public void run() {
        view.getStepList().markAllStepsEmpty();
      }
    };
    ThreadControl.runWithAwtEventThread(runnable);
  }
  public void allStepsClearToolTipText () {
    Runnable runnable = new Runnable() {
      public void run() {
        view.getStepList().allStepsClearToolTipText();
      }
    }; 
    ThreadControl.runWithAwtEventThread(runnable);            
  }
  /**
   * the method is to get value of the  Column for the selected row 
   */
  public ArrayList<ArrayList<Object>> getSelectedRowData ( SMTable table, ReconfigDataModelInterface dataModel ) {
    // Works with model row indices, not view indices. Entries of -1, or indices at or beyond the
    // model's row count, are skipped. With 3 model rows and a selection of [0, 5], only row 0 is
    // returned. An empty selection gives an empty list.
    List<Integer> selectedRows = table.getSelectedModelRows();
    ArrayList<ArrayList<Object>> retData = new ArrayList<ArrayList<Object>> ();

    for ( int idx=0; idx < selectedRows.size(); idx++ ) {

      int selectedRow = selectedRows.get ( idx );
      if ( selectedRow == -1 || selectedRow >= dataModel.getRowCount()) {
        continue;           
      }
      ArrayList<Object> rowData = dataModel.getRowData( selectedRow );
      retData.add(rowData);
    }  
    return retData;
  }  
  /**
   * the method is to set value of the  Column for the selected row 
   */
  public void setSelectedRowData ( SMTable table, ReconfigDataModelInterface dataModel, String [] values ) {
    List<Integer> selectedRows = table.getSelectedModelRows();
    // Only the first selected row is updated. With no selection, get(0) throws
    // IndexOutOfBoundsException.
    dataModel.setRowData(values, selectedRows.get ( 0 ));
  }  

  /**
   * Utility Method for getting all VikingTID object in TNUI navigation tree.
   * The user of this method is responsible for checking the returning object 
   * for null.
   */   
  public ArrayList<VikingTID> getAllLoggedTids() {
    ArrayList<VikingTID> loggedTidList = new ArrayList<VikingTID>();
    ArrayList<Viking> loggedNEList = getAllLoggedInNEs();
    for (Viking aLoggedNE : loggedNEList) {
      if (aLoggedNE != null) {
        // Each logged-in element is wrapped with its display-form TID string.
        loggedTidList.add(new VikingTID(aLoggedNE.getTID().toString(), aLoggedNE));
      }
    }
    return loggedTidList;
  }

  /**
   * Utility Method for getting all logged in NEs from TNUI navigation tree.
   * The user of this method is responsible for checking the returning object 
   * for null.
   */   
  public ArrayList<Viking> getAllLoggedInNEs() {
    ArrayList<Viking> netElems   = new ArrayList<Viking>();
    // Copies the navigation service's logged-in products and keeps only the non-null Viking
    // instances. It returns an empty list, not null, when there are none.
    ArrayList<ProductI> loggedInProducts 
      = new ArrayList<ProductI>(Context.getNavigationServicesI().getLoggedInProducts());

    Iterator<ProductI> iter = loggedInProducts.iterator();

    while(iter.hasNext()) {
      ProductI prod = iter.next();
      if (prod != null) {
        if (prod instanceof Viking) {
          netElems.add((Viking) prod);
        } 
      }
    }
    return netElems;
  }

  /**
   * Utility Method for getting all reconfiguration models for all logged in NEs
   * in TNUI navigation tree.
   * The user of this method is responsible for checking the returning object 
   * for null.
   */   
  public ArrayList<NetworkReconfigModelI> getReconfigModelList() {
    ArrayList<NetworkReconfigModelI> reconfigModelList = new ArrayList<NetworkReconfigModelI>();

    ArrayList<Viking> loggedNEList = getAllLoggedInNEs();

    for (Viking anNE : loggedNEList) {
      // Each element is looked up by its display TID. Elements without a reconfiguration model are
      // left out of the list.
      NetworkReconfigModelI aReconfigModel = getNetworkReconfigModel(anNE.getTID().toString());
      if ( aReconfigModel != null ) {
        reconfigModelList.add(aReconfigModel); 
      }
    }
    return reconfigModelList;
  }

  /**
   * Utility Method returns the currently selected NE from the navigation tree
   */
  public Viking   getSelectedNE () {
    Viking selectedNE = null;
    // Returns null when nothing is selected or when the selection is not a Viking.
    ProductI prod = Context.getNavigationServicesI().getSelectedProduct();
    if (prod != null) {
      if (prod instanceof Viking) {
        selectedNE = (Viking) prod;
      } 
    }     
    return selectedNE;
  }

  /**
   * The method looks for a logged in Viking with the specified TID.
   * If not found in the LoggedList then null is returned.
   */
  public Viking getLoggedInNE(String tidStr) {
    ArrayList<Viking> networkElems = getAllLoggedInNEs();
    for (Viking aNetElem : networkElems) {
      if (aNetElem != null) {
        // The TID may be given in either the display form (toString) or the TL1 message form
        // (getTID). The first element matching either form is returned.
        String netElemTid_userDispValue = aNetElem.getTID().toString();
        String netElemTid_tl1MsgValue    = aNetElem.getTID().getTID();
        if (tidStr.equals(netElemTid_userDispValue) || tidStr.equals(netElemTid_tl1MsgValue)) {
          return aNetElem;   
        }  
      }
    }
    return null;
  }   

  /**
   * The method looks for a logged in shelf from consolidated list.
   */
  public boolean isShelfLoggedIn(String tidStr, int shelfId) {
    // Returns false when the TID is not logged in or has no member-shelf model. Otherwise the
    // first shelf with the matching number decides the answer, through isAvailable.
    ArrayList<MemberShelf> memberShelves = getMemberShelvesInTIDc(tidStr);
    if ( memberShelves == null ) {
      return false;
    }      
    Iterator<MemberShelf> iter = memberShelves.iterator();
    while ( iter.hasNext() ) {
      MemberShelf memShelf = iter.next();
      if ( memShelf.getShelfNumber() == shelfId ) {
        if ( memShelf.isAvailable() ) {
          return true;
        } else {
          return false;
        }
      }
    }
    return false;
  }    

  /**
   * Returns null when the element is not logged in or its node model is not a ShelfModel. Every
   * member-shelf helper below depends on this lookup.
   */
  private MemberShelfModel getMemberShelfModel(String tidStr) {
    Viking netElem = getLoggedInNE(tidStr);
    if ( netElem == null ) {
      return null;
    }      
    NetworkNodeModel networkNodeModel = netElem.getShelfModel();
    if ( !(networkNodeModel instanceof ShelfModel) ) {
      return null;
    }      
    ShelfModel shelfModel = (ShelfModel) networkNodeModel;      
    return shelfModel.getMemberShelfModel();
  }

  /**
   * Gets Member Shelf
   */
  public MemberShelf getMemberShelfModel(String tidStr, Integer shelfId) {
    // Same search as isShelfLoggedIn, but returns the shelf itself. shelfId is unboxed, so it must
    // not be null.
    ArrayList<MemberShelf> memberShelves = getMemberShelvesInTIDc(tidStr);
    if ( memberShelves == null ) {
      return null;
    }      
    Iterator<MemberShelf> iter = memberShelves.iterator();
    while ( iter.hasNext() ) {
      MemberShelf memShelf = iter.next();
      if ( memShelf.getShelfNumber() == shelfId.intValue() ) {
        if ( memShelf.isAvailable() ) {
          return memShelf;
        } else {
          return null;
        }
      }
    }
    return null;
  }

  /**
   * Set VikingNetworkElement Reconfig State
   */
  public void setSMReconfigState(boolean reconfigEnabled, String tidStr) {
    // An unknown TID is logged as an error and leaves all state unchanged.
    Viking netElem = getLoggedInNE(tidStr);
    if ( netElem == null ) {
      writeReconfigLogToFile("ERROR: Viking element for TID [" +tidStr +"] not available");
      return;
    }
    netElem.setReconfigState(reconfigEnabled);
  }

  /**
   * Returns true if VikingNetworkElement Reconfig Enabled
   */
  public boolean isSMReconfigStateEnabled(String tidStr) {
    // Returns false for a TID that is not logged in, and logs an error.
    Viking netElem = getLoggedInNE(tidStr);
    if ( netElem == null ) {
      writeReconfigLogToFile("ERROR: Viking element for TID [" +tidStr +"] not available");
      return false;
    }
    return netElem.isReconfigEnable();
  }

  /**
   * Gets the VikingShelfModel class for viking at TID specified as parameter
   */
  private Class<?> getVikingShelfModelClass(String tidStr) {
    Class<?> shelfModelClass  = null;
    Viking netElem = getLoggedInNE(tidStr);
    if ( netElem == null ) {
      writeReconfigLogToFile("ERROR: Undefined viking element for " + tidStr);    
      return null;          
    }

    try {
      // The class is loaded and initialized through the element's own release class loader. Class
      // identity depends on the loader, so the isInstance check in getNetworkReconfigModel
      // compares against the same class the element's model was built from.
      shelfModelClass  =  
        Class.forName("com.jalnovel.optical.viking.VikingShelfModel" , 
            true, ((Product) netElem).getReleaseClassLoader()); 
      return shelfModelClass;  	  
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      writeReconfigLogToFile("ERROR: VikingShelfModel class not defined");    
      return null;
    }     
  }

  /**
   * The same lookup for CPL shelf models, except that an unknown TID or a missing class returns
   * null silently.
   */
  private Class<?> getCPLShelfModelClass(String tidStr) {
    Class<?> shelfModelClass  = null;
    Viking netElem = getLoggedInNE(tidStr);
    if ( netElem == null ) {
      return null;          
    }

    try {
      shelfModelClass  =  
        Class.forName("com.jalnovel.optical.cpl.CPLShelfModel" , 
            true, ((Product) netElem).getReleaseClassLoader()); 
      return shelfModelClass;  	  
    } catch (ClassNotFoundException e) {
      return null;
    }     
  }

  /**
   * Return NetworkNodeModel for the netElem corresponding to tid
   */
  private NetworkNodeModel getNetworkNodeModel(String tidStr) {
    Viking netElem = getLoggedInNE(tidStr);
    if ( netElem == null ) {
      // showStatusMessage also writes this error to the log file.
      showStatusMessage("ERROR: Viking is NULL " +tidStr);    
      return null;          
    }
    return netElem.getShelfModel();
  }


  /**
   * Gets ReconfigModel for the netElem corresponding to tid 
   */
  public NetworkReconfigModelI getNetworkReconfigModel(String tidStr) {
    NetworkReconfigModelI reconfigModel = null;  

    // The reconfiguration model is picked per tool, using the Tool.ID from the tool bundle.
    String  toolID = toolBundle.getStringSafely("Tool.ID");

    NetworkNodeModel networkNodeModel = getNetworkNodeModel(tidStr);
    Class vikingShelfModelClass = getVikingShelfModelClass(tidStr);
    // If the element is not logged in, both lookups above report the problem and this returns
    // null.
    if (vikingShelfModelClass == null) {
      return reconfigModel;
    }      
    if (vikingShelfModelClass.isInstance(networkNodeModel)) {
      vikingShelfModelClass.cast(networkNodeModel);
      Method method;
      try {
        // Because the model type comes from the element's release class loader,
        // getNetworkReconfigModel(String) is looked up on the runtime class and invoked
        // reflectively. Any reflective failure is logged and leaves the result null.
        method = networkNodeModel.getClass().getMethod("getNetworkReconfigModel", String.class);
        reconfigModel = (NetworkReconfigModelI)method.invoke(networkNodeModel, toolID);
      } catch (IllegalAccessException e) {
        writeReconfigLogToFile(e.toString());
      } catch (SecurityException e) {
        writeReconfigLogToFile(e.toString());
      } catch (NoSuchMethodException e) {
        writeReconfigLogToFile(e.toString());
      } catch (IllegalArgumentException e) {
        writeReconfigLogToFile(e.toString());
      } catch (InvocationTargetException e) {
        writeReconfigLogToFile(e.toString());
      }
      return reconfigModel;
    }
    // A shelf model of any other kind is reported as unsupported three ways: in the status area,
    // in a popup, and in the log. A node model that is not a ShelfModel at all returns null
    // without a message.
    if ( (networkNodeModel instanceof ShelfModel) ) {
      String errorStr = "Logged into an unsupported shelf: " +tidStr;
      showStatusMessage("ERROR: " +errorStr);  //put string to the logger
      showPopUp(errorStr, "Unsupported shelf");
      writeReconfigLogToFile(errorStr);
    }      
    return null;
  }      

  public boolean isOME(String tidStr) {
    Viking netElem = getLoggedInNE(tidStr);
    if (netElem != null) {
      // Returns true only for a logged-in element that is not a CPL shelf. Any unknown TID gives
      // false.
      if (!netElem.isCPLShelf()) {
        return true;
      } 
    }
    return false;
  }

  public boolean isCPL(String tidStr) {
    NetworkNodeModel networkNodeModel = getNetworkNodeModel(tidStr);
    // Returns false when CPLShelfModel cannot be loaded from the element's release class loader.
    // An unknown TID also shows a status error, through getNetworkNodeModel.
    Class cplShelfModelClass = getCPLShelfModelClass(tidStr);
    if (cplShelfModelClass == null) {
      return false;
    }       
    if (cplShelfModelClass.isInstance(networkNodeModel)) {
      return true;
    }
    return false;
  }

  public void clearReconfigModelData(String tool) {

    // Creates a new storage through getNewInstance, and each logged-in element's model clears its
    // data into it.
    ReconfigNetworkStorageI storage = getNewReconfigNetworkStorage(tool);
    ArrayList<Viking> loggedInNEs = getAllLoggedInNEs();
    Iterator<Viking> iter = loggedInNEs.iterator();
    while (iter.hasNext()) {
      Viking anNE = iter.next();    
      String   tidStr = anNE.getTID().getTID();   
      // strip surrounding quotes from the TID
      if ( tidStr.startsWith("\"") && tidStr.endsWith("\"") ) {
        tidStr = tidStr.substring(1,tidStr.length()-1);
      }      
      NetworkReconfigModelI reconfigModel 
      = getNetworkReconfigModel(tidStr);
      if (reconfigModel != null) {
        reconfigModel.clearModelData(storage);
      }
    }
  }

  /**
   * Utility Method for getting all logged in shelves (member shelves) form given tid or ipaddress.
   * The user of this method is responsible for checking the returning object 
   * for null.
   */  
  public ArrayList<MemberShelf> getMemberShelvesInTIDc(String tidStr) {
    // Returns null when the TID has no member-shelf model. Otherwise it returns the non-null
    // shelves, and the list may be empty.
    ArrayList<MemberShelf> shelves = new ArrayList<MemberShelf>(); 

    MemberShelfModel shelfModel = getMemberShelfModel(tidStr);
    if (shelfModel == null) {
      return null;
    }
    Iterator<MemberShelf> iter = shelfModel.getData().iterator();
    while (iter.hasNext()) {
      MemberShelf memShelf = iter.next();
      if (memShelf != null) {
        shelves.add(memShelf);
      }	 
    } 
    return shelves;
  }

  /**
   * The method tries to get primary shelf from logged in shelves
   * and compares it member shelves present or not.
   */ 
  public ArrayList<ReconfigShelf> getPrimaryShelvesWithNoMembers() {   
    // Adds an element's primary shelf only when a primary was seen and no member shelf occurs in
    // the list. The scan stops at the first member shelf, which excludes the element whether the
    // member comes before or after the primary.
    ArrayList<ReconfigShelf> shelfList = new ArrayList<ReconfigShelf>();
    ArrayList<Viking> networkElems = getAllLoggedInNEs();
    Iterator<Viking> neIter = networkElems.iterator();
    while (neIter.hasNext()) {
      Viking netElem = neIter.next();
      if (netElem != null) {
        ArrayList<MemberShelf> memberShelfList = getMemberShelvesInTIDc(netElem.getTID().toString());
        if (memberShelfList == null) {
          continue;
        } 
        Iterator<MemberShelf> memIter = memberShelfList.iterator();
        ReconfigShelf primaryShelf = null;
        boolean areMembersDefined = false; 
        while (memIter.hasNext()) {
          MemberShelf memShelf = memIter.next();

          if ( memShelf.isPrimaryShelf() ) { 
            primaryShelf = new ReconfigShelf(netElem, memShelf);
          }
          if ( memShelf.isMemberShelf()) {
            areMembersDefined = true;
            break;
          }  
        }
        if ( primaryShelf != null && areMembersDefined == false ) {
          //No Members found for this primary.
          shelfList.add(primaryShelf);
        }  
      }
    }
    return shelfList;
  }

  /**
   * The method tries to get the primary shelf for the tid of the given
   * shelf and compares it member shelves.
   */  
  public boolean isPrimaryShelfWithNoMembers(ReconfigShelf aShelf) {   
    ArrayList<Viking> networkElems = getAllLoggedInNEs();
    Iterator<Viking> neIter = networkElems.iterator();
    while (neIter.hasNext()) {
      Viking netElem = neIter.next();
      // Elements are matched by TL1-form TID against the shelf's TID string. The same
      // primary-without-members scan then runs for that element.
      if (netElem.getTID().getTID().equals(aShelf.getTidStr())) {//if this is the right ne and not null
        if (netElem != null) {            
          ArrayList<MemberShelf> memberShelfList = getMemberShelvesInTIDc(netElem.getTID().toString());
          if (memberShelfList == null) {
            continue;
          } 
          Iterator<MemberShelf> memIter = memberShelfList.iterator();
          ReconfigShelf primaryShelf = null;
          boolean areMembersDefined = false; 
          while (memIter.hasNext()) {
            MemberShelf memShelf = memIter.next();

            if ( memShelf.isPrimaryShelf() ) { 
              primaryShelf = new ReconfigShelf(netElem, memShelf);
            }
            if ( memShelf.isMemberShelf()) {
              areMembersDefined = true;
              break;
            }  
          }
          if ( areMembersDefined == false && primaryShelf != null) { 
            // The result is true only when the given shelf is that element's primary shelf,
            // compared by shelf id.
            if (primaryShelf.getShelfId() == aShelf.getShelfId()) {
              //this shelf is primary and has no members
              return true;
            }
          }       
        }
      }
    }
    return false;
  }

  /**
   * Tells whether the list of shelves not logged in is empty; else shows it to the user.
   */
  public boolean areAllTidsLoggedInShowAlert(ArrayList<String> unavailableShelves) {
    // An empty list means every required shelf is logged in. Otherwise a popup lists the missing
    // shelves one per line, for example "A, Shelf 1" and "B, Shelf 2", and the method returns
    // false.
    if (unavailableShelves.isEmpty()) {
      return true;
    }
    showPopUp("You must log into the following shelves\nto be allowed to proceed:\n\n"
        + String.join("\n", unavailableShelves), "Not logged into all shelves");
    return false;
  }

  /**
   * The method tries to get standalone shelf from logged in shelves.
   */
  public boolean isStandaloneShelf(String tidStr) {
    // A TID counts as standalone when no shelf is primary or member. That includes a TID with no
    // member-shelf model, or one with an empty shelf list.
    ArrayList<MemberShelf> memberShelvesArr = getMemberShelvesInTIDc(tidStr);
    if ( memberShelvesArr != null ) {
      for (int idx=0; idx < memberShelvesArr.size(); idx++) {
        if (memberShelvesArr.get(idx).isPrimaryShelf() || memberShelvesArr.get(idx).isMemberShelf()) {
          return false;
        }  
      }      
    }
    return true;
  }

  /**
   * Utility Method for getting the shelf with the given shelf id from given tid or ipaddress.
   * The user of this method is responsible for checking the returning object 
   * for null.
   */  
  public ReconfigShelf getReconfigShelf(String tidStr, int shelfId) {
    // Returns the first shelf with the requested number, paired with its logged-in element. It
    // returns null when the TID is unknown or the number is not found.
    ReconfigShelf reconfigShelf  = null;

    ArrayList<MemberShelf> memberShelves = getMemberShelvesInTIDc(tidStr);
    if (memberShelves == null) {
      return null;
    }
    Iterator<MemberShelf> iter = memberShelves.iterator(); 
    while (iter.hasNext()) {
      MemberShelf memShelf = iter.next();
      if ( memShelf.getShelfNumber() == shelfId ) {
        reconfigShelf = new ReconfigShelf(getLoggedInNE(tidStr), memShelf);
        break;
      }
    }
    return reconfigShelf;
  }    

  /**
   * Utility Method called to get the ReconfigShelf obj from a "TID, Shelf N" string
   */
  public ReconfigShelf getReconfigShelf(String tidShelfIdStr) {
    
    // The input must contain a comma. For example, "ABC, Shelf 3" splits into "ABC" and " Shelf
    // 3", which is trimmed to "Shelf 3". Splitting that on a space gives "3" as the second token.
    if (tidShelfIdStr == null || tidShelfIdStr.equals("") || tidShelfIdStr.indexOf(',') == -1) {
      return null;
    }
    String tidStr = "";
    String shelfPlusIdStr = "";
    String shelfIdStr = "";
    int shelfId = 0;

    String [] tidShelfIdStrArr = tidShelfIdStr.split(",");
    tidStr = tidShelfIdStrArr[0];
    shelfPlusIdStr = tidShelfIdStrArr[1].trim();
    String [] shelfPlusIdStrArr = shelfPlusIdStr.split(" ");
    shelfIdStr = shelfPlusIdStrArr[1];

    // Only an all-digit token is parsed. Anything else returns null before parseInt is reached.
    if (!isStringInteger(shelfIdStr)) {
      return null;
    }
    shelfId = Integer.parseInt(shelfIdStr);
    return getReconfigShelf(tidStr, shelfId);
  }    

  /**
   * The method returns primary shelves.
   */
  public ArrayList<ReconfigShelf> getPrimaryShelves() {   
    // Collects every primary shelf of every logged-in element, each paired with its element.
    ArrayList<ReconfigShelf> primaryShelves = new ArrayList<ReconfigShelf>();
    ArrayList<Viking> networkElems = getAllLoggedInNEs();
    Iterator<Viking> neIter = networkElems.iterator();
    while (neIter.hasNext()) {
      Viking netElem = neIter.next();
      if (netElem != null) {
        ArrayList<MemberShelf> memberShelves = getMemberShelvesInTIDc(netElem.getTID().toString());
        if (memberShelves == null) {
          continue;
        }
        Iterator<MemberShelf> memIter = memberShelves.iterator(); 
        while (memIter.hasNext()) {
          MemberShelf memShelf = memIter.next();
          if (memShelf != null) {
            if ( memShelf.isPrimaryShelf() ) { 
              ReconfigShelf reconfigShelf = new ReconfigShelf(netElem, memShelf);
              primaryShelves.add(reconfigShelf);
            }
          }
        }
      }
    }
    return primaryShelves;
  }

  /**
   * This method returns the primary shelf id for given tid.
   * @param tidStr
   * @return primary shelf id
   */
  public int getPrimaryShelfId(String tidStr) {

    // Returns the number of the first shelf that is either not consolidated or primary. For the
    // list [consolidated non-primary shelf 2, primary shelf 1] the result is 1. It returns -1 when
    // the TID is unknown or no shelf qualifies.
    ArrayList<MemberShelf> memberShelves = getMemberShelvesInTIDc(tidStr);
    if (memberShelves == null) {
      return -1;
    }
    for ( MemberShelf memShelf : memberShelves) { 
      if (memShelf != null) {
        if ( !memShelf.isConsolidatedShelf() || memShelf.isPrimaryShelf() ) {  
          return memShelf.getShelfNumber();
        }
      }
    }
    return -1;
  }
  /**
   * The method returns standalone shelves.
   */
  public ArrayList<ReconfigShelf> getStandaloneShelves() {   
    // Here a standalone shelf means any non-consolidated shelf. That is a different test from
    // isStandaloneShelf, which looks at the primary and member flags.
    ArrayList<ReconfigShelf> saShelves = new ArrayList<ReconfigShelf>();
    ArrayList<Viking> networkElems = getAllLoggedInNEs();
    Iterator<Viking> neIter = networkElems.iterator();
    while (neIter.hasNext()) {
      Viking netElem = neIter.next();
      if (netElem != null) {
        ArrayList<MemberShelf> memberShelves = getMemberShelvesInTIDc(netElem.getTID().toString());
        if (memberShelves == null) {
          continue;
        }
        Iterator<MemberShelf> memIter = memberShelves.iterator(); 
        while (memIter.hasNext()) {
          MemberShelf memShelf = memIter.next();
          if (memShelf != null) {
            if ( !memShelf.isConsolidatedShelf() ) { 
              ReconfigShelf reconfigShelf = new ReconfigShelf(netElem, memShelf);
              saShelves.add(reconfigShelf);
            }
          }
        }
      }
    }
    return saShelves;
  }
  /**
   * The method returns all shelves.
   */
  public ArrayList<ReconfigShelf> getAllShelves() {   
    // Collects every non-null shelf of every logged-in element, each paired with its element.
    ArrayList<ReconfigShelf> allShelves = new ArrayList<ReconfigShelf>();
    ArrayList<Viking> networkElems = getAllLoggedInNEs();
    Iterator<Viking> neIter = networkElems.iterator();
    while (neIter.hasNext()) {
      Viking netElem = neIter.next();
      if (netElem != null) {
        ArrayList<MemberShelf> memberShelves = getMemberShelvesInTIDc(netElem.getTID().toString());
        if (memberShelves == null) {
          continue;
        }
        Iterator<MemberShelf> memIter = memberShelves.iterator(); 
        while (memIter.hasNext()) {
          MemberShelf memShelf = memIter.next();
          if (memShelf != null) {
            ReconfigShelf reconfigShelf = new ReconfigShelf(netElem, memShelf);
            allShelves.add(reconfigShelf);
          }
        }
      }
    }
    return allShelves;
  }
  /**
   * This method returns list of matching shelf ids in given tids.
   * @param tidStr1
   * @param tidStr2
   * @return the list of matching shelf ids, empty if there are none.
   */
  public ArrayList<Integer> getMatchingShelves(String tidStr1, String tidStr2) {   
    // Compares every pair of shelves by number. For TID1 shelves {1, 2, 3} and TID2 shelves {2, 3,
    // 4} the result is [2, 3]. A repeated number in one list adds one entry per pairing. An
    // unknown TID gives an empty list.
    ArrayList<Integer> matchingShelvesList = new ArrayList<Integer>();
    ArrayList<MemberShelf> memberShelfListInTID1 = getMemberShelvesInTIDc(tidStr1);
    ArrayList<MemberShelf> memberShelfListInTID2 = getMemberShelvesInTIDc(tidStr2);
    if (memberShelfListInTID1 == null || memberShelfListInTID2 == null) {
      return matchingShelvesList;
    }
    //Compare shelf numbers from two nodes and create a array list of shelfs
    for (MemberShelf aMemberShelfInTid1 : memberShelfListInTID1) {
      for (MemberShelf aMemberShelfInTid2 : memberShelfListInTID2) {
        if (aMemberShelfInTid1.getShelfNumber() == aMemberShelfInTid2.getShelfNumber()) {
          matchingShelvesList.add(aMemberShelfInTid1.getShelfNumber());
        }  
      }
    }                	  
    return matchingShelvesList;
  }
  /**
  * This method returns list of matching strings in given string lists.
  */
  public ArrayList<String> getMatchingStrings(ArrayList<String> list_1, ArrayList<String> list_2) {   
    // Follows the order of list_1 and adds one entry per equal pair. So list_1 ["a"] and list_2
    // ["a", "a"] give ["a", "a"]. A null or empty input list gives an empty result.
    ArrayList<String> matchingStrList = new ArrayList<String>();
    if ((list_1 == null) || (list_2 == null) || list_1.isEmpty() || list_2.isEmpty()) {
      return matchingStrList;
    }     
    for (String anOSId_1 : list_1) {
      for (String anOSId_2 : list_2) {
        if (anOSId_1.equals(anOSId_2)) {
          matchingStrList.add(anOSId_1);
        }
      }
    }                	  
    return matchingStrList;
  }


  /**
   * The method returns the connection IP address of the NE.
   */
  public String getConnIPAddress(String tidStr) {
    // Returns null when the TID is not logged in.
    Viking netElem = getLoggedInNE(tidStr);
    if ( netElem == null ) {
      return null;      
    } else {
      return netElem.getIPAddress();
    }      
  }
  
  /**
   * This method is to check if string is integer or not.
   */  
  public static boolean isStringInteger(String value) {
    boolean isValid = false;

    // Accepts only ASCII digits, with no sign or decimal point. So "123" passes, while "-5" and
    // "1.0" fail.
    String expression = "[0-9]*";
    Pattern pattern = Pattern.compile(expression);  
    Matcher matcher = pattern.matcher(value);  
    if(matcher.matches()) {  
        isValid = true;  
    }  
    return isValid;  	
  }  
  
  /**
   * This method send messages to status area for user information
   */  
  public void showStatusMessage (String statusMessage) {
    // Requires setFrame and setReconfigLogFile, because each message goes both to the frame's
    // status area and to the log file.
    toolFrame.showStatus(statusMessage);
    writeReconfigLogToFile(statusMessage);
  }
  /**
   * This method logs button message to the log file
   */   
  public void logButtonClickedMsg (String buttonLabel) {
    writeReconfigLogToFile("BUTTON ["+buttonLabel+"] clicked");
  }

  /**
   * This method rolls back the current operation/step.
   */
  public void stepBackout(final String toolTipText) {
    // Clears the current step's mark and reports the Step.Backout text after the step title. It
    // then blocks the next step, using the given tooltip as the reason.
    Runnable successRunnable = new Runnable() {
      public void run() {  
        view.getStepList().markEmpty();
        String stepCmpldStr     
        			= ReconfigCommonResources.resources.getStringSafely("Step.Backout");    
        showStatusMessage(getStepTitle() + " " +stepCmpldStr );         
        view.getStepList().blockNextStep(toolTipText);
      }
    };
    ThreadControl.runWithAwtEventThread(successRunnable);
  }

  /**
   * This method starts the Auto Refresh Timer
   */	
  public void startTimerDialog(int seconds, TimerDialogEventListener listener) {
    // Creates the dialog if needed, then replaces any earlier listeners with this one before
    // starting the countdown.
    if (timerDialog == null) {
      timerDialog = new TimerDialog(getFrame(), getProgressBar() );
    }
    timerDialog.clearOldEventListenersAndAddNewListener(listener);
    timerDialog.startDialogTimer(seconds);
  }
  
  public String getTimerDialogTimeLeft() {
    // Needs a timer dialog created by startTimerDialog or by setReconfigToolFrameInfo, otherwise
    // this throws a NullPointerException.
    return timerDialog.getTimeLeft();
  }
  
  /*
   * =========================================================================
   *                      Deal with logging to file
   * =========================================================================
   */ 
  
  public void setReconfigLogFile(ReconfigLogFile reconfigLogs) {
    this.reconfigLogs = reconfigLogs;
  }
  
  public ReconfigLogFile getReconfigLogFile() {
    return reconfigLogs;
  }  
  
  public void writeReconfigLogToFile(String logString) {
    // Every log write in this class ends up here, so setReconfigLogFile must run before any status
    // message or error is logged.
    reconfigLogs.writeReconfigLogToFile(logString);
  }  

  /** Writes a log of several lines as one entry. */
  public void writeLongReconfigLogToFile(String logString) {
    // Passes the whole text to writeReconfigLogToFile in a single call, so it is stored as one
    // entry.
    writeReconfigLogToFile(logString);
  }

  /** The ID (Tool.ID) of the tool this controller runs. */
  public String getToolID() {
    // Same key that getNetworkReconfigModel uses to choose each element's model.
    return toolBundle.getStringSafely("Tool.ID");
  }

  /**
   * Both storage factories use the same XML template path and tool name. This one calls
   * getInstance, while the next one calls getNewInstance, which clearReconfigModelData uses.
   */
  public static ReconfigNetworkStorageI getReconfigNetworkStorage(String tool) {
    String networkDataStorageXmlFile 
      = "viking/reconfig/xml/networkStorageTemplate.xml";
    return ReconfigNetworkStorage.getInstance(networkDataStorageXmlFile , tool);
  }
  public static ReconfigNetworkStorageI getNewReconfigNetworkStorage(String tool) {
    String networkDataStorageXmlFile 
      = "viking/reconfig/xml/networkStorageTemplate.xml";
    return ReconfigNetworkStorage.getNewInstance(networkDataStorageXmlFile , tool);
  }

  public ArrayList<TL1ResponseLine> getLoopbackConnections (NetworkReconfigModelI reconfigModel) {
    ArrayList<TL1ResponseLine> outList = new ArrayList<TL1ResponseLine>();

    // A null model is reported in the status area and gives an empty list.
    if (reconfigModel == null) {
      showStatusMessage("ERROR: Unable to retrieve reconfig data for a TID");
      return outList;
    } 
    // Standalone shelves return an empty list without asking for a cross-connect response.
    if (isStandaloneShelf(reconfigModel.getTid())){
      return outList;
    }
    
    RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();
    // The model is asked for the response to the RTRV_CRS_OCH command string. A missing or empty
    // response gives an empty list.
    TL1Response resLineList = reconfigModel.getResponse(rtrvCrsOchCmd.cmdStr);

    if (resLineList == null || resLineList.getLines() == null || resLineList.getLines().isEmpty()) {
      return outList;
    }
    for (TL1ResponseLine aRespLine : resLineList.getLines()) {
      // Keeps only the response lines whose "cct" parameter equals "LPBK".
      if (aRespLine.getParm( "cct" ).equals( "LPBK" )) {
        outList.add(aRespLine);
      }
    }
    return outList;
  }

  public boolean areLoopbackConnectionsDefined(String tidStr) {
    // Delegates the check to TL1ReconfigUtils and passes this controller as the context.
    return TL1ReconfigUtils.areLoopbackConnectionsDefined(tidStr, this);
  }
    
  public boolean areInactiveDOCChannelsFound(ArrayList<String> docTidList) {
    // Delegates to TL1ReconfigUtils, passing this controller and the list of DOC TIDs.
    return TL1ReconfigUtils.areInactiveDOCChannelsFound(this, docTidList);
  }
  
  /**
   * Checks whether the DOC channel line is optimized or not optimal
   */ 
  public static boolean isDocChanOptimizedOrNotOptimal(TL1ResponseLine line) {
    // Static delegate to TL1ReconfigUtils for a single TL1 response line.
    return TL1ReconfigUtils.isDocChanOptimizedOrNotOptimal(line);
  }
  
} // end class ReconfigController
