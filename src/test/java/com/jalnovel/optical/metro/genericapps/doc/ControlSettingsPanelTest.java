/*
 * Checks that ControlSettingsPanel keeps view data set before its view exists and writes it into
 * the view when getView is first called. The panel runs on a reflective AppControlI and on an
 * anonymous subclass whose combo, dialog and item hooks do nothing, so only the data-to-field path
 * counts.
 */
package com.jalnovel.optical.metro.genericapps.doc;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.selfdescription.util.FieldParameter;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.util.VikingProperties;
import java.lang.reflect.Proxy;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;

/** The settings panel of a domain optical controller. */
class ControlSettingsPanelTest {

    @Test
    void dataSetBeforeTheViewIsFirstAskedForFillsTheView() {
        // The handler answers every call with whether the method returns boolean, so boolean
        // queries on the control answer true.
        AppControlI control = (AppControlI) Proxy.newProxyInstance(AppControlI.class.getClassLoader(),
                new Class<?>[] {AppControlI.class}, (proxy, method, args) -> method.getReturnType() == boolean.class);
        ControlSettingsPanel settings = new ControlSettingsPanel(control, new ResourceAdapter(),
                List.of(new FieldParameter("DOCMODE", "Mode", "TEXT", "-", false, false, false)), null) {
            protected void addItemsToField(JComboBox field, FieldParameter info) {
            }

            protected DialogControlSettingsEdit createEditDialogControl(AppControlI aControl, ResourceAdapter aBundle,
                    List<FieldParameter> aEditFieldList) {
                return null;
            }

            protected Object getItem(JComboBox field, FieldParameter info, String key) {
                return null;
            }

            // Returning the key unchanged keeps resource lookups from shaping the field text.
            protected String getText(FieldParameter info, String key) {
                return key;
            }
        };
        VikingProperties data = new VikingProperties();
        data.setPropertyValue("DOCAID", "DOC-1-1");
        data.setPropertyValue("DOCMODE", "Foreign Line");
        // The anonymous DOCInstance names DOCAID as its AID property, which data holds as DOC-1-1.
        settings.setViewData(new DOCInstance(data) {
            protected String getAIDKey() {
                return "DOCAID";
            }
        });
        // getView is first called only after setViewData, which is the order under test, and the
        // DOCMODE field must then hold the stored text.
        ViewSettingsPanel view = (ViewSettingsPanel) settings.getView();
        assertEquals("Foreign Line", ((JTextField) view.getField("DOCMODE")).getText());
    }
}
