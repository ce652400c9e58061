package com.jalnovel.optical.viking.util;

import com.jalnovel.optical.equipment.PrimaryStateI;

/**
 * Primary state of an equipment or facility, with whether that state is in service and whether
 * the entity is also in maintenance (MT secondary state). An entity in maintenance is not in
 * service, whatever its primary state.
 */
public class PrimaryState extends Constant implements PrimaryStateI
{
    private final boolean inService;
    private final boolean mtState;

    public PrimaryState(String key, String sonet, String sdh, boolean inService)
    {
        // This form is never in maintenance.
        this(key, sonet, sdh, inService, false);
    }

    public PrimaryState(String key, String sonet, String sdh, String sdhj, boolean inService)
    {
        super(key, sonet, sdh, sdhj);
        this.inService = inService;
        // The form with the SDH-J text never carries maintenance.
        this.mtState = false;
    }

    public PrimaryState(String key, String sonet, String sdh, boolean inService, boolean mtState)
    {
        super(key, sonet, sdh);
        this.inService = inService;
        this.mtState = mtState;
    }

    public boolean isInService()
    {
        // Maintenance overrides the primary state: inService true with mtState true gives false.
        return inService && !mtState;
    }

    /** Whether the primary state itself is in service, maintenance aside. */
    public boolean isPrimaryStateInService()
    {
        return inService;
    }

    public boolean isMTState()
    {
        return mtState;
    }
}
