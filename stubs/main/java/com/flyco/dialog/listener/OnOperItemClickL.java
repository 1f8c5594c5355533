// Replacement for the FlycoDialog library (com.flyco.dialog), written for this project: only the
// members the app calls.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/** Told which item of an action sheet was tapped. */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
