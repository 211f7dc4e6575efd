/*
 * Holds one label record as nineteen text fields for order, part, drawing, lot, quantity, rank,
 * box, unit, status, supplier and last-location values, each with a getter and setter. The
 * constructor fills every field, so an object is fully populated on creation, and afterwards each
 * setter changes only its own field. All values, numbers included, are strings, so callers must
 * parse quantities and compare statuses as text.
 */
package com.bravonor.ht_alpha.ListData;

public class LabelItem_list {

    String no;
    String label_id;
    String order_no;
    String part_no;
    String part_name;
    String dwg_no;
    String lot_no;
    /**
     * issue_qty and issue_stock_qty are stored separately; nothing here derives one from the
     * other.
     */
    String issue_qty;
    String issue_stock_qty;
    String rank;
    String box_no;
    String unit;
    String control_unit;
    /**
     * status and status_label are two independent fields, so updating one through its setter
     * leaves the other unchanged.
     */
    String status;
    /**
     * lbl_supplier_id and lbl_supplier are set independently, so keeping an id and its name in
     * step is left to the caller.
     */
    String lbl_supplier_id;
    String lbl_supplier;
    String lbl_ng;
    String status_label;
    String last_location_id;

    /**
     * Parameters follow the field declaration order exactly, starting with no and label_id and
     * ending with last_location_id. Since all nineteen are strings, passing a value in the wrong
     * slot still compiles and simply stores it in the wrong field, so callers should match
     * positions against this list.
     */
    public LabelItem_list(String no,String label_id,String order_no, String part_no, String part_name, String dwg_no, String lot_no, String issue_qty, String issue_stock_qty, String rank, String box_no, String unit, String control_unit, String status, String lbl_supplier_id, String lbl_supplier, String lbl_ng, String status_label, String last_location_id) {

        this.no = no;
        this.label_id = label_id;
        this.order_no = order_no;
        this.part_no = part_no;
        this.part_name = part_name;
        this.dwg_no = dwg_no;
        this.lot_no = lot_no;
        this.issue_qty = issue_qty;
        this.issue_stock_qty = issue_stock_qty;
        this.rank = rank;
        this.box_no = box_no;
        this.unit = unit;
        this.control_unit = control_unit;
        this.status = status;
        this.lbl_supplier_id = lbl_supplier_id;
        this.lbl_supplier = lbl_supplier;
        this.lbl_ng = lbl_ng;
        this.status_label = status_label;
        this.last_location_id = last_location_id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getIssue_qty() {
        return issue_qty;
    }

    public void setIssue_qty(String issue_qty) {
        this.issue_qty = issue_qty;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPart_no() {
        return part_no;
    }

    public void setPart_no(String part_no) {
        this.part_no = part_no;
    }

    public String getPart_name(){
        return part_name;
    }

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }

    public String getDwg_no() {
        return dwg_no;
    }

    public void setDwg_no(String dwg_no) {
        this.dwg_no = dwg_no;
    }

    public String getLot_no() {
        return lot_no;
    }

    public void setLot_no(String lot_no) {
        this.lot_no = lot_no;
    }

    public String getIssue_stock_qty() {
        return issue_stock_qty;
    }

    public void setIssue_stock_qty(String issue_stock_qty) {
        this.issue_stock_qty = issue_stock_qty;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getBox_no() {
        return box_no;
    }

    public void setBox_no(String box_no) {
        this.box_no = box_no;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getControl_unit() {
        return control_unit;
    }

    public void setControl_unit(String control_unit) {
        this.control_unit = control_unit;
    }

    public String getStatus(){
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLbl_supplier_id() {
        return lbl_supplier_id;
    }

    public void setLbl_supplier_id(String lbl_supplier_id) {
        this.lbl_supplier_id = lbl_supplier_id;
    }

    public String getLbl_supplier() {
        return lbl_supplier;
    }

    public void setLbl_supplier(String lbl_supplier) {
        this.lbl_supplier = lbl_supplier;
    }

    public String getLbl_ng() {
        return lbl_ng;
    }

    public void setLbl_ng(String lbl_ng) {
        this.lbl_ng = lbl_ng;
    }

    public String getStatus_label() {
        return status_label;
    }

    public void setStatus_label(String status_label) {
        this.status_label = status_label;
    }

    public String getLast_location_id() {
        return last_location_id;
    }

    public void setLast_location_id(String last_location_id) {
        this.last_location_id = last_location_id;
    }
}
