// Stand-in for the JPush core SDK's JCollectionAuth: records whether auto wake-up is allowed
// (no push service runs here, so nothing is ever woken).
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void enableAutoWakeup(Context context, boolean enable) {
        context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE)
                .edit().putBoolean("auto_wakeup", enable).apply();
    }
}
