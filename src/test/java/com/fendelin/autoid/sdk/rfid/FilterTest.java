/*
 * Checks the limits of Filter's factory methods, which give null for a refused filter. Refused are
 * a data filter on the RESERVED bank, a composite with no parts or with nine, and an OR that mixes
 * in a tag ID filter; composites of one to eight data filters are accepted.
 */
package com.fendelin.autoid.sdk.rfid;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fendelin.autoid.sdk.rfid.params.MemoryBank;

import org.junit.Test;

import java.util.Arrays;

public class FilterTest {

    @Test
    public void oneToEightDataFiltersCombineAndTheReservedBankIsRefused() {
        Filter data = Filter.createDataFilter(MemoryBank.EPC, 0, 8, new byte[]{0x30});
        Filter[] nine = new Filter[9];
        Arrays.fill(nine, data);

        assertNull(Filter.createDataFilter(MemoryBank.RESERVED, 0, 8, new byte[]{0}));
        assertNull(Filter.createAndFilter(new Filter[0]));
        assertNull(Filter.createOrFilter(nine));
        assertNotNull(Filter.createAndFilter(Arrays.copyOf(nine, 8)));
        assertNotNull(Filter.createOrFilter(new Filter[]{data}));
        assertNull(Filter.createOrFilter(new Filter[]{data, Filter.createTagIDFilter("3008")}));
    }
}
