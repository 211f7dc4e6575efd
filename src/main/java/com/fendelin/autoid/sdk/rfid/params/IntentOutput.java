package com.fendelin.autoid.sdk.rfid.params;

/**
 * Every field is null or false until setDefault runs. The BROADCAST default leaves className
 * unused, since it applies only to START_ACTIVITY.
 */
public class IntentOutput {

    /**
     * Specify the manner to pass an Intent.
     */
    public DeliveryType deliveryType;

    /**
     * Specify whether to enable Intent output.
     */
    public boolean enabled;

    /**
     * Specify the Action flag of Intent output.
     */
    public String action;

    /**
     * Specify the Category flag of Intent output.
     * Use a combination of "|" as a separator.
     */
    public String category;

    /**
     * Specify the package name of the application to send an Intent.
     */
    public String component;

    /**
     * Specify the class name of the activity to send an Intent.
     * This parameter is used only if DeliveryType is START_ACTIVITY.
     */
    public String className;

    /**
     * Set default values for the IntentOutput settings.
     */
    public void setDefault() {
        this.enabled = false;
        this.action = "";
        this.category = "";
        this.component = "";
        this.className = "";
        this.deliveryType = DeliveryType.BROADCAST;
    }

    /**
     * getValue and fromValue trade the codes 0 and 1. Keep codes unique, because fromValue returns
     * the first match and a duplicate would be unreachable.
     */
    public enum DeliveryType {
        /**
         * The manner to pass an intent to an activity: START_ACTIVITY
         */
        START_ACTIVITY(0),

        /**
         * The manner to pass an intent to an activity: BROADCAST
         */
        BROADCAST(1);

        private final int mValue;

        DeliveryType(int i) {
            mValue = i;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Returns null for anything but 0 or 1.
         */
        public static DeliveryType fromValue(int i) {
            for (DeliveryType deliveryType : DeliveryType.values()) {
                if (deliveryType.getValue() == i) {
                    return deliveryType;
                }
            }
            return null;
        }
    }
}
