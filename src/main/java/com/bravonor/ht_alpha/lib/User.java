package com.bravonor.ht_alpha.lib;

/**
 * The logged-in user as returned by UserData; every value is kept as the String it was given.
 */
public class User {
    String id;
    String name;
    String password;
    String dept_id;
    String auth_id;
    String status;
    String line_no;

    public User(String id, String name, String password, String dept_id, String auth_id, String status, String line_no) {
        this.id = id;
        this.name = name;
        this.password = password;
        this.dept_id = dept_id;
        this.auth_id = auth_id;
        this.status = status;
        this.line_no = line_no;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLineno() {
        return line_no;
    }
}
