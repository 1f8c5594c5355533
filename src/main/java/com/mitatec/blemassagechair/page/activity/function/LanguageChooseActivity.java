/*
 * Shows the two supported languages in a list and marks the one whose type matches the stored
 * language type as selected. A tap stores the tapped type under CHOOSE_LANGUAGE and posts an
 * ON_LANGUAGE_CHANGE event. initView builds the list through initLanguageRv. afterLanguageChange
 * calls initView again, so the data, layout manager and adapter are all rebuilt on the same
 * RecyclerView.
 */
package com.mitatec.blemassagechair.page.activity.function;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.LanguageData;
import com.mitatec.blemassagechair.page.activity.BaseMitatecActivity;
import com.mitatec.blemassagechair.page.widget.adapter.LanguageChooseAdapter;
import com.mitatec.blemassagechair.util.MitatecConstants;
import com.jalnefen.tool_base.util.DensityUtil;
import com.jalnefen.tool_base.util.ItemDecorationUtil;
import com.jalnefen.tool_base.util.sp.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class LanguageChooseActivity extends BaseMitatecActivity {

    @BindView(R.id.rv_language)
    protected RecyclerView languageRv;

    @Override
    protected void initView() {
        super.initView();
        setTitleBarTitle(getString(R.string.choose_language));
        initLanguageRv();
    }

    private void initLanguageRv() {
        // The stored type is compared with each entry's type below. For example, a stored ENGLISH
        // marks only the second entry as selected, and a type matching neither entry leaves both
        // unselected.
        String chooseLanguageType = MitatecConstants.getLanguageType(false);
        List<LanguageData> languageDataList = new ArrayList<>();
        languageDataList.add(new LanguageData("CHINESE", getString(R.string.chinese)));
        languageDataList.add(new LanguageData("ENGLISH", getString(R.string.english)));
        for (int i = 0; i < languageDataList.size(); i++) {
            languageDataList.get(i).setSelected(chooseLanguageType.equals(languageDataList.get(i).getType()));
        }
        languageRv.setLayoutManager(new LinearLayoutManager(getActivityForNotNull()));
        // addItemDecoration appends to the view's existing decorations, so a repeat call on the
        // same RecyclerView would add a second divider. Here the divider is added only when
        // isRecreate is false.
        if (!isRecreate) {
            languageRv.addItemDecoration(
                    ItemDecorationUtil.getHorDivider(getActivityForNotNull(), ContextCompat.getColor(getActivityForNotNull(), R.color.transparent)
                            , DensityUtil.dip2px(getActivityForNotNull(), 1)));
        }
        final LanguageChooseAdapter languageChooseAdapter = new LanguageChooseAdapter(getActivityForNotNull(), languageDataList);
        languageChooseAdapter.openLoadAnimation(false);
        languageChooseAdapter.setOnItemClickListener(new LanguageChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LanguageData item) {
                // The tap only stores the type and posts the event. The selected marks in this
                // list stay as they are until initView runs again.
                SpUtil.putString("CHOOSE_LANGUAGE", item.getType());
                EventBus.getDefault().post("", "ON_LANGUAGE_CHANGE");
            }
        });
        languageRv.setAdapter(languageChooseAdapter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_language_choose;
    }

    @Override
    protected void afterLanguageChange() {
        initView();
    }

}
