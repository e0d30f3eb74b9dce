/*
 * Six document kinds as enum constants, with ordinals in declaration order from ORDER at 0.
 */
package com.garvifen.androidcms.model;

public enum DocumentType
{
	ORDER, ORDEREDIT, ORDERVIEW, DISPATCH, QUOTE, QUOTEEDIT;
	
}
