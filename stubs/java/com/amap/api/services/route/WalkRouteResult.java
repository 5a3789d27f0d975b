// Stand-in for the AMap search SDK: a walking route answer (never made here).
package com.amap.api.services.route;

public class WalkRouteResult {
}
