/*
 * Holds one stock record as thirteen text fields, among them item, tire code, lot, location and
 * several quantities, with a getter and setter for each. The constructor fills twelve of them; id
 * is left null until setId is called. Quantities and timestamps are kept as raw strings, so any
 * arithmetic or date comparison has to parse them first. Fields have package access, so other
 * ListData classes can read or change them without the setters.
 */
package com.bravonor.ht_alpha.ListData;

public class ItemStock_list {

         String id;
         String item_id;
         String bc_tire;
         String lot_no;
         String location_id;
         String carry_over;
         /**
          * qty, hold_qty and reserve_qty are independent strings; no setter keeps them consistent
          * with one another.
          */
         String qty;
         String hold_qty;
         String reserve_qty;
         String create_dt;
         String create_user_id;
         String update_dt;
         String update_user_id;



    /**
     * Parameter order differs from field order: location_id comes before lot_no, so new
     * ItemStock_list(item, tire, "A1", "L7", ...) stores "A1" as the location and "L7" as the lot.
     * All twelve parameters are strings, so swapping two of them still compiles.
     */
    public ItemStock_list(String item_id, String bc_tire, String location_id, String lot_no, String carry_over, String qty, String hold_qty, String reserve_qty, String create_dt, String create_user_id, String update_dt, String update_user_id) {
        this.item_id = item_id;
        this.bc_tire = bc_tire;
        this.lot_no = lot_no;
        this.location_id = location_id;
        this.carry_over = carry_over;
        this.qty = qty;
        this.hold_qty = hold_qty;
        this.reserve_qty = reserve_qty;
        this.create_dt = create_dt;
        this.create_user_id = create_user_id;
        this.update_dt = update_dt;
        this.update_user_id = update_user_id;
    }

    public String getUpdate_user_id() {
        return update_user_id;
    }

    public void setUpdate_user_id(String update_user_id) {
        this.update_user_id = update_user_id;
    }

    public String getUpdate_dt() {
        return update_dt;
    }

    public void setUpdate_dt(String update_dt) {
        this.update_dt = update_dt;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public String getCreate_dt() {
        return create_dt;
    }

    public void setCreate_dt(String create_dt) {
        this.create_dt = create_dt;
    }

    public String getReserve_qty() {
        return reserve_qty;
    }

    public void setReserve_qty(String reserve_qty) {
        this.reserve_qty = reserve_qty;
    }

    public String getHold_qty() {
        return hold_qty;
    }

    public void setHold_qty(String hold_qty) {
        this.hold_qty = hold_qty;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getCarry_over() {
        return carry_over;
    }

    public void setCarry_over(String carry_over) {
        this.carry_over = carry_over;
    }

    public String getLot_no() {
        return lot_no;
    }

    public void setLot_no(String lot_no) {
        this.lot_no = lot_no;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getBc_tire() {
        return bc_tire;
    }

    public void setBc_tire(String bc_tire) {
        this.bc_tire = bc_tire;
    }

    /**
     * Returns null for any object built by the constructor unless setId has been called.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
