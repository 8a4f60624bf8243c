/*
 * Tests SpatialDialect's caches: spatial references by wkid and by text, and projection
 * transformations by ordered pair and by datum. The tests check that cached instances are reused,
 * that failures are not cached, and that texts with the same hash do not share entries.
 */
package com.esri.sds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.esri.core.geometry.DatumTransformation;
import com.esri.core.geometry.ProjectionTransformation;
import com.esri.core.geometry.SpatialReference;

import org.junit.jupiter.api.Test;

class SpatialDialectTest {

    @Test
    void spatialReferenceByWkidIsCachedPerWkid() {
        SpatialReference wgs84 = SpatialDialect.getSpatialReference(4326);
        // assertSame proves the second call returns the cached instance rather than building a new
        // one.
        assertSame(wgs84, SpatialDialect.getSpatialReference(4326));
        assertNotSame(wgs84, SpatialDialect.getSpatialReference(3857));
    }

    @Test
    void unknownWkidThrowsAndIsNotCached() {
        // The unknown wkid is looked up twice: the first call throws, the cache must hold no entry
        // for it, and the retry throws again instead of returning a cached result.
        assertThrows(IllegalArgumentException.class, () -> SpatialDialect.getSpatialReference(999999));
        // Reads the package-visible localCache map directly, keyed by the wkid.
        assertFalse(SpatialDialect.localCache.containsKey(999999));
        assertThrows(IllegalArgumentException.class, () -> SpatialDialect.getSpatialReference(999999));
    }

    @Test
    void spatialReferenceByWktIsCachedPerText() {
        // The text of 4326 serves as valid WKT to key the text cache.
        String wkt = SpatialDialect.getSpatialReference(4326).getText();
        assertSame(SpatialDialect.getSpatialReference(wkt), SpatialDialect.getSpatialReference(wkt));
        // A null text fails with NullPointerException, not IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> SpatialDialect.getSpatialReference((String) null));
    }

    @Test
    void textsWithTheSameHashGetTheirOwnReferenceAndTransformation() {
        // "Aa" and "BB" have the same String hash, and so do the two texts that differ only there.
        String wkt = SpatialDialect.getSpatialReference(4326).getText();
        String textAa = wkt.replace("\"WGS 84\"", "\"WGS 84 Aa\"");
        String textBB = wkt.replace("\"WGS 84\"", "\"WGS 84 BB\"");
        // Guards the test's premise: if the two hashes differed, the collision case would not be
        // exercised.
        assertEquals(textAa.hashCode(), textBB.hashCode());
        SpatialReference aa = SpatialDialect.getSpatialReference(textAa);
        SpatialReference bb = SpatialDialect.getSpatialReference(textBB);
        // A cache keyed only by hash would return aa here; distinct instances show the full text
        // is compared.
        assertNotSame(aa, bb);
        // bb must match a reference built directly from its own text, not from aa's text.
        assertEquals(SpatialReference.create(textBB).getText(), bb.getText());

        SpatialReference webMercator = SpatialDialect.getSpatialReference(3857);
        // Transformations from the two colliding references must also be cached separately.
        assertNotSame(SpatialDialect.getProjectionTransformation(aa, webMercator),
                SpatialDialect.getProjectionTransformation(bb, webMercator));
    }

    @Test
    void projectionTransformationIsCachedPerOrderedPair() {
        SpatialReference wgs84 = SpatialDialect.getSpatialReference(4326);
        SpatialReference webMercator = SpatialDialect.getSpatialReference(3857);
        ProjectionTransformation forward = SpatialDialect.getProjectionTransformation(wgs84, webMercator);
        assertSame(forward, SpatialDialect.getProjectionTransformation(wgs84, webMercator));
        // The reversed pair is a different key, so it gets its own transformation.
        assertNotSame(forward, SpatialDialect.getProjectionTransformation(webMercator, wgs84));
    }

    @Test
    void projectionTransformationWithDatumIsCachedApart() {
        SpatialReference wgs84 = SpatialDialect.getSpatialReference(4326);
        SpatialReference webMercator = SpatialDialect.getSpatialReference(3857);
        DatumTransformation datum = new DatumTransformation("WGS_1984_identity");
        ProjectionTransformation withDatum = SpatialDialect.getProjectionTransformation(wgs84, webMercator, datum);
        assertSame(withDatum, SpatialDialect.getProjectionTransformation(wgs84, webMercator, datum));
        // Adding a datum transformation makes a cache entry separate from the one for the pair
        // alone.
        assertNotSame(withDatum, SpatialDialect.getProjectionTransformation(wgs84, webMercator));
    }
}
