/*
 * Robolectric tests of the tool_base library: BaseActivity delivering EventBus posts by tag and
 * thread and dropping them after destroy, MultiFunctionEditText's email suggestions, password
 * toggle, clear icon and change listener, the margins of ItemDecorationUtil dividers, and SpUtil's
 * typed storage. The main looper stays paused, so tests idle it to run anything posted to the main
 * thread before they assert.
 */
package com.jalnefen.tool_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnefen.tool_base.page.activity.BaseActivity;
import com.jalnefen.tool_base.page.widget.view.MultiFunctionEditText;
import com.jalnefen.tool_base.util.ItemDecorationUtil;
import com.jalnefen.tool_base.util.sp.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolBaseTest {

    /**
     * Smallest concrete BaseActivity; the first test relies on BaseActivity to register it with
     * EventBus when set up and to unregister it on destroy.
     */
    public static class BusActivity extends BaseActivity {
        final List<Object> received = new ArrayList<>();
        Thread deliveredOn;

        @Override
        protected int getContentViewId() {
            return -1;
        }

        @Override
        protected void beforeInitView() {
        }

        @Override
        protected void findViews() {
        }

        /**
         * Matches only posts tagged PING whose value fits an int parameter; MAIN mode hands them
         * to the main looper instead of running them on the posting thread.
         */
        @Subscriber(tag = "PING", mode = ThreadMode.MAIN)
        private void onPing(int value) {
            received.add(value);
            deliveredOn = Thread.currentThread();
        }
    }

    @Test
    public void baseActivityReceivesTaggedPostsOnMainThreadUntilDestroyed() throws Exception {
        ActivityController<BusActivity> controller = Robolectric.buildActivity(BusActivity.class).setup();
        BusActivity activity = controller.get();
        // Posting from a separate thread makes MAIN mode queue the delivery; 8 has the wrong tag
        // and "text" the wrong type, so neither should arrive.
        Thread poster = new Thread(() -> {
            EventBus.getDefault().post(7, "PING");
            EventBus.getDefault().post(8, "OTHER");
            EventBus.getDefault().post("text", "PING");
        });
        poster.start();
        poster.join();
        // Nothing yet: the delivery waits in the paused main looper, which shows it did not run on
        // the poster thread.
        assertTrue(activity.received.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(7), activity.received);
        assertSame(Looper.getMainLooper().getThread(), activity.deliveredOn);

        // After destroy the activity must be off the bus, so the post of 9 is not delivered.
        controller.destroy();
        EventBus.getDefault().post(9, "PING");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(7), activity.received);
    }

    /**
     * Each call builds a fresh activity and makes the field its content, so the field's child
     * views exist and can be found by id.
     */
    private MultiFunctionEditText editText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MultiFunctionEditText editText = new MultiFunctionEditText(activity);
        activity.setContentView(editText);
        return editText;
    }

    @Test
    public void emailFieldSuggestsSuffixesAndCompletesThePrefix() throws Exception {
        MultiFunctionEditText editText = editText();
        editText.setEditTextDefault(InputType.TYPE_CLASS_TEXT, false, true, android.R.string.ok, true);
        editText.setEmailAutoCompleteAdapter();
        AutoCompleteTextView input = (AutoCompleteTextView) editText.getInputBoxEd();
        // Appending one character at a time fires one text change per character, as typing would.
        for (char c : "bob@gma".toCharArray()) {
            input.append(String.valueOf(c));
        }
        // AutoCompleteTextView filters on a worker thread and publishes on the main thread, so
        // this waits up to 100 rounds of 10 ms, idling the looper each round, until exactly one
        // suggestion remains.
        for (int i = 0; i < 100 && input.getAdapter().getCount() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, input.getAdapter().getCount());
        // The suggestion is the domain suffix only, not the whole address.
        assertEquals("@gmail.com", input.getAdapter().getItem(0));
        // the user taps the suggestion in the dropdown list
        ListView dropdown = new ListView(input.getContext());
        // A ListView holding the same adapter gives onItemClick a parent from which position 0 can
        // be read.
        dropdown.setAdapter(input.getAdapter());
        input.getOnItemClickListener().onItemClick(dropdown, null, 0, 0);
        assertEquals("bob@gmail.com", editText.getText());
    }

    @Test
    public void passwordFieldTogglesVisibilityAndDeletes() {
        MultiFunctionEditText editText = editText();
        editText.setEditTextDefault(InputType.TYPE_CLASS_TEXT, true, false, android.R.string.ok, false);
        View display = editText.findViewById(R.id.iv_display_status);
        View delete = editText.findViewById(R.id.iv_delete);
        // The field starts masked, and one tap on the display icon unmasks it.
        assertTrue(editText.getInputBoxEd().getTransformationMethod() instanceof PasswordTransformationMethod);
        display.performClick();
        assertTrue(!(editText.getInputBoxEd().getTransformationMethod() instanceof PasswordTransformationMethod));

        // The delete icon follows the content: hidden while the field is empty, shown once text
        // exists, and a tap empties the field and hides the icon again.
        assertEquals(View.GONE, delete.getVisibility());
        editText.getInputBoxEd().append("secret");
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals("", editText.getText());
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void textWithAnAtSignReachesTheListenerAndShowsTheClearIcon() {
        MultiFunctionEditText editText = editText();
        List<String> told = new ArrayList<>();
        // The listener gets the whole text on each change; a single append is one change, so
        // exactly one entry is expected.
        editText.setOnEditTextChangeListener(s -> told.add(s.toString()));
        editText.getInputBoxEd().append("bob@b.com");
        assertEquals(List.of("bob@b.com"), told);
        assertEquals(View.VISIBLE, editText.findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void dividersKeepTheTwoMarginsAskedFor() {
        // Items are 50 px wide in a vertical list, so a horizontal divider with start margin 10
        // and end margin 20 runs from x 10 to x 30.
        Rect line = divider(ItemDecorationUtil.getHorDivider(RuntimeEnvironment.getApplication(), Color.RED, 2, 10, 20),
                RecyclerView.VERTICAL);
        assertEquals(10, line.left);
        assertEquals(50 - 20, line.right);
        // The same margins on a vertical divider in a horizontal list give y 10 to y 30.
        line = divider(ItemDecorationUtil.getVerDivider(RuntimeEnvironment.getApplication(), Color.RED, 2, 10, 20),
                RecyclerView.HORIZONTAL);
        assertEquals(10, line.top);
        assertEquals(50 - 20, line.bottom);
    }

    /** The line the decoration draws after the first of two 50 x 50 items in a list of this orientation. */
    private static Rect divider(RecyclerView.ItemDecoration decoration, int orientation) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(50, 50));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        list.addItemDecoration(decoration);
        activity.setContentView(list);
        // Measuring and laying out at 200 x 200 by hand places both items now, without waiting for
        // a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 200);
        List<Rect> drawn = new ArrayList<>();
        // This Canvas records only drawRect(Rect, Paint) calls, copying each Rect because the
        // caller may reuse it; only dividers drawn through that method are seen.
        list.draw(new Canvas() {
            @Override
            public void drawRect(Rect r, Paint paint) {
                drawn.add(new Rect(r));
            }
        });
        return drawn.get(0);
    }

    @Test
    public void spUtilReadsBackWhatItStoresAndDefaultsWhenAbsent() {
        SpUtil.init(RuntimeEnvironment.getApplication(), "tool_base_test");
        // An absent key reads back as an empty string, not null.
        assertEquals("", SpUtil.getString("missing"));
        SpUtil.putString("name", "chair");
        SpUtil.putInt("count", 3);
        SpUtil.putBoolean("flag", true);
        SpUtil.putFloat("height", 1.5f);
        assertEquals("chair", SpUtil.getString("name"));
        assertEquals(3, SpUtil.getInt("count"));
        assertTrue(SpUtil.getBoolean("flag"));
        assertEquals(1.5f, SpUtil.getFloat("height"), 0f);
        // Reading the same file directly, with mode 0 being MODE_PRIVATE, shows the values were
        // written through to it.
        assertEquals("chair", RuntimeEnvironment.getApplication()
                .getSharedPreferences("tool_base_test", 0).getString("name", null));
        // The empty string came from SpUtil's default: no "missing" key was ever stored.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("tool_base_test", 0).getString("missing", null));
    }
}
