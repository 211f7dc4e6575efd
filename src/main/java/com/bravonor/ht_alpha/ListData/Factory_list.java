package com.bravonor.ht_alpha.ListData;

/**
 * One line of the line list; the main menu keys the line map by its line number.
 */
public class Factory_list {
    String line_no;

    public Factory_list(String line_no) {
        this.line_no = line_no;
    }
}
