package com.fendelin.autoid.sdk.rfid;

import com.fendelin.autoid.sdk.rfid.interfaces.IRFIDResult;
import com.fendelin.autoid.sdk.rfid.util.RFIDCommand;
import com.fendelin.autoid.sdk.rfid.util.RFIDSuccessResult;

/**
 * This class contains methods that convert data.
 */
class DataConverter {
    /** SDK RFHMManagerWrapperClient instance. */
    private static RFHMManagerWrapperClient mClient = null;

    /**
     * Convert SGTIN to GTIN.
     * @param sgtin SGTIN to be converted.
     * @return GTIN.
     */
    public static synchronized String convertSGTINToGTIN(final String sgtin) {
        // Each conversion builds a new client in the static field and clears it after the command;
        // the class lock keeps conversions on other threads from clearing it in between. If
        // construction throws, the result is null.
        String gtin = null;
        createClient();
        if (mClient == null) {
            return gtin;
        }

        RFIDCommand command = RFIDCommand.buildCommandConvertSgtinToGtin(sgtin);
        // The wrapper never returns null, so isSuccess can be called without a check.
        IRFIDResult result = mClient.executeRFCommand(command.toString());
        releaseClient();
        if (result.isSuccess()) {
            // The cast relies on every successful result being an RFIDSuccessResult.
            RFIDSuccessResult ret = (RFIDSuccessResult) result;
            // A failed command leaves gtin null, so callers cannot tell a failure from a missing
            // value.
            gtin = ret.getString("gtin");
        }
        return gtin;
    }

    /**
     * Convert user bank data to internal code.
     * @param userBankData User Bank data to be converted.
     * @return Company internal code.
     */
    public static synchronized String convertUserBankDataToInternalCode(final byte[] userBankData) {
        String internalCode = null;
        createClient();
        if (mClient == null) {
            return internalCode;
        }

        RFIDCommand command = RFIDCommand.buildCommandConvertUserBankDataToCompanyUniqueCode(userBankData);
        IRFIDResult result = mClient.executeRFCommand(command.toString());
        releaseClient();
        if (result.isSuccess()) {
            RFIDSuccessResult ret = (RFIDSuccessResult) result;
            internalCode = ret.getString("companyUniqueCode");
        }
        return internalCode;
    }

    private static void createClient() {
        // Any exception is swallowed. mClient keeps its previous value, which is null after each
        // completed conversion.
        try {
            mClient = new RFHMManagerWrapperClient();
        } catch (Exception e) {
            /* no mClient */
        }
    }

    private static void releaseClient() {
        mClient = null;
    }
}
