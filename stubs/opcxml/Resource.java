// Stand-in for part of the vendor cloud SDK (not published anywhere reachable): only an anchor, so
// KTOpenApiLoader finds the API spec opcxml/KTApiSpec_<version>.xml on the class path beside it.
package opcxml;

public class Resource {
}
