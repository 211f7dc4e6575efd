package com.bravonor.ht_alpha.lib;

import android.view.KeyEvent;

/**
 * The handheld's programmable keys. Their key codes are contiguous, so screens test a key with the
 * range P1.getId() to P4.getId() before calling fromId.
 */
public enum KeyMapping {
    P1(KeyEvent.KEYCODE_F1),
    P2(KeyEvent.KEYCODE_F2),
    P3(KeyEvent.KEYCODE_F3),
    P4(KeyEvent.KEYCODE_F4);

    private final int id;

    KeyMapping(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns null for a key code that is no P key.
     */
    public static KeyMapping fromId(int id) {
        for (KeyMapping key : values()) {
            if (key.id == id) {
                return key;
            }
        }
        return null;
    }
}
