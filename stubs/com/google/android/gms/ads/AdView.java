// Stand-in for the ad service's banner view, which no registry serves: a plain empty View that
// shows no ad. loadAd keeps the last request as the view's tag.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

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
