package com.mob.bbssdk.gui.pages.location;

import com.mob.bbssdk.gui.pages.BasePage;

/**
 * Searches places by keyword in the current city (no title bar); it returns {"poiItem": the pick}. The map
 * provider's subclass does the work.
 */
public abstract class PageSearchLocation extends BasePage {
	protected String currentCity;

	/** The city the search is limited to; set it before show. */
	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}
}
