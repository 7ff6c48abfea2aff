package com.mob.bbssdk.gui.pages.location;

import com.mob.bbssdk.gui.pages.BasePageWithTitle;
import com.mob.bbssdk.model.BBSPoiItem;

/**
 * Picks a place to attach to a post; it returns {"bbsPoiItem": the place or null} to its caller. The map
 * provider's subclass does the work.
 */
public abstract class PageMyLocation extends BasePageWithTitle {

	/** Preselects a place. */
	public abstract void setSearchPoiItem(BBSPoiItem searchPoiItem);
}
