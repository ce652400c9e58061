package com.sellara.optical.viking.photonicSpectrumMgmt.common;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;
import com.sellara.optical.viking.photonicconnections.common.PhotonicConnectionUtil;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Controller of the photonic spectrum management application: the OTS chosen, the frequencies
 * a blocked spectrum of an OTS may start and end at, its status line and its error dialogs.
 */
public class PhotonicSpectrumMgmtController implements PhotonicSpectrumMgmtConstants {

    /** Frequency grid in kHz: C band, L band, and its step of 6.25 GHz. */
    private static final long C_BAND_MIN = 191325000L;
    private static final long C_BAND_MAX = 196125000L;
    private static final long L_BAND_MIN = 186325000L;
    private static final long L_BAND_MAX = 190975000L;
    private static final long STEP = 6250L;

    private final Viking product;

    private final OTSModel otsModel;

    private final JComboBox otsCombo = new JComboBox();

    private final JLabel status = new JLabel(" ");

    private final JPanel view = new JPanel(new BorderLayout());

    public PhotonicSpectrumMgmtController(Viking product) {
        this.product = product;
        otsModel = ((VikingShelfModel) product.getShelfModel()).getOTSModel();
        for (Object ots : otsModel.getData()) {
            otsCombo.addItem(((PropertiesI) ots).getPropertyValue(OTSModel.OTS_AID));
        }
        view.add(otsCombo, BorderLayout.NORTH);
        view.add(status, BorderLayout.SOUTH);
    }

    public JPanel getView() {
        return view;
    }

    public String getSelectedOtsAidFromCombo() {
        return otsCombo.getSelectedItem() == null ? null : otsCombo.getSelectedItem().toString();
    }

    /**
     * Offers in both combo boxes the frequencies (THz) of the band of the OTS: the L band when its
     * line LIM is an L band card, else the C band.
     */
    public void populateMinMaxFreq(String otsAid, JComboBox minFreqComboBox, JComboBox maxFreqComboBox) {
        boolean lBand = false;
        PropertiesI ots = otsModel.getData(new VikingId(otsAid, false, true));
        Object lim = ots == null ? null : ots.getPropertyValue("LIM");
        if (lim != null) {
            EquipmentI eqp = ((VikingShelfModel) product.getShelfModel()).getEquipmentModel()
                    .findEquipment(new VikingId(lim.toString(), true, true));
            lBand = PhotonicConnectionUtil.isLbandEqpt(eqp);
        }
        minFreqComboBox.removeAllItems();
        maxFreqComboBox.removeAllItems();
        for (long freq = lBand ? L_BAND_MIN : C_BAND_MIN; freq <= (lBand ? L_BAND_MAX : C_BAND_MAX); freq += STEP) {
            String text = String.valueOf(freq);
            text = text.substring(0, 3) + "." + text.substring(3);
            minFreqComboBox.addItem(text);
            maxFreqComboBox.addItem(text);
        }
    }

    /** @return whether both frequencies are chosen and the lowest is below the highest */
    public boolean validateMinMaxFreqCombo(JComboBox minFreqComboBox, JComboBox maxFreqComboBox) {
        Object min = minFreqComboBox.getSelectedItem();
        Object max = maxFreqComboBox.getSelectedItem();
        return min != null && max != null && Double.parseDouble(min.toString()) < Double.parseDouble(max.toString());
    }

    public void showStatus(String text) {
        status.setText(text);
    }

    public void setBusy(boolean busy) {
        view.setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
    }

    public void showErrorDialog(String title, Object message, ImageIcon icon) {
        new WarningDialog(Context.getFrame(), title, message, Options.OK, icon).show();
    }
}
