package com.fendelin.autoid.sdk.rfid.params;

/**
 * Fields stay unset until one of the two default methods runs; a success instance and an error
 * instance each need their own call.
 */
public class FeedbackParams {
    /**
     * Specify the sound that is played when the RFID reader performs a read, write, or inventory operation.
     */
    public SoundType sound;

    /**
     * Specify whether to turn the vibrator ON or OFF.
     */
    public boolean vibrator;

    /**
     * Specify the color to make the LED light.
     */
    public Led led;

    /**
     * Specify the tone of the successful RFID reading.
     * The following tone values can be set:
     *
     * 1, 2, 4, 8, 16, and 32: The tone increases in this order.
     */
    public int soundTone;

    /**
     * Specify the time the LED light is ON during RFID reading.
     *
     * The setting range is from 0 to 10000, and this value adjusts the time in units of 10 ms.
     * Example: If this value is set to 100 ms, set 10.
     */
    public int onPeriod;

    /**
     * Specify the time the LED light is OFF during RFID reading.
     *
     * The setting range is from 0 to 10000, and this value adjusts the time in units of 10 ms.
     * Example: If this value is set to 100 ms, set 10.
     */
    public int offPeriod;

    /**
     * Specify how many times to repeat light up the LED.
     *
     * The setting range is from 0 to 10000
     */
    public int repeatCount;

    /**
     * Set the default value of parameters related to the feedback of the success of an action.
     */
    public void setDefaultSuccessParams() {
        this.sound = SoundType.BUZZER;
        this.vibrator = true;
        this.led = Led.GREEN;
        this.soundTone = 16;
        // onPeriod counts 10 ms units, so 100 keeps the LED on for 1000 ms; offPeriod 0 adds no
        // gap.
        this.onPeriod = 100;
        this.offPeriod = 0;
        this.repeatCount = 1;
    }

    /**
     * Set the default value of parameters related to the feedback of an error is occurring.
     */
    public void setDefaultErrorParams() {
        this.sound = SoundType.BUZZER;
        this.vibrator = true;
        this.led = Led.RED;
        this.soundTone = 1;
        this.onPeriod = 100;
        // The error pattern is 1000 ms on and 1000 ms off with repeatCount 2. Tone 1 is the lowest
        // allowed value, against 16 for success.
        this.offPeriod = 100;
        this.repeatCount = 2;
    }
}
