/*
 * Stand-in for the AMap track SDK's com.amap.api.track.query.entity.Point: a recorded position (the program reads
 * none of its values).
 */
package com.amap.api.track.query.entity;

public class Point {
}
