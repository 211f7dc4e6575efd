/*
 * Holds one ticket record as eight text fields covering ids, ticket number, lot, location, two
 * quantities and a status, each with a getter and setter; the constructor fills all eight.
 */
package com.bravonor.ht_alpha.ListData;

public class ItemTicket_list {
    String id;
    String item_id;
    String ticket_no;
    String lot_no;
    String location_id;
    String t_qty;
    String qty;
    String status;

    /**
     * lot_no is declared before location_id, but here location_id is passed first, so arguments
     * (id, item, ticket, "A1", "L7", ...) store "A1" as the location and "L7" as the lot. t_qty
     * and qty are separate strings, and any numeric use must parse them.
     */
    public ItemTicket_list(String id, String item_id, String ticket_no, String location_id,String lot_no,String t_qty,String qty,String status) {
        this.id = id;
        this.item_id = item_id;
        this.ticket_no = ticket_no;
        this.lot_no = lot_no;
        this.location_id = location_id;
        this.t_qty = t_qty;
        this.qty = qty;
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getT_qty() {
        return t_qty;
    }

    public void setT_qty(String t_qty) {
        this.t_qty = t_qty;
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

    public String getTicket_no() {
        return ticket_no;
    }

    public void setTicket_no(String ticket_no) {
        this.ticket_no = ticket_no;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
