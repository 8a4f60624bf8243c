package com.esri.sds.util;

/** Formats a query response can take; used here only in signatures. */
public enum ResponseFormat {
}
