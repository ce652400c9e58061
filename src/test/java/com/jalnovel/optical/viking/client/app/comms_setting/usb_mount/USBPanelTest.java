package com.jalnovel.optical.viking.client.app.comms_setting.usb_mount;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.VikingSecurity;
import java.util.ArrayList;
import org.junit.jupiter.api.Test;

/** USB Mount: the buttons of the page follow the status of the selected port. */
class USBPanelTest {

    /** A port whose status the element left out shows a dash; selecting it still sets the buttons. */
    @Test
    void selectingAPortWithNoStatusEnablesMountAndUnmount() {
        VikingSecurity security = new VikingSecurity(1, 2);
        security.setInfo("5");
        USBModel model = new USBModel(null);
        ArrayList<Object> rows = new ArrayList<>();
        // The fields after the automount value are null, which leaves the port's status missing.
        rows.add(new USBInfoData("USB-1-1", USB_AUTOMOUNT_DATA.ON, null, null));
        model.updateTL1Data(rows, 1);
        model.updateView(1);
        USBPanel panel = new USBPanel(security);
        panel.getScrollPaneTable().setModel(model);
        // The row is selected first because setButtonsEnabled works from the selected port.
        panel.getScrollPaneTable().setRowSelectionInterval(0, 0);
        assertEquals("-", panel.getScrollPaneTable().getValueAt(0, USBModel.STATUS_COL));

        // With no status known, both mount and unmount must be offered.
        panel.setButtonsEnabled();
        assertTrue(panel.getMountButton().isEnabled());
        assertTrue(panel.getUnmountButton().isEnabled());
    }
}
