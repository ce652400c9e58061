/*
 * Supplies a reduced shelf model for a shelf whose type is not known: display and shelf modes
 * report UNKNOWN, and the equipment, inventory, protection, shelf-info and self-description
 * getters return null. preInitialize runs once per lifetime, installing a plain
 * VikingSonetSdhTranslator and starting member shelf model population.
 * handleMemberShelfModelComplete then looks up the logged-in shelf and notifies the Viking
 * product. destroy disposes the member shelf model and clears the flag, so preInitialize can run
 * again.
 */
package com.jalnovel.optical.viking;

import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.infoscreen.ShelfInfoModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.UnknownMemberShelfModelImpl;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;

import java.util.ArrayList;

import net.jcip.annotations.GuardedBy;

/**
 * Model for mgmt of an Unknown Shelf. Has limited capabilities.
 * 
 */
public class UnknownShelfModel extends ShelfModel {
    @GuardedBy("this")
    private MemberShelfModel memberShelfModel;
    @GuardedBy("this")
    private SonetSdhTranslatorI sonetSDHTranslator;
    /**
     * Set once preInitialize has started for a Viking product and cleared by destroy;
     * handleMemberShelfModelComplete skips its lookup and its notification while it is false.
     */
    @GuardedBy("this")
	private boolean unknownPreInitialized = false;
	
	
	public UnknownShelfModel(Product product) 
	{
		super(product);
	}

	/**
	 * The self-description argument is ignored; preInitialize passes null.
	 */
	@Override
	protected synchronized VikingSonetSdhTranslator createTranslator(NESelfDescription neData)
	{
		return new VikingSonetSdhTranslator();
	}
	


	@Override
	protected synchronized void destroy()
	{
		if (memberShelfModel != null)
		{
			memberShelfModel.dispose();
			memberShelfModel=null;
		}
		sonetSDHTranslator=null;
		unknownPreInitialized=false;
		super.destroy();
	}

	@Override
	public ShelfOperationMode getDisplayMode()
	{
		return ShelfOperationMode.UNKNOWN;
	}

	@Override
	public synchronized EquipmentModelI getEquipmentModel()
	{
		return null;
	}

	@Override
	public synchronized InventoryModelI getInventoryModel()
	{
		return null;
	}

	@Override
	public synchronized MemberShelfModel getMemberShelfModel()
	{
		// Created lazily on first request, including from handleMemberShelfModelComplete, and
		// created again after destroy has disposed it.
		if (memberShelfModel == null) {
			memberShelfModel = new UnknownMemberShelfModelImpl((Viking) myProduct);
		}
		return memberShelfModel;
	}

	@Override
	public NESelfDescription getNESelfDescriptionData()
	{
		return null;
	}

	@Override
	public ProtectionProvisioningI getProtectionProvisioningModel()
	{
		return null;
	}

	@Override
	public ShelfOperationMode getShelfMode()
	{
		return ShelfOperationMode.UNKNOWN;
	}

	@Override
	public ShelfInfoModel getShelfModel()
	{
		return null;
	}

	@Override
	public synchronized SonetSdhTranslatorI getTranslator()
	{
		return sonetSDHTranslator;
	}
	
	
	@Override
	public synchronized ArrayList<String> getURLProtocols() {
		ArrayList<String> supportedURLProtocols;
		supportedURLProtocols = new ArrayList<String>(3);
		supportedURLProtocols.add("ftp");
		supportedURLProtocols.add("file");
		supportedURLProtocols.add("sftp");
		return supportedURLProtocols;
	}
	@Override
	public void initialize() 
	{
		
	}
	
	@Override
	public void preInitialize() 
	{
		boolean initMemberModel = false;
		
		synchronized (this) 
		{
			if (!unknownPreInitialized) 
			{
				// A non-Viking product leaves the flag unset, so no translator or member model is
				// set up and a later call can still try again.
				if (!(myProduct instanceof Viking)) 
				{
					return;
				}
				// Because the flag is set inside the lock, only one of several concurrent callers
				// goes on to populate the member model.
				unknownPreInitialized = true;
				setTranslator(createTranslator(null));
				initMemberModel = true;
			}
		}
		
		if (initMemberModel) // Done outside of the synchronized block
		{
			initMemberShelfModel();
		}
	}

	@Override
	protected void setNESelfDescriptionData(NESelfDescription aNeData)
	{
	
	}
	
	@Override
	public void setShelfMode(ShelfOperationMode sMode,ShelfOperationMode dMode)
	{
	
	}

	@Override
	protected synchronized void setTranslator(VikingSonetSdhTranslator aTranslator)
	{
		sonetSDHTranslator=aTranslator;
	}

	@Override
	protected void handleMemberShelfModelComplete(Object error) 
	{
		Viking loginProduct = null;
		
		synchronized (this) 
		{	
			// Check if preInitialize is still ok
			if ( unknownPreInitialized == true )
			{
				loginProduct = (Viking)myProduct;
				
				// Look up the logged in shelf in the member shelf model
				MemberShelf loggedInShelf = null;
				if (loginProduct != null)
				{
					loggedInShelf = getMemberShelfModel().getMemberShelf( loginProduct.getShelfID() );
				}
				
				// If there was an error or the login shelf was not found -> log the error
				if ( error != null || (loggedInShelf == null) )
				{
					String errorString = "Could not find logged in Shelf in Member Shelf Model.";
					// The reported error text replaces the default message when there is one.
					if (error != null)
						errorString = error.toString();
					Context.logError("Unknown Shelf Model: Unable to populate Member Shelf Model: " + errorString);
				}
			}
			

			// Notify the Viking product that pre-initialization is completed.
			if ( loginProduct != null )
				loginProduct.handleShelfModelPreInitializedCompleted();	
		}
	}

}
