package com.fendelin.autoid.sdk.rfid.params;

public class KeyStrokeOutput {
    /**
     * Specify whether to enable KeyStroke output.
     */
    public boolean enabled;

    /**
     * Specify the delivery type for sending the read information to an application.
     */
    public DeliveryType deliveryType;

    /**
     * Specify the terminator that is sent after the read information is sent.
     */
    public Terminator terminator;

    /**
     * Specify the delivery interval of each character of the read information.
     * Unit: msec
     */
    public int keyEventDelay;

    /**
     * Set default values for the KeyStrokeOutput settings.
     */
    public void setDefault() {
        // Keystroke output starts enabled while IntentOutput.setDefault disables intent output, so
        // after DataOutput.setDefault only keystroke output is on.
        this.enabled = true;
        this.deliveryType = DeliveryType.INPUT_CONNECTION;
        this.terminator = Terminator.NONE;
        // 0 ms puts no delay between characters.
        this.keyEventDelay = 0;
    }

    public enum DeliveryType {
        /**
         * The manner to send data to an application: INPUT_CONNECTION
         */
        INPUT_CONNECTION(0),

        /**
         * The manner to send data to an application: KEY_EVENT
         */
        KEY_EVENT(1),

        /**
         * The manner to send data to an application: CLIPBOARD
         */
        CLIPBOARD(2);

        private final int mValue;

        DeliveryType(int i) {
            mValue = i;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Returns null for codes outside 0 to 2, so check the result.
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
