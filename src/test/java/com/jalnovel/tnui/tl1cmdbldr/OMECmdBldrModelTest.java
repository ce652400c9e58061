/*
 * Checks how OMECmdBldrModel loads the TL1 command set and handles command formats. init reads the
 * commands through the class loader set just before it and groups them. The first two tests pick
 * commands out of the Equipment group by label. The last two work on single pieces without calling
 * init.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The command set that the TL1 Command Builder reads from the release. */
class OMECmdBldrModelTest {

    @Test
    void theCommandSetGivesRetrieveAndEditCommandsInTheirGroups() throws Exception {
        OMECmdBldrModel model = new OMECmdBldrModel();
        // The release class loader must be set before init, which reads the command set through
        // it; the test's own loader is used here.
        model.setReleaseClassLoader(getClass().getClassLoader());
        model.init();
        TL1Group equipment = (TL1Group) model.getGroupsTable().get("Equipment");
        TL1CommandModel retrieve = null;
        TL1CommandModel edit = null;
        for (Object command : equipment.getCmdsList()) {
            String label = ((TL1CommandModel) command).getCmdLabel();
            // One pass over the list fills both variables, each keeping the last command seen with
            // its label.
            retrieve = label.equals("RTRV-EQPT") ? (TL1CommandModel) command : retrieve;
            edit = label.equals("ED-EQPT") ? (TL1CommandModel) command : edit;
        }
        // Optional parts appear in square brackets: the AID of RTRV-EQPT, and both named
        // parameters of ED-EQPT.
        assertEquals("RTRV-EQPT:TID:[AID]:CTAG;", retrieve.getFormat());
        assertEquals("ED-EQPT:TID:AID:CTAG:::[PROVPEC=],[CTYPE=];", edit.getFormat());
    }

    @Test
    void aParameterNameThatTheCommandLacksFindsNoParameter() throws Exception {
        OMECmdBldrModel model = new OMECmdBldrModel();
        model.setReleaseClassLoader(getClass().getClassLoader());
        model.init();
        TL1CommandModel retrieve = null;
        for (Object command : ((TL1Group) model.getGroupsTable().get("Equipment")).getCmdsList()) {
            retrieve = ((TL1CommandModel) command).getCmdLabel().equals("RTRV-EQPT") ? (TL1CommandModel) command : retrieve;
        }
        // PROVPEC is a parameter of ED-EQPT, not of RTRV-EQPT, so the lookup must give null.
        assertNull(retrieve.findParameterModelFor("PROVPEC"));
    }

    @Test
    void anOptionalParameterAfterALongerWordHoldingItsNameGetsItsBrackets() {
        // PROVPEC= contains PEC, so a plain text search would bracket the PEC inside PROVPEC; only
        // the standalone PEC after the comma may get brackets.
        StringBuffer format = new StringBuffer("ED-EQPT:TID:AID:CTAG:::PROVPEC=,PEC=;");
        assertEquals("ED-EQPT:TID:AID:CTAG:::PROVPEC=,[PEC]=;",
                new OMECmdBldrModel().insertOptionalBrackets(format, "PEC", 1).toString());
    }

    @Test
    void removingAnAidValueDropsItsOwnDescription() {
        // The domain starts with two entries, "" and <AID>, that have no description, so 1-B at
        // domain index 3 pairs with slot B at index 1, and removing it must drop both.
        TL1ParameterModel aid = new TL1ParameterModel("AID", "", "AID", ":", "", "Y", false,
                new String[] {"", "<AID>", "1-A", "1-B", "1-C"}, new String[] {"slot A", "slot B", "slot C"});
        aid.removeDomainValue("1-B");
        assertArrayEquals(new String[] {"", "<AID>", "1-A", "1-C"}, aid.getDomain());
        assertArrayEquals(new String[] {"slot A", "slot C"}, aid.getAidDesc());
    }
}
