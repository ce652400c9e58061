package com.jalnovel.optical.viking.client.app.comms_setting.common;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDescriptionModel;
import com.jalnovel.optical.viking.client.app.comms_setting.lan.LanInfoModel;
import com.jalnovel.optical.viking.common.app.comms_setting.LLSDCCData;

import java.util.Vector;

import javax.swing.JPanel;

/**
 * A controller of one communications settings panel, driven by the communications settings
 * application for the selected shelf.
 */
public interface CommsPanelControllerI {

    /**
     * The panel is shown inside the container given.
     */
    void activate(JPanel container);

    void refresh(boolean ipOrSnmp);

    /**
     * The shelf whose data the panel shows.
     */
    void setShelfNumber(int shNo);

    void setCommsDescriptionData(CommsDescriptionModel commsDescription);

    void setIpableAIDS(Vector<Object> ipableAids);

    void setLanData(LanInfoModel lanInfoCachedModelData);

    void setLlSdccData(LLSDCCData[] llsdccCacheData);

    /**
     * True marks the data shown as out of date.
     */
    void setDataOld(boolean old);

    void cleanup();

    /** The panel is hidden (another panel of the application is shown): it stops following its data. */
    void deActivatePanel();

    /** The panel is shown again: it follows its data again. */
    void reActivatePanel();

    /**
     * The NE reported a change of the data of the panel (a database change of the command given).
     */
    void update(String eventCommandCode);
}
