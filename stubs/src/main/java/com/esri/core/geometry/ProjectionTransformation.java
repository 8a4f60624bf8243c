/*
 * Stand-in for the geometry library's projection transformation (not available here): only the
 * members this project calls. The coordinate operation is the one Apache SIS finds.
 */
package com.esri.core.geometry;

import org.apache.sis.referencing.CRS;
import org.opengis.referencing.operation.CoordinateOperation;
import org.opengis.util.FactoryException;

public class ProjectionTransformation {

    final CoordinateOperation operation;
    final DatumTransformation datumTransformation;

    private ProjectionTransformation(SpatialReference in, SpatialReference out, DatumTransformation datumTransformation) {
        try {
            this.operation = CRS.findOperation(in.crs, out.crs, null);
        } catch (FactoryException e) {
            throw new IllegalArgumentException("No transformation between the given spatial references", e);
        }
        this.datumTransformation = datumTransformation;
    }

    /** The operation between the two references; the third argument, null where it is called, is not used. */
    public static ProjectionTransformation create(SpatialReference in, SpatialReference out, Object areaOfInterest) {
        return new ProjectionTransformation(in, out, null);
    }

    /** The same operation, with the given datum transformation kept. */
    public static ProjectionTransformation createEx(SpatialReference in, SpatialReference out, DatumTransformation datumTransformation) {
        return new ProjectionTransformation(in, out, datumTransformation);
    }
}
