/*
 * Declares two callbacks, each handed the same seven strings for one row; implementers decide what
 * a click versus a selection does.
 */
package com.bravonor.ht_alpha;

public interface ClickRowWorkhisotry {
    void onClickRow(String id, String str_date, String part_no,
                    String line_no, String serial_no, String leader, String result);

    void SelectionItemRow(String id, String str_date, String part_no,
                          String line_no, String serial_no, String leader, String result);
}
