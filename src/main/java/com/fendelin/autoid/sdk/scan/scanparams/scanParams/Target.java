/*
 * Scan targeting settings held in public mutable fields: aimer mode, decode area and a format
 * string.
 */
package com.fendelin.autoid.sdk.scan.scanparams.scanParams;

public class Target {
    public AimerTarget aimerTarget;
    public DecodeArea decodeArea;
    public String scanningFormat;

    /**
     * The fields stay null until this is called.
     */
    public void setDefault() {
        aimerTarget = AimerTarget.DISABLE;
        decodeArea = DecodeArea.NORMAL;
        scanningFormat = "";
    }

    public enum DecodeArea {
        NARROW_1D,
        NARROW_2D,
        NORMAL,
        VERY_NARROW_2D
    }

    public enum AimerTarget {
        DISABLE,
        CENTER,
        HORIZONTAL_LINE
    }
}
