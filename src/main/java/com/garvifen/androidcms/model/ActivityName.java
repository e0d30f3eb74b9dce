/*
 * Lists fifteen activity identifiers as enum constants, whose ordinals follow declaration order
 * starting with LocationViewActivity at 0.
 */
package com.garvifen.androidcms.model;

public enum ActivityName
{
	LocationViewActivity, LocationEditActivity, CustomerViewActivity, CustomerCreditActivity,
	CarrierViewActivity, OrderActivity, OrderViewActivity, OrderEditActivity, QuoteActivity,
	QuoteEditActivity, AdvertiseEquipmentActivity, DispatchActivity, DispatchViewActivity,
	ShipmentActivity, QuoteViewActivity;
}
