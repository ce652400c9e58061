/*
 * Builds a modal Swing dialog for editing one shelf's debug-port authentication. It shows the
 * shelf identifier as read-only text, a broadcast check box, and two combo boxes preselected from
 * the status pair passed to the constructor. Every widget is created lazily by a getter that
 * caches it in a field, so the first call to a getter builds the widget. initialize builds the
 * whole tree through getDialogContentPane. The dialog does not act on its own buttons or fields:
 * callers attach ActionListeners through the add and remove methods and read the selections
 * through the package-visible getters.
 */
package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.SortedJComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The unqualified names OK, CANCEL, HELP, ENABLE, DISABLE, ENABLED, ON, OFF and bundle are not
 * declared in this class and are resolved through its supertypes. Widget fields start as null, and
 * null means the widget has not been built yet.
 */
class DebugPortEditView extends JBusyDialog implements DebugPortResourceAdapter, WidgetConstantsI
{
   private JPanel              debugPortEditAuthSettingsContentPane        = null;
   private JPanel              debugPortEditAuthSettingsSettingsPanel      = null;
   private JLabel              debugPortEditAuthSettingsShelfLabel         = null;
   private JMarginTextField    debugPortEditAuthSettingsShelfTextField      = null;
   private JCheckBox           debugPortEditAuthSettingsBroadCastCheckBox   = null;
   private JLabel              debugPortEditAuthSettingsAuthStatusLabel         = null;
   private SortedJComboBox     debugPortEditAuthSettingsAuthStatusComboBox         = null;
   private JLabel              debugPortEditAuthSettingsHostOnlyStatusLabel         = null;
   private SortedJComboBox     debugPortEditAuthSettingsHostOnlyStatusComboBox         = null;
   private JPanel              debugPortEditAuthSettingsEditButtonsPanel   = null;
   private JButton             debugPortEditAuthSettingsOKButton           = null;
   private JButton             debugPortEditAuthSettingsCancelButton       = null;
   private JButton             debugPortEditAuthSettingsHelpButton         = null;

   /**
    * The constructor copies these three values from the status pair. It must do so before
    * initialize, because the shelf text field and both combo box getters read them when they first
    * build their widgets.
    */
   private String shelfAID;
   private String status;
   private String hostOnlyStatus;

   /**
    * Creates the modal edit dialog for one shelf.
    * 
    * @param frame  parent frame
    * @param pair   shelf with its authentication and host-only status
    */
   DebugPortEditView(Frame frame, DebugPortAuthStatusPair pair)
   {
      // Passing true makes the dialog modal, so it blocks input to the parent frame while it is
      // shown.
      super(frame, true);
      shelfAID =  pair.getShelf();
      status =  pair.getAuthenticationStatus();
      hostOnlyStatus =  pair.getHostOnlyStatus();
      // The status fields are already set at this point, so widget construction inside initialize
      // can use them.
      initialize();
   }

   /**
    * Initialize
    */
   private void initialize()
   {
      // A RuntimeException thrown while building or sizing the dialog is printed rather than
      // propagated, which leaves a partly built dialog instead of a failed constructor.
      try
      {
         // set title
         setTitle(bundle.getStringSafely("dialogTitle.edit"));
         setResizable(false);
         setName("DebugPortAuthenticationSettingsEditDialog");
         // This call builds the full widget tree through the lazy getters; pack on the next line
         // needs that tree to compute the dialog size.
         setContentPane(getDialogContentPane());

         pack();
         WidgetUtilities.setDialogSize(this);
         // Resizing is turned off again after the size utility runs on the packed dialog.
         setResizable(false);
         // default button
         getRootPane().setDefaultButton(getCancelButton());
         HelpSystem.setHelpIDForAll(getRootPane(), "sm.ome.r6.editdebugauthentication.dialog");

      }
      catch (RuntimeException ex)
      {
         handleException(ex);
      }
   }

   /**
    * addOKButtonListener.
    * Add an listener to the OK button.
    */
   void addOKButtonListener(ActionListener al)
   {
      // All add and remove listener methods go through the getters, so calling one before
      // initialize still creates the widget it targets.
      getOKButton().addActionListener(al);
   }

   /**
    * addCancelButtonListener.
    * Add an listener to the Cancel button.
    */
   void addCancelButtonListener(ActionListener al)
   {
      getCancelButton().addActionListener(al);
   }

   /**
    * addHelpButtonListener.
    * Add an listener to the Help button.
    */
   void addHelpButtonListener(ActionListener al)
   {
      getHelpButton().addActionListener(al);
   }

   /**
    * Return the OKButton property value.
    * 
    * @return OKButton.
    */
   JButton getOKButton()
   {
      // On first use this getter creates and names the button. If the JButton constructor throws,
      // the exception is only printed, the field stays null, and null is returned.
      if (debugPortEditAuthSettingsOKButton == null)
      {
         try
         {
            // OK is a constant label supplied by a supertype, not a bundle lookup.
            debugPortEditAuthSettingsOKButton = new JButton(OK);
            debugPortEditAuthSettingsOKButton.setName("OKButton");
         }
         catch (RuntimeException ex)
         {
            handleException(ex);
         }
      }
      return debugPortEditAuthSettingsOKButton;
   }

   /**
    * Return the CancelButton property value.
    * 
    * @return CancelButton.
    */
   private JButton getCancelButton()
   {
      // Built once and then cached. Besides forming part of the button row, this button is also
      // registered as the root pane's default button.
      if (debugPortEditAuthSettingsCancelButton == null)
      {
         try
         {
            debugPortEditAuthSettingsCancelButton = new JButton(CANCEL);
            debugPortEditAuthSettingsCancelButton.setName("CancelButton");
         }
         catch (RuntimeException ex)
         {
            handleException(ex);
         }
      }
      return debugPortEditAuthSettingsCancelButton;
   }

   /**
    * Return the JLabel property value.
    * 
    * @return Label.
    */
   private JLabel getAuthStatusLabel()
   {
      if ( debugPortEditAuthSettingsAuthStatusLabel == null)
      {
         try
         {
            // The label text comes from the resource bundle. Any RuntimeException raised while
            // building it is printed, and the field may stay null.
            debugPortEditAuthSettingsAuthStatusLabel = new JLabel(bundle.getStringSafely("label.status"));
            debugPortEditAuthSettingsAuthStatusLabel.setName("EditAlternateLabel");
         }
         catch(RuntimeException ex)
         {
            handleException(ex);
         }
      }
      return debugPortEditAuthSettingsAuthStatusLabel;
   }

   /**
    * Return the JLabel property value.
    * 
    * @return Label.
    */
   private JLabel getHostOnlyStatusLabel()
   {
      // Unlike the neighbouring getters, this one has no try/catch, so a RuntimeException here
      // reaches the caller, which is getEditSettingsPanel's handler.
      if ( debugPortEditAuthSettingsHostOnlyStatusLabel == null)
      {
         debugPortEditAuthSettingsHostOnlyStatusLabel = new JLabel(bundle.getStringSafely("label.hostonly"));
         debugPortEditAuthSettingsHostOnlyStatusLabel.setName("EditAlternateHostOnlyLabel");
      }
      return debugPortEditAuthSettingsHostOnlyStatusLabel;
   }

   /**
    * Return the JPanel property value.
    * 
    * @return JPanel.
    */
   private JPanel getEditButtonsPanel()
   {
      if( debugPortEditAuthSettingsEditButtonsPanel == null )
      {
         try
         {
            // In FlowLayout's constructor, 1 is the CENTER alignment, 4 is the horizontal gap
            // between buttons and 0 is the vertical gap.
            debugPortEditAuthSettingsEditButtonsPanel = new JPanel( new FlowLayout( 1, 4, 0 ) );
            debugPortEditAuthSettingsEditButtonsPanel.setName( "EditButtonsPanel" );

            // Add buttons to panel
            getEditButtonsPanel().add( getOKButton() );
            getEditButtonsPanel().add( getCancelButton() );
            getEditButtonsPanel().add( getHelpButton() );

            // make buttons standard width
            Component[] sameWidth = { getOKButton(), getCancelButton(), getHelpButton() };
            // OK, Cancel and Help are passed together to the sizing utility, with 75 and 21 as its
            // numeric arguments.
            WidgetUtilities.matchBothWidth( sameWidth, 75, 21 );

         }
         catch( RuntimeException ex )
         {
            handleException( ex );
         }

      }
      return debugPortEditAuthSettingsEditButtonsPanel;
   }

   /**
    * Return the AuthStatusComboBox property value.
    * 
    * @return AuthStatusComboBox.
    */

   SortedJComboBox getAuthStatusComboBox()
   {
      // This getter has no try/catch. If status is null, calling equalsIgnoreCase on it throws a
      // NullPointerException, which reaches the caller.
      if ( debugPortEditAuthSettingsAuthStatusComboBox == null)
      {
         debugPortEditAuthSettingsAuthStatusComboBox = new SortedJComboBox();
         debugPortEditAuthSettingsAuthStatusComboBox.setName("EditFallbackComboBox");
         debugPortEditAuthSettingsAuthStatusComboBox.addItem(ENABLE);
         debugPortEditAuthSettingsAuthStatusComboBox.addItem(DISABLE);
         // Only a case-insensitive match against ENABLED selects ENABLE; every other value selects
         // DISABLE. For example, "enabled" and "ENABLED" both select ENABLE. The comparison uses
         // ENABLED while the items added are ENABLE and DISABLE.
         if ( status.equalsIgnoreCase(ENABLED) )
         {
            debugPortEditAuthSettingsAuthStatusComboBox.setSelectedItem(ENABLE);
         }
         else
         {
            debugPortEditAuthSettingsAuthStatusComboBox.setSelectedItem(DISABLE);
         }
         // The field is already assigned, so this nested call returns the same combo box. Only the
         // preferred height is overridden to 21; the computed width is kept.
         Dimension dim = getAuthStatusComboBox().getPreferredSize();
         dim.height = 21;
         debugPortEditAuthSettingsAuthStatusComboBox.setPreferredSize(dim);
      }
      return debugPortEditAuthSettingsAuthStatusComboBox;

   }

   /**
    * Return the HostOnlyStatusComboBox property value.
    * 
    * @return HostOnlyStatusComboBox.
    */

   SortedJComboBox getHostOnlyStatusComboBox()
   {
      // This getter follows the same lazy pattern as the authentication combo box. A null
      // hostOnlyStatus throws a NullPointerException from equalsIgnoreCase.
      if ( debugPortEditAuthSettingsHostOnlyStatusComboBox == null)
      {
         debugPortEditAuthSettingsHostOnlyStatusComboBox = new SortedJComboBox();
         debugPortEditAuthSettingsHostOnlyStatusComboBox.setName("EditHostOnlyComboBox");
         debugPortEditAuthSettingsHostOnlyStatusComboBox.addItem(ON);
         debugPortEditAuthSettingsHostOnlyStatusComboBox.addItem(OFF);
         // The saved status is compared against the item constant ON itself, ignoring case. Any
         // other value, including an empty string, selects OFF.
         if ( hostOnlyStatus.equalsIgnoreCase(ON) )
         {
            debugPortEditAuthSettingsHostOnlyStatusComboBox.setSelectedItem(ON);
         }
         else
         {
            debugPortEditAuthSettingsHostOnlyStatusComboBox.setSelectedItem(OFF);
         }
         // The nested call returns the cached combo box, and its preferred size keeps its width
         // while its height is set to 21.
         Dimension dim = getHostOnlyStatusComboBox().getPreferredSize();
         dim.height = 21;
         debugPortEditAuthSettingsHostOnlyStatusComboBox.setPreferredSize(dim);
      }
      return debugPortEditAuthSettingsHostOnlyStatusComboBox;

   }


   /**
    * Return the JPanel property value.
    * 
    * @return JPanel.
    */
   private JPanel getEditSettingsPanel()
   {
      // The grid has two columns. Labels sit in column 0 anchored EAST, and fields sit in column
      // 1. Row 1 holds only the check box under the shelf text, with no label.
      if( debugPortEditAuthSettingsSettingsPanel == null )
      {
         try
         {
            debugPortEditAuthSettingsSettingsPanel = new JPanel();
            debugPortEditAuthSettingsSettingsPanel.setName("EditSettingsPanel");

            // The field is set before layout and before the nested getEditSettingsPanel calls
            // below, so those calls return this panel instead of building another one.
            debugPortEditAuthSettingsSettingsPanel.setLayout(new GridBagLayout());

            // match field widths
            Component[] sameWidth = { getShelfTextField(), 
                                      getBroadCastCheckBox() };
            // These getter calls create the text field and check box, each with fixed 280 by 21
            // sizes, before the width-matching utility is applied to both.
            WidgetUtilities.matchWidth( sameWidth, 75, 21 );
            GridBagConstraints constraints;

            // ShelfLabel
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.insets = new Insets( 4, 4, 4, 4 );
            // The shelf label is the only label with insets of 4 on every side. The status labels
            // below use only a right inset of 4.
            getEditSettingsPanel().add(getShelfLabel(), constraints);

            // ShelfText
            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            // A horizontal weight of 1.0 gives this column the panel's extra width. The check box
            // row uses 0.0.
            constraints.weightx = 1.0;
            constraints.insets = new Insets( 0, 0, 0, 0 );
            getEditSettingsPanel().add(getShelfTextField(), constraints);

            // BroadCastCheckBox
            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 1;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weightx = 0.0;
            constraints.insets = new Insets( 0, 0, 0, 0 );
            getEditSettingsPanel().add(getBroadCastCheckBox(), constraints);

            // AuthStatusLabel
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.insets = new Insets( 0, 0, 0, 4 );
            getEditSettingsPanel().add(getAuthStatusLabel(), constraints);

            // AuthStatusComboBox
            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 2;
            constraints.insets = new Insets( 0, 0, 0, 0 );
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weightx = 1.0;
            // Rows 2 and 3 each carry a vertical weight of 1.0, so any extra panel height is split
            // between the two status rows.
            constraints.weighty =  1.0;
            getEditSettingsPanel().add(getAuthStatusComboBox(), constraints);

            // HostOnlyStatusLabel
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 3;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.insets = new Insets( 0, 0, 0, 4 );
            getEditSettingsPanel().add(getHostOnlyStatusLabel(), constraints);

            // HostOnlyStatusComboBox
            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 3;
            constraints.insets = new Insets( 0, 0, 0, 0 );
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weightx = 1.0;
            constraints.weighty =  1.0;
            getEditSettingsPanel().add(getHostOnlyStatusComboBox(), constraints);


         }
         catch( RuntimeException ex )
         {
            handleException( ex );
         }

      }
      return debugPortEditAuthSettingsSettingsPanel;
   }

   /**
    * Return the label 
    * 
    * @return JLabel.
    */
   private JLabel getShelfLabel()
   {
      if( debugPortEditAuthSettingsShelfLabel == null)
      {
         try
         {
            // The setName value here differs from the label's role, and it is what name-based
            // lookups would see.
            debugPortEditAuthSettingsShelfLabel = new JLabel(bundle.getStringSafely("label.shelf"));
            debugPortEditAuthSettingsShelfLabel.setName("EditStatusLabel");
         }
         catch( RuntimeException ex )
         {
            handleException( ex );
         }
      }
      return debugPortEditAuthSettingsShelfLabel;
   }

   /**
    * getShelfTextField
    *  
    * @return JMarginTextField
    */
   JMarginTextField getShelfTextField()
   {
      // The text field is read-only and has its minimum, preferred and maximum sizes pinned to 280
      // by 21, so layout managers cannot stretch or shrink it.
      if( debugPortEditAuthSettingsShelfTextField == null)
      {
         try
         {
            debugPortEditAuthSettingsShelfTextField = new JMarginTextField( 8 );
            // The shelf identifier is prefixed with "SHELF-". For example, a shelf value of "3"
            // displays as "SHELF-3", and a null shelf displays as "SHELF-null" under string
            // concatenation.
            debugPortEditAuthSettingsShelfTextField.setText("SHELF-"+shelfAID);
            debugPortEditAuthSettingsShelfTextField.setEditable(false);
            debugPortEditAuthSettingsShelfTextField.setName("ShelfSelected");
            debugPortEditAuthSettingsShelfTextField.setMinimumSize(new Dimension(280,21));
            debugPortEditAuthSettingsShelfTextField.setPreferredSize(new Dimension(280,21));
            debugPortEditAuthSettingsShelfTextField.setMaximumSize(new Dimension(280,21));
         }
         catch( RuntimeException ex )
         {
            handleException( ex );
         }
      }
      return debugPortEditAuthSettingsShelfTextField;
   }


   /**
    * getBroadCastCheckBox
    *  
    * @return JCheckBox
    */
   JCheckBox getBroadCastCheckBox()
   {
      // The check box starts unchecked, because nothing here sets its selected state from the
      // status pair. Callers read its state through this getter.
      if( debugPortEditAuthSettingsBroadCastCheckBox == null)
      {
         try
         {
            debugPortEditAuthSettingsBroadCastCheckBox = new JCheckBox();
            debugPortEditAuthSettingsBroadCastCheckBox.setName("BroadCastCheckBox");
            // These fixed sizes match the shelf text field, so the two widgets line up in column
            // 1.
            debugPortEditAuthSettingsBroadCastCheckBox.setMinimumSize(new Dimension(280,21));
            debugPortEditAuthSettingsBroadCastCheckBox.setPreferredSize(new Dimension(280,21));
            debugPortEditAuthSettingsBroadCastCheckBox.setMaximumSize(new Dimension(280,21));
            debugPortEditAuthSettingsBroadCastCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
            debugPortEditAuthSettingsBroadCastCheckBox.setText(bundle.getStringSafely("label.broadcast"));
         }
         catch( RuntimeException ex )
         {
            handleException( ex );
         }
      }
      return debugPortEditAuthSettingsBroadCastCheckBox;
   }

   /**
    * Return the HelpButton property value.
    * 
    * @return HelpButton.
    */
   private JButton getHelpButton()
   {
      // The Help button is built lazily like the other buttons. Listeners added through
      // addHelpButtonListener decide what it does.
      if( debugPortEditAuthSettingsHelpButton == null )
      {
         try
         {
            debugPortEditAuthSettingsHelpButton = new JButton( HELP );
            debugPortEditAuthSettingsHelpButton.setName( "HelpButton" );
         }
         catch( RuntimeException ex )
         {
            handleException( ex );
         }
      }
      return debugPortEditAuthSettingsHelpButton;
   }

   /**
    * Return the DialogContentPane property value.
    * 
    * @return DialogContentPane.
    */
   private JPanel getDialogContentPane()
   {
      // The content pane stacks the settings panel in row 0 above the button row in row 1.
      if ( debugPortEditAuthSettingsContentPane == null )
      {
         try
         {
            debugPortEditAuthSettingsContentPane = new JPanel(new GridBagLayout());
            debugPortEditAuthSettingsContentPane.setName( "DialogContentPane" );
            debugPortEditAuthSettingsContentPane.setLayout( new GridBagLayout() );
            GridBagConstraints constraints;

            // EditSettingsPanel
            constraints = new GridBagConstraints();
            constraints.gridx =  0;
            constraints.gridy = 0;
            constraints.weighty =  1.0;
            constraints.weightx =  2.0;
            // A top inset of 20 separates the settings from the dialog title area, and 12 pixels
            // surround the other sides.
            constraints.insets = new Insets(20, 12, 12, 12);
            getDialogContentPane().add(getEditSettingsPanel(), constraints);

            // ButtonPanel
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1; 
            // Only the button row fills its cell in both directions, so the centred FlowLayout
            // spreads across the dialog width.
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty =  1.0;
            constraints.insets = new Insets( 0, 12, 12, 12 );
            getDialogContentPane().add(getEditButtonsPanel(), constraints);
         }
         catch( RuntimeException ex )
         {
            handleException( ex );
         }
      }
      return debugPortEditAuthSettingsContentPane;
   }

   /**
    * Handle an exception.
    * Writes a stack trace to the console's standard error stream.
    * 
    * @param ex              Runtime exception.
    */
   private void handleException( RuntimeException ex )
   {
      // Printing is the only handling. Callers continue afterwards with whatever state
      // construction reached, which may include null widgets.
      ex.printStackTrace( System.err );
   }

   /**
    * removeCancelButtonListener.
    * Remove an listener to the Cancel button.
    */
   void removeCancelButtonListener(ActionListener al)
   {
      // This removes only the given listener instance. A listener that was never added is ignored
      // by Swing.
      getCancelButton().removeActionListener(al);
   }

   /**
    * removeHelpButtonListener.
    * Remove an listener to the Help button.
    */
   void removeHelpButtonListener(ActionListener al)
   {
      getHelpButton().removeActionListener(al);
   }

   /**
    * removeOKButtonListener.
    * Remove an listener to the OK button.
    */
   void removeOKButtonListener(ActionListener al)
   {
      getOKButton().removeActionListener(al);
   }

   /**
    * addAuthStatusComboBoxListener.
    */
   void addAuthStatusComboBoxListener (ActionListener al)
   {
      // JComboBox fires an ActionEvent when the user changes the selection, so a listener added
      // here can react to the authentication choice.
      getAuthStatusComboBox().addActionListener (al);
   }

   /**
    * addHostOnlyStatusComboBoxListener.
    */
   protected void addHostOnlyStatusComboBoxListener (ActionListener al)
   {
      // This method is protected rather than package-private like its authentication counterpart,
      // so subclasses outside the package can also reach it.
      getHostOnlyStatusComboBox().addActionListener (al);
   }


   /**
    * addBroadCastCheckBoxListener.
    */
   void addBroadCastCheckBoxListener (ActionListener al)
   {
      // JCheckBox fires an ActionEvent each time it is toggled.
      getBroadCastCheckBox().addActionListener (al);
   }

   /**
    * removeAuthStatusComboBoxListener.
    */
   void removeAuthStatusComboBoxListener (ActionListener al)
   {
      getAuthStatusComboBox().removeActionListener (al);
   }

   /**
    * removeHostOnlyStatusComboBoxListener.
    */
   protected void removeHostOnlyStatusComboBoxListener (ActionListener al)
   {
      getHostOnlyStatusComboBox().removeActionListener (al);
   }


   /**
    * removeBroadCastCheckBoxListener.
    */
   void removeBroadCastCheckBoxListener (ActionListener al)
   {
      getBroadCastCheckBox().removeActionListener (al);
   }

   /**
    * Sets dialog open
    * 
    * @param visible Set visible switch
    */
   @Override
   public void setVisible(boolean visible)
   {
      try
      {
         // Focus is requested on the authentication combo box on every call, whether showing or
         // hiding. A failure is printed and does not prevent the visibility change.
         getAuthStatusComboBox().requestFocusInWindow();
      }
      catch (RuntimeException ex)
      {
         handleException(ex);
      }

      // The superclass call runs after the focus request. For a modal dialog, showing it blocks
      // here until the dialog is hidden.
      super.setVisible(visible);
   }

   /**
    * Clears the help IDs before disposing the dialog.
    */
   @Override
   public void dispose()
   {
      // Help IDs are cleared on every component before the superclass releases the window
      // resources.
      HelpSystem.setHelpIDForAll(this, null);

      super.dispose();
   }

   /**
    * Set the dialog to busy or available (not busy)
    * 
    * @param isBusy         Busy switch
    */
   @Override
   public void setBusy(boolean isBusy)
   {
      if(isBusy)
      {
         // While busy, the window's close control is ignored, so the user cannot dismiss the
         // dialog in the middle of an operation.
         setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
      }
      else
      {
         // When not busy, closing only hides the dialog. It is not disposed, so callers can show
         // it again or dispose of it explicitly.
         setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
      }

      // The close behaviour is set before the superclass applies its own busy handling.
      super.setBusy(isBusy);
   }
}
