/*
 * Runs the photonic spectrum management window. The user picks an OTS, the table shows that OTS's
 * blocked spectrum, and the Add and Edit buttons hand off to dialog controllers that are created
 * on first use. The OTS model and the spectrum model report changes through one listener that
 * moves each update onto the Swing event thread. A refresh sets the busy cursor, and the following
 * update or error clears it. Both dialog controllers come back here for the band's frequency
 * choices, the min/max check, the status line and the error dialogs.
 */
package com.sellara.optical.viking.photonicSpectrumMgmt.common;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;
import com.sellara.optical.viking.photonicconnections.common.PhotonicConnectionUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Controller of the photonic spectrum management application: the OTS chosen, the spectrum blocked
 * on it (the blocked MCTTPs of the network element), the buttons that add and edit a blocked
 * spectrum, the frequencies a blocked spectrum of an OTS may start and end at, its status line and
 * its error dialogs.
 */
public class PhotonicSpectrumMgmtController implements PhotonicSpectrumMgmtConstants, Application {

    /** Frequency grid in kHz: C band, L band, and its step of 6.25 GHz. */
    private static final long C_BAND_MIN = 191325000L;
    /**
     * In kHz, 191325000 is 191.325 THz; the C band runs up to 196.125 THz.
     */
    private static final long C_BAND_MAX = 196125000L;
    private static final long L_BAND_MIN = 186325000L;
    private static final long L_BAND_MAX = 190975000L;
    /**
     * 6250 kHz is 6.25 GHz. The C band has (196125000 - 191325000) / 6250 + 1 = 769 choices and
     * the L band (190975000 - 186325000) / 6250 + 1 = 745.
     */
    private static final long STEP = 6250L;

    /** The attributes of a blocked spectrum shown, one a column: its window, and the window an edit asks for. */
    private static final String[] COLUMNS = { BlockedMediaChannelData.MCID, BlockedMediaChannelData.MINFREQ,
            BlockedMediaChannelData.MAXFREQ, "TARGETMINFREQ", "TARGETMAXFREQ" };

    private final Viking product;

    private final OTSModel otsModel;

    private final PhotonicSpectrumMgmtModel spectrumModel;

    private final JComboBox otsCombo = new JComboBox();

    private final JLabel status = new JLabel(" ");

    private final JPanel view = new JPanel(new BorderLayout());

    private final BlockedTableModel tableModel = new BlockedTableModel();

    private final JTable table = new JTable(tableModel);

    private final JButton addButton = new JButton(photonicSpectrumMgmtRA.getStringSafely("ADD_BUTTON"));

    private final JButton editButton = new JButton(photonicSpectrumMgmtRA.getStringSafely("EDIT_BUTTON"));

    private final JRefreshPanel refreshPanel = new JRefreshPanel();

    /**
     * Created on first use and then reused for every add; disconnect closes its dialog.
     */
    private PhotonicSpectrumAddDialogController addController;

    private PhotonicSpectrumEditDialogController editController;

    /**
     * Model listeners may run off the Swing event thread, so each event only queues work with
     * invokeLater.
     */
    private final ModelListenerI listener = new ModelListenerI() {
        public void modelChanged(Object model, Object change) {
            SwingUtilities.invokeLater(PhotonicSpectrumMgmtController.this::update);
        }

        public void modelRefreshed(Object model, Object data) {
            SwingUtilities.invokeLater(PhotonicSpectrumMgmtController.this::update);
        }

        public void modelDisposed(Object model, Object data) {
        }

        public void modelError(Object model, Object error) {
            // An error ends the busy state that refresh() set, because no update follows it.
            SwingUtilities.invokeLater(() -> {
                setBusy(false);
                OptionDialog.showError(Context.getFrame(), getTitle(), error == null ? "" : error.toString(), Options.OK);
            });
        }
    };

    public PhotonicSpectrumMgmtController(Viking product) {
        this.product = product;
        otsModel = ((VikingShelfModel) product.getShelfModel()).getOTSModel();
        spectrumModel = ((VikingShelfModel) product.getShelfModel()).getPhotonicSpectrumMgmtModel();
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel(photonicSpectrumMgmtRA.getStringSafely("OTS_INSTANCE")));
        top.add(otsCombo);
        // A change of OTS only reshows the table, whose rows are recomputed from the chosen OTS on
        // every read.
        otsCombo.addActionListener(e -> tableModel.fireTableDataChanged());
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(e -> updateButtons());
        addButton.addActionListener(e -> add());
        editButton.addActionListener(e -> edit());
        refreshPanel.addActionListener(e -> refresh());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(addButton);
        buttons.add(editButton);
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(buttons, BorderLayout.WEST);
        bottom.add(refreshPanel, BorderLayout.EAST);
        bottom.add(status, BorderLayout.SOUTH);
        view.add(top, BorderLayout.NORTH);
        view.add(new JScrollPane(table), BorderLayout.CENTER);
        view.add(bottom, BorderLayout.SOUTH);
        // Registered here and removed in disconnect; until then the models keep calling this
        // controller.
        otsModel.addModelListener(listener);
        spectrumModel.addModelListener(listener);
        // Fills the combo and table from whatever the models already hold, before any refresh.
        update();
    }

    public String getSelectedOtsAidFromCombo() {
        return otsCombo.getSelectedItem() == null ? null : otsCombo.getSelectedItem().toString();
    }

    /** Fills the OTS choice from the OTS model, keeping the OTS chosen, and shows its blocked spectrum. */
    private void update() {
        Object selected = otsCombo.getSelectedItem();
        List<Object> aids = new ArrayList<Object>();
        for (Object ots : otsModel.getData()) {
            aids.add(((PropertiesI) ots).getPropertyValue(OTSModel.OTS_AID));
        }
        // The combo is rebuilt only when the list of OTS AIDs or their order changed, so unchanged
        // data keeps the user's choice and fires no combo events.
        boolean same = aids.size() == otsCombo.getItemCount();
        for (int i = 0; same && i < aids.size(); i++) {
            same = aids.get(i).equals(otsCombo.getItemAt(i));
        }
        if (!same) {
            otsCombo.removeAllItems();
            for (Object aid : aids) {
                otsCombo.addItem(aid);
            }
            // After the rebuild the combo selects the first AID added; the earlier choice is put
            // back only if that OTS still exists.
            if (selected != null && aids.contains(selected)) {
                otsCombo.setSelectedItem(selected);
            }
        }
        tableModel.fireTableDataChanged();
        refreshPanel.setDate(spectrumModel.getRefreshTime());
        // Every update ends the busy state, whether a refresh caused it or not.
        setBusy(false);
        updateButtons();
    }

    private void updateButtons() {
        addButton.setEnabled(getSelectedOtsAidFromCombo() != null);
        editButton.setEnabled(getSelectedBlocked() != null);
    }

    /**
     * @return the blocked spectrum of the OTS chosen: those that name it, and those that name no OTS
     * whose MCTTP is on the line LIM of the OTS (the MCTTP of a blocked spectrum added is on it)
     */
    private List<BlockedMediaChannelData> getBlockedOfOts() {
        List<BlockedMediaChannelData> blocked = new ArrayList<BlockedMediaChannelData>();
        String ots = getSelectedOtsAidFromCombo();
        // The OTS model is looked up by a VikingId built from the chosen AID; an unknown OTS
        // leaves the LIM null.
        PropertiesI otsData = ots == null ? null : otsModel.getData(new VikingId(ots, false, true));
        Object lim = otsData == null ? null : otsData.getPropertyValue("LIM");
        // Example: a LIM of "LIM-1-5" gives the prefix "MCTTP-1-5-", matching "MCTTP-1-5-2001". A
        // LIM without '-' gives no prefix.
        String onLim = lim == null || lim.toString().indexOf('-') < 0 ? null
                : "MCTTP" + lim.toString().substring(lim.toString().indexOf('-')) + "-";
        for (BlockedMediaChannelData data : spectrumModel.getData()) {
            // A blocked spectrum that names an OTS counts only for that OTS; one without an OTS
            // counts if its MCTTP is on the chosen OTS's LIM. Nothing counts while no OTS is
            // chosen.
            if (ots != null && (data.getOtsAid() != null ? ots.equals(data.getOtsAid())
                    : onLim != null && data.getAid().startsWith(onLim))) {
                blocked.add(data);
            }
        }
        return blocked;
    }

    private BlockedMediaChannelData getSelectedBlocked() {
        // The table's row indexes come from the same list, rebuilt here, so row and entry match
        // only while the spectrum model returns its data in the same order.
        int row = table.getSelectedRow();
        List<BlockedMediaChannelData> blocked = getBlockedOfOts();
        return row < 0 || row >= blocked.size() ? null : blocked.get(row);
    }

    private void refresh() {
        setBusy(true);
        showStatus("");
        // The OTS model is refreshed only until it has been populated once; the spectrum model is
        // refreshed on every call.
        if (!otsModel.isPopulated()) {
            otsModel.refresh(null);
        }
        // The busy cursor set above is cleared when the model's refresh or error event reaches the
        // listener.
        spectrumModel.handleRefreshRequest();
    }

    private void add() {
        if (addController == null) {
            addController = new PhotonicSpectrumAddDialogController(product, this, spectrumModel);
        }
        addController.show(getSelectedOtsAidFromCombo());
    }

    private void edit() {
        BlockedMediaChannelData blocked = getSelectedBlocked();
        // Edit does nothing when no row is selected or the row has left the list.
        if (blocked == null) {
            return;
        }
        if (editController == null) {
            editController = new PhotonicSpectrumEditDialogController(product, this, spectrumModel);
        }
        editController.show(blocked);
    }

    /**
     * Offers in both combo boxes the frequencies (THz) of the band of the OTS: the L band when its
     * line LIM is an L band card, else the C band.
     */
    public void populateMinMaxFreq(String otsAid, JComboBox minFreqComboBox, JComboBox maxFreqComboBox) {
        boolean lBand = false;
        // With an unknown OTS, or an OTS without a LIM, lBand stays false and the C band is
        // offered.
        PropertiesI ots = otsModel.getData(new VikingId(otsAid, false, true));
        Object lim = ots == null ? null : ots.getPropertyValue("LIM");
        if (lim != null) {
            EquipmentI eqp = ((VikingShelfModel) product.getShelfModel()).getEquipmentModel()
                    .findEquipment(new VikingId(lim.toString(), true, true));
            lBand = PhotonicConnectionUtil.isLbandEqpt(eqp);
        }
        // Both combos are emptied first, so repeated calls never stack two bands.
        minFreqComboBox.removeAllItems();
        maxFreqComboBox.removeAllItems();
        for (long freq = lBand ? L_BAND_MIN : C_BAND_MIN; freq <= (lBand ? L_BAND_MAX : C_BAND_MAX); freq += STEP) {
            String text = String.valueOf(freq);
            // Every grid value has nine digits, so a point after the third turns kHz into THz:
            // 191325000 becomes "191.325000".
            text = text.substring(0, 3) + "." + text.substring(3);
            minFreqComboBox.addItem(text);
            maxFreqComboBox.addItem(text);
        }
    }

    /** @return whether both frequencies are chosen and the lowest is below the highest */
    public boolean validateMinMaxFreqCombo(JComboBox minFreqComboBox, JComboBox maxFreqComboBox) {
        Object min = minFreqComboBox.getSelectedItem();
        Object max = maxFreqComboBox.getSelectedItem();
        // Compared as numbers: "191.325000" and "191.331250" pass, while equal frequencies or a
        // reversed pair fail.
        return min != null && max != null && Double.parseDouble(min.toString()) < Double.parseDouble(max.toString());
    }

    public void showStatus(String text) {
        status.setText(text);
        // The text goes both to this window's own status line and to the application's status bar.
        Context.showStatus(this, text);
    }

    public void setBusy(boolean busy) {
        view.setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
    }

    public void showErrorDialog(String title, Object message, ImageIcon icon) {
        new WarningDialog(Context.getFrame(), title, message, Options.OK, icon).show();
    }

    @Override
    public Component getView() {
        return view;
    }

    @Override
    public void start() {
        // Either model never having been populated leads to a full refresh; otherwise the current
        // data are shown at once.
        if (!otsModel.isPopulated() || !spectrumModel.isPopulated()) {
            refresh();
        } else {
            update();
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void disconnect() {
        // Unregistering stops the models from calling a window that is gone, and only dialogs that
        // were opened have a controller to close.
        otsModel.removeModelListener(listener);
        spectrumModel.removeModelListener(listener);
        if (addController != null) {
            addController.closeApplicationDialog();
        }
        if (editController != null) {
            editController.closeApplicationDialog();
        }
    }

    @Override
    public String getTitle() {
        return photonicSpectrumMgmtRA.getStringSafely("TITLE");
    }

    /**
     * The spectrum blocked on the OTS chosen, one a row.
     */
    private class BlockedTableModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        @Override
        public int getRowCount() {
            // Recomputed on every call from the models' current data for the OTS chosen in the
            // combo, so nothing is cached here.
            return getBlockedOfOts().size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            // The header comes from the resource key "COLUMN_" plus the TL1 name, such as
            // "COLUMN_MINFREQ".
            return photonicSpectrumMgmtRA.getStringSafely("COLUMN_" + COLUMNS[column]);
        }

        @Override
        public Object getValueAt(int row, int column) {
            List<BlockedMediaChannelData> blocked = getBlockedOfOts();
            // The list can shrink between Swing's calls, so a row past its end shows an empty
            // cell, and so does a missing attribute.
            String value = row < blocked.size() ? blocked.get(row).getValue(COLUMNS[column]) : null;
            return value == null ? "" : value;
        }
    }
}
