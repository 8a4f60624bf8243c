/*
 * Holds SQL text with a read position starting at zero and an empty output buffer.
 */
package com.esri.sds.core.util;

class SqlReader {

    String sqlString;
    int position;
    int length;
    StringBuilder output;
    SqlReaderHelper helper;

    public SqlReader(String sqlString) {
        this.sqlString = sqlString;
        position = 0;
        // A null string fails here with a NullPointerException.
        length = sqlString.length();
        this.output = new StringBuilder();
    }


}
