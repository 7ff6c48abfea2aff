/*
 * Serializable place record whose identity is the title plus the exact coordinates; address,
 * snippet and city play no part in equals or hashCode.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;

/**
 * A place to attach to a post. Two items are the same place when title and coordinates match.
 */
public class BBSPoiItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String address;
	public String snippet;
	public String title;
	public String city;
	public double latitude;
	public double longitude;

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BBSPoiItem)) {
			return false;
		}
		BBSPoiItem p = (BBSPoiItem) o;
		// Coordinates must match exactly, so two points that differ only in the last decimal are
		// different places.
		return latitude == p.latitude && longitude == p.longitude
				&& (title == null ? p.title == null : title.equals(p.title));
	}

	@Override
	public int hashCode() {
		// Combines the title hash with the hashes of both coordinates, weighted 31 and 17.
		return (title == null ? 0 : title.hashCode()) * 31 + Double.valueOf(latitude).hashCode() * 17
				+ Double.valueOf(longitude).hashCode();
	}
}
