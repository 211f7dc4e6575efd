package com.bravonor.ht_alpha.ListData;

/**
 * One item master record; the main menu keeps a map of them that nothing fills yet.
 */
public class ItemMaster_list {
}
