package com.jalnovel.optical.viking.common.app.addEquipment;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.product.ApplicationI;

/**
 *  Define the capabilities we want for the add equipment objects in member shelf application
 *
 */
public interface AddEquipmentControllerI
{
    public void postAddEquipment(boolean doShow, Object parent);
    public boolean equipmentAdded();
    public boolean getAddState(MemberShelf shelf);
    public void showDialog(ApplicationI application, MemberShelf memberShelf);
    public void cleanUp();
    public void stop();
    public boolean isDialogRefreshed();
    public void setDialogRefreshed(boolean b);
}
