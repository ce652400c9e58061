/*
 * Builds the ring editor's main window. The File menu is filled with menu items the controller
 * supplies, the Edit menu adds node insert, edit and delete items to the inherited one, and
 * closing first asks the controller. Both menus are built on first request and kept in inherited
 * fields. If the application is not a RingEditorController, the File menu stays empty and the Edit
 * menu gets no extra items.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.optical.sm.tools.utils.ToolFrame;

import java.awt.Component;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JSeparator;

/**
 * <code>RingEditorFrame</code> is the main frame for the ring editing tool.
 * 
 * <p>
 * Title: RingEditorFrame
 * </p>
 */
class RingEditorFrame extends ToolFrame {

    /**
     * Construct a RingEditorFrame for an Application.
     * 
     * @param oApp
     *            the application controller which owns the frame.
     */
    RingEditorFrame(RingEditorController oApp) {
        super(oApp);
    }

    @Override
    public void closeWindow() {
        // If there is unsaved data, then close is aborted.
        if (application instanceof RingEditorController) {
	    // The key is passed to abortDueToUnsavedData as a bundle key for the dialog title. A true
	    // result cancels the close, so the method returns before the superclass closes the window.
	    if (((RingEditorController) application).abortDueToUnsavedData(
			"DTITLE.CLOSE_CONF_W"))  {
	        return;
	    }
        }
        super.closeWindow();
    }

    protected JMenu getFileMenu() {
        if (fileMenu == null) {
            fileMenu = new JMenu(bundle.getStringSafely("File"));
            try {

                // A missing mnemonic key or a value that is not a Character is ignored, and the
                // menu simply has no mnemonic.
                fileMenu.setMnemonic(bundle.getCharacter("File.mnemonic")
                        .charValue());

            } catch (MissingResourceException e) {} catch (ClassCastException e) {}

            List<Component> items = getFileMenuContent();
            for (Component anItem : items) {
                fileMenu.add(anItem);
            }

        }

        return fileMenu;
    }

    private List<Component> getFileMenuContent() {
        // The order of these adds sets the menu order: four open and load items, four save, export
        // and print items, then delete, then close, with separators between the groups.
        List<Component> items = new Vector<Component>(15);
        if (!(application instanceof RingEditorController)) return items;
        RingEditorController ringEditorController =
		(RingEditorController) application;

        items.add(ringEditorController.getNewMenuItem());
        items.add(ringEditorController.getOpenMenuItem());
        items.add(ringEditorController.getLoadNeDataMenuItem());
	items.add(ringEditorController.getImportConfigurationMenuItem());

        items.add(new JSeparator());

        items.add(ringEditorController.getSaveMenuItem());
        items.add(ringEditorController.getSaveAsMenuItem());
	items.add(ringEditorController.getExportConfigurationMenuItem());
        items.add(ringEditorController.getPrintMenuItem());

        items.add(new JSeparator());

        items.add(ringEditorController.getDeleteConfigurationMenuItem());

        items.add(new JSeparator());

        items.add(ringEditorController.getCloseMenuItem());

        return items;
    }

    protected JMenu getEditMenu() {
        if (editMenu == null) {
            editMenu = super.getEditMenu();
            if (!(application instanceof RingEditorController)) 
	        return editMenu; 
            RingEditorController ringEditorController =
		(RingEditorController) application;
            // These items are added only while editMenu is still null, so later calls do not add
            // them twice.
            editMenu.add(new JSeparator());
            editMenu.add(ringEditorController.getInsertNodeMenuItem());
            editMenu.add(ringEditorController.getEditNodeMenuItem());
            editMenu.add(ringEditorController.getDeleteNodeMenuItem());
        }
        return editMenu;
    }

}
