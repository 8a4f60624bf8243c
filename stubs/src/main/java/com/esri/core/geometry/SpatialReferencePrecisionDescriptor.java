/* Stand-in for the geometry library type of this name (not available here): used only in signatures. */
package com.esri.core.geometry;

public class SpatialReferencePrecisionDescriptor {
}
