package com.fendelin.autoid.sdk.rfid;

import com.google.gson.annotations.SerializedName;
import com.fendelin.autoid.sdk.rfid.params.FilterType;
import com.fendelin.autoid.sdk.rfid.params.MemoryBank;

/**
 * This class contains filter conditions when reading or writing with RFTagDevice.<br>
 */
public class Filter {
    /** Type of filter. */
    @SerializedName("filterType")
    public final FilterType filterType;

    /** Target of memory bank type. */
    @SerializedName("memoryBank")
    public MemoryBank memoryBank = MemoryBank.EPC;

    /** Offset from the top of the memory bank. */
    @SerializedName("offset")
    public long offset = 0;

    /** Size of Mask [bit] */
    @SerializedName("size")
    public int size = 0;

    /** Mask data. If Mask filter is specified, the tag will be filtered by that data.(Only available with a data filter.) */
    @SerializedName("mask")
    public byte[] mask = null;

    /** GTIN filter. If GTIN filter is specified, the tag will be filtered by data. */
    @SerializedName("gtin")
    public String gtin = null;

    /** InternalCode filter. If InternalCode filter is specified, the tag will be filtered by data. */
    @SerializedName("internalCode")
    public String internalCode = null;

    /** tagID filter. If tagID filter is specified, the tag will be filtered by data. */
    @SerializedName("tagID")
    public String tagID = null;

    /** Data filters combined by an AND or OR filter. */
    @SerializedName("dataFilters")
    public Filter[] dataFilters = null;

    /**
     * Instances come only from the factory methods, so filterType always matches the fields that
     * factory filled.
     */
    private Filter(final FilterType type) {
        filterType = type;
    }

    /**
     * Return the filter type.
     * @return FilterType Filter type.
     */
    public FilterType getFilterType() {
        return filterType;
    }

    /**
     * Memory Bank specified filter condition instance creation method.<br>
     * <br>
     * Return Null if unable to create a filter due to the following reasons. <br>
     * <br>
     * RESERVED is specified as Memory Bank type.<br>
     * 
     * @param bankType     Target of memory bank type.
     * @param beginBit     Offset from the top of the memory bank [bit].
     * @param size         Size of Mask [bit].
     * @param mask         Mask data.
     * @return instance of a filter condition. Returns Null when it fails.
     */
    public static Filter createDataFilter(
        final MemoryBank bankType,
        final long beginBit,
        final int size,
        final byte[] mask) {
        // Only RESERVED is rejected. Offset, size and mask length are not checked, and mask may be
        // null.
        if (bankType == MemoryBank.RESERVED) {
            return null;
        }

        Filter dataFilter = new Filter(FilterType.DATA);
        dataFilter.memoryBank = bankType;
        // Offset and size are in bits. For example, beginBit 32 with size 16 covers bits 32
        // through 47 of the bank.
        dataFilter.offset = beginBit;
        dataFilter.size = size;
        dataFilter.mask = mask;

        return dataFilter;
    }

    /**
     * Creation of a tagID filter condition instance.<br>
     * @param tagID TagID (TID). <br>
     * @return Instance of a filter condition.
     */
    public static Filter createTagIDFilter(final String tagID) {
        Filter filter = new Filter(FilterType.TAG_ID);
        filter.tagID = tagID;

        return filter;
    }

    /**
     * Creation of a GTIN filter condition instance.<br>
     * @param gtin GTIN<br>
     * @return Instance of a filter condition.
     */
    public static Filter createGTINFilter(final String gtin) {
        Filter filter = new Filter(FilterType.GTIN);
        filter.gtin = gtin;

        return filter;
    }

    /**
     * Creation of an internal code filter condition instance.<br>
     * @param internalCode Company internal code.<br>
     * @return Instance of a filter condition.
     */
    public static Filter createInternalCodeFilter(final String internalCode) {
        Filter filter = new Filter(FilterType.INTERNAL_CODE);
        filter.internalCode = internalCode;

        return filter;
    }

    private static boolean checkValidFilters(final Filter[] dataFilters) {
        // Between 1 and 8 filters are allowed, so an empty array or 9 or more is rejected. A null
        // array or a null element throws NullPointerException.
        if ((dataFilters.length > 8) || (dataFilters.length == 0)) {
            return false;
        }
        for (int i = 0; i < dataFilters.length; ++i) {
            // Only DATA filters may be combined, so AND and OR cannot be nested, and GTIN, tag ID
            // and internal code filters cannot be joined.
            if (dataFilters[i].getFilterType() != FilterType.DATA) {
                return false;
            }
        }

        return true;
    }

    /**
     * Creation of an ANDed condition instance.<br>
     * @param dataFilters List of a data filter condition specified for the AND condition.<br>
     * @return Instance of a filter condition, or null if the filters are invalid.
     */
    static Filter createAndFilter(final Filter[] dataFilters) {
        // The factory returns null for an invalid list and never a partial filter.
        if (!checkValidFilters(dataFilters)) {
            return null;
        }

        Filter filter = new Filter(FilterType.AND);
        // The caller's array is stored as is. Changing it afterwards changes this filter, and the
        // change is not checked again.
        filter.dataFilters = dataFilters;

        return filter;
    }

    /**
     * Creation of an ORed condition instance.<br>
     * @param dataFilters List of a data filter condition specified for the OR condition.<br>
     * @return Instance of a filter condition, or null if the filters are invalid.
     */
    static Filter createOrFilter(final Filter[] dataFilters) {
        if (!checkValidFilters(dataFilters)) {
            return null;
        }

        Filter filter = new Filter(FilterType.OR);
        filter.dataFilters = dataFilters;

        return filter;
    }
}
