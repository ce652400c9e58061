/*
 * Holds the fields of one existing child of a parent facility as public final values, read
 * directly with no getters. Any field may be null, since the two shorter constructors fill the
 * later fields with null.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.FACILITY_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.ODU_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.TCM_MODE;

import java.util.List;

/**
 * A child facility that already exists under a parent: what a new child must not collide with,
 * such as its trib port, its used trib slots, its TCM level or its DS2/E2 group.
 */
public class SiblingData {

    /**
     * The access identifier of the existing child.
     */
    public final String aid;

    public final FACILITY_TYPE facilityType;

    public final ODU_RATE oduRate;

    public final Integer tribPort;

    /**
     * The caller's list is kept as the same reference, not copied, so later changes to that list
     * show through here.
     */
    public final List<Integer> tribSlotAssignment;

    public final Integer tcmLevel;

    public final TCM_MODE tcmMode;

    public final String tsprov;

    /**
     * Identifies one of the DS2/E2 groups the sibling belongs to; null when the caller gave none.
     */
    public final Integer group1;

    /**
     * Identifies a second DS2/E2 group of the sibling; null when the caller gave none.
     */
    public final Integer group2;

    /**
     * For siblings with no TCM mode, timeslot provisioning or groups: tcmMode, tsprov, group1 and
     * group2 all become null.
     */
    public SiblingData(String aid, FACILITY_TYPE facilityType, ODU_RATE oduRate, Integer tribPort,
            List<Integer> tribSlotAssignment, Integer tcmLevel) {
        this(aid, facilityType, oduRate, tribPort, tribSlotAssignment, tcmLevel, null, null);
    }

    /**
     * Same as the full constructor, with group1 and group2 left null.
     */
    public SiblingData(String aid, FACILITY_TYPE facilityType, ODU_RATE oduRate, Integer tribPort,
            List<Integer> tribSlotAssignment, Integer tcmLevel, TCM_MODE tcmMode, String tsprov) {
        this(aid, facilityType, oduRate, tribPort, tribSlotAssignment, tcmLevel, tcmMode, tsprov, null, null);
    }

    public SiblingData(String aid, FACILITY_TYPE facilityType, ODU_RATE oduRate, Integer tribPort,
            List<Integer> tribSlotAssignment, Integer tcmLevel, TCM_MODE tcmMode, String tsprov, Integer group1,
            Integer group2) {
        this.aid = aid;
        this.facilityType = facilityType;
        this.oduRate = oduRate;
        this.tribPort = tribPort;
        this.tribSlotAssignment = tribSlotAssignment;
        this.tcmLevel = tcmLevel;
        this.tcmMode = tcmMode;
        this.tsprov = tsprov;
        this.group1 = group1;
        this.group2 = group2;
    }
}
