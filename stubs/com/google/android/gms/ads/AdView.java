// Stand-in for the ad service's banner view, which no registry serves: an empty FrameLayout that
// shows no ad and takes no room. loadAd keeps the last request as the view's tag.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest request) {
		setTag(request);
	}
}
