/*
 * A work history row. The constructor stores all seven Strings as given, and each getter returns
 * its field unchanged. The fields are package-private and not final, so other classes in ListData
 * can still change them.
 */
package com.bravonor.ht_alpha.ListData;

/**
 * One row of the work history: id, date, part, line, serial, leader and result, stored as given.
 */
public class WorkHistory_list {
    String id;
    String date;
    String partno;
    String lineno;
    String serialno;
    String leader;
    String result;

    /**
     * Arguments follow field order. Swapping two of these Strings still compiles, so callers must
     * keep the order id, date, part, line, serial, leader, result.
     */
    public WorkHistory_list(String id, String date, String partno, String lineno, String serialno, String leader, String result) {
        this.id = id;
        this.date = date;
        this.partno = partno;
        this.lineno = lineno;
        this.serialno = serialno;
        this.leader = leader;
        this.result = result;
    }

    public String getID() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getPartno() {
        return partno;
    }

    public String getLineno() {
        return lineno;
    }

    public String getSerialno() {
        return serialno;
    }

    public String getLeader() {
        return leader;
    }

    public String getResult() {
        return result;
    }
}
