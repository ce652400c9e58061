package com.jalnovel.tnui.product;

import com.jalnovel.common.tl1.translator.sonet_sdh.xml.TL1TypeConstant;
import com.jalnovel.tnui.util.Constant;

import java.util.StringTokenizer;

public abstract class DefaultBandwidth implements Bandwidth
{
	protected PayloadRate nativeRate;
	protected int BLSRWorkingChannels;

	/**
	* The factory method used to create PayloadI objects.
	*
	* @param		rate	, PayloadRate representing the PayloadI
	* @return		PayloadI , a PayloadId object appropriate for the rate and product line.
	*/
	public PayloadId createPayloadId(PayloadRate rate)
	{
		String[] labels = getPayloadLabels( rate );
		if ( labels == null )
		{
			return null;
		}

        return new PayloadId( labels );
	}

	/**
	* The factory method used to create PayloadI objects.
	*
	* @param		rate	, PayloadRate representing the PayloadI
	* @return		PayloadId , a PayloadId object appropriate for the rate and product line.
	*/
	public PayloadId createPayloadId(PayloadRate rate, int[] vals)
	{
		String[] labels = getPayloadLabels( rate );
		if ( labels == null )
		{
			return null;
		}

		// Only rates that are also Constant get an id; any other rate falls through to the null
		// return at the end.
		if (rate instanceof Constant)
		{
			if ( rate.getDisplayMode().equals(TL1TypeConstant.SDH) )
			{
				// Only the slots set below are filled; for a VT/TU rate whose vals length is not
				// handled, the entries stay null.
				Constant[] display = new Constant[vals.length];
				 // convert vt1-x-y to au3-x-y-tug-z-w
				if ( rate.key.equalsIgnoreCase("VT1") || rate.key.equalsIgnoreCase("TU11") )
				{
					if( vals.length == 3 )
					{
						String value2 = Integer.toString(vals[1]);
						String value3 = Integer.toString(vals[2]);
						String sonetIdStr = Integer.toString(vals[0]); // sdh aid index
						// Splits a 1-based STS index into an SDH pair: VC4 = (n-1)/3+1, VC3 =
						// (n-1)%3+1; e.g. 7 gives "3-1", 3 gives "1-3".
						int vc4Value = ((vals[0]-1)/3+1);
						int vc3Value = (((vals[0]-1) % 3)+1);
						String sdhValue = Integer.toString(vc4Value) + "-" + Integer.toString(vc3Value);// id
						display[0] = new Constant(sonetIdStr, sdhValue);
						display[1] = new Constant(value2, value2);
						display[2] = new Constant(value3, value3);
					}
					else if( vals.length == 2 )
					{
						String value1 = Integer.toString(vals[0]);
						String value2 = Integer.toString(vals[1]);
						display[0] = new Constant(value1, value1);
						display[1] = new Constant(value2, value2);
					}
				}
				 // convert vt2-x-y to au3-x-y-tug-z-w
				else if ( rate.key.equalsIgnoreCase("VT2") || rate.key.equalsIgnoreCase("TU12") )
				{
					if( vals.length == 3 )
					{
						String value2 = Integer.toString(vals[1]);
						String value3 = Integer.toString(vals[2]);
						String sonetIdStr = Integer.toString(vals[0]); // sdh aid index
						int vc4Value = ((vals[0]-1)/3+1);
						int vc3Value = (((vals[0]-1) % 3)+1);
						String sdhValue = Integer.toString(vc4Value) + "-" + Integer.toString(vc3Value);// id
						display[0] = new Constant(sonetIdStr, sdhValue);
						display[1] = new Constant(value2, value2);
						display[2] = new Constant(value3, value3);
					}
				} // convert vt6-x-y to au3-x-y-tug-z-w
				else if ( rate.key.equalsIgnoreCase("VT6") || rate.key.equalsIgnoreCase("TU21") )
				{
					if( vals.length == 3 )
					{
						String value2 = Integer.toString(vals[1]);
						String value3 = Integer.toString(vals[2]);
						String sonetIdStr = Integer.toString(vals[0]); // sdh aid index
						int vc4Value = ((vals[0]-1)/3+1);
						int vc3Value = (((vals[0]-1) % 3)+1);
						String sdhValue = Integer.toString(vc4Value) + "-" + Integer.toString(vc3Value);// id
						display[0] = new Constant(sonetIdStr, sdhValue);
						display[1] = new Constant(value2, value2);
						display[2] = new Constant(value3, value3);
					}
				}
				 // convert sts1-x to au3-y
				else if ( rate.key.equalsIgnoreCase("STS1") || rate.key.equalsIgnoreCase("AU32"))
				{
					for ( int i = 0; i < vals.length; i++)
					{
						String sonetIdStr = Integer.toString(vals[i]); // sdh aid index
						int vc4Value = ((vals[i]-1)/3+1);
						int vc3Value = (((vals[i]-1) % 3)+1);
						String sdhValue = Integer.toString(vc4Value) + "-" + Integer.toString(vc3Value);// id

						display[i] = new Constant(sonetIdStr, sdhValue);
					}
				} // convert sts1-x to au4
				else
				{
					for ( int i = 0; i < vals.length; i++)
					{
						String sonetIdStr = Integer.toString(vals[i]); // sdh aid index
						// AU4 form keeps only the VC4 part of the index, so 1, 2 and 3 all display
						// as "1" while keeping their own key.
						int value = ((vals[i]-1)/3+1);
						display[i] = new Constant(sonetIdStr,Integer.toString(value));// id
					}
				}
				return new PayloadId( labels, display );
			}
			else if ( rate.getDisplayMode().equals(TL1TypeConstant.SONET) )
			{
				// SONET and any other display mode both use the raw integers unchanged.
				return new PayloadId( labels, vals );
			}
			else
			{
				return new PayloadId( labels, vals );
			}
		}

		return null;
	}



	/**
	* The factory method used to create PayloadI objects.
	*
	* @param		rate	, PayloadRate representing the PayloadI
	* @param		vals		, a string value that needs to be tokenized using "-"
	* @return		PayloadI , a PayloadId object appropriate for the rate and product line.
	*/
	public PayloadId createPayloadId(PayloadRate rate, String vals)
	{
		// Tokens that fail to parse become 0 rather than aborting, so "1-x-3" yields {1,0,3}.
		StringTokenizer parser = new StringTokenizer(vals, "-");
		int[] values = new int[parser.countTokens() ];
		int i = 0;
        while (parser.hasMoreTokens())
        {
			try
			{
				values[i++] = Integer.parseInt(parser.nextToken());
			}
			catch(Exception e)
			{
				values[i++] = 0;
			}
        }
		return createPayloadId( rate, values );
	}

	/**
	* This method find out all the array free bandwidth array for a given facility and byte value array.
	* @param valueChain, Object[], a array of byte values.  If it is null, then the user is requested to start a chain
	* @param rate, PayloadRate representing the available PayloadRate object available to choose from
	* @param direction, int, either FacilityI.END_A or FacilityI.END_Z
	* @return Object[], returns the free byte value constant - this array contains only "value" not the "label".
	*/
	public Object[] getAvailableValues(Object[] valueChain, PayloadRate rate, int direction)
	{
		// A null chain means nothing chosen yet, so the first level of values is offered.
		if ( valueChain == null )
		{
			valueChain = new Object[0];
		}

		int[][] allValues = getAllPayloadValues( rate );

		// The chain already holds one value per level, so there is no next level to pick from.
		if ( allValues.length == valueChain.length) /* nothing available is the chain is full */
		{
			return null;
		}

		// Levels after the one being chosen are filled with 0 when each candidate id is built.
		int[] aValue = new int[allValues.length];

		for ( int i = 0; i < aValue.length; i++ )
		{
			// Chain entries must be Constants whose key parses as an int, or this throws.
			aValue[i] = ( i < valueChain.length )
											? new Integer(((Constant) valueChain[i]).key).intValue()
											: 0;
		}

		// Sized to every candidate at this level; trimmed to the available ones at the end.
		Constant[] freeItems = new Constant[allValues[valueChain.length].length]; /* allocate largest possible */
		int size = 0;
		for ( int i = 0; i < allValues[valueChain.length].length; i++ )
		{
			aValue[valueChain.length] = allValues[valueChain.length][i];
			PayloadId payloadId = createPayloadId( rate, aValue );
			if ( isAvailable( payloadId, rate, direction ) )
			{
				freeItems[size] = payloadId.getConstantValues()[valueChain.length];
				size++;
			}
		}

		// Returns null, not an empty array, when nothing is free.
		if ( size == 0 )
		{
			return null;
		}

		/* messy code, just to cut the array */
		Constant[] freeBandwidth = new Constant[size];
		System.arraycopy(freeItems,0, freeBandwidth, 0, size);
		return freeBandwidth;
	}

	public int getPayloadLength(PayloadRate rate)
	{
		String[] labels = getPayloadLabels( rate );
		return ( labels == null )
					? 0
					: labels.length;
	}

/**
    * To get the free bandwidth for IPT and Ring based connections.
    * @param valueChain
    * @param rate
    * @param direction
    * @param iPTRingBLSRCheck
    * @return the free values, or null if there are none
    */
   public Object[] getAvailableValues( Object[] valueChain, PayloadRate rate,
                                       int direction, boolean iPTRingBLSRCheck )
   {
      int numberOfChannels = nativeRate.getSTSChannels();
      // Half the native STS channels count as working; e.g. 48 channels give 24 working.
      BLSRWorkingChannels = ( numberOfChannels / 2 );
      Object[] blsrBandwidthObj = null;

      if ( valueChain == null )
      {
         valueChain = new Object[0];
      }

      int[][] allValues = getAllPayloadValues( rate );
      if ( allValues.length == valueChain.length ) /* nothing available is the chain is full */
      {
         return null;
      }

      int[] aValue = new int[allValues.length];

      for ( int i = 0; i < aValue.length; i++ )
      {
         aValue[i] = ( i < valueChain.length ) ? new Integer( ( (Constant)valueChain[i] ).key )
            .intValue() : 0;
      }
      Constant[] freeItems = new Constant[allValues[valueChain.length].length]; /* allocate largest possible */
      Constant[] usedItems = new Constant[allValues[valueChain.length].length]; /* allocate largest possible */

      int size = 0;
      for ( int i = 0; i < allValues[valueChain.length].length; i++ )
      {
         aValue[valueChain.length] = allValues[valueChain.length][i];
         PayloadId payloadId = createPayloadId( rate, aValue );

         if ( isAvailable( payloadId, rate, direction ) )
         {
            freeItems[size] = payloadId.getConstantValues()[valueChain.length];
         }
         else
         {
            usedItems[size] = payloadId.getConstantValues()[valueChain.length];
         }
         // size advances for every candidate, so free and used stay index-aligned with gaps left
         // as null.
         size++;
      }

      if ( size == 0 )
      {
         return null;
      }
      // When true, only the free values are kept; otherwise ring rules are applied through
      // getBLSRPayloadValues.
      if ( iPTRingBLSRCheck )
      {
         int count = 0;
         Constant[] freeBandwidth = new Constant[size];
         for ( int p = 0; p < size; p++ )
         {
            if ( freeItems[p] != null )
            {
               freeBandwidth[count] = freeItems[p];
               count++;
            }
         }
         Constant[] iPTFreeBandwidth = new Constant[count];
         System.arraycopy( freeBandwidth, 0, iPTFreeBandwidth, 0, count );
         return iPTFreeBandwidth;
      }
      else
      {
         /* For Protected Ring BLSR */
         return getBLSRPayloadValues( freeItems, usedItems );
      }
   }

	/**
	 * Drops each free value whose matching working channel is in use: a used channel above the
	 * working count, minus that count, names the working channel to remove. Only values from 1 to
	 * the working count are kept. e.g. with 24 working, used 30 removes free 6.
	 */
	public Object[] getBLSRPayloadValues(Constant[] free, Constant[] used)
	{
		int count = 0;
		int counter = 0;
		Constant[] blsrFreeValues = null;
		Constant[] finalFreeValues = null;
		// temp has one entry per used slot; entries past count stay 0, and 0 is never kept in the
		// final list.
		int[] temp = new int[used.length];

		/**
		 * Compute the busybytes for the available mappings
		 */
		for(int i=0; i< used.length  ;i++)
		{		
			if (used[i] != null)
			{
				int value = Integer.parseInt(used[i].key);
				if(value > BLSRWorkingChannels)
				{
					int workingValue = value - BLSRWorkingChannels;
					temp[count] = workingValue;
					count++;
				}
			}
		}
		/**
		 * Copy the free array values to another variable
		 */
		blsrFreeValues = new Constant[free.length];
		for(int z=0; z < free.length;z++)
		{
			blsrFreeValues[z] = free[z];			
		}
		/**
		 * Invalidate all the unused values including the working in the free array for the corresponding to working values 
		 * and for the busy bytes
		 */
		if(temp != null && temp.length != 0)
		 {
			for(int j=0; j< temp.length;j++)
			{				
				int workingValue = temp[j];				
				for(int k=0; k< blsrFreeValues.length;k++)
				{		
					if(blsrFreeValues[k] != null )
					{
						if(Integer.parseInt(blsrFreeValues[k].key) != 0 ||Integer.parseInt(blsrFreeValues[k].key) <= BLSRWorkingChannels)
						{	
							if(Integer.parseInt (blsrFreeValues[k].key)  == workingValue)
							{
								// Marks the value with key "0" so the final pass drops it.
								blsrFreeValues[k] = new Constant("0","0") ;	
							}						
						}
					}
				}
			}
			
			finalFreeValues = new Constant[blsrFreeValues.length];
			
			int size = 0;
			for(int n=0;n<blsrFreeValues.length;n++)
			{				
				if(blsrFreeValues[n] != null && Integer.parseInt (blsrFreeValues[n].key) != 0 && Integer.parseInt (blsrFreeValues[n].key)  < BLSRWorkingChannels+1)
				{
					finalFreeValues[size] = blsrFreeValues[n];
					size++;
				}
			}

			// Null, not an empty array, when nothing survives.
			if ( size == 0 )
			{
			   return null;
			}
			Constant[] finalFreeBandwidth = new Constant[size];
			System.arraycopy( finalFreeValues, 0, finalFreeBandwidth, 0, size );
			return finalFreeBandwidth;		
		 }
		 else
		 {
		 	return null;
		 }
	}

}
