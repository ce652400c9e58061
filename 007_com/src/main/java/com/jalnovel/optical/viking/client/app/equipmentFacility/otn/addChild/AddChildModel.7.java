package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import com.jalnovel.optical.viking.util.Constant;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public class AddChildModel {

	public enum MAPPING_TYPE { AMP, GMP, BMP, IMP, NONE };

	public enum TCM_MODE
	{
		MONITOR,
		TERMINATED
	};

	public enum CLIENT_TYPE {
		ETH,
		OTN
	};

	public final MAPPING_TYPE mappingType;
	public final int maxTribPorts;
	public final int maxTimeSlots;
	public final int numTimeSlots;
	public final boolean tsAssignmentEnabled;
	public final TSSIZE [] tsSizes;
	public final ODU_RATE [] oduRates;
	public final boolean conditioningTypeEnabled;
	public final boolean ctpModeEnabled;
	public final TCM_MODE [] tcmModes;
	public final boolean fixedPayloads;
	public final CLIENT_TYPE [] clientTypes;

	public final boolean isOnlyMannualAssignSupported;
	public final boolean isFlexible;
	public final int minNumTimeSlots;
	public final String[] bitRates;
	public final Constant[] oDUCTPClientType;

	public final boolean isAutoParentSupport;

	/**
	 * Passes null as the fifth argument to the five-argument overload; hasModel relies on a null
	 * result meaning no model exists for the combination.
	 */
	public static AddChildModel getModel(ParentData parentInfo, FACILITY_TYPE facilityType, ODU_RATE oduRate, TSSIZE payloadType) {
		return getModel(parentInfo, facilityType, oduRate, payloadType, null);
	}

	public static boolean hasModel(ParentData parentInfo, FACILITY_TYPE facilityType, ODU_RATE oduRate, TSSIZE payloadType) {
		return getModel(parentInfo, facilityType, oduRate, payloadType) != null;
	}

	/**
	 * Arrays are stored by reference, not copied, so changes made by the caller afterwards show
	 * through this model.
	 */
	protected AddChildModel(
			boolean isAutoParentSupport,
			MAPPING_TYPE mappingType,
			int maxTribPorts,
			int maxTimeSlots,
			int numTimeSlots,
			boolean isFlexible,
			int minNumTimeSlots,
			boolean tsAssignEnabled,
			boolean isOnlyMannualAssignSupported,

			TSSIZE [] tsSizes,
			ODU_RATE [] oduRates,
			boolean conditioningTypeEnabled,
			boolean ctpModeEnabled,
			TCM_MODE [] tcmModes,
			boolean fixedPayloads,
			CLIENT_TYPE[] clientTypes,
			String[] bitRates,
			Constant[] oDUCTPClientType)
	{
		this.mappingType = mappingType;
		this.maxTribPorts = maxTribPorts;
		this.maxTimeSlots = maxTimeSlots;
		this.numTimeSlots = numTimeSlots;
		this.isFlexible = isFlexible;
		// Clamps the minimum so it never exceeds numTimeSlots, e.g. min 8 with num 4 stores 4; a
		// smaller minimum is kept as given.
		this.minNumTimeSlots = (minNumTimeSlots >= numTimeSlots)? numTimeSlots: minNumTimeSlots;
		this.tsAssignmentEnabled = tsAssignEnabled;
		this.isOnlyMannualAssignSupported = isOnlyMannualAssignSupported;
		this.tsSizes = tsSizes;
		this.oduRates = oduRates;
		this.conditioningTypeEnabled = conditioningTypeEnabled;
		this.ctpModeEnabled = ctpModeEnabled;
		this.tcmModes = tcmModes;
		this.fixedPayloads = fixedPayloads;
		this.clientTypes = clientTypes;
		this.bitRates = bitRates;
		this.oDUCTPClientType =oDUCTPClientType;
		this.isAutoParentSupport = isAutoParentSupport;
	}

	protected AddChildModel(
			MAPPING_TYPE mappingType,
			int maxTribPorts,
			int maxTimeSlots,
			int numTimeSlots,
			boolean isFlexible,
			int minNumTimeSlots,
			boolean tsAssignEnabled,
			boolean isOnlyMannualAssignSupported,

			TSSIZE [] tsSizes,
			ODU_RATE [] oduRates,
			boolean conditioningTypeEnabled,
			boolean ctpModeEnabled,
			TCM_MODE [] tcmModes,
			boolean fixedPayloads,
			CLIENT_TYPE[] clientTypes,
			String[] bitRates,
			Constant[] oduCTPClientType)
	{
		// Models built without the flag never support an automatic parent.
		this(false, mappingType, maxTribPorts,  maxTimeSlots,
				numTimeSlots,  isFlexible,  minNumTimeSlots,
				tsAssignEnabled,  isOnlyMannualAssignSupported,
				tsSizes, oduRates, conditioningTypeEnabled,
				ctpModeEnabled, tcmModes, fixedPayloads, clientTypes, bitRates,
				oduCTPClientType);
	}

	protected AddChildModel(
			MAPPING_TYPE mappingType,
			int maxTribPorts,
			int maxTimeSlots,
			int numTimeSlots,
			boolean tsAssignEnabled,
			boolean isOnlyMannualAssignSupported,

			TSSIZE [] tsSizes,
			ODU_RATE [] oduRates,
			boolean conditioningTypeEnabled,
			boolean ctpModeEnabled,
			TCM_MODE [] tcmModes,
			boolean fixedPayloads,
			CLIENT_TYPE[] clientTypes)
	{
		// This overload is never flexible and sets the minimum equal to numTimeSlots; bitRates and
		// the client-type constants become empty arrays, not null.
		this(mappingType, maxTribPorts,  maxTimeSlots,
				numTimeSlots, false, numTimeSlots,
				tsAssignEnabled, isOnlyMannualAssignSupported,
				tsSizes, oduRates, conditioningTypeEnabled, ctpModeEnabled,
				tcmModes, fixedPayloads, clientTypes,
				new String[0], new Constant[0]);
	}

	protected AddChildModel(
			MAPPING_TYPE mappingType,
			int maxTribPorts,
			int maxTimeSlots,
			int numTimeSlots,
			boolean tsAssignEnabled,

			TSSIZE [] tsSizes,
			ODU_RATE [] oduRates)
	{
		// Leaves conditioning type and CTP mode off and tcmModes null, so callers must handle a
		// null tcmModes array.
		this(mappingType, maxTribPorts,  maxTimeSlots, numTimeSlots, tsAssignEnabled, tsSizes, oduRates, false, false, null);
	}

	protected AddChildModel(
			MAPPING_TYPE mappingType,
			int maxTribPorts,
			int maxTimeSlots,
			int numTimeSlots,
			boolean tsAssignEnabled,

			TSSIZE [] tsSizes,
			ODU_RATE [] oduRates,
			boolean ctpModeEnabled)
	{
		// Same as the shorter overload except CTP mode is passed through; conditioning stays off
		// and tcmModes stays null.
		this(mappingType, maxTribPorts,  maxTimeSlots, numTimeSlots, tsAssignEnabled, tsSizes, oduRates, false, ctpModeEnabled, null);
	}

	private AddChildModel(
			MAPPING_TYPE mappingType,
			int maxTribPorts,
			int maxTimeSlots,
			int numTimeSlots,
			boolean tsAssignEnabled,

			TSSIZE [] tsSizes,
			ODU_RATE [] oduRates,
			boolean conditioningTypeEnabled,
			boolean ctpModeEnabled,
			TCM_MODE [] tcmModes)
	{
		this(mappingType, maxTribPorts,  maxTimeSlots, numTimeSlots, tsAssignEnabled,
				tsSizes, oduRates, conditioningTypeEnabled, ctpModeEnabled, tcmModes, false);
	}

	protected AddChildModel(
			MAPPING_TYPE mappingType,
			int maxTribPorts,
			int maxTimeSlots,
			int numTimeSlots,
			boolean tsAssignEnabled,

			TSSIZE [] tsSizes,
			ODU_RATE [] oduRates,
			boolean conditioningTypeEnabled,
			boolean ctpModeEnabled,
			TCM_MODE [] tcmModes,
			boolean fixedPayloads)
	{
		// Manual-only assignment is forced off and clientTypes is null here, unlike bitRates,
		// which the next overload sets to an empty array.
		this(mappingType, maxTribPorts,  maxTimeSlots, numTimeSlots, tsAssignEnabled,
				false, tsSizes, oduRates, conditioningTypeEnabled, ctpModeEnabled,
				tcmModes, fixedPayloads, null);
	}

	public ODU_RATE[] getOduRates() {
		return oduRates;
	}

	/*
	 * This function gets the supported Plug Rates for the plug equipped in ETTP facility
	 * */
	public static Set<ODU_RATE> getSupportedETTPRatesForPlugPEC(String pec) {
		// A fresh mutable set is returned each call, empty for a null PEC, so callers never
		// receive null.
		Set<ODU_RATE> rates = new HashSet<>();
		if(pec == null)
			return rates;

		// Matching is by prefix, and one PEC can match several lists, so the result may hold more
		// than one rate. Nothing matched gives an empty set.
		Stream.of(ETH10M_SUPPORTED_PLUGS).forEach(pecPrefix -> {
			if(pec.startsWith(pecPrefix))
				rates.add(ODU_RATE.ETH10M);
		});

		Stream.of(ETH100M_SUPPORTED_PLUGS).forEach(pecPrefix -> {
			if(pec.startsWith(pecPrefix))
				rates.add(ODU_RATE.ETH100M);
		});

		Stream.of(ETH1G_SUPPORTED_PLUGS).forEach(pecPrefix -> {
			if(pec.startsWith(pecPrefix))
				rates.add(ODU_RATE.ETH1G);
		});

		Stream.of(ETH10G_SUPPORTED_PLUGS).forEach(pecPrefix -> {
			if(pec.startsWith(pecPrefix))
				rates.add(ODU_RATE.ETH10G);
		});

		return rates;
	}

	/*
	 * This function gets the supported Plug Rates for the plug equipped in STTP facility
	 * */
	public static Set<ODU_RATE> getSupportedSTTPRatesForPlugPEC(String pec) {
		// A null PEC yields an empty set, the same as a PEC that matches no prefix.
		Set<ODU_RATE> rates = new HashSet<>();
		if(pec == null)
			return rates;

		// One prefix can appear in several OC lists, so one plug can report several STTP rates at
		// once.
		Stream.of(OC1_SUPPORTED_PLUGS).forEach(pecPrefix -> {
			if(pec.startsWith(pecPrefix))
				rates.add(ODU_RATE.OC1);
		});

		Stream.of(OC3_SUPPORTED_PLUGS).forEach(pecPrefix -> {
			if(pec.startsWith(pecPrefix))
				rates.add(ODU_RATE.OC3);
		});

		Stream.of(OC12_SUPPORTED_PLUGS).forEach(pecPrefix -> {
			if(pec.startsWith(pecPrefix))
				rates.add(ODU_RATE.OC12);
		});

		Stream.of(OC48_SUPPORTED_PLUGS).forEach(pecPrefix -> {
			if(pec.startsWith(pecPrefix))
				rates.add(ODU_RATE.OC48);
		});

		Stream.of(OC192_SUPPORTED_PLUGS).forEach(pecPrefix -> {
			if(pec.startsWith(pecPrefix))
				rates.add(ODU_RATE.OC192);
		});

		return rates;
	}

	public enum FACILITY_TYPE {
		OTUTTP,
		ODUTTP,
		ODUCTP,
		TCMTTP,
		TCMCTP,

		ETTP,
		CBRTTP,
		STTP,
		WAN,
		PATH,
		PDH,
		PKTIWF,
		UNKNOWN,
		FLEXI;

		/**
		 * Matching is exact and case-sensitive on the constant name; null or unknown text maps to
		 * UNKNOWN instead of throwing.
		 */
		public static FACILITY_TYPE findFacilityType(String facType) {
			final Optional<FACILITY_TYPE> optionalVal = Stream.of(FACILITY_TYPE.values())
					.filter(p -> p.name().equals(facType))
					.findFirst();

			// Because names are unique, findFirst finds at most one match.
			return optionalVal.isPresent() ? optionalVal.get() : UNKNOWN;
		}
	}

	/**
	 * These arrays are public and mutable; changing an entry changes results for every caller of
	 * the rate lookups.
	 */
	public static final String [] OC1_SUPPORTED_PLUGS = {
		"160-9014-900",
		"160-9015-900",
		"160-9016-900",
		"NTTP08",
		"NTTP09",
		"NTTP10",
		"NTTP12",
		"NTTP61B"
	};

	public static final String [] OC3_SUPPORTED_PLUGS = {
		"160-9014-900",
		"160-9015-900",
		"B-700-1036-001",
		"NTK580",
		"NTK590",
		"NTK596",
		"NTK592",
		"NTTP02",
		"NTTP60",
		"NTTP04"
	};

	public static final String [] OC12_SUPPORTED_PLUGS = {
		"160-9014-900",
		"160-9015-900",
		"B-700-1036-001",
		"NTK580",
		"NTK590",
		"NTK596",
		"NTTP04",
		"NTTP05"
	};

	public static final String [] OC48_SUPPORTED_PLUGS = {
		"NTK580",
		"NTK590",
		"NTK596",
		"NTK585",
		"NTK586",
		"NTK591",
		"NTTP01",
		"NTTP03",
		"NTTP06",
		"NTTP07",
		"NTTP13",
		"NTTP58",
		"NTTP59",
		"NTTP61A",
		"XCVR-080U",
		"B-700-1036-001"
	};

	/**
	 * Short prefixes such as these match every PEC that starts with them, so adding a longer PEC
	 * under the same prefix also gives it this rate.
	 */
	public static final String [] OC192_SUPPORTED_PLUGS = {
		"160-91",
		"160-92"
	};

	public static final String [] ETH100M_SUPPORTED_PLUGS = {
			"NTTP08",
			"NTTP09",
			"NTTP10",
			"NTTP12",
			"NTTP61B",
			"B-700-1036-001",
			"NTTP61C"
	};

	public static final String [] ETH1G_SUPPORTED_PLUGS = {
			"B-700-1036-001",
			"NTK585",
			"NTK591",
			"NTTP01",
			"NTTP06",
			"NTTP07",
			"NTTP58",
			"NTTP59",
			"NTTP61A",
			"XCVR-080U",
			"NTTP61C"
	};

	public static final String [] ETH10G_SUPPORTED_PLUGS = {
			"160-91",
			"160-92",
			"NTTP30"
	};

	public enum TSSIZE
	{
		ODU0,
		ODU1
	}

	/**
	 * Leaves out the flexible, minimum, bit-rate, client-type, auto-parent and manual-only fields,
	 * so two models can print the same while differing.
	 */
	@Override
	public String toString() {
		return "AddChildModel [mappingType=" + mappingType + ", maxTribPorts=" + maxTribPorts + ", maxTimeSlots="
				+ maxTimeSlots + ", numTimeSlots=" + numTimeSlots + ", tsAssignmentEnabled=" + tsAssignmentEnabled
				+ ", tsSizes=" + Arrays.toString(tsSizes) + ", oduRates=" + Arrays.toString(oduRates)
				+ ", conditioningTypeEnabled=" + conditioningTypeEnabled + ", ctpModeEnabled=" + ctpModeEnabled
				+ ", tcmModes=" + Arrays.toString(tcmModes) + ", fixedPayloads=" + fixedPayloads + "]";
	}
}
