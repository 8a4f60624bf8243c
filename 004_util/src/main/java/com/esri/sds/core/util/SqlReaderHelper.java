package com.esri.sds.core.util;

/*
 * The type of SqlReader's helper field; SqlReader does not use it yet.
 */
class SqlReaderHelper {
}
