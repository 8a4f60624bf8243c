/*
 * Runs each library feature once and prints the result. Each == comparison prints true only when a
 * second, identical request to SpatialDialect returns the very same object. withDatum != forward
 * checks that adding a datum transformation yields an object other than the one for the plain
 * pair.
 */
package example;

import com.esri.core.geometry.DatumTransformation;
import com.esri.core.geometry.ProjectionTransformation;
import com.esri.core.geometry.SpatialReference;
import com.esri.sds.SpatialDialect;
import com.esri.sds.core.util.ViewServicesLocker;
import com.esri.sds.core.util.WebUtil;

import org.apache.sis.system.Shutdown;

/**
 * Uses the library as a caller does: spatial references and their transformations from the
 * dialect's cache, view locks for one transaction, and the blank-string check.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        SpatialReference wgs84 = SpatialDialect.getSpatialReference(4326);
        System.out.println("WKID 4326 cached: " + (wgs84 == SpatialDialect.getSpatialReference(4326)));
        SpatialReference webMercator = SpatialDialect.getSpatialReference(3857);
        // Prints only the first line of the WKT; get() throws NoSuchElementException if the text
        // is empty.
        System.out.println("WKID 3857: " + webMercator.getText().lines().findFirst().get());

        String wkt = wgs84.getText();
        // Looks the same reference up again, this time by its WKT string rather than its code.
        SpatialReference fromWkt = SpatialDialect.getSpatialReference(wkt);
        System.out.println("WKT cached: " + (fromWkt == SpatialDialect.getSpatialReference(wkt)));

        ProjectionTransformation forward = SpatialDialect.getProjectionTransformation(wgs84, webMercator);
        System.out.println("4326 -> 3857 cached: " + (forward == SpatialDialect.getProjectionTransformation(wgs84, webMercator)));
        DatumTransformation datum = new DatumTransformation("WGS_1984_identity");
        ProjectionTransformation withDatum = SpatialDialect.getProjectionTransformation(wgs84, webMercator, datum);
        System.out.println("4326 -> 3857 with " + datum + " cached apart: " + (withDatum != forward));

        // Both views are taken under transaction-1 and freed together by releaseAllLocks below.
        ViewServicesLocker locker = new ViewServicesLocker("transaction-1");
        locker.addToViewServicesLocker("ParcelsView");
        locker.addToViewServicesLocker("RoadsView");
        System.out.println("Locked ParcelsView and RoadsView for transaction-1");
        locker.releaseAllLocks();
        System.out.println("Released the locks of transaction-1");

        // Whitespace-only input prints true; a string with any other character prints false.
        System.out.println("isBlank(\" \\t\"): " + WebUtil.isBlank(" \t"));
        System.out.println("isBlank(\" a\"): " + WebUtil.isBlank(" a"));

        // exec:java closes this class loader before the JVM's shutdown hooks run: stop SIS and its EPSG database now.
        Shutdown.stop(Example.class);
    }
}
