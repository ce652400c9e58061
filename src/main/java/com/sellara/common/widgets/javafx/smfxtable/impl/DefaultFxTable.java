package com.sellara.common.widgets.javafx.smfxtable.impl;

import com.jalnovel.common.widgets.CopyTableI;

import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

/**
 * Table whose copyTable puts the visible columns on the system clipboard as tab-separated text,
 * one line per row.
 */
final class DefaultFxTable extends TableView implements CopyTableI {
    // ===================================================================
    // Locals
    // -------------------------------------------------------------------

    /**
     * serial id
     */
    private static final long serialVersionUID = 1L;

    // ===================================================================
    // Members
    // -------------------------------------------------------------------

    /**
     * The sorter has been updated
     */
    private boolean sorterUpdated = false;

    // ===================================================================
    // Methods
    // -------------------------------------------------------------------

    /**
     * Init hook; currently does nothing.
     */
    private void initialize() {
    }

    /**
     * Hook for when the table is added to an ancestor; currently does nothing.
     */
    private void addAncestorListenerAction() {
    }

    /**
     * Hook for when the table is removed from an ancestor; currently does nothing.
     */
    private void removeAncestorListenerAction() {
    }

    /**
     * The sorter updated flag is only reset once. This returns the sorter updated flag and then resets it.
     * 
     * @return the previous sorter updated flag.
     */
    protected boolean resetSorterUpdated() {
        // Read-and-clear, so a caller sees a sorter update only once; a second call returns false
        // until the flag is set again.
        boolean returnValue = sorterUpdated;
        sorterUpdated = false;
        return returnValue;
    }

    /**
     * Scroll to the first selection; currently does nothing.
     */
    protected void scrollToFirstSelection() {
    }

    /**
     * Whether sorting is enabled.
     * 
     * @return always true.
     */
    public boolean isSortingEnabled() {
        return true;
    }

    // ===================================================================
    // Method(s) : public void copyTable()
    // -------------------------------------------------------------------

    @Override
    public void copyTable() {
        // Output layout: a blank line, the header line, a blank line, then one line per row, with
        // every kept cell followed by a tab, including the last.
        String newLine = "\n";
        int columns = getColumns().size();
        int rows = getItems().size();

        // With no columns nothing is copied and the clipboard keeps its old content.
        if (columns == 0) {
            return;
        }

        StringBuilder buffer = new StringBuilder();
        buffer.append(newLine);
        for (int i = 0; i < columns; i++) {
            // A column with maximum width 0 counts as hidden and is left out of both the header
            // and the rows, so cells stay under their headers.
            if (((TableColumn) getColumns().get(i)).getMaxWidth() != 0.0) {
                String colHeader = ((TableColumn) getColumns().get(i)).getText();

                // HTML wrapper tags and line breaks are taken out so a multi-line header stays on
                // one line. For example "<html>Port<br>Name</html>" becomes "Port Name".
                colHeader = colHeader.replaceAll("<html>", "");
                colHeader = colHeader.replaceAll("</html>", "");

                colHeader = colHeader.replaceAll("<br>", " ");
                colHeader = colHeader.replaceAll("\n", "");

                buffer.append(colHeader);
                buffer.append('\t');
            }
        }
        buffer.append(newLine + newLine);

        // An empty table still copies the header block.
        if (rows == 0) {
            ClipboardContent clipboardContent = new ClipboardContent();
            clipboardContent.putString(buffer.toString());
            Clipboard.getSystemClipboard().setContent(clipboardContent);
            return;
        }

        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                if (((TableColumn) getColumns().get(column)).getMaxWidth() != 0.0) {
                    Object cell = ((TableColumn) getColumns().get(column)).getCellData(row);
                    // A null cell still gets its tab so the later columns keep their position.
                    if (cell != null) {
                        buffer.append(cell);
                    }
                    buffer.append('\t');
                }
            }
            buffer.append(newLine);
        }

        ClipboardContent clipboardContent = new ClipboardContent();
        clipboardContent.putString(buffer.toString());
        Clipboard.getSystemClipboard().setContent(clipboardContent);
    }
}
