// Stand-in for Facebook Audience Network's AdView (ad services are not rebuilt here): an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    /**
     * Nothing is released here, unlike Audience Network, which frees the ad's resources.
     */
    public void destroy() {
    }
}
