/*
 * Checks that RFIDResultParser turns an error answer into an RFIDErrorResult carrying the command
 * name, the message and a status mapped from the code. It also checks that the parser gives null
 * for answers it cannot use.
 */
package com.fendelin.autoid.sdk.rfid.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.fendelin.autoid.sdk.rfid.Status;

import org.junit.Test;

public class RFIDResultParserTest {

    @Test
    public void errorsMapToTheirStatusAndUnreadableAnswersToNull() {
        RFIDErrorResult locked = (RFIDErrorResult) RFIDResultParser.parse(
                "{\"command\":\"WRITE_ONE_TAG\",\"error\":{\"code\":-523,\"message\":\"bank is locked\"}}");
        assertFalse(locked.isSuccess());
        assertEquals(Status.STATUS_ERR_RFID_TAG_MEM_LOCKED, locked.getStatus());
        assertEquals("WRITE_ONE_TAG", locked.getCommandName());
        assertEquals("bank is locked", locked.getMessage());
        // A code of -514 with no message is expected to come back as STATUS_ERR_INTERNAL.
        assertEquals(Status.STATUS_ERR_INTERNAL,
                RFIDResultParser.parse("{\"command\":\"READ_ONE_TAG\",\"error\":{\"code\":-514}}").getStatus());

        // The first two answers lack a command name, the third has neither an error nor a result
        // body, and the last is not JSON.
        assertNull(RFIDResultParser.parse("{\"error\":{\"code\":-4}}"));
        assertNull(RFIDResultParser.parse("{\"result\":{}}"));
        assertNull(RFIDResultParser.parse("{\"command\":\"GET_CONFIG\"}"));
        assertNull(RFIDResultParser.parse("OK"));
    }
}
