/*
 * Abstract base for the app's activities. It binds ButterKnife fields, marks the status bar as
 * dark and wires an optional shared title bar, whose left icon finishes the page and whose right
 * text calls an overridable hook. It also applies the stored language to the activity's resources
 * during initView. On the event-bus tag ON_LANGUAGE_CHANGE it sets isRecreate, reapplies the
 * locale and calls afterLanguageChange, which recreates the page by default; isRecreate is cleared
 * again in the next initView on the same instance.
 */
package com.mitatec.blemassagechair.page.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.util.MitatecConstants;
import com.jalnefen.tool_base.page.activity.BaseActivity;
import com.jalnefen.tool_base.util.LogUtil;

import java.util.Locale;

import org.simple.eventbus.Subscriber;

public abstract class BaseMitatecActivity extends BaseActivity {

    /**
     * True from a language-change event until the end of the next initView on this instance, so
     * subclass code running in between can tell that a language switch triggered it.
     */
    protected boolean isRecreate = false;

    @Override
    protected void beforeInitView() {
        // Binds the concrete subclass's @BindView fields and @OnClick methods. isStatusBarDark is
        // a BaseActivity field that subclasses may override afterwards, as LoadingActivity does in
        // its initView.
        ButterKnife.bind(this);
        isStatusBarDark = true;
    }

    protected ImageView titleBarLeftIv;
    protected TextView titleBarTitleTv, titleBarRightTv;

    @Override
    protected void findViews() {
        // Title-bar views are optional: findViewById returns null when the layout lacks them, so
        // every helper below checks for null before touching them.
        titleBarLeftIv = findViewById(R.id.iv_title_bar_left);
        titleBarRightTv = findViewById(R.id.tv_title_bar_right);
        titleBarTitleTv = findViewById(R.id.tv_title_bar_title);

        if (titleBarLeftIv != null)
            titleBarLeftIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleBarLeftClick();
                }
            });
        if (titleBarRightTv != null)
            titleBarRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleBarRightClick();
                }
            });
    }

    @Override
    protected void initView() {
        super.initView();
        //初始化语言
        switchLanguage();

        if (isRecreate)
            isRecreate = false;
    }

    /**
     * By default the left icon just closes the page; subclasses override this to change it.
     */
    protected void onTitleBarLeftClick() {
        finish();
    }

    /**
     * Empty by default, so a right title-bar text does nothing unless a subclass overrides this.
     */
    protected void onTitleBarRightClick() {

    }

    protected void setTitleBarTitle(String title) {
        if (titleBarTitleTv != null)
            titleBarTitleTv.setText(title);
    }

    protected void setTitleBarRight(String name) {
        if (titleBarRightTv != null)
            titleBarRightTv.setText(name);
    }

    protected void setTitleBarLeftIvVisible(int visibility) {
        if (titleBarLeftIv != null)
            titleBarLeftIv.setVisibility(visibility);
    }


    /**
     * 根据本地存储设置本地语言
     */
    private void switchLanguage() {
        Resources resources = getResources();//获得res资源对象
        Locale locale = MitatecConstants.getLocalByLanguageType();
        LogUtil.e("locale : " + locale);
        DisplayMetrics metrics = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();//获得设置对象
        // On N and above, the locale list and the process-wide default list are also replaced, so
        // later lookups prefer the single stored locale. On KitKat to M only the primary locale is
        // set, and below KitKat the configuration is written back unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            config.setLocale(locale);
        }

        // This only affects strings loaded from these resources afterwards; views already inflated
        // keep their text, which is why a language change goes through recreate.
        resources.updateConfiguration(config, metrics);
    }

    /**
     * 用于切换语言后执行一些逻辑，由子类重写
     * 由于使用{@link #recreate()}来刷新页面，导致页面重新初始化
     * 会影响{@link #titleBarTitleTv}的更改
     */
    protected void afterLanguageChange() {
        recreate();
    }

    @Subscriber(tag = "ON_LANGUAGE_CHANGE")
    private void onLanguageChange(String arg) {
        // The flag is set before switchLanguage and afterLanguageChange so that an override of
        // afterLanguageChange can see it.
        isRecreate = true;
        //初始化语言
        switchLanguage();
        //刷新页面
        afterLanguageChange();
    }
}
