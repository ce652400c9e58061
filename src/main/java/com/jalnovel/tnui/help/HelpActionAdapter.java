package com.jalnovel.tnui.help;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Listens for clicks from a button and displays the associated help.
 */
public class HelpActionAdapter implements ActionListener {
    /**
     * String containing the Help ID.
     */
    private String helpId;

    /**
     * Modal dialog on which help is triggered.
     */
    private Dialog modalDialog;

    /**
     * Array containing help sets to look for help. Defaulted to null.
     */
    private String[] prodHelpSets = null;

    /**
     * Constructor.
     * 
     * @param aHelpId
     *            Help ID.
     * @param aDialog
     *            Modal dialog.
     */
    public HelpActionAdapter(final String aHelpId, final Dialog aDialog) {
        // The dialog may be null; HelpSystem passes it on unchanged as the parent for the help
        // window.
        modalDialog = aDialog;
        helpId = aHelpId;
    }

    /**
     * Constructor.
     * 
     * @param aHelpId
     *            Help ID.
     * @param aDialog
     *            Modal dialog.
     */
    public HelpActionAdapter(final String aHelpId, final JDialog aDialog) {
        modalDialog = aDialog;
        helpId = aHelpId;
    }

    /**
     * Constructor.
     * 
     * @param productRef
     *            Array containing help sets to look for help.
     * @param aHelpId
     *            Help ID.
     * @param aDialog
     *            Modal dialog.
     */
    public HelpActionAdapter(final String[] productRef, final String aHelpId,
        final JDialog aDialog) {
        // When productRef is left null, actionPerformed falls back to the single-ID lookup instead
        // of searching help sets.
        modalDialog = aDialog;
        helpId = aHelpId;
        prodHelpSets = productRef;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        // A non-null but empty array still takes the help-set path, so the search order is left to
        // the registered help system.
        if (prodHelpSets != null) {
            HelpSystem.showHelpFor(prodHelpSets, helpId, modalDialog);
        } else {
            HelpSystem.showHelpFor(helpId, modalDialog);
        }
    }
}
