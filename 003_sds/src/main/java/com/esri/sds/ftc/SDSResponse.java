package com.esri.sds.ftc;

/** The response of a query; used here only in signatures. */
public class SDSResponse {
}
