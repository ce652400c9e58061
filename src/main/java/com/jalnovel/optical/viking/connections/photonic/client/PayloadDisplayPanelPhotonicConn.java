package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The wavelength of a photonic end point that is not chosen here (it follows the other end),
 * shown read-only; without channel ids it is shown without its channel number.
 */
public class PayloadDisplayPanelPhotonicConn extends JPanel implements PhotonicConnectionResourcesI {

    /**
     * The text field holds 14 columns, and it is never editable.
     */
    private static final long serialVersionUID = 1L;

    private final boolean channelIdSupport;

    private final JTextField wavelengthText = new JTextField(14);

    public PayloadDisplayPanelPhotonicConn(boolean channelIdSupport) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.channelIdSupport = channelIdSupport;
        wavelengthText.setEditable(false);
        add(new JLabel(PhotonicBandwidth.WAVELENGTH));
        add(wavelengthText);
    }

    public void setModel(PayloadPanelModelPhotonicConn model) {
        Object selected = model.getSelected();
        // A missing selection shows as empty text rather than failing on toString.
        String text = selected == null ? "" : selected.toString().trim();
        // Without channel ids, the trimmed text is used as a key into the bundle of wavelengths
        // without channel id.
        wavelengthText.setText(channelIdSupport ? text : smBundle_wavelength_withoutChannelID.getStringSafely(text));
    }
}
