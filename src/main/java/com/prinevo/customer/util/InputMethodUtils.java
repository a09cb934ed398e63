/*
 * Wraps the system InputMethodManager to show, hide or toggle the soft keyboard and to ask whether
 * a view is the active input target. showKeyboard, hideKeyboard and toggleKeyboard each look the
 * manager up from the given context and store it in a static field that the next call overwrites.
 * isInputActive uses a local lookup instead.
 */
package com.prinevo.customer.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * @Description: 软键盘的问题
 */

public class InputMethodUtils {
    private static InputMethodManager inputMethodManager;


    /**通过InputMethodManager将布局中的EditText控件内容弹出软键盘，展示给用户
     *
     * @param Context context
     * @param View view   指定EditText的对象
     *
     * */

    public static void showKeyboard(Context context, View view) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 其中EditText的参数，是指定一个布局中的EditText。
         inputMethodManager.showSoftInput(view , InputMethodManager.SHOW_FORCED);// 显示
    }

    /**通过InputMethodManager强制将软键盘隐藏
     *
     * @param Context context
     *
     */
    public static void hideKeyboard(Context context){
        // The cast requires the context to be an Activity. When peekDecorView returns null, or the
        // view has no window token yet, nothing is hidden.
        View view = ((Activity) context).getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
        }
    }

    /**通过InputMethodManager切换软键盘的显示与隐藏
     *
     * @param Context context
     *
     * */
    public static void toggleKeyboard(Context context){
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With show flags 0 and HIDE_NOT_ALWAYS, a hidden keyboard is shown and a shown one is
        // hidden, unless it was opened with SHOW_FORCED.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }


    /**指定View是否处于输入法激活状态
     *
     * @param Context context
     * @param View view
     *
     * */
    public static boolean isInputActive(Context context,
                                        View view) {

        Object service = context.getSystemService(Context.INPUT_METHOD_SERVICE);
        System.out.println(service);

        InputMethodManager mInputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);// 获得系统软键盘管理器
        // This is the value returned at the end: true when view is the current target of the input
        // method.
        boolean isActive = mInputMethodManager.isActive(view);

        // 获得输入法列表
        List<InputMethodInfo> mImmList = mInputMethodManager.getEnabledInputMethodList();// 获得按键输入法列表，系统默认和用户安装的
        // Walks the enabled input methods until one id matches the default input method id read
        // from secure settings.
        int size = mImmList.size();
        for (int i = 0; i < size; ++i) {
            InputMethodInfo imi = mImmList.get(i);

            String sName = imi.getId();
            String sDefault = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            if (sName.equals(sDefault)) {
                break;
            }
        }
        return isActive;
    }



}
