/*
 * Stand-in for the geometry library's spatial reference (not available here): only the members
 * this project calls. The coordinate reference system itself comes from Apache SIS.
 */
package com.esri.core.geometry;

import org.apache.sis.referencing.CRS;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.util.FactoryException;

public class SpatialReference {

    final CoordinateReferenceSystem crs;

    private SpatialReference(CoordinateReferenceSystem crs) {
        this.crs = crs;
    }

    /** The reference that an EPSG code names; an unknown code throws IllegalArgumentException. */
    public static SpatialReference create(int wkid) {
        try {
            return new SpatialReference(CRS.forCode("EPSG:" + wkid));
        } catch (FactoryException e) {
            throw new IllegalArgumentException("Unknown WKID " + wkid, e);
        }
    }

    /** The reference that the WKT text describes; malformed text throws IllegalArgumentException. */
    public static SpatialReference create(String wkt) {
        try {
            return new SpatialReference(CRS.fromWKT(wkt));
        } catch (FactoryException e) {
            throw new IllegalArgumentException("Invalid WKT: " + wkt, e);
        }
    }

    /** The reference's WKT. */
    public String getText() {
        return crs.toWKT();
    }
}
