/*
 * Asks the user to confirm deleting one facility group and, on a yes, shows activity and a start
 * status, then passes the group's Id to the model's delete call. The Id comes from the group's
 * attribute map under "Id". When bay IDs are supported, the bay suffix is added only to the text
 * shown in the prompt; the model gets the plain Id. A confirmed delete then drops the model and
 * app references, so each instance serves one deletion.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.sellara.optical.viking.facilityGroup.common.AbstractFacGroupModel;
import com.sellara.optical.viking.facilityGroup.common.FacGroupI;
import com.sellara.optical.viking.facilityGroup.utils.FacGroupResourceAdapter;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;

import java.text.MessageFormat;

public class DeleteFacGroupController implements DeleteFacGroupControllerI {
    private AbstractFacGroupModel model;
    private ApplicationI app;
    private Viking viking;

    public DeleteFacGroupController(Viking viking,AbstractFacGroupModel model, ApplicationI app) {
        this.viking = viking;
        this.model = model;
        this.app = app;
    }

    private WarningDialog warningDialog = null;
    /**
     * MessageFormat pattern in which {0} becomes the displayed Id; an Id of 7 gives "Deleting 7
     * facility group." followed by the question on a new line.
     */
    String format = "Deleting {0} facility group. \nAre you sure you want to continue?";

    @Override
    public void handleDelete(FacGroupI facGrp) {
        String facGroupId =facGrp.getFacGroupAttributes().get("Id").toString();
        if(viking.isBayIDSupported()){
            facGroupId = viking.appendBayId(facGroupId);
        }
        // No is passed as the default option, so the prompt starts on the choice that leaves the
        // group in place.
        warningDialog = new WarningDialog(Context.getFrame(app), EquipFacResourcesI.WARNING_TITLE, MessageFormat.format(format,
            facGroupId), new Object[] { Options.yes, Options.no }, Options.no, OptionDialog.WARNING);
        warningDialog.setVisible(true);
        // Any answer other than yes, including No, does nothing and keeps the controller usable.
        if (warningDialog.getSelectedOption() == Options.yes) {
            Context.showActivity(app, true);
            Context.showStatus(app, FacGroupResourceAdapter.bundle.getStringSafely("DELETE_FACGROUP_STARTED_STATUS"));
            // The Id is read again from the attribute map, so the model never sees the
            // bay-suffixed prompt text.
            model.deleteFacGroup(facGrp.getFacGroupAttributes().get("Id").toString());
            // After this the instance holds no model or app; a new controller is needed for
            // another delete.
            destroy();
        }
    }

    private void destroy() {
        model = null;
        app = null;
    }
}
