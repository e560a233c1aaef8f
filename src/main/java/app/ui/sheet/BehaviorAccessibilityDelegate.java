/*
 * Accessibility delegate for one b_2 sheet that offers a cancel action while the sheet's l flag is
 * true. In that case d adds action id 1048576 and marks the node dismissable; otherwise it marks
 * the node not dismissable. g cancels the sheet when that id is performed while l is true, and
 * passes every other case to the superclass.
 */
package app.ui.sheet;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;
import androidx.core.view.a_2;

import com.google.android.material.bottomsheet.b_2;

import m0.s_2;

public final class BehaviorAccessibilityDelegate extends a_2 {

    public final b_2 bottomSheet;

    public BehaviorAccessibilityDelegate(b_2 bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void d(View view, @NonNull s_2 accessibilityNodeInfo) {
        AccessibilityNodeInfo nodeInfo = accessibilityNodeInfo.a;
        this.a.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        if (this.bottomSheet.l) {
            accessibilityNodeInfo.a(1048576);
            nodeInfo.setDismissable(true);
        } else {
            nodeInfo.setDismissable(false);
        }
    }

    @Override
    public final boolean g(View view, int i, Bundle bundle) {
        if (i == 1048576) {
            b_2 sheetDialog = this.bottomSheet;
            if (sheetDialog.l) {
                sheetDialog.cancel();
                return true;
            }
        }
        return super.g(view, i, bundle);
    }
}
