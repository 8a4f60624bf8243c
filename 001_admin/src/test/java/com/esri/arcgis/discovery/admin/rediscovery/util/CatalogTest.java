/*
 * Tests Catalog.init. A null id is rejected before anything is stored, while a valid id is
 * recorded before starting the catalog thread fails.
 */
package com.esri.arcgis.discovery.admin.rediscovery.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CatalogTest {

    @Test
    void initRefusesNullIdAndGetsAsFarAsItsThread() {
        Catalog refused = new Catalog();
        assertThrows(IllegalArgumentException.class, () -> refused.init(null));
        // The id stays null, so the argument check runs before the assignment.
        assertNull(refused.getCatalogID());

        // CatalogThread's string table is empty in this code, so creating the thread fails as it loads.
        Catalog catalog = new Catalog();
        ExceptionInInitializerError error = assertThrows(ExceptionInInitializerError.class, () -> catalog.init("catalog-1"));
        // The id is set even though init failed, which shows the assignment happens before the
        // thread is created.
        assertEquals("catalog-1", catalog.getCatalogID());
        // The cause's stack must include the nested CatalogThread class, which ties the failure to
        // that class's static initialization.
        assertTrue(Arrays.stream(error.getCause().getStackTrace())
                .anyMatch(frame -> frame.getClassName().equals(Catalog.class.getName() + "$CatalogThread")));
    }
}
