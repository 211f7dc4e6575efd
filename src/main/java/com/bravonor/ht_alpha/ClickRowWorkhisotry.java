package com.bravonor.ht_alpha;

/**
 * Callbacks for a work history row; both carry the same seven fields.
 */
public interface ClickRowWorkhisotry {
    void onClickRow(String sw_work_id, String item_id, String item_name,
                    String result, String serial_no, String lot_no, String issuetmp_time);

    void SelectionItemRow(String sw_work_id, String item_id, String item_name,
                          String result, String serial_no, String lot_no, String issuetmp_time);
}
