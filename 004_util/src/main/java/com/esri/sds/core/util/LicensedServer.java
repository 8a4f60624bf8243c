/*
 * Constructing one throws on every call, whatever configuration or version is passed, so callers
 * must expect the Exception; the edition enum declares no constants.
 */
package com.esri.sds.core.util;

/*
 * The licence check on a server configuration. No licence can be validated in this build, so
 * every configuration is refused and no edition is ever granted.
 */
public class LicensedServer {

    /** The editions a server licence may grant. */
    public enum EsriServerLicenseEdition {
    }

    private EsriServerLicenseEdition serverLicensedEdition;

    public LicensedServer(String serverConfig, int licenseVersion) throws Exception {
        throw new Exception("The server licence configuration was refused");
    }

    public EsriServerLicenseEdition getServerLicensedEdition() {
        return serverLicensedEdition;
    }
}
