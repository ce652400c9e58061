/*
 * Builds a non-resizable dialog around an SSLKeysParameterPanel prefilled from the current key
 * pair. The panel gets the pair's supported parameters and AID, its current type and size are
 * preselected, and its common name is filled in when present. OK, Cancel and Help sit
 * right-aligned under the panel. The dialog attaches no actions to them; it exposes the buttons,
 * the panel and the common name field for a controller to handle.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.optical.viking.Viking;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog to choose the type, size and common name of the new SSL keys of a shelf.
 */
class RegenerateSSLKeysDialog extends JBusyDialog implements SSLKeysResource {

    private static final long serialVersionUID = 1L;

    private final JButton okButton = new JButton(WidgetConstantsI.OK);

    private final JButton cancelButton = new JButton(WidgetConstantsI.CANCEL);

    private final JButton helpButton = new JButton(WidgetConstantsI.HELP);

    private final SSLKeysParameterPanel parameterPanel;

    /** The common name field of the parameter panel. */
    final JTextField textField;

    RegenerateSSLKeysDialog(Frame parent, SSLKeyPair keyPair, String neName, Viking viking) {
        super(parent, sslAdapter.getStringSafely("dialog.title.regenerate") + " - " + neName, true);
        // Only the parameters the key pair reports as supported are offered for selection.
        parameterPanel = new SSLKeysParameterPanel(keyPair.getSupportedKeyParameters(),
                keyPair.getAid().getIdWithType(), false, viking);
        parameterPanel.setSelectedParameters(keyPair.getKeyType(), keyPair.getKeySize());
        textField = parameterPanel.getCmnField();
        // A null common name leaves the field as the panel set it.
        if (keyPair.getCmnName() != null) {
            textField.setText(keyPair.getCmnName());
        }

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
        buttons.add(okButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        // Gives the three buttons one common size so the row lines up.
        WidgetUtilities.matchBothWidth(new Component[] {okButton, cancelButton, helpButton}, 75, 21);

        JPanel content = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        // The panel cell takes all extra space in both directions.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(12, 12, 8, 12);
        content.add(parameterPanel, gbc);
        gbc.gridy = 1;
        // The button row keeps its preferred size, sits at the right and takes no extra height.
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weighty = 0;
        gbc.insets = new Insets(0, 12, 12, 12);
        content.add(buttons, gbc);

        // Resizing is turned off before the dialog is sized.
        setResizable(false);
        setContentPane(content);
        // Sizes the dialog after the content pane is set, so the size reflects the finished
        // layout.
        WidgetUtilities.setDialogSize(this);
    }

    JButton getOkButton() {
        return okButton;
    }

    JButton getCancelButton() {
        return cancelButton;
    }

    JButton getHelpButton() {
        return helpButton;
    }

    SSLKeysParameterPanel getParameterPanel() {
        return parameterPanel;
    }
}
