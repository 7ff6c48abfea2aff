package com.mob.bbssdk.gui.pages.location;

import com.mob.bbssdk.gui.pages.BasePageWithTitle;
import com.mob.bbssdk.model.BBSPoiItem;

/**
 * Shows someone else's place on a map. The map provider's subclass does the work.
 */
public abstract class PageOtherLocation extends BasePageWithTitle {

	/** The place to show; set it before show. */
	public abstract void setSearchPoiItem(BBSPoiItem searchPoiItem);
}
