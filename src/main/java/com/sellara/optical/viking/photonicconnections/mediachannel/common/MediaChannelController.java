package com.sellara.optical.viking.photonicconnections.mediachannel.common;

import com.sellara.optical.viking.photonicconnections.mediachannel.client.MediaChannelAddEditPanel;
import com.sellara.optical.viking.photonicconnections.mediachannel.client.MediaChannelView;

/**
 * Controller of the media channel application: its view, and the panel of its add and edit
 * dialogs.
 */
public class MediaChannelController {

    private final MediaChannelView view;

    private MediaChannelAddEditPanel addEditPanel;

    public MediaChannelController(MediaChannelView view) {
        this.view = view;
    }

    public MediaChannelAddEditPanel getAddEditPanel() {
        // Made on the first request. Every later add or edit dialog gets this same panel, holding
        // whatever its fields already hold.
        if (addEditPanel == null) {
            addEditPanel = new MediaChannelAddEditPanel();
        }
        return addEditPanel;
    }

    /** Shows the text in the status line of the view. */
    public void showStatus(String text) {
        view.showStatus(text);
    }
}
