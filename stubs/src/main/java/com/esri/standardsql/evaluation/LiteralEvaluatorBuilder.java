/* Stand-in for the outside standard-SQL library type of this name (not available here): used only in signatures. */
package com.esri.standardsql.evaluation;

public class LiteralEvaluatorBuilder {
}
