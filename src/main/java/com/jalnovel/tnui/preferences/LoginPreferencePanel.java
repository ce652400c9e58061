package com.jalnovel.tnui.preferences;

import com.jalnovel.common.preferences.view.PreferenceResult;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Preference panel that adds the "Login" group of preferences (show the nodal
 * manager on login, accept unknown hosts, enable autologin) to the general
 * preferences.
 *
 * @see GeneralPreferencePanel
 *
 */

public class LoginPreferencePanel extends GeneralPreferencePanel implements PrefResource 
{

   /**
    * The name of the show nodal manager preference
    */
   static final String SHOWNODALMGRPREFKEY = "Show Nodal Mgr";

   /**
    * The name of the accept unknown hosts preference
    */
   static final String ACCEPTUNKNOWNHOSTSPREFKEY = "Accept Unknown Hosts";

   /**
    * The name of the autologin preference
    */
   static final String ENABLEAUTOLOGINPREFKEY = "Enable Autologin";

   /**
    * The default value of the show nodal manager preference
    */
   static final String DEFAULT_SHOWNODALMGR = Boolean.toString(true);

   /**
    * The default value of the accept unknown hosts preference
    */
   static final String DEFAULT_ACCEPTUNKNOWNHOSTS = Boolean.toString(true);

   /**
    * The default value of the autologin preference
    */
   static final String DEFAULT_ENABLEAUTOLOGIN = Boolean.toString(true);

   /**
    * Panel that holds the "Login" group of preferences: included are
    *
    * <ul>
    *   <li/>showNodalMgr
    *   <li/>acceptUnknownHosts
    *   <li/>enableAutologin
    * </ul>
    */
   private JPanel loginPanel;

   /** The show the nodal manager user interface after login */
   private JCheckBox showNodalMgrOnLoginCheckBox;

   /** Change listener for the show nodal manager check box */
   private ChangeListener showNodalMgrChangeListener;

   /** If true, we don't warn user of unknown hosts. */
   private JCheckBox acceptUnknownHostsCheckBox;

   /** Change listener for the accept unknown hosts check box */
   private ChangeListener acceptUnknownHostsChangeListener;

   /** The enable autologin check box */
   private JCheckBox enableAutologinCheckBox;

   /** Change listener for the enable autologin check box */
   private ChangeListener enableAutologinChangeListener;

   /** The model for showNodalMgrOnLoginCheckBox */
   private PreferenceModel showNodalMgrOnLoginPrefModel;

   /** The model for acceptUnknownHostsCheckBox */
   private PreferenceModel acceptUnknownHostsPrefModel;

   /** The model for enableAutologinCheckBox */
   private PreferenceModel enableAutologinPrefModel;


   /**
    * Default Constructor
    */
   public LoginPreferencePanel()
   {
      // Builds the base preference layout first, so that initialize() can add the login panel into
      // the GridBagLayout that is already set up.
      super();

      this.loginPanel = null;
      this.showNodalMgrOnLoginCheckBox = null;
      this.acceptUnknownHostsCheckBox = null;
      this.enableAutologinCheckBox = null;

      // Pref models
      showNodalMgrOnLoginPrefModel = null;
      acceptUnknownHostsPrefModel = null;
      enableAutologinPrefModel = null;

      // Must run after the fields are nulled, because each lazy getter creates its component only
      // when its field is null.
      initialize();
   } // end-of-LoginPreferencePanel


   /**
    * Cleanup! 
    * <p>
    * change listeners and pref models
    */
   public void cleanUp() 
   {
      // Unregisters this panel from every pref model and check box. Each step is guarded, so a
      // second call finds the fields null and does nothing.
      super.cleanUp();

      // showNodalMgr...
      if (showNodalMgrOnLoginPrefModel != null) 
      {
         // Removes this panel as a list data listener from the model, so the model stops notifying
         // a panel that has been discarded.
         showNodalMgrOnLoginPrefModel.removeListDataListener(this);
         showNodalMgrOnLoginPrefModel = null;
      }
      if (showNodalMgrOnLoginCheckBox != null) 
      {
         if (showNodalMgrChangeListener != null) 
         {
            // The listener is detached before the field is cleared; once the field is null the
            // reference needed to remove it is gone.
            showNodalMgrOnLoginCheckBox.removeChangeListener(
               showNodalMgrChangeListener
            );
            showNodalMgrChangeListener = null;
         }
         showNodalMgrOnLoginCheckBox = null;
      }

      // acceptUnknownHosts...
      if (acceptUnknownHostsPrefModel != null) 
      {
         acceptUnknownHostsPrefModel.removeListDataListener(this);
         acceptUnknownHostsPrefModel = null;
      }
      if (acceptUnknownHostsCheckBox != null) 
      {
         if (acceptUnknownHostsChangeListener != null) 
         {
            acceptUnknownHostsCheckBox.removeChangeListener(
               acceptUnknownHostsChangeListener
            );
            acceptUnknownHostsChangeListener = null;
         }
         acceptUnknownHostsCheckBox = null;
      }

      // enableAutologin
      if (enableAutologinPrefModel != null) 
      {
         enableAutologinPrefModel.removeListDataListener(this);
         enableAutologinPrefModel = null;
      }
      if (enableAutologinCheckBox != null) 
      {
         if (enableAutologinChangeListener != null) 
         {
            enableAutologinCheckBox.removeChangeListener(
               enableAutologinChangeListener
            );
            enableAutologinChangeListener = null;
         }
         enableAutologinCheckBox = null;
      }

      loginPanel = null;
   } // end-of-cleanUp


   /**
    * Return the pref model, creating it on first use.
    *
    * @return the ShowNodalMgrOnLogin pref model.
    */
   private PreferenceModel getShowNodalMgrOnLoginPrefModel() 
   {
      // Lazy creation also lets cleanUp() null the model and have a later call build a fresh one.
      // That new model has no listener until initialize() runs again.
      if (showNodalMgrOnLoginPrefModel == null) 
      {
         // Only "true" and "false" are offered, which matches the Boolean.valueOf parsing in
         // updateView().
         String[] options = { Boolean.toString(true), Boolean.toString(false) };
         showNodalMgrOnLoginPrefModel =
            new PreferenceModel(
               LOGIN_APP_PREF,
               SHOWNODALMGRPREFKEY,
               options,
               DEFAULT_SHOWNODALMGR
            );
      }
      return showNodalMgrOnLoginPrefModel;
   } // end-of-getShowNodalMgrOnLoginPrefModel


   /**
    * Return the pref model, creating it on first use.
    *
    * @return the AcceptUnknownHosts pref model.
    */
   private PreferenceModel getAcceptUnknownHostsPrefModel() 
   {
      if (acceptUnknownHostsPrefModel == null) 
      {
         String[] options = { Boolean.toString(true), Boolean.toString(false) };
         acceptUnknownHostsPrefModel =
            new PreferenceModel(
               LOGIN_APP_PREF,
               ACCEPTUNKNOWNHOSTSPREFKEY,
               options,
               DEFAULT_ACCEPTUNKNOWNHOSTS
            );
      }
      return acceptUnknownHostsPrefModel;
   } // end-of-getAcceptUnknownHostsPrefModel


   /**
    * Return the pref model, creating it on first use.
    *
    * @return the EnableAutologin pref model.
    */
   private PreferenceModel getEnableAutologinPrefModel() 
   {
      if (enableAutologinPrefModel == null) 
      {
         String[] options = { Boolean.toString(true), Boolean.toString(false) };
         enableAutologinPrefModel =
            new PreferenceModel(
               LOGIN_APP_PREF,
               ENABLEAUTOLOGINPREFKEY,
               options,
               DEFAULT_ENABLEAUTOLOGIN
            );
      }
      return enableAutologinPrefModel;
   } // end-of-getEnableAutologinPrefModel


   /**
    * Handle the exception
    */
   private void handleException(RuntimeException theException) 
   {
      // Only prints the stack trace. A failed getter then returns a component that may be null or
      // only partly set up.
      theException.printStackTrace();

   } // end-of-handleException
   
   /**
    * Initialization, add the login panel and listen for changes in the
    * pref models.
    */
   private void initialize() 
   {
      // The panel goes at grid row 2. Row 1 is kept for the login dialog panel, which uses
      // getLoginDialogPanelConstraints().
      GridBagConstraints c = getLoginPanelConstraints();
      this.add(getLoginPanel(), c);
      // The check boxes are created inside getLoginPanel() before the models are registered. Each
      // check box's change listener, however, creates its model on demand when it fires.
      getShowNodalMgrOnLoginPrefModel().addListDataListener(this);
      getAcceptUnknownHostsPrefModel().addListDataListener(this);
      getEnableAutologinPrefModel().addListDataListener(this);

   } // end-of-initialize

   /**
    * Return the help tag for this panel.
    */
   protected String getHelpTag() 
   {
      return "sm.base.r2.generalprefs.view";
   } // end-of-getHelpTag

   /**
    * Return the constraints for the login dialog panel.
    */
   protected GridBagConstraints getLoginDialogPanelConstraints() 
   {
      return new GridBagConstraints(
            0,
            1,
            1,
            1,
            1,
            0,
            GridBagConstraints.NORTH,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0),
            0,
            0
         );
   } // end-of-getLoginDialogPanelConstraints

   /**
    * Return the constraints needed to add the login panel to this panel
    */
   protected GridBagConstraints getLoginPanelConstraints() 
   {
      // weighty is 1 here, while the dialog panel's is 0, so the login panel takes up all spare
      // vertical space and is anchored to the north.
      return new GridBagConstraints(
            0,
            2,
            1,
            1,
            1,
            1,
            GridBagConstraints.NORTH,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0),
            0,
            0
         );
   } // end-of-getLoginPanelConstraints
   /**
    * Setup the JPanel to contain the "Login" group of preferences
    *
    * @return JPanel the panel that has the "Login" group of preferences: included are
    *
    *         <ul>
    *           <li/>showNodalMgr
    *           <li/>acceptUnknownHosts
    *           <li/>enableAutologin
    *         </ul>
    */
   private JPanel getLoginPanel() 
   {
      GridBagConstraints c;

      if (loginPanel == null) 
      {
         try 
         {
            loginPanel = new JPanel();
            loginPanel.setLayout(new GridBagLayout());
            loginPanel.setBorder(
               createTitledBorder(pBundle.getStringSafely("View.General.LoginBorderTitle"))
            );

            c =
               new GridBagConstraints(
                  0,
                  0,
                  1,
                  1,
                  0.0,
                  0.0,
                  GridBagConstraints.NORTHWEST,
                  GridBagConstraints.NONE,
                  new Insets(0, 0, 5, 0),
                  0,
                  0
               );
            loginPanel.add(getShowNodalMgrOnLoginCheckBox(), c);

            // weightx and weighty are 1.0 on this cell only, so the extra space gathers around it
            // and the other check boxes stay packed at the top-left.
            c =
               new GridBagConstraints(
                  0,
                  1,
                  1,
                  1,
                  1.0,
                  1.0,
                  GridBagConstraints.NORTHWEST,
                  GridBagConstraints.NONE,
                  new Insets(0, 0, 7, 0),
                  0,
                  0
               );
            loginPanel.add(getAcceptUnknownHostsCheckBox(), c);
            
   	        // Column 1, row 0 puts the autologin box to the right of the show-nodal-manager box,
   	        // not below it.
   	        c =
      	       new GridBagConstraints(
    			1,
      			0,
      			1,
      			1,
      			0.0,
      			0.0,
      			GridBagConstraints.NORTHWEST,
      			GridBagConstraints.NONE,
      			new Insets(0, 0, 5, 0),
      			0,
      			0
      		);
   	        loginPanel.add(getEnableAutologinCheckBox(), c);
           
         }
         catch (RuntimeException theException) 
         {
            handleException(theException);
         }
      }

      return loginPanel;
   } // end-of-getLoginPanel


   /**
    * Initialize the show nodal manager user interface on login checkbox
    *
    * @return JCheckBox the show nodal manager user interface on login checkbox.
    */
   private JCheckBox getShowNodalMgrOnLoginCheckBox() 
   {

      // Setup the normal stuff
      if (showNodalMgrOnLoginCheckBox == null) 
      {
         try 
         {
            showNodalMgrOnLoginCheckBox = new JCheckBox();
            showNodalMgrOnLoginCheckBox.setText(pBundle.getStringSafely(
                  "View.General.ShowNodaMgrCheckBox"
               ));
            // Adding the listener here means that later setSelected calls, such as those in
            // updateView(), also push their values into the model.
            showNodalMgrOnLoginCheckBox.addChangeListener(getShowNodalMgrChangeListener());
         }
         catch (RuntimeException theException) 
         {
            handleException(theException);
         }
      }

      return showNodalMgrOnLoginCheckBox;
   } // end-of-getShowNodalMgrOnLoginCheckBox

   /**
    * Return the change listener that handles the accept unknown hosts JCheckBox.
    *
    * @return ChangeListener the ChangeListener that handles changes to
    *         the accept unknown hosts JCheckBox.
    */
   private ChangeListener getAcceptUnknownHostsChangeListener() 
   {
      if (acceptUnknownHostsChangeListener == null) 
      {
         acceptUnknownHostsChangeListener =
            new ChangeListener() 
            {
               public void stateChanged(ChangeEvent event) 
               {
                  // The model gets a Boolean object, while its options list holds the strings
                  // "true" and "false". How the two are matched is up to PreferenceModel.
                  Boolean accept =
                     new Boolean(getAcceptUnknownHostsCheckBox().isSelected());

                  // Run this boolean through the model
                  getAcceptUnknownHostsPrefModel().setSelectedItem(accept);

               } // end-of-stateChanged
            };
      }
      return acceptUnknownHostsChangeListener;

   } // end-of-getAcceptUnknownHostsChangeListener

   /**
    * Initialize the accept unknown hosts checkbox
    *
    * @return JCheckBox the JCheckBox that specifies whether to accept unknown hosts.
    */
   private JCheckBox getAcceptUnknownHostsCheckBox() 
   {

      // Setup the normal stuff
      if (acceptUnknownHostsCheckBox == null) 
      {
         try 
         {
            acceptUnknownHostsCheckBox = new JCheckBox();
            acceptUnknownHostsCheckBox.setText(pBundle.getStringSafely(
                  "View.General.AcceptUnknownHostsCheckBox"
               ));
            acceptUnknownHostsCheckBox.addChangeListener(getAcceptUnknownHostsChangeListener());
         }
         catch (RuntimeException theException) 
         {
            handleException(theException);
         }
      }

      return acceptUnknownHostsCheckBox;
   } // end-of-getAcceptUnknownHostsCheckBox


   /**
    * Return the change listener for the show nodal manager JCheckbox owned by this pane.
    *
    * @return ChangeListener the ChangeListener that handles changes to
    *         the JCheckBox that allows users to show a nodal manager window when they log in
    */
   private ChangeListener getShowNodalMgrChangeListener() 
   {
      if (showNodalMgrChangeListener == null) 
      {
         showNodalMgrChangeListener =
            new ChangeListener() 
            {
               public void stateChanged(ChangeEvent event) 
               {
                  Boolean showOnLogin =
                     new Boolean(getShowNodalMgrOnLoginCheckBox().isSelected());

                  // Run this boolean through the model
                  getShowNodalMgrOnLoginPrefModel().setSelectedItem(showOnLogin);

               } // end-of-stateChanged
            };
      }
      return showNodalMgrChangeListener;
   } // end-of-getShowNodalMgrChangeListener


   /**
    * Initialize the enable autologin checkbox
    *
    * @return JCheckBox the enable autologin checkbox.
    */
   private JCheckBox getEnableAutologinCheckBox() 
   {

      // Setup the normal stuff
      if (enableAutologinCheckBox == null) 
      {
         try 
         {
            enableAutologinCheckBox = new JCheckBox();
            enableAutologinCheckBox.setText(pBundle.getStringSafely(
                  "View.General.EnableAutologinCheckBox"
               ));
            enableAutologinCheckBox.addChangeListener(getEnableAutologinChangeListener());
         }
         catch (RuntimeException theException) 
         {
            handleException(theException);
         }
      }

      return enableAutologinCheckBox;
   } // end-of-getEnableAutologinCheckBox


   /**
    * Return the change listener for the nodal manager Autologin JCheckbox owned by this
    * pane.
    *
    * @return ChangeListener the ChangeListener that handles changes to the JCheckBox
    *         that enables autologin
    */
   private ChangeListener getEnableAutologinChangeListener() 
   {
      if (enableAutologinChangeListener == null) 
      {
         enableAutologinChangeListener =
            new ChangeListener() 
            {
               public void stateChanged(ChangeEvent event) 
               {
                  Boolean showOnLogin =
                     new Boolean(getEnableAutologinCheckBox().isSelected());

                  // Run this boolean through the model
                  getEnableAutologinPrefModel().setSelectedItem(showOnLogin);

               } // end-of-stateChanged
            };
      }
      return enableAutologinChangeListener;
   } // end-of-getEnableAutologinChangeListener


   /**
    * Have we changed?
    *
    * @return boolean true if any of the GUI components have been changed
    *
    */
   public boolean isChanged() 
   {
      // Short-circuits: once any earlier check is true, the later models are not asked.
      return super.isChanged()
         || getShowNodalMgrOnLoginPrefModel().isChanged()
         || getAcceptUnknownHostsPrefModel().isChanged()
         || getEnableAutologinPrefModel().isChanged();
   } // end-of-isChanged

   /**
    * Are we set to defaults?
    *
    * @return boolean true if all of the GUI components are at their default values
    *
    */
   public boolean isDefault() 
   {
      return super.isDefault()
         && getShowNodalMgrOnLoginPrefModel().isDefault()
         && getAcceptUnknownHostsPrefModel().isDefault()
         && getEnableAutologinPrefModel().isDefault();
   } // end-of-isDefault

   /**
    * Save everything we are responsible for.
    */
   public PreferenceResult savePreferences() 
   {
      // The three login models are saved before the superclass preferences.
      getShowNodalMgrOnLoginPrefModel().save();
      getAcceptUnknownHostsPrefModel().save();
      getEnableAutologinPrefModel().save();

      // Save everything else
      //
      return super.savePreferences();
   } // end-of-savePreferences


   /**
    * Update the view from external source
    */
   public void updateView() 
   {
      super.updateView();

      // Load up everything we are responsible for
      //
      getShowNodalMgrOnLoginPrefModel().load();
      // Boolean.valueOf gives false for any value other than "true" (case ignored), so a missing
      // value unchecks the box.
      getShowNodalMgrOnLoginCheckBox().setSelected(
         Boolean.valueOf(getValue(getShowNodalMgrOnLoginPrefModel()))
      );

      // Accept unknown hosts
      //
      getAcceptUnknownHostsPrefModel().load();
      getAcceptUnknownHostsCheckBox().setSelected(
         Boolean.valueOf(getValue(getAcceptUnknownHostsPrefModel()))
      );
      
      // Enable autologin
      //
      getEnableAutologinPrefModel().load();
      getEnableAutologinCheckBox().setSelected(
         Boolean.valueOf(getValue(getEnableAutologinPrefModel()))
      );

   } // end-of-updateView


   /**
    * Allows user to set preferences back to defaults
    */
   public void updateViewWithDefaults() 
   {
      super.updateViewWithDefaults();

      // Load all of the defaults
      getShowNodalMgrOnLoginPrefModel().defaults();
      getShowNodalMgrOnLoginCheckBox()
         .setSelected(Boolean.valueOf(DEFAULT_SHOWNODALMGR));

      getAcceptUnknownHostsPrefModel().defaults();
      getAcceptUnknownHostsCheckBox()
         .setSelected(Boolean.valueOf(DEFAULT_ACCEPTUNKNOWNHOSTS));

      getEnableAutologinPrefModel().defaults();
      getEnableAutologinCheckBox()
         .setSelected(Boolean.valueOf(DEFAULT_ENABLEAUTOLOGIN));

   } // end-of-updateViewWithDefaults
   
} // end-of-class LoginPreferencePanel
