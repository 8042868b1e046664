// Stand-in for the AMap search SDK's RideRouteResult: named by the search listener; the stand-in
// plans drive routes only.
package com.amap.api.services.route;

public class RideRouteResult {
}
