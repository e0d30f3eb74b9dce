/*
 * Two location roles, SHIPLOCATION and CONSLOCATION, as enum constants.
 */
package com.garvifen.androidcms.model;

public enum LocationKind
{
	SHIPLOCATION, CONSLOCATION
}
