// Part of the Facebook SDK 3.x stand-in (sign-in services are not rebuilt here): the share parameters that both
// dialog builders take.
package com.facebook.widget;

import android.os.Bundle;

class DialogParamsBuilder {
    final Bundle _params = new Bundle();

    public void setName(String name) {
        _params.putString("name", name);
    }

    public void setCaption(String caption) {
        _params.putString("caption", caption);
    }

    public void setDescription(String description) {
        _params.putString("description", description);
    }

    public void setLink(String link) {
        _params.putString("link", link);
    }

    public void setPicture(String picture) {
        _params.putString("picture", picture);
    }
}
