/*
 * Builds a Swing dialog where the user picks a packet ACL service state (Temporary, Enable or
 * Disable) and confirms it with OK, Cancel or Help. The constructor builds the content once
 * through getEditandButtonsPanel, which stacks the label-and-combo panel above the button row.
 * showEditDialog then installs that cached panel, sizes and centres the dialog, and shows it. The
 * dialog attaches no listeners of its own: its controller reads getServiceCombo, wires the buttons
 * returned by the getters, and calls disconnect to hide the dialog. Construction errors are logged
 * instead of thrown, so a part that fails is simply left out of the panel.
 */
package com.jalnovel.optical.viking.packetaclprovisioning.aclService;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.WidgetConstants;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLViewI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PacketAclServiceDialog extends JBusyDialog
        implements PacketACLResourceI, WidgetConstantsI, PacketACLViewI {

    private static final long serialVersionUID = 1L;

    PacketAclServiceDialogController controller;
    protected ShelfSelectorPanel shelfIdPanel;

    protected JLabel serviceLabel = null;
    protected JLabel totalLabel = null;
    protected JLabel editService = null;
    protected JTextFieldNonEditable serviceTextField = null;
    protected JTextFieldNonEditable totalTextField = null;

    public JDialog editACLDialog = null;
    /**
     * The buttons are created eagerly here, so the getters below return these same instances, and
     * the controller's listeners land on the buttons that createButtonPanel places.
     */
    protected JButton moOKBut = new JButton(WidgetConstants.OK);
    protected JButton moCancelBut = new JButton(WidgetConstants.CANCEL);
    protected JButton moHelpBut = new JButton(WidgetConstants.HELP);

    JPanel thePanel = null;
    private JPanel editServerTestPanel = null;
    private JComboBox serviceCombo = null;
    private JPanel editServerPanel = null;
    /**
     * Holds the product session as the general Session type; setHelpIds casts it back to Product
     * before reading the help reference.
     */
    private Session mySession;
    Frame pFrame;

    /**
     * Model Controller based constructor.
     * 
     * @param product the product session.
     * @param mycontroller the controller of this dialog.
     * @param pFrame the parent frame.
     */
    public PacketAclServiceDialog(Product product, PacketAclServiceDialogController mycontroller,
            Frame pFrame) {
        super(pFrame, true);
        mySession = product;
        controller = mycontroller;
        this.pFrame = pFrame;
        // Builds and caches the content panel up front, so the combo the controller reads exists
        // before showEditDialog is called and is reused by it.
        getEditandButtonsPanel();
    }

    /**
     * Shows the service edit dialog.
     * 
     * @param frame unused.
     */
    public void showEditDialog(Frame frame) {

        setTitle("Edit Packet ACL Service Dialog");
        setResizable(false);

        // Returns the panel cached by the constructor, so showing the dialog again reuses the same
        // combo with its last selection.
        setContentPane(getEditandButtonsPanel());
        pack();
        // pack runs before centring so that the dialog's final size is known when its position is
        // computed.
        WidgetUtilities.center(this);
        setVisible(true);
        setHelpIds("sm.ome.r14_0.packetaclserviceedit.dialog");

        if (getDefaultCloseOperation() == JDialog.HIDE_ON_CLOSE) {
            getOkButton().setEnabled(true);
        }
    }

    /**
     * Builds the content panel on the first call and caches it, with the service panel in grid row
     * 1 and the button row in row 2, both centred and not stretched. A RuntimeException partway
     * through is logged, and the partly filled panel stays cached.
     */
    protected JPanel getEditandButtonsPanel() {
        if(editServerTestPanel==null) {
            try {
                editServerTestPanel = new javax.swing.JPanel();
                editServerTestPanel.setName("EditTestServerPanel");
                editServerTestPanel.setLayout(new java.awt.GridBagLayout());
                editServerTestPanel.setPreferredSize(new java.awt.Dimension(400,150));
                java.awt.GridBagConstraints constraintsTest = new java.awt.GridBagConstraints();
                constraintsTest.gridx = 0;
                constraintsTest.gridy = 1;
                constraintsTest.fill = java.awt.GridBagConstraints.NONE;
                constraintsTest.anchor = java.awt.GridBagConstraints.CENTER;
                constraintsTest.insets = new java.awt.Insets(0,0,0,0);
                editServerTestPanel.add(getEditServerPanel(), constraintsTest);

                java.awt.GridBagConstraints constraintsButton = new java.awt.GridBagConstraints();
                constraintsButton.gridx = 0;
                constraintsButton.gridy = 2;
                constraintsButton.fill = java.awt.GridBagConstraints.NONE;
                constraintsButton.anchor = java.awt.GridBagConstraints.CENTER;
                // A right inset of 35 against a left inset of 10 shifts the centred button row
                // about 12 pixels left of the cell's middle.
                constraintsButton.insets = new java.awt.Insets(0, 10, 0, 35);
                editServerTestPanel.add(createButtonPanel(), constraintsButton);
            }
            catch(RuntimeException re) {
                handleException(re);
            }
        }
        return editServerTestPanel;
    }

    /**
     * Unlike the other getters, this one clears its field first, so each call builds a new panel.
     * The label and combo are cached, so a later call moves those same components into the new
     * panel, because AWT removes a component from its old parent when it is added to another.
     */
    public JPanel getEditServerPanel() {

        editServerPanel = null;
        if (editServerPanel == null) {
            try {
                editServerPanel = new JPanel();
                editServerPanel.setName("EditServerPanel");
                editServerPanel.setLayout(new java.awt.GridBagLayout());
                editServerPanel.setPreferredSize(new java.awt.Dimension(400,80));

                java.awt.GridBagConstraints constraintServiceLabel = new java.awt.GridBagConstraints();
                constraintServiceLabel.gridx = 0;
                constraintServiceLabel.gridy = 0;
                constraintServiceLabel.fill = java.awt.GridBagConstraints.NONE;
                constraintServiceLabel.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintServiceLabel.insets = new java.awt.Insets(0, 10, 0, 115);
                // The label and the combo share cell (0,0). The NORTHWEST and NORTHEAST anchors,
                // with this 115-pixel right inset and the combo's 25-pixel left inset, keep them
                // apart within that one cell.
                editServerPanel.add(getEditServiceLabel(), constraintServiceLabel);

                java.awt.GridBagConstraints constraintServiceCombo = new java.awt.GridBagConstraints();
                constraintServiceCombo.gridx = 0;
                constraintServiceCombo.gridy = 0;
                constraintServiceCombo.fill = java.awt.GridBagConstraints.NONE;
                constraintServiceCombo.anchor = java.awt.GridBagConstraints.NORTHEAST;
                constraintServiceCombo.insets = new java.awt.Insets(0, 25, 0, 0);
                editServerPanel.add(getServiceCombo(), constraintServiceCombo);
            }
            catch(RuntimeException re) {
                handleException(re);
            }
        }
        return editServerPanel;
    }

    protected JPanel createButtonPanel() {
        // FlowLayout alignment 0 is FlowLayout.LEFT, with 1-pixel horizontal and vertical gaps.
        JPanel oPanel = new JPanel(new FlowLayout(0, 1, 1));
        oPanel.add(moOKBut);
        oPanel.add(moCancelBut);
        oPanel.add(moHelpBut);

        // Ensure all the buttons have the same width
        java.awt.Component[] buttons = { moOKBut, moCancelBut, moHelpBut };
        WidgetUtilities.matchWidth(buttons, 50, 21);

        return oPanel;
    }

    /**
     * Caches the label, whose text comes from the bundle key EDIT_STATUS_LABEL. Because the catch
     * takes Throwable, a failure goes to the overload that prints the stack trace to standard
     * output.
     */
    private JLabel getEditServiceLabel() {
        if (editService== null) {
            try {
                editService= new JLabel();
                editService.setName("Edit service");
                editService.setText(bundle.getStringSafely("EDIT_STATUS_LABEL"));
                editService.setHorizontalAlignment(SwingConstants.CENTER);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return editService;
    }

    public JComboBox getServiceCombo() {
        if (serviceCombo == null) {
            try {
                // The display strings double as values: the controller compares the selection
                // literally with "Enable" and "Disable" and treats anything else as temporary, so
                // renaming an item changes what gets committed.
                String[] stat ={"Temporary","Enable","Disable"};
                serviceCombo = new JComboBox<String>(stat);
                serviceCombo.setName("PacketACLServiceCombo");
                serviceCombo.setPreferredSize(new java.awt.Dimension(115, 20));
            } catch (java.lang.RuntimeException re) {
                handleException(re);
            }
        }
        return serviceCombo;
    }

    /**
     * Java picks this overload for RuntimeException arguments; it logs the exception itself
     * through Context. The Throwable overload below logs only a banner and prints the stack trace
     * to standard output.
     */
    private void handleException(RuntimeException exception) {
        Context.logError(exception);
    }

    protected void handleException(Throwable exception) {
        Context.logError("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * Acts only when the session is a Product, since the help reference comes from Product. The id
     * is attached to editACLDialog, not to this dialog.
     */
    private void setHelpIds(String helpString) {
        if ((mySession != null) && (mySession instanceof Product)) {
            // Tie the given help id to the main dialog:
            HelpSystem.setHelpIDForAll(editACLDialog, ((Product) mySession).getHelpReference(),
                    helpString);
        }

    }

    public JButton getOkButton() {
        if (moOKBut == null) {
            try {
                moOKBut = new JButton();
                moOKBut.setName("OK Button");
                moOKBut.setText("Commit");
                moOKBut.setEnabled(true);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return moOKBut;
    }

    public JButton getCancelButton() {

        if (moCancelBut == null) {
            try {
                moCancelBut = new JButton();
                moCancelBut.setName("Cancel Button");
                moCancelBut.setText(CANCEL);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return moCancelBut;
    }

    public JButton getHelpButton() {

        if (moHelpBut == null) {
            try {
                moHelpBut = new JButton();
                moHelpBut.setName("Help Button");
                moHelpBut.setText(HELP);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return moHelpBut;
    }

    /**
     * @return editACLDialog
     */
    public JDialog getEditACLDialog() {
        return editACLDialog;
    }

    /**
     * @see com.jalnovel.optical.viking.packetaclprovisioning.PacketACLViewI#getRefreshPanel()
     */
    @Override
    public JRefreshPanel getRefreshPanel() {
        // This dialog has no refresh panel, so callers through PacketACLViewI get null.
        return null;
    }

    /**
     * Hides this dialog without disposing it, so Swing can still show it again; editACLDialog is
     * disposed only if one was set.
     */
    public void disconnect() {
        setVisible(false);
        if (editACLDialog != null) {
            editACLDialog.dispose();
        }

    }

}
