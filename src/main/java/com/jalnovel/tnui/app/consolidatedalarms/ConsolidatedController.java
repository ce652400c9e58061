package com.jalnovel.tnui.app.consolidatedalarms;

import com.jalnovel.common.widgets.BasicStatusPanel;
import com.jalnovel.tnui.EditControl;
import com.jalnovel.tnui.FileControlExternal;
import com.jalnovel.tnui.HelpMenu;
import com.jalnovel.tnui.HelpMenuSupported;
import com.jalnovel.tnui.WindowMenu;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.ConsolidatedCraftAlarmsModel;
import com.jalnovel.tnui.app.alarms.TL1EventModel;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.packaging.BuildResourceBundle;
import com.jalnovel.tnui.product.ProductI;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * Controller for the consolidated alarm window; it owns the lazily built view, table model and
 * menus, and also acts as the listener that hides the frame.
 */
public class ConsolidatedController extends ActiveAlarmsController implements HelpMenuSupported, ActionListener
{
   private ConsolidatedCraftAlarmsModel   ccaModel;
   private JMenuBar                       menuBar;
   private WindowMenu                     winMenu;
   private Vector                         windowList;
   private HelpMenu                       helpMenu;
   private JMenu                          editMenu;
   private JMenu                          fileMenu;
   private String                         helpId                   = ConsolidatedAlarmsAdapter.resources.getString(
                                                                         "Alarms.help.main");

   /**
    * Static, so every instance of this controller writes to the same status panel; the constructor
    * creates it before start() writes to it.
    */
   protected static BasicStatusPanel      statusPanel;
   private boolean                        autoRefreshSupported     = true;

   public ConsolidatedController()
   {
      // No parent controller is passed here; the model is reached through getModel() and the
      // shared ConsolidatedCraftAlarmsModel.
      super(null);
      ccaModel = ConsolidatedCraftAlarmsModel.getConsolidatedCraftAlarmsModel();
      getStatusPanel();
   }

   // initializes model, view and data
   //
   @Override
   public void initialize()
   {
      // The first call builds the model, so setController below always receives a non-null model.
      getModel();
      getModel().setController(this);
      createView();

      // start() reads the auto-refresh checkbox of the view, so createView() must run before it.
      start();

      // This runs last because it enables or disables controls that the view built above.
      initOPEHandler(); // check if logged in products are OPE for NE menu
                        // selections
   }

   // builds a consolidated view
   //
   @Override
   public void createView()
   {
      getConsolidatedAlarmView();
   }

   // builds a consolidated table model
   //
   @Override
   public TL1EventModel getModel()
   {
      if (model == null) {
         model = new ConsolidatedTableModel(this);
      }
      return model;
   }

   // retrieves alarms and shows the progress pane
   //
   @Override
   public void retrieve()
   {
      // The progress pane is shown before resync() starts, so it is visible while the alarms are
      // retrieved.
      super.retrieve();
      getConsolidatedAlarmView().getGlassSMPane().setVisible(true);
      getAlarmsTableModel().resync();
   }

   // starts the controller and clears the status bar
   //
   @Override
   public void start()
   {
      super.start();
      // An empty string clears whatever message the shared status panel showed before.
      statusPanel.addStatusItem("");
      initController();
   }

   // returns the consolidatedTableModel for refreshing data purpose
   //
   protected ConsolidatedTableModel getAlarmsTableModel()
   {
      return (ConsolidatedTableModel) getModel();
   }

   // returns the consolidatedAlarmsView for display alarms
   //
   protected ConsolidatedView getConsolidatedAlarmView()
   {
      if (eventView == null) {
         eventView = new ConsolidatedView(this);
      }
      return (ConsolidatedView) eventView;
   }

   // returns the handle of ConsolidatedCraftAlarmsModel
   //
   protected ConsolidatedCraftAlarmsModel getCcModel()
   {
      return ccaModel;
   }

   // reads the auto refresh setting and updates the model if auto refresh is selected
   private void initController()
   {
      getAutoRefreshSupport();
      // When auto refresh is selected, the model is updated right away at start-up, without
      // waiting for the Retrieve button.
      if (getConsolidatedAlarmView().isSelectedAutoCheckBox()) {
         getAlarmsTableModel().updatedModel();
      }
   }

   // updates data everytime the Retrieve button is pressed
   //
   protected void refreshButtonPress()
   {
      retrieve();
   }

   // updates the status bar
   //
   protected void updatedStatusBar(boolean flag)
   {
      String str = "";
      if (flag)
         str = AlarmsAdapter.resources.getString("Dialog.retrieveAlarms");
      statusPanel.addStatusItem(str);
   }

   // returns a menu bar with File, Edit, Window and Help menus
   //
   protected JMenuBar getMenuBar()
   {
      if (menuBar == null) {
         menuBar = new JMenuBar();
         menuBar.add(getFileMenu());
         menuBar.add(getEditMenu());
         menuBar.add(getWindowMenu());
         menuBar.add(getHelpMenu());
      }
      return menuBar;
   }

   //
   // File menu so user can exit the application
   // without going to the Window menu
   //
   protected JMenu getFileMenu()
   {
      if (fileMenu == null) {
         // getFrame walks up the view's parents, so this returns null until the view sits inside a
         // Frame.
         FileControlExternal fc = new FileControlExternal(getFrame(getConsolidatedAlarmView()), this);
         fileMenu = fc.createMenu(true);
      }
      return fileMenu;
   }

   // hides the frame so user can exit the
   // application without going to the Process menu
   //
   @Override
   public void actionPerformed(ActionEvent e)
   {
      // Only hides the frame; nothing is disposed, so the window can be shown again with its state
      // intact.
      getFrame(getConsolidatedAlarmView()).setVisible(false);
   }

   protected JMenu getEditMenu()
   {
      if (editMenu == null) {
         EditControl ec = new EditControl(getFrame(getConsolidatedAlarmView()));
         editMenu = ec.createMenu(true);
      }
      return editMenu;
   }

   public WindowMenu getWindowMenu()
   {
      if (winMenu == null) {
         winMenu = new WindowMenu(getFrame(getConsolidatedAlarmView()));
         winMenu.setEnabled(true);
         // The Window menu starts with a single entry: the main application frame from Context.
         windowList = new Vector();
         windowList.addElement(Context.getFrame());
         setWindowList(windowList);
      }
      return winMenu;
   }

   /**
    * Only valid after getWindowMenu() has created winMenu; called earlier, it throws a
    * NullPointerException.
    */
   public void setWindowList(Vector oWindows)
   {
      winMenu.setActiveWindowList(oWindows);
   }

   // returns the Help menu
   //
   protected JMenu getHelpMenu()
   {
      if (helpMenu == null) {
         helpMenu = new HelpMenu(this);
      }
      return helpMenu;
   }

   // returns the shared BasicStatusPanel
   //
   protected static JPanel getStatusPanel()
   {
      if (statusPanel == null) {
         statusPanel = new BasicStatusPanel();
      }
      return statusPanel;
   }

   // finds the enclosing frame to get context help to work
   public static Frame getFrame(Container conChild)
   {

      boolean bFound = false;
      Container conTemp = conChild;
      // The assignment inside the condition moves up one level on each pass and stops at the top
      // of the chain.
      while (!bFound && (conTemp = conTemp.getParent()) != null)
      {
         if (conTemp instanceof Frame)
         {
            bFound = true;
         }
      }
      return bFound ? (Frame) conTemp : null;
   }

   // Help Menu item "On this Window" displays specific topic
   //
   @Override
   public void setContextHelp()
   {
      HelpSystem.showHelpFor(helpId, null);
   }

   /**
    * @return false if nothing is logged in or an IPT product is logged in
    */
   public boolean initOPEHandler()
   {
      //
      // Retrieve NE product list, in order to decide which options to show
      //
      List list = Context.getNavigationServicesI().getLoggedInProducts();
      if (list.isEmpty())
      {
         // With no logins, controls are disabled and initOPEAction is skipped.
         handleEmptyLogin();
         return false;
      }
      Iterator it = list.iterator();
      boolean action = true;
      while (it.hasNext()) {
         ProductI product = (ProductI) it.next();
         // Substring match, so any family name that contains "IPT" anywhere turns the actions off.
         int num = (product.getFamily()).indexOf("IPT");
         if (num != -1) {
            action = false;
         }
      }
      //
      // Disable invalid actions.
      //
      initOPEAction(action);
      return action;
   }

   /**
    * When we don't have any connection, we should not allow retrieve alarms
    */
   private void handleEmptyLogin()
   {
      ConsolidatedFilterPanel filterPanel = (ConsolidatedFilterPanel) getConsolidatedAlarmView().getFilterPanel();
      filterPanel.getsAllLoginRadioButton().setEnabled(false);
      filterPanel.getSelectNElistRadioButton().setEnabled(false);
      filterPanel.getNElistCombo().setEnabled(false);
      filterPanel.getAdvancedSearchButton().setEnabled(false);
      JCheckBox alarmCheckBox = getConsolidatedAlarmView().getAlarmListPanel().getAutoCheckBox();
      alarmCheckBox.setEnabled(false);
      JButton updateButton =
         getConsolidatedAlarmView().getAlarmListPanel().getTimePanel().getButton();
      updateButton.setEnabled(false);
   }

   /**
    * When the connections gets available, we can use buttons for retrieval
    */
   private void handleNELogin()
   {
      ConsolidatedFilterPanel filterPanel = (ConsolidatedFilterPanel) getConsolidatedAlarmView().getFilterPanel();
      filterPanel.getsAllLoginRadioButton().setEnabled(true);
      filterPanel.getSelectNElistRadioButton().setEnabled(true);
      if (!filterPanel.getsAllLoginRadioButton().isSelected()) {
         filterPanel.getNElistCombo().setEnabled(true);
         filterPanel.getAdvancedSearchButton().setEnabled(true);
      }
      JCheckBox alarmCheckBox = getConsolidatedAlarmView().getAlarmListPanel().getAutoCheckBox();
      JButton updateButton =
         getConsolidatedAlarmView().getAlarmListPanel().getTimePanel().getButton();
      if (alarmCheckBox.isSelected())
         alarmCheckBox.setEnabled(true);
      else
         updateButton.setEnabled(true);
   }

   private void initOPEAction(boolean action)
   {
      ConsolidatedFilterPanel pane =
         (ConsolidatedFilterPanel) getConsolidatedAlarmView().getFilterPanel();
      pane.enableActions(action);
      ConsolidatedList list =
         (ConsolidatedList) getConsolidatedAlarmView().getAlarmListPanel();
      list.enableAction(action);
   }

   /**
    * A missing key counts as supported; only a value that Boolean.valueOf reads as false turns
    * support off, and any other text counts as true.
    */
   private void getAutoRefreshSupport()
   {
      BuildResourceBundle pkg = Build.getPackagingSupport();
      // With no packaging support, the flag keeps its current value, which starts as true.
      if (pkg != null) {
         String autoRefresh = null;
         try {
            autoRefresh = pkg.getString("cons_alarms_auto_refresh.base.supported");
         } catch (MissingResourceException e1) {
            //if the key doesn't exist, assume support exists
            autoRefresh = "true";
         }

         // Boolean.valueOf returns the cached Boolean.FALSE, so this reference comparison works.
         if (Boolean.valueOf(autoRefresh) == Boolean.FALSE) {
            autoRefreshSupported = false;
         } else {
            autoRefreshSupported = true;
         }
      }
   }

   public boolean autoRefreshSupported() {
      return autoRefreshSupported;
   }
}
