/*
 * Connects InputAccountActivity to its layout. The constructor finds the account field, the hint
 * text and the next-step button under the given root and routes button clicks to the activity's
 * onClick, and unbind undoes those links.
 */
package com.mitatec.blemassagechair.page.activity.user.change;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;
import com.jalnefen.tool_base.page.widget.view.MultiFunctionEditText;

public class InputAccountActivity_ViewBinding implements Unbinder {
  private InputAccountActivity target;

  private View view2131297086;

  public InputAccountActivity_ViewBinding(InputAccountActivity target) {
    // Uses the window's decor view as the search root, so the bound ids must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public InputAccountActivity_ViewBinding(final InputAccountActivity target, View source) {
    this.target = target;

    View view;
    target.accountEdTv = Utils.findRequiredViewAsType(source, R.id.edit_text_account, "field 'accountEdTv'", MultiFunctionEditText.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'hintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onClick'");
    view2131297086 = view;
    // The debouncing listener filters clicks that arrive in quick succession, so a quick double
    // tap does not send two existence requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputAccountActivity target = this.target;
    // A second unbind throws because target is already null; clearing it first marks the bindings
    // as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountEdTv = null;
    target.hintTv = null;

    view2131297086.setOnClickListener(null);
    view2131297086 = null;
  }
}
