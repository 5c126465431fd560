// Stand-in for the ad service's banner size, which no registry serves: only the size the app names.
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
