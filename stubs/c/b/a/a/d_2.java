// Stand-in for the fluent view-animation chain: d_2.b(views) starts the chain's first step.
package c.b.a.a;

import android.view.View;

public class d_2 {
    public static a_2 b(View... views) {
        return new a_2(null, views);
    }
}
