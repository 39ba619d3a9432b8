// Stand-in for the tap bar menu: a bar of its child buttons that toggle() opens and closes; the
// buttons show only while it is open.
package com.michaldrabik.tapbarmenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TapBarMenu extends LinearLayout {
    private boolean open;

    public TapBarMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showButtons();
    }

    /** Toggles the menu between closed and open. */
    public void toggle() {
        // Switches at once here, whereas the library animates the bar opening and closing.
        open = !open;
        showButtons();
    }

    private void showButtons() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(open ? VISIBLE : GONE);
        }
    }
}
