/*
 * Builds a FacGroupModel and polls its data until FACGRP-1-1 appears with at least one member,
 * then checks that group's label and first member.
 */
package com.sellara.optical.viking.facilityGroup.server;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.facilityGroup.common.FacGroupI;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The facility groups of a network element as the Facility Groups screen reads them. */
class FacGroupModelTest {

    @Test
    void aGroupIsReadWithItsMembers() throws Exception {
        Viking viking = StandIn.shared();
        FacGroupModel model = new FacGroupModel(viking);
        FacGroupI group = null;
        // Up to 100 polls at 100 ms. Each pass rescans every group and keeps the last one whose Id
        // matches, so a copy read without members is replaced once a fuller one appears.
        for (int i = 0; i < 100 && (group == null || group.getFacGroupMembers().isEmpty()); i++) {
            Thread.sleep(100);
            for (FacGroupI read : model.getData()) {
                group = "FACGRP-1-1".equals(read.getFacGroupAttributes().get("Id")) ? read : group;
            }
        }
        assertEquals("Client group", group.getFacGroupAttributes().get("LABEL"));
        assertEquals("OC192-1-5-1", group.getFacGroupMembers().get(0).getFacGroupMbrAttributes().get("MBR"));
    }
}
