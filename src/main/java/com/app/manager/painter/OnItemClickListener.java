/*
 * Callback for a tap on a color item, giving its view and position.
 */
package com.app.manager.painter;

import android.view.View;

public interface OnItemClickListener {

    void OnColorClick(View v, int position);

}
