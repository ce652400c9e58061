package consolidation;

import com.jalnovel.optical.cpl.CPL;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;

/**
 * Login-side state of a CPL NE: its login warning flags, the product id
 * shown to the user, and its place among its parent's subordinates.
 */
public class CPLWrapper
{
    private final CPL cpl;

    private String visibleProductId = "";

    private boolean aboveBelowBaseline;

    private boolean tidcEnabled;

    private boolean cplCraftLaunched;

    private boolean launchCraftFailed;

    public CPLWrapper(String tid, GatewayI gateway, CPL aCpl, String upc)
    {
        cpl = aCpl;
    }

    public CPLWrapper(String tid, GatewayI gateway, CPL aCpl, String upc,
            boolean validShelf)
    {
        this(tid, gateway, aCpl, upc);
    }

    /**
     * All accessors share this object's lock, so a value set on one thread is seen by a later read
     * on another.
     */
    public synchronized String getVisibleProductId()
    {
        return visibleProductId;
    }

    public synchronized void setVisibleProductId(String id)
    {
        visibleProductId = id;
    }

    public synchronized void setAboveBelowBaseline(boolean flag)
    {
        aboveBelowBaseline = flag;
    }

    public synchronized void setTidcEnabled(boolean flag)
    {
        tidcEnabled = flag;
    }

    public synchronized void setCplCraftLaunched(boolean flag)
    {
        cplCraftLaunched = flag;
    }

    public synchronized void setLaunchCraftFailed(boolean flag)
    {
        launchCraftFailed = flag;
    }

    /**
     * Removes the subordinate with the given id from the CPL's parent.
     * 
     * @return true if it was removed
     */
    public boolean removeSubordinate(String id)
    {
        ProductI parent = Product.getParentProduct(cpl);
        // A null parent also fails this test, so a CPL with no parent answers false and changes
        // nothing.
        if(!(parent instanceof Product))
        {
            return false;
        }
        Product sub = ((Product) parent).getSubordinate(id);
        // Nothing is removed unless the id resolves; removeElement drops only the first equal
        // entry and answers false if it is no longer in the vector.
        return sub != null
                && ((Product) parent).getSubordinatesVector().removeElement(sub);
    }
}
