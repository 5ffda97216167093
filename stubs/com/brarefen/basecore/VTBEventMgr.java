// Stand-in for the maker's event and ad service, not rebuilt here: it hands straight on.
package com.brarefen.basecore;

import android.app.Activity;

public class VTBEventMgr {

    public interface EventCallback {
        void eventFinish();
    }

    public static VTBEventMgr getInstance() {
        return new VTBEventMgr();
    }

    public void statEventCommon(Activity activity, EventCallback callback) {
        callback.eventFinish();
    }
}
