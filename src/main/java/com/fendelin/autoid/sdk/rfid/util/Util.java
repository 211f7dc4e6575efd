/*
 * Package-private helpers that convert int arrays to and from separator-joined strings, and byte
 * arrays to and from uppercase hex strings. join output fed back to split with the same plain
 * separator gives the original numbers. convertBytesToHexString output is always accepted by
 * convertHexStringToBytes.
 */
package com.fendelin.autoid.sdk.rfid.util;

import java.util.ArrayList;
import java.util.List;

class Util {
    static String join(int[] input, String separator) {
        if (input == null || input.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(input[0]);
        for (int i = 1; i < input.length; i++) {
            stringBuilder.append(separator);
            stringBuilder.append(input[i]);
        }
        return stringBuilder.toString();
    }

    static int[] split(String input, String separator) {
        // Blank input yields an empty array. Null input throws NullPointerException, and a
        // non-numeric piece makes parseInt throw NumberFormatException.
        if (input.trim().equals("")) {
            return new int[0];
        }
        List<Integer> list = new ArrayList<>();
        // The separator is a regular expression here, unlike in join, so a separator such as "."
        // must be escaped; for example "1,2,3" with "," gives [1, 2, 3].
        String[] splitted = input.split(separator);
        for (String s : splitted) {
            list.add(Integer.parseInt(s));
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    static byte[] convertHexStringToBytes(String hexString) {
        // Only uppercase hex digits are accepted, and the length must be even; otherwise null is
        // returned. An empty string gives an empty array.
        if (!hexString.matches("^[0-9A-F]*$") || hexString.length() % 2 != 0) {
            return null;
        }

        int length = hexString.length();
        byte[] data = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            // The high digit is shifted into the top nibble: "A5" gives 10 << 4 = 160, plus 5 =
            // 165, which the byte cast stores as -91.
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    static String convertBytesToHexString(byte[] data) {
        if (data == null) {
            return null;
        }

        final String hexString = "0123456789ABCDEF";
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            // Masking before shifting removes the sign extension of negative bytes: -91 becomes
            // 0xA5, so the high nibble 10 gives 'A' and the low nibble 5 gives '5'.
            sb.append(hexString.charAt((b & 0xF0) >> 4));
            sb.append(hexString.charAt(b & 0x0F));
        }
        return sb.toString();
    }
}
