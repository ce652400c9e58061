/*
 * Builds, on first request, a panel with a banner type combo above a read-only monospaced text
 * area. It shows that type's banner from its own model. Model changes redraw the area on the Swing
 * thread. Choosing a type that the model does not hold sends RtrvBanner for it. Banners are keyed
 * by the displayed combo text. disconnect detaches the controller from the model.
 */
package com.jalnovel.optical.viking.infoscreen.loginbanner;

import com.jalnovel.optical.viking.Viking;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows the login banner of the selected type; choosing another type retrieves that banner.
 */
public class LoginBannerController implements LoginBannerResourceAdapter {

    private final Viking product;

    private final LoginBannerModel model = new LoginBannerModel();

    private JPanel view;

    private JComboBox<String> bannerTypeCombo;

    private JTextArea bannerArea;

    /**
     * setBanner fires on whatever thread stores the banner, so the redraw is posted to the Swing
     * event thread.
     */
    private final ChangeListener modelListener = new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    showBanner();
                }
            });
        }
    };

    public LoginBannerController(Viking product) {
        this.product = product;
        model.addChangeListener(modelListener);
    }

    public LoginBannerModel getModel() {
        return model;
    }

    /** @return the displayed type of the banner shown */
    public String getBannerType() {
        // The combo holds resource texts, so this is the displayed type, the same key that
        // RtrvBanner and the model use.
        return (String) getBannerTypeCombo().getSelectedItem();
    }

    /** @return a command that retrieves the banner shown into the model */
    public RtrvBanner getRetrieveCommand() {
        return new RtrvBanner(product, model, getBannerType());
    }

    public JPanel getView() {
        if (view == null) {
            JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            typePanel.add(new JLabel(resources.getStringSafely("BannerType")));
            typePanel.add(getBannerTypeCombo());
            // One visible row for each possible banner line, 80 columns wide.
            bannerArea = new JTextArea(LoginBannerModel.MAX_LINES, 80);
            bannerArea.setEditable(false);
            bannerArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
            view = new JPanel(new BorderLayout());
            view.add(typePanel, BorderLayout.NORTH);
            view.add(new JScrollPane(bannerArea), BorderLayout.CENTER);
            // Fills the area with any banner that the model already holds for the selected type.
            showBanner();
        }
        return view;
    }

    private JComboBox<String> getBannerTypeCombo() {
        if (bannerTypeCombo == null) {
            bannerTypeCombo = new JComboBox<String>(new String[] {resources.getStringSafely("CURRENT"),
                    resources.getStringSafely("FIXED"), resources.getStringSafely("DEFAULT")});
            bannerTypeCombo.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // A change of selection fires DESELECTED for the old item and SELECTED for the
                    // new one; acting only on SELECTED handles each change once.
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        showBanner();
                        // A banner that has been retrieved once stays in the model, so switching
                        // back to its type shows it without sending a command.
                        if (model.getBanner(getBannerType()) == null) {
                            getRetrieveCommand().send();
                        }
                    }
                }
            });
        }
        return bannerTypeCombo;
    }

    private void showBanner() {
        // Model changes can arrive before getView builds the area or after disconnect clears it;
        // then there is nothing to draw.
        if (bannerArea == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        List<String> banner = model.getBanner(getBannerType());
        if (banner != null) {
            for (int i = 1; i < banner.size(); i++) {
                text.append(banner.get(i)).append('\n');
            }
        }
        bannerArea.setText(text.toString());
        // Scrolls back to the first line after the text is replaced.
        bannerArea.setCaretPosition(0);
    }

    /**
     * Releases the view; the controller is not used afterwards.
     */
    public void disconnect() {
        // Removing the listener stops model changes from reaching the dropped view. A redraw that
        // is already queued returns early because bannerArea is null.
        model.removeChangeListener(modelListener);
        view = null;
        bannerArea = null;
    }
}
