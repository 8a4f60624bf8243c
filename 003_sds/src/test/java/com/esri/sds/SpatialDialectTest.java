package com.esri.sds;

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
        assertSame(wgs84, SpatialDialect.getSpatialReference(4326));
        assertNotSame(wgs84, SpatialDialect.getSpatialReference(3857));
    }

    @Test
    void unknownWkidThrowsAndIsNotCached() {
        assertThrows(IllegalArgumentException.class, () -> SpatialDialect.getSpatialReference(999999));
        assertFalse(SpatialDialect.localCache.containsKey(999999));
        assertThrows(IllegalArgumentException.class, () -> SpatialDialect.getSpatialReference(999999));
    }

    @Test
    void spatialReferenceByWktIsCachedPerText() {
        String wkt = SpatialDialect.getSpatialReference(4326).getText();
        assertSame(SpatialDialect.getSpatialReference(wkt), SpatialDialect.getSpatialReference(wkt));
        assertThrows(NullPointerException.class, () -> SpatialDialect.getSpatialReference((String) null));
    }

    @Test
    void projectionTransformationIsCachedPerOrderedPair() {
        SpatialReference wgs84 = SpatialDialect.getSpatialReference(4326);
        SpatialReference webMercator = SpatialDialect.getSpatialReference(3857);
        ProjectionTransformation forward = SpatialDialect.getProjectionTransformation(wgs84, webMercator);
        assertSame(forward, SpatialDialect.getProjectionTransformation(wgs84, webMercator));
        assertNotSame(forward, SpatialDialect.getProjectionTransformation(webMercator, wgs84));
    }

    @Test
    void projectionTransformationWithDatumIsCachedApart() {
        SpatialReference wgs84 = SpatialDialect.getSpatialReference(4326);
        SpatialReference webMercator = SpatialDialect.getSpatialReference(3857);
        DatumTransformation datum = new DatumTransformation("WGS_1984_identity");
        ProjectionTransformation withDatum = SpatialDialect.getProjectionTransformation(wgs84, webMercator, datum);
        assertSame(withDatum, SpatialDialect.getProjectionTransformation(wgs84, webMercator, datum));
        assertNotSame(withDatum, SpatialDialect.getProjectionTransformation(wgs84, webMercator));
    }
}
