package consolidation.nodalmgr;

import com.jalnovel.optical.sm.nodalmgr.NMProduct;

import java.awt.Image;
import java.util.List;

/**
 * Nodal manager product of a consolidated CPL NE (release below 4).
 */
public class CPLNMProduct extends NMProduct
{
    public CPLNMProduct(String theBaseName, Image anIcon, List appMenuData, List nodalAppStartupData,
            boolean isNewWindowEligible)
    {
        // Passes every argument through unchanged; menus and startup data come only from the
        // caller.
        super(theBaseName, anIcon, appMenuData, nodalAppStartupData, isNewWindowEligible);
    }
}
