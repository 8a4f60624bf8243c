/*
 * Pins what counts as blank: null, empty or whitespace only. Any other character, even the
 * no-break space U+00A0, makes the string non-blank.
 */
package com.esri.sds.core.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WebUtilTest {

    @Test
    void blankIsNullEmptyOrWhitespaceOnly() {
        assertTrue(WebUtil.isBlank(null));
        assertTrue(WebUtil.isBlank(""));
        assertTrue(WebUtil.isBlank(" \t\n"));
        assertFalse(WebUtil.isBlank(" \ta"));
        assertFalse(WebUtil.isBlank("\u00a0"));
    }
}
