package com.esri.sds.util;

/** OGC geometry types; used here only in signatures. */
public enum OGCGeometryType {
}
