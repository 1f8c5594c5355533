/*
 * Checks DialogUtil's static dialogs on a bare AppCompatActivity. A loading dialog is replaced by
 * a success toast that closes itself and leaves DialogUtil.mLoadingDialog null. A two-button
 * dialog and an edit-text dialog call the listeners they were given. The main looper is idled
 * after each show before the latest dialog is looked up.
 */
package com.obririx.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obririx.widget.utils.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {
    /**
     * setup() creates, starts and resumes a new activity for each test instance.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void loadingIsReplacedBySuccessToastThatClosesItself() throws Exception {
        DialogUtil.showLoadingDialog(activity, "Loading");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // shows searches the loading view for a TextView that has the message and is actually
        // visible.
        assertTrue(shows(loading.findViewById(R.id.loadingview), "Loading"));

        DialogUtil.showToastSuc(activity, "Done");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog toast = ShadowDialog.getLatestDialog();
        // Showing the success toast closes the loading dialog.
        assertFalse(loading.isShowing());
        assertTrue(toast.isShowing());
        // Waits 1.3 s of real time and then idles. The toast must have closed by then, so its
        // close delay has to stay under that.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(toast.isShowing());
        // The static loading-dialog field must be cleared once the toast closes.
        assertNull(DialogUtil.mLoadingDialog);
    }

    @Test
    public void buttonDialogsCallTheirListeners() {
        List<String> clicks = new ArrayList<>();
        DialogUtil.showWeuiDoubleBtnDialog(activity, "Title", "Content", "No", v -> clicks.add("no"), "Yes", v -> clicks.add("yes"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Content", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // btn2 calls the second listener ("yes") and btn1 the first ("no"); the list records them
        // in click order.
        dialog.findViewById(R.id.btn2).performClick();
        dialog.findViewById(R.id.btn1).performClick();
        assertEquals(List.of("yes", "no"), clicks);
        // dismissDialog closes the open dialog without being given a reference to it.
        DialogUtil.dismissDialog();
        assertFalse(dialog.isShowing());

        // The OK listener receives the EditText as its view, so it can read the typed text; that
        // text is entry 2, after "yes" and "no".
        DialogUtil.showWeuiEditTextDialog(activity, "Name", "old", "Cancel", null, "OK", v -> clicks.add(((EditText) v).getText().toString()));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_content)).setText("new");
        edit.findViewById(R.id.btn2).performClick();
        assertEquals("new", clicks.get(2));
    }

    /**
     * Depth-first search. A matching TextView counts only if isShown is true, meaning it and its
     * ancestors are visible; a hidden match lets the search go on with the next child.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
