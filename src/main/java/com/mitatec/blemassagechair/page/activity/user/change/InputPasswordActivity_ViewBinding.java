/*
 * Connects InputPasswordActivity to its layout. The constructor finds both password fields and the
 * complete button under the given root and forwards button clicks to the activity's onClick, and
 * unbind releases them.
 */
package com.mitatec.blemassagechair.page.activity.user.change;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;
import com.jalnefen.tool_base.page.widget.view.MultiFunctionEditText;

public class InputPasswordActivity_ViewBinding implements Unbinder {
  private InputPasswordActivity target;

  private View view2131297016;

  public InputPasswordActivity_ViewBinding(InputPasswordActivity target) {
    // Searches from the window's decor view, so the bound ids must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public InputPasswordActivity_ViewBinding(final InputPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.passwordEdTv = Utils.findRequiredViewAsType(source, R.id.edit_text_password, "field 'passwordEdTv'", MultiFunctionEditText.class);
    target.confirmPasswordEdTv = Utils.findRequiredViewAsType(source, R.id.edit_text_confirm_password, "field 'confirmPasswordEdTv'", MultiFunctionEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
    view2131297016 = view;
    // Clicks arriving in quick succession are filtered by the debouncing listener, which keeps one
    // quick double tap from sending the change request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputPasswordActivity target = this.target;
    // Calling unbind twice throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEdTv = null;
    target.confirmPasswordEdTv = null;

    view2131297016.setOnClickListener(null);
    view2131297016 = null;
  }
}
