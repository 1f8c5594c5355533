/*
 * Connects the three views of this step to the activity's fields and later clears them. The base
 * binding runs first through super, so the fields shared with the base activity are bound before
 * these.
 */
package com.mitatec.blemassagechair.page.activity.user.improver_info;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;
import com.jalnefen.tool_base.page.widget.view.MultiFunctionEditText;

public class ImproverUserInfoStep7Activity_ViewBinding extends BaseImproverUserInfoActivity_ViewBinding {
    private ImproverUserInfoStep7Activity target;

    public ImproverUserInfoStep7Activity_ViewBinding(ImproverUserInfoStep7Activity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    public ImproverUserInfoStep7Activity_ViewBinding(ImproverUserInfoStep7Activity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type.
        target.step7LL = Utils.findRequiredViewAsType(source, R.id.ll_step_7, "field 'step7LL'", LinearLayout.class);
        target.heightEd = Utils.findRequiredViewAsType(source, R.id.edit_text_height, "field 'heightEd'", MultiFunctionEditText.class);
        target.weightEd = Utils.findRequiredViewAsType(source, R.id.edit_text_weight, "field 'weightEd'", MultiFunctionEditText.class);
    }

    @Override
    public void unbind() {
        ImproverUserInfoStep7Activity target = this.target;
        // A second unbind throws, because the target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.step7LL = null;
        target.heightEd = null;
        target.weightEd = null;

        // This class clears its own fields before the base binding clears the shared ones.
        super.unbind();
    }
}
