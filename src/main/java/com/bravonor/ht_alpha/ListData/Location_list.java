package com.bravonor.ht_alpha.ListData;

/**
 * One location (or, on the work history screen, one part) record. The constructor takes id, name,
 * factory code, factory name, description and QC area in field order and stores each String as
 * given.
 */
public class Location_list {
    String id;
    String name;
    String factory_code;
    String factory_name;
    String description;
    String qc_area;

    public Location_list(String id, String name, String factory_code, String factory_name, String description, String qc_area) {
        this.id = id;
        this.name = name;
        this.factory_code = factory_code;
        this.factory_name = factory_name;
        this.description = description;
        this.qc_area = qc_area;
    }
}
