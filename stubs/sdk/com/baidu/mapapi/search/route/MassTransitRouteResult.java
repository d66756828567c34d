/* Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.route.MassTransitRouteResult (mass transit routes: never asked). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
