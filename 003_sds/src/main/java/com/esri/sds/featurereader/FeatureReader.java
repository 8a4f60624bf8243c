package com.esri.sds.featurereader;

/** Reads features for a query; used here only in signatures. */
public interface FeatureReader {
}
