/*
 * Static settings shared by every screen. init must run before save or setPrinter, because both
 * write through prefs, which only init assigns. Before init, the device number and printer are
 * their defaults but the management map is empty. The master-list setters replace whole
 * collections, and the getters return them by reference, so every caller shares the same objects.
 */
package com.bravonor.ht_alpha.lib;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravonor.ht_alpha.ListData.Factory_list;
import com.bravonor.ht_alpha.ListData.Location_list;
import com.bravonor.ht_alpha.ListData.Supplier_list;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings shared by every screen. The device number, the management list (web_api, lpc_host,
 * lpc_port) and the printer name are kept across starts; until they are set on the settings
 * screens they point at this machine. The login user and the master lists live only as long as
 * the process.
 */
public class Settings {

    private static final String PREFS = "settings";
    private static final String DEVICE_NO = "device_no";
    private static final String PRINTER = "printer";
    /**
     * Keys and defaults are paired by index, so the two arrays must keep the same length and
     * order.
     */
    private static final String[] MGMT_KEYS = {"web_api", "lpc_host", "lpc_port"};
    private static final String[] MGMT_DEFAULTS = {"http://localhost:8080", "localhost", "9100"};

    private static final String DEFAULT_DEVICE_NO = "01";
    private static final String DEFAULT_PRINTER = "01";

    /**
     * Null until init runs.
     */
    private static SharedPreferences prefs;
    private static String deviceNo = DEFAULT_DEVICE_NO;
    private static String printer = DEFAULT_PRINTER;
    /**
     * The map is final and returned directly, so callers see later saves. A caller's put changes
     * the map in memory without storing it.
     */
    private static final Map<String, String> mgmtList = new HashMap<>();

    private static User loginUser;
    /**
     * Insertion order holds only for these initial maps, because the setters may install any Map.
     */
    private static Map<String, Factory_list> map_factory = new LinkedHashMap<>();
    private static List<String> list_factory = new ArrayList<>();
    private static Map<String, Location_list> map_location = new LinkedHashMap<>();
    private static List<String> list_location = new ArrayList<>();
    private static Map<String, Supplier_list> map_supplier = new LinkedHashMap<>();
    private static List<String> list_supplier = new ArrayList<>();

    /**
     * Loads the kept values; called once when the app starts.
     */
    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        deviceNo = prefs.getString(DEVICE_NO, DEFAULT_DEVICE_NO);
        printer = prefs.getString(PRINTER, DEFAULT_PRINTER);
        for (int i = 0; i < MGMT_KEYS.length; i++) {
            // A key not yet stored gets its default. For example, on a first start lpc_port reads
            // "9100".
            mgmtList.put(MGMT_KEYS[i], prefs.getString(MGMT_KEYS[i], MGMT_DEFAULTS[i]));
        }
    }

    /**
     * Keeps the values of the settings screen for this and later starts.
     */
    public static void save(String deviceNo, String webApi, String lpcHost, String lpcPort) {
        // Memory is updated first. apply writes in the background and returns at once, so readers
        // in this process see the new values immediately.
        Settings.deviceNo = deviceNo;
        mgmtList.put("web_api", webApi);
        mgmtList.put("lpc_host", lpcHost);
        mgmtList.put("lpc_port", lpcPort);
        // The stored keys are the MGMT_KEYS strings, so the next init reads these values back.
        prefs.edit().putString(DEVICE_NO, deviceNo).putString("web_api", webApi)
                .putString("lpc_host", lpcHost).putString("lpc_port", lpcPort).apply();
    }

    public static String getDeviceNo() {
        return deviceNo;
    }

    public static Map<String, String> getMgmtList() {
        return mgmtList;
    }

    public static String getPrinter() {
        return printer;
    }

    public static void setPrinter(String printer) {
        Settings.printer = printer;
        // Kept in memory and stored the same way as save.
        prefs.edit().putString(PRINTER, printer).apply();
    }

    public static User getLoginUser() {
        return loginUser;
    }

    public static void setLoginUser(User loginUser) {
        // Held only in memory: null until login and again after the process restarts.
        Settings.loginUser = loginUser;
    }

    public static Map<String, Factory_list> getMap_factory() {
        return map_factory;
    }

    public static void setMap_factory(Map<String, Factory_list> map_factory) {
        Settings.map_factory = map_factory;
    }

    public static List<String> getList_factory() {
        return list_factory;
    }

    public static void setList_factory(List<String> list_factory) {
        Settings.list_factory = list_factory;
    }

    public static Map<String, Location_list> getMap_location() {
        return map_location;
    }

    public static void setMap_location(Map<String, Location_list> map_location) {
        Settings.map_location = map_location;
    }

    public static List<String> getList_location() {
        return list_location;
    }

    public static void setList_location(List<String> list_location) {
        Settings.list_location = list_location;
    }

    public static Map<String, Supplier_list> getMap_supplier() {
        return map_supplier;
    }

    public static void setMap_supplier(Map<String, Supplier_list> map_supplier) {
        Settings.map_supplier = map_supplier;
    }

    public static List<String> getList_supplier() {
        return list_supplier;
    }

    public static void setList_supplier(List<String> list_supplier) {
        Settings.list_supplier = list_supplier;
    }
}
