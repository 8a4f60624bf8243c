/* Stand-in for the outside renderer library type of this name (not available here): used only in signatures. */
package com.esri.common.renderer;

public interface QueryResultProvider {
}
