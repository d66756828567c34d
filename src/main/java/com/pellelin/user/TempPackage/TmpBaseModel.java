package com.pellelin.user.TempPackage;

/**
 * Answer of the collect/* calls that return no data (savedata, register); the base of the others.
 */
public class TmpBaseModel {
}
