/*
 * Holds one USB port's row data: its AID, automount setting, status and failure description. The
 * AID is set only through the constructor, while the other three values can be replaced through
 * setters after a later retrieval. The constructor does not check its arguments, so any field may
 * be null.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.usb_mount;

public class USBInfoData {
    /**
     * Has no setter, so the identifier stays as constructed for the object's lifetime.
     */
    private String aid = null;
    private USB_AUTOMOUNT_DATA automountData = null;
    private USB_STATUS_DATA usbStatusData = null;
    private USB_DESCRIPTION failDesc = null;

    public USBInfoData(String aid, USB_AUTOMOUNT_DATA automountData, USB_STATUS_DATA usbStatusData,
            USB_DESCRIPTION failDesc) {
        this.aid = aid;
        this.automountData = automountData;
        this.usbStatusData = usbStatusData;
        this.failDesc = failDesc;
    }

    public String getAid() {
        return aid;
    }

    public USB_AUTOMOUNT_DATA getAutomountData() {
        return automountData;
    }

    public void setAutomountData(USB_AUTOMOUNT_DATA automountData) {
        this.automountData = automountData;
    }

    public USB_STATUS_DATA getUsbStatusData() {
        return usbStatusData;
    }

    public void setUsbStatusData(USB_STATUS_DATA usbStatusData) {
        this.usbStatusData = usbStatusData;
    }

    public USB_DESCRIPTION getFailDesc() {
        return failDesc;
    }

    /**
     * Replaces the stored description outright; passing null clears it.
     */
    public void setFailDesc(USB_DESCRIPTION failDesc) {
        this.failDesc = failDesc;
    }
}
