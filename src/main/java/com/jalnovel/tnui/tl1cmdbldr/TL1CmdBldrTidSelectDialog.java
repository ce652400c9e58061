/*
 * Lets the user pick a TID, a shelf and a sequence from three combo boxes and passes the chosen
 * values to the controller. The constructor builds three label-and-combo rows through lazy
 * getters, attaches listeners to the base dialog's buttons, fetched by index, and registers a help
 * ID. Apply sends the three selected items as strings to controller.getCommands and then disables
 * OK and Apply; OK does the same and closes. The combo boxes are created empty here, so callers
 * must fill them through the public getters and leave each with a selection before Apply or OK.
 * dispose() detaches the listeners and clears help IDs before the base class disposes the window.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This dialog is used to select the TID, shelf and sequence for which commands are retrieved
 */
public class TL1CmdBldrTidSelectDialog extends GenericEditDialog implements TL1CmdBldrResource
{
   private static final long serialVersionUID = 5756834521017743673L;
   /**
    * Preferred width, with a height of 20, given to the TID and shelf combo boxes when they are
    * first built, before getMasterPanel passes all three boxes to WidgetUtilities.matchWidth.
    */
   private static final int COLUMN_DIM = 160;

   /**
    * Each widget field stays null until its getter first builds it; later calls return the cached
    * instance, so each widget is created once per dialog.
    */
   private JComboBox tidComboBox = null;
   private JComboBox shelfComboBox = null;
   private JLabel provisioningLabel = null;
   private JPanel provisioningPanel = null;
   /**
    * Sequence box, shown in the third row and read by getSequenceValue.
    */
   private JComboBox provisiningTypeComboBox = null;
   private JPanel tidPanel = null;
   private JPanel shelfPanel = null;
   private JLabel tidLabel = null;
   private JLabel shelfLabel = null;
   private JPanel masterPanel = null;

   /**
    * The listener instances are kept so cleanUp can remove exactly the objects that were added; a
    * null field means the listener was never attached or has already been removed.
    */
   private ActionListener okBListener;
   private ActionListener applyBListener;
   private ActionListener helpBListener;
   private ActionListener cancelBListener;

   /**
    * Receives the selection through getCommands each time Apply or OK is pressed.
    */
   private TL1CmdBldrController controller;

   /**
    * This is the class default constructor
    */
   public TL1CmdBldrTidSelectDialog(Frame parent, TL1CmdBldrController controller, String title, boolean modal)
   {
      super(parent, title, modal);
      this.controller = controller;
      initialize();
   }

   /**
    * This method initializes this class.
    */
   private void initialize()
   {
      // The content is built before the listeners and help IDs are set, so setHelpIDForAll on the
      // root pane also reaches the rows inside it.
      setContent(getMasterPanel());

      // Listeners are attached first, then all four buttons are enabled; cleanUp later reverses
      // both the listeners and the help IDs.
      addActionListeners();
      initScriptEditButtons();
      HelpSystem.setHelpIDForAll(getRootPane(), getHelpId());

   }

   /**
    * This method initializes masterPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getMasterPanel()
   {
      // masterPanel is assigned before its rows are added, so if building fails partway the partly
      // built panel is cached and returned on every later call, with no retry.
      if (masterPanel == null)
      {
         try
         {

            masterPanel = new JPanel();
            masterPanel.setName("IPParameterSettingPanel");
            masterPanel.setLayout(new GridBagLayout());
            masterPanel.setSize(446, 104);

            // The three rows use gridy 0, 1 and 2 in a single column; weightx 1 and horizontal
            // fill hand any extra width to every row, and NORTHWEST keeps them in the top-left
            // corner.
            GridBagConstraints constraintsTidPanel = new GridBagConstraints();
            constraintsTidPanel.gridx = 0;
            constraintsTidPanel.gridy = 0;
            constraintsTidPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsTidPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsTidPanel.weightx = 1.0D;

            masterPanel.add(getTidPanel(), constraintsTidPanel);

            GridBagConstraints constraintsCarrierPanel = new GridBagConstraints();
            constraintsCarrierPanel.gridx = 0;
            constraintsCarrierPanel.gridy = 1;
            constraintsCarrierPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsCarrierPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsCarrierPanel.weightx = 1.0D;

            // getCarrierPanel returns the shelf row.
            masterPanel.add(getCarrierPanel(), constraintsCarrierPanel);

            GridBagConstraints constraintsIPAddressPanel = new GridBagConstraints();
            constraintsIPAddressPanel.gridx = 0;
            constraintsIPAddressPanel.gridy = 2;
            constraintsIPAddressPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsIPAddressPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsIPAddressPanel.weightx = 1.0D;

            // getIPAddressPanel returns the sequence row.
            masterPanel.add(getIPAddressPanel(), constraintsIPAddressPanel);

            // Gives the labels a unified width
            Component[] labelArray = new Component[] { getTidLabel(), getShelfLabel(), getProvisioningLabel() };
            // Labels and combo boxes are passed as two separate groups, so the label column and
            // the field column each line up across the three rows.
            WidgetUtilities.matchWidth(labelArray, 130, 21);

            // Gives the combo boxes a unified width
            Component[] fieldArray = new Component[] { getTIDComboBox(), getShelfComboBox(), getProvisioningTypeComboBox() };
            WidgetUtilities.matchWidth(fieldArray, 220, 21);

         }
         catch (Throwable exc)
         {
            // Errors as well as exceptions end up here and are dropped.
            handleException(exc);
         }
      }

      return masterPanel;
   }

   /**
    * Intentionally empty: any getter whose creation failed returns null or a partly set widget
    * instead of throwing.
    */
   private void handleException(Throwable exception)
   {
      // exceptions during widget creation are ignored
   }

   private String getHelpId()
   {
      // The same resource key is used both for the context help IDs and for the Help button.
      return tl1CmdBldrResources.getString("TL1CB_HELP_EDITSCRIPT");
   }

   private void addActionListeners()
   {

      // Each guard makes this method add a listener only when none is attached, so a second call
      // adds no duplicates.
      if (cancelBListener == null)
      {
         cancelBListener = new ActionListener()
         {
            @Override
            public void actionPerformed(ActionEvent e)
            {
               cancelHandler();
            }
         };
         ((JButton) getObject(2)).addActionListener(cancelBListener);
      }

      if (helpBListener == null)
      {
         // When help is not supported, the Help button is hidden and helpBListener stays null, so
         // cleanUp has nothing to remove for it.
         if (HelpSystem.isSupported())
         {
            helpBListener = new ActionListener()
            {
               @Override
               public void actionPerformed(ActionEvent e)
               {
                  help();
               }
            };
            ((JButton) getObject(4)).addActionListener(helpBListener);
         }
         else
         {
            ((JButton) getObject(4)).setVisible(false); // no help
         }
      }

      // Button 3 is Apply; it sends the selection but keeps the dialog open.
      if (applyBListener == null)
      {
         applyBListener = new ActionListener()
         {
            @Override
            public void actionPerformed(ActionEvent e)
            {
               applyHandler();
            }
         };
         ((JButton) getObject(3)).addActionListener(applyBListener);
      }

      // Button 1 is OK.
      if (okBListener == null)
      {
         okBListener = new ActionListener()
         {
            @Override
            public void actionPerformed(ActionEvent e)
            {
               okHandler();
            }
         };
         ((JButton) getObject(1)).addActionListener(okBListener);
      }

   }

   /**
    * The cancel button handler. Close the dialog whithout doing anything.
    * 
    */
   public void cancelHandler()
   {
      // Goes through the overridden dispose, so listeners and help IDs are cleared as well.
      dispose();
   }

   /**
    * The help button handler. Show the appropriate help page
    */
   public void help()
   {
      HelpSystem.showHelpFor(getHelpId(), this);
   }

   public void applyHandler()
   {
      // Each of the three boxes must have a selected item; the values are passed in the order TID,
      // shelf, sequence. Afterwards Apply and OK are disabled so the same request cannot be sent
      // twice, while Cancel and Help stay enabled; only initScriptEditButtons turns them back on.
      controller.getCommands(getTIDValue(), getShelfValue(), getSequenceValue());
      ((JButton) getObject(3)).setEnabled(false); // apply
      ((JButton) getObject(1)).setEnabled(false); // ok

   }

   /**
    * The ok button handler. Applies the selection and closes the dialog
    */
   public void okHandler()
   {
      // OK runs the same request as Apply, so a failure in applyHandler propagates and the dialog
      // is not closed.
      applyHandler();
      dispose();

   }

   /** Remove listeners, help references and so on */
   private void cleanUp()
   {

      // Each block checks both that the button exists and that a listener was added, then nulls
      // the field, so calling cleanUp a second time does nothing.
      if (getObject(1) != null && okBListener != null)
      {
         ((JButton) getObject(1)).removeActionListener(okBListener);
         okBListener = null;
      }
      if (getObject(3) != null && applyBListener != null)
      {
         ((JButton) getObject(3)).removeActionListener(applyBListener);
         applyBListener = null;
      }
      if (getObject(2) != null && cancelBListener != null)
      {
         ((JButton) getObject(2)).removeActionListener(cancelBListener);
         cancelBListener = null;
      }
      if (getObject(4) != null && helpBListener != null)
      {
         ((JButton) getObject(4)).removeActionListener(helpBListener);
         helpBListener = null;
      }

      // Clears the help IDs that initialize set on the whole root pane.
      HelpSystem.setHelpIDForAll(getRootPane(), null);
   }

   @Override
   public void dispose()
   {
      // Listeners and help IDs are removed before the base class releases the window.
      cleanUp();
      super.dispose();
   }

   /**
    * Enables all the dialog buttons
    */
   public void initScriptEditButtons()
   {
      ((JButton) getObject(1)).setEnabled(true); // ok
      ((JButton) getObject(2)).setEnabled(true); // cancel
      ((JButton) getObject(3)).setEnabled(true); // apply
      ((JButton) getObject(4)).setEnabled(true); // help
   }

   /**
    * This method initializes TIDComboBox
    * 
    * @return javax.swing.JComboBox
    */
   public JComboBox getTIDComboBox()
   {
      // Created empty; callers fill the box with TIDs before Apply or OK.
      if (tidComboBox == null)
      {
         try
         {
            tidComboBox = new JComboBox();
            tidComboBox.setName("TIDComboBox");
            tidComboBox.setPreferredSize(new Dimension(COLUMN_DIM, 20));
         }
         catch (Throwable exc)
         {
            handleException(exc);
         }
      }

      return tidComboBox;
   }

   /**
    * This method initializes ShelfComboBox
    * 
    * @return javax.swing.JComboBox
    */
   public JComboBox getShelfComboBox()
   {
      // Created empty; callers fill it with shelf values.
      if (shelfComboBox == null)
      {
         try
         {
            shelfComboBox = new JComboBox();
            shelfComboBox.setName("ShelfComboBox");
            shelfComboBox.setPreferredSize(new Dimension(COLUMN_DIM, 20));
         }
         catch (Throwable exc)
         {
            handleException(exc);
         }
      }

      return shelfComboBox;
   }

   /**
    * This method initializes provisioningLabel
    * 
    * @return javax.swing.JLabel
    */
   public JLabel getProvisioningLabel()
   {
      // The fixed text "Sequence" is set first and then replaced by the resource string, so the
      // text from the resource wins.
      if (provisioningLabel == null)
      {
         try
         {
            provisioningLabel = new JLabel();
            provisioningLabel.setName("Provisioning");
            provisioningLabel.setText("Sequence");
            provisioningLabel.setMaximumSize(new Dimension(125, 14));
            provisioningLabel.setForeground(java.awt.Color.black);
            provisioningLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
            provisioningLabel.setPreferredSize(new Dimension(105, 14));
            provisioningLabel.setMinimumSize(new Dimension(125, 14));
            provisioningLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            provisioningLabel.setText(tl1CmdBldrResources.getStringSafely("Label.Sequence"));
         }
         catch (Throwable exc)
         {
            handleException(exc);
         }
      }

      return provisioningLabel;
   }

   /**
    * This method initializes provisioningPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getIPAddressPanel()
   {
      // Builds the sequence row.
      if (provisioningPanel == null)
      {
         try
         {
            provisioningPanel = new JPanel();
            provisioningPanel.setName("ProvisioningPanel");
            provisioningPanel.setLayout(getProvisioningPanelFlowLayout());
            // FlowLayout ignores the component-name constraint, so only the order of the add calls
            // puts the label to the left of the combo box.
            provisioningPanel.add(getProvisioningLabel(), getProvisioningLabel().getName());
            provisioningPanel.add(getProvisioningTypeComboBox(), getProvisioningTypeComboBox().getName());
         }
         catch (Throwable exc)
         {
            handleException(exc);
         }
      }

      return provisioningPanel;
   }

   /**
    * This method initializes flowLayout
    * 
    * @return java.awt.FlowLayout
    */
   private java.awt.FlowLayout getProvisioningPanelFlowLayout()
   {
      // A new FlowLayout is created on every call rather than cached; LEFT alignment keeps the
      // label and combo box at the row's left edge.
      FlowLayout flowLayout = null;
      try
      {
         flowLayout = new FlowLayout();
         flowLayout.setAlignment(FlowLayout.LEFT);
      }
      catch (Throwable exc)
      {
         handleException(exc);
      }
      return flowLayout;
   }

   /**
    * This method initializes the provisioning type combo box
    * 
    * @return javax.swing.JComboBox
    */
   public JComboBox getProvisioningTypeComboBox()
   {
      // Created empty with no preferred size, unlike the TID and shelf boxes; its width comes only
      // from the matchWidth call in getMasterPanel.
      if (provisiningTypeComboBox == null)
      {
         try
         {
            provisiningTypeComboBox = new JComboBox();
            provisiningTypeComboBox.setName("IPAddressTextField");

         }
         catch (Throwable exc)
         {
            handleException(exc);
         }
      }

      return provisiningTypeComboBox;

   }

   /**
    * This method initializes tidPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getTidPanel()
   {
      if (tidPanel == null)
      {
         try
         {
            // Builds the TID row with the same layout as the shelf and sequence rows.
            tidPanel = new JPanel();
            tidPanel.setName("TidPanel");
            tidPanel.setLayout(getTidPanelFlowLayout());
            tidPanel.add(getTidLabel(), getTidLabel().getName());
            tidPanel.add(getTIDComboBox(), getTIDComboBox().getName());
            tidPanel.setVisible(true);
         }
         catch (Throwable exc)
         {
            handleException(exc);
         }
      }

      return tidPanel;
   }

   /**
    * This method initializes shelfPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getCarrierPanel()
   {
      if (shelfPanel == null)
      {
         try
         {
            // Builds the shelf row.
            shelfPanel = new JPanel();
            shelfPanel.setName("CarrierPanel");
            shelfPanel.setLayout(getShelfPanelFlowLayout());
            shelfPanel.add(getShelfLabel(), getShelfLabel().getName());
            shelfPanel.add(getShelfComboBox(), getShelfComboBox().getName());
            shelfPanel.setVisible(true);
         }
         catch (Throwable exc)
         {
            handleException(exc);
         }
      }

      return shelfPanel;
   }

   /**
    * This method initializes flowLayout
    * 
    * @return java.awt.FlowLayout
    */
   private java.awt.FlowLayout getTidPanelFlowLayout()
   {
      // Same left-aligned layout as the sequence row; a separate instance is created for each
      // panel.
      FlowLayout tidPanelFlowLayout = null;
      try
      {
         tidPanelFlowLayout = new FlowLayout();
         tidPanelFlowLayout.setAlignment(FlowLayout.LEFT);
      }
      catch (Throwable exc)
      {
         handleException(exc);
      }
      return tidPanelFlowLayout;
   }

   /**
    * This method initializes flowLayout
    * 
    * @return java.awt.FlowLayout
    */
   private java.awt.FlowLayout getShelfPanelFlowLayout()
   {
      FlowLayout shelfPanelFlowLayout = null;
      try
      {
         shelfPanelFlowLayout = new FlowLayout();
         shelfPanelFlowLayout.setAlignment(FlowLayout.LEFT);
      }
      catch (Throwable exc)
      {
         handleException(exc);
      }
      return shelfPanelFlowLayout;
   }

   /**
    * This method initializes tidLabel
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getTidLabel()
   {
      // As with the sequence label, the resource text replaces the fixed "TID:".
      if (tidLabel == null)
      {
         try
         {
            tidLabel = new JLabel();
            tidLabel.setName("TidLabel");
            tidLabel.setText("TID:");
            tidLabel.setMaximumSize(new Dimension(125, 14));
            tidLabel.setForeground(java.awt.Color.black);
            tidLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
            tidLabel.setPreferredSize(new Dimension(105, 14));
            tidLabel.setMinimumSize(new Dimension(125, 14));
            tidLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            tidLabel.setText(tl1CmdBldrResources.getStringSafely("Label.TID"));
         }
         catch (Throwable exc)
         {
            handleException(exc);
         }
      }

      return tidLabel;
   }

   /**
    * This method initializes shelfLabel
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getShelfLabel()
   {
      if (shelfLabel == null)
      {
         try
         {
            // The resource text replaces the fixed "Shelf:".
            shelfLabel = new JLabel();
            shelfLabel.setName("ShelfLabel");
            shelfLabel.setText("Shelf:");
            shelfLabel.setMaximumSize(new Dimension(125, 14));
            shelfLabel.setForeground(java.awt.Color.black);
            shelfLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
            shelfLabel.setPreferredSize(new Dimension(105, 14));
            shelfLabel.setMinimumSize(new Dimension(125, 14));
            shelfLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            shelfLabel.setText(tl1CmdBldrResources.getStringSafely("Label.Shelf"));
         }
         catch (Throwable exc)
         {
            handleException(exc);
         }
      }

      return shelfLabel;
   }

   /**
    * Returns the selected item's toString, so any object type can be put in the box as long as its
    * string form is what the controller expects.
    */
   public String getTIDValue()
   {
      return this.getTIDComboBox().getSelectedItem().toString();
   }

   public String getShelfValue()
   {
      // Same contract as getTIDValue, for the shelf box.
      return this.getShelfComboBox().getSelectedItem().toString();
   }

   public String getSequenceValue()
   {
      // Same contract as getTIDValue, for the sequence box.
      return this.getProvisioningTypeComboBox().getSelectedItem().toString();
   }

}
