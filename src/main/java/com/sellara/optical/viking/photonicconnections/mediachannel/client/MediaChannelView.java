package com.sellara.optical.viking.photonicconnections.mediachannel.client;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * View of the media channel application, with its status line at the bottom.
 */
public class MediaChannelView extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * A single space rather than an empty text, so the status line keeps its height before the
     * first status is shown.
     */
    private final JLabel status = new JLabel(" ");

    public MediaChannelView() {
        super(new BorderLayout());
        add(status, BorderLayout.SOUTH);
    }

    public void showStatus(String text) {
        status.setText(text);
    }
}
