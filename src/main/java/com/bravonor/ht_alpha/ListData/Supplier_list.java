package com.bravonor.ht_alpha.ListData;

/**
 * One supplier (or, on the work history screen, one serial) record: id, name and address, stored
 * as given.
 */
public class Supplier_list {
    String id;
    String name;
    String address;

    public Supplier_list(String id, String name, String address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }
}
